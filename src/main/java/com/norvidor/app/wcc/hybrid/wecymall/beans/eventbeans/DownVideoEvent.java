/*
 * Event pairing a video list string with a course string; both are stored exactly as passed to the
 * constructor and can be replaced through the setters.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans;

public class DownVideoEvent {

    private String videoList;
    private String course;

    public DownVideoEvent(String videoList,String course){
        this.videoList = videoList;
        this.course = course;
    }

    public String getVideoList() {
        return videoList;
    }

    public String getCourse() {
        return course;
    }

    public void setVideoList(String videoList) {
        this.videoList = videoList;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
