/*
 * Reads and writes cache_section rows through an ORMLite Dao from the shared OrmSqlHelp instance.
 * A section is identified by its section_id together with parent_id, the owning course's id, so
 * the same section id under two courses stays separate. Besides the row checks, existFile and
 * isPlay look at the filesystem to confirm the stored local path still exists. saveTask turns a
 * finished download task into a row.
 */
package com.norvidor.app.wcc.hybrid.wecymall.tables.Daos;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.norvidor.app.wcc.hybrid.wecymall.app.OrmSqlHelp;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheSectionTable;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class CacheSectionDao {

    private Context context;
    private OrmSqlHelp helper;
    private Dao<CacheSectionTable,Integer> sectionDaoOpe;

    /**
     * On SQLException the trace is printed and sectionDaoOpe stays null.
     */
    public CacheSectionDao(Context ctxt){
        this.context = ctxt;
        try {
            helper = OrmSqlHelp.getInstance(ctxt);
            sectionDaoOpe = helper.getDao(CacheSectionTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CacheSectionTable> getAll()throws SQLException{
        return sectionDaoOpe.queryForAll();
    }

    /**
     * Returns the course's sections ordered by index ascending, or an empty list when none are
     * stored.
     */
    public List<CacheSectionTable> getAllByCourse(int courseId) throws SQLException {
        QueryBuilder<CacheSectionTable,Integer> qb = sectionDaoOpe.queryBuilder();
        qb.orderBy("index",true);
        qb.where().eq("parent_id",courseId);
        return qb.query();
    }

    public boolean existSection(int sectionId,int courseId) throws SQLException {
        QueryBuilder<CacheSectionTable,Integer> qb = sectionDaoOpe.queryBuilder();
        qb.where().eq("section_id",sectionId).and().eq("parent_id",courseId);
        List<CacheSectionTable> data = qb.query();
        return (data!=null&&data.size()>0);
    }

    /**
     * Only the first matching row's localPath is checked; the result is false when no row matches
     * or the file is missing from disk.
     */
    public boolean existFile(int sectionId,int courseId) throws SQLException {
        boolean isExist = false;
        QueryBuilder<CacheSectionTable,Integer> qb = sectionDaoOpe.queryBuilder();
        qb.where().eq("section_id",sectionId).and().eq("parent_id",courseId);
        List<CacheSectionTable> data = qb.query();
        if(data!=null&&data.size()>0){
            File file = new File(data.get(0).getLocalPath());
            isExist = file.exists();
        }
        return isExist;
    }

    /**
     * Removes every row with this section_id and parent_id in one DELETE, so duplicate rows for
     * the pair all go.
     */
    public void delBySectionId(int sectionId,int courseId) throws SQLException {
        DeleteBuilder<CacheSectionTable,Integer> db= sectionDaoOpe.deleteBuilder();
        db.where().eq("section_id",sectionId).and().eq("parent_id",courseId);
        sectionDaoOpe.delete(db.prepare());
    }

    public void del(CacheSectionTable data)throws SQLException{
        sectionDaoOpe.delete(data);
    }

    public void addOrUpdate(CacheSectionTable data)throws SQLException{
        sectionDaoOpe.createOrUpdate(data);
    }

    public void saveOrUpdateAll(List<CacheSectionTable> datas)throws SQLException{
        for (CacheSectionTable data:datas){
            sectionDaoOpe.createOrUpdate(data);
        }
    }

    /**
     * Copies index, id, name and info from the section bean, parent_id from the course bean, and
     * path and URL from the task itself. The id stays 0, so createOrUpdate inserts a new row;
     * prepareDown deletes a stale row for the pair beforehand when its file is gone.
     */
    public void saveTask(DownTask<DownSectionBean,DownCourseBean> task) throws SQLException {
        CacheSectionTable data = new  CacheSectionTable();
        data.setLocalPath(task.getLocalPath());
        data.setIndex(task.getV().getVindex());
        data.setParent_id(task.getC().getCourseId());
        data.setSection_id(task.getV().getSectionId());
        data.setSection_info(task.getV().getInfo());
        data.setSection_name(task.getV().getName());
        data.setUrl(task.getHttpUrl());
        sectionDaoOpe.createOrUpdate(data);
    }

    /**
     * Same result as existFile: a section counts as playable only when its downloaded file is on
     * disk.
     */
    public boolean isPlay(int sectionId,int courseId) throws SQLException {
        return existFile(sectionId,courseId);
    }
}
