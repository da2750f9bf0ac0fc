/*
 * Holds one course's id, image, name and info through plain setters and getters. DownTask carries
 * it as its second type argument, and DownFileService reads its course id to pick out the queued
 * tasks that belong to a course.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans;

public class DownCourseBean {

    private int courseId;
    private String courseImg;
    private String courseName;
    private String courseInfo;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseInfo() {
        return courseInfo;
    }
}
