/*
 * Describes one download: source URL, local file path, progress percent, size in bytes, one of
 * four status codes, and two generic payloads V and C. DownTaskQueue and DownFileService identify
 * tasks only through equalsTask, so two tasks with the same section and course ids count as the
 * same download even when their URLs differ. DownFileUtils moves a task from STATUS_WHIT to
 * STATUS_DOWNING, and DownFileService or DownFileUtils then settles it at STATUS_SUCCESS or
 * STATUS_ERROR.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans;

public class DownTask<V,C>{

    public static final int STATUS_WHIT = 2001;
    public static final int STATUS_ERROR = 2002;
    public static final int STATUS_DOWNING = 2003;
    public static final int STATUS_SUCCESS = 2004;

    private int sectionId;
    private int courseId;

    private String httpUrl;
    private String localPath;
    private int progress;
    /**
     * Every new task starts waiting; it becomes STATUS_DOWNING only when
     * DownFileUtils.downTaskFile picks it up.
     */
    private int status = STATUS_WHIT;
    private long fileSize;
    private V v;
    private C c;


    /**
     * Compares only sectionId and courseId; URL, path, status and payloads are ignored. A null
     * argument throws NullPointerException.
     */
    public boolean equalsTask(DownTask downTask){
        return this.sectionId == downTask.getSectionId()
                && this.courseId == downTask.getCourseId();
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public V getV() {
        return v;
    }

    public C getC() {
        return c;
    }

    public void setV(V v) {
        this.v = v;
    }

    public void setC(C c) {
        this.c = c;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public String toString() {
        // Logged by DownFileService.addDownTask for each submitted task; V and C print through
        // their own toString.
        return "DownTask{" +
                "httpUrl='" + httpUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", fileSize=" + fileSize +
                ", v=" + v +
                ", c=" + c +
                '}';
    }

}
