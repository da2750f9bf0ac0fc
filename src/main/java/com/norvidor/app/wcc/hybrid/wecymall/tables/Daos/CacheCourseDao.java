/*
 * Reads and writes cache_course rows through an ORMLite Dao taken from the shared OrmSqlHelp
 * instance. Lookups and the existence check filter on the course_id column, while saves go through
 * createOrUpdate, which keys on the generated id. TableVideoUtils.prepareDown calls existCourse
 * before saveCourseBySection, so it adds a course row only when none has that course_id.
 */
package com.norvidor.app.wcc.hybrid.wecymall.tables.Daos;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.norvidor.app.wcc.hybrid.wecymall.app.OrmSqlHelp;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.tables.CacheCourseTable;

import java.sql.SQLException;
import java.util.List;

public class CacheCourseDao {

    private Context context;
    private OrmSqlHelp helper;
    private Dao<CacheCourseTable, Integer> courseDaoOpe;

    /**
     * If getting the Dao throws SQLException, the trace is only printed and courseDaoOpe stays
     * null.
     */
    public CacheCourseDao(Context ctxt){
        this.context = ctxt;
        try {
            helper = OrmSqlHelp.getInstance(ctxt);
            courseDaoOpe = helper.getDao(CacheCourseTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CacheCourseTable> getAll()throws SQLException{
        return courseDaoOpe.queryForAll();
    }

    /**
     * Filters on course_id, not the generated id; returns the first matching row, or null when
     * none match.
     */
    public CacheCourseTable getById(int courseId)throws SQLException{
        QueryBuilder<CacheCourseTable, Integer> builder = courseDaoOpe.queryBuilder();
        builder.where().eq("course_id",courseId);
        List<CacheCourseTable> all = builder.query();
        CacheCourseTable result = null;
        if(all!=null&& all.size()>0){
            result = all.get(0);
        }
        return result;
    }

    public boolean existCourse(int courseId) throws SQLException{
        QueryBuilder<CacheCourseTable,Integer> qb = courseDaoOpe.queryBuilder();
        qb.where().eq("course_id",courseId);
        List<CacheCourseTable> data = qb.query();
        return (data!=null&&data.size()>0);
    }

    public void del(CacheCourseTable data)throws SQLException{
        courseDaoOpe.delete(data);
    }

    /**
     * createOrUpdate matches on the generated id, so a freshly built object whose id is still 0 is
     * inserted as a new row even if its course_id is already stored.
     */
    public void saveOrUpdate(CacheCourseTable data) throws SQLException {
        courseDaoOpe.createOrUpdate(data);
    }

    public void saveOrUpdateAll(List<CacheCourseTable> datas)throws SQLException{
        for (CacheCourseTable data:datas){
            courseDaoOpe.createOrUpdate(data);
        }
    }

    /**
     * Builds a new row from the course bean's id, info, name and image, so with its id at 0 it is
     * inserted rather than updating an existing row.
     */
    public void  saveCourseBySection(DownSectionBean section,DownCourseBean course) throws SQLException {
        CacheCourseTable data = new CacheCourseTable();
        data.setCourse_id(course.getCourseId());
        data.setCourse_info(course.getCourseInfo());
        data.setCourse_name(course.getCourseName());
        data.setImg_path(course.getCourseImg());
        saveOrUpdate(data);
    }
}
