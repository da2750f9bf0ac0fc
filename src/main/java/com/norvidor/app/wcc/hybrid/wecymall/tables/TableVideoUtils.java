/*
 * Connects download tasks to the two cache tables. Before a download, prepareDown makes sure the
 * course row exists and decides from the section row and its file whether to download again; after
 * success, saveSuccessSection records the section; getSuccessTask rebuilds finished tasks for one
 * course from the stored rows, and delTaskData removes a section's row. Each method catches its
 * exceptions and prints them instead of passing them on.
 */
package com.norvidor.app.wcc.hybrid.wecymall.tables;

import android.content.Context;

import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheCourseDao;
import com.norvidor.app.wcc.hybrid.wecymall.tables.Daos.CacheSectionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableVideoUtils {

    private CacheCourseDao courseDao;
    private CacheSectionDao sectionDao;

    public TableVideoUtils(Context ctxt){
        courseDao = new CacheCourseDao(ctxt);
        sectionDao = new CacheSectionDao(ctxt);
    }

    public void saveSuccessSection(DownTask<DownSectionBean,DownCourseBean> task){
        try {
            sectionDao.saveTask(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the section should be downloaded. Example: row present and file on disk
     * gives false; row present but file gone deletes the row and gives true; no row gives true. A
     * SQLException during the checks leaves the result true.
     */
    public boolean prepareDown(DownTask<DownSectionBean,DownCourseBean> task){
        boolean isDown = true;
        DownSectionBean section = task.getV();
        DownCourseBean course = task.getC();
        try {
            // The course row is created before the section check so that getSuccessTask can later
            // find it by course_id.
            if (!courseDao.existCourse(course.getCourseId())) {
                courseDao.saveCourseBySection(section,course);
            }
            if (sectionDao.existSection(section.getSectionId(),course.getCourseId())) {
                if (sectionDao.existFile(section.getSectionId(),course.getCourseId())) {
                    isDown = false;
                }else{
                    sectionDao.delBySectionId(section.getSectionId(),course.getCourseId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isDown;
    }

    /**
     * Course fields come from the single course row and are copied into every task, and sections
     * arrive in index order; if either query throws SQLException, the returned list is empty.
     */
    public List<DownTask<DownSectionBean,DownCourseBean>> getSuccessTask(int courseId){
        List<DownTask<DownSectionBean,DownCourseBean>> list = new ArrayList<>();
        try {
            CacheCourseTable course = courseDao.getById(courseId);
            List<CacheSectionTable> sections = sectionDao.getAllByCourse(courseId);
            for(int i=0;i<sections.size();i++){
                CacheSectionTable section = sections.get(i);
                DownTask<DownSectionBean,DownCourseBean> task = new DownTask<>();
                DownCourseBean cBean = new DownCourseBean();
                DownSectionBean vBean = new DownSectionBean();
                cBean.setCourseId(course.getCourse_id());
                cBean.setCourseImg(course.getImg_path());
                cBean.setCourseInfo(course.getCourse_info());
                cBean.setCourseName(course.getCourse_name());
                // The stored url becomes both the section bean's Vurl and the task's httpUrl.
                vBean.setVurl(section.getUrl());
                vBean.setInfo(section.getSection_info());
                vBean.setName(section.getSection_name());
                vBean.setVindex(section.getIndex());
                vBean.setSectionId(section.getSection_id());
                // Every restored task gets the same fixed status, STATUS_SUCCESS.
                task.setStatus(DownTask.STATUS_SUCCESS);
                task.setHttpUrl(section.getUrl());
                task.setSectionId(section.getSection_id());
                task.setCourseId(course.getCourse_id());
                task.setLocalPath(section.getLocalPath());
                task.setC(cBean);
                task.setV(vBean);
                list.add(task);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes by the task's section and course ids; unlike the other methods it catches any
     * Exception, not only SQLException.
     */
    public void delTaskData(DownTask<DownSectionBean,DownCourseBean> task){
        try {
            sectionDao.delBySectionId(task.getV().getSectionId(),task.getC().getCourseId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
