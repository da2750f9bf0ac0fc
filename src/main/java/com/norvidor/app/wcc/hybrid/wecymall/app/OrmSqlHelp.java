/*
 * Opens the app's SQLite database through ORMLite as one shared helper and creates the course and
 * section cache tables when the database is first created. It also hands out DAOs that it caches
 * by entity class name. Callers get the helper from getInstance and their DAOs from getDao.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheCourseTable;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheSectionTable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/***
 * Sql helper 用于提供数据库访问接口
 * 
 */
public class OrmSqlHelp extends OrmLiteSqliteOpenHelper {
	/** 数据库版本 */
	public static final int DB_VERSION = 1;

	/** 数据库名 */
	public final static String DB_NAME = "orm-sqlite-gf100.db";

	/** 单t模式 **/
	private static OrmSqlHelp instance;

	/** 所有tDao映射 **/
	private Map<String, Dao> allDao = new HashMap<String, Dao>();

	/** 上下文 **/
	private Context mCtxt;

	private OrmSqlHelp(Context ctxt) {
		super(ctxt, DB_NAME, null, DB_VERSION);
		mCtxt = ctxt;
	}

	/** 私有构造方法以避免直接创建 */
	private OrmSqlHelp(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		mCtxt = context;
	}

	// 单t模式
	public static synchronized OrmSqlHelp getInstance(Context ctxt) {
		if (instance == null) {
			synchronized (OrmSqlHelp.class) {
				if (instance == null) {
					// Only the first caller's context is used; later calls return the same helper
					// whatever context they pass.
					instance = new OrmSqlHelp(ctxt);
				}
			}
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		try {

			// 需要创建的Orm表
			TableUtils.createTable(connectionSource, CacheCourseTable.class);
			TableUtils.createTable(connectionSource, CacheSectionTable.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {

	}

	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getName();
		// Each class is looked up through ORMLite once, then served from the map; the method is
		// synchronized so two threads cannot both create and store a DAO for one class.
		if (allDao.containsKey(className)) {
			dao = allDao.get(className);
		} else {
			dao = super.getDao(clazz);
			allDao.put(className, dao);
		}
		return dao;
	}

	@Override
	public void close() {
		super.close();
		for (String key : allDao.keySet()) {
			Dao dao = allDao.get(key);
		}
	}

}
