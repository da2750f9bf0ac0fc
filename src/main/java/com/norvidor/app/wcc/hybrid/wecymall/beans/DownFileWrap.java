/*
 * Wraps an item of type T with an extra value of type K, plus a progress percent, total and
 * current sizes, an HTTP code, a target path and a status. Every member is a plain accessor with
 * no checks and no links between fields, so curProgress is never derived here from curSize and
 * allSize.
 */
package com.norvidor.app.wcc.hybrid.wecymall.beans;

public class DownFileWrap<T,K>{
    private int curProgress;//当前百分比 0-100
    private float allSize;//总大小
    private float curSize;//当前下载大小

    /**
     * Stays 0 until setHttpCode is called; the constructor sets only the wrapped item.
     */
    private int httpCode;

    private String targetFilePath;

    private T mFile;
    private K other;

    /**
     * Starts at 0 and is set only through setStatus; this class gives no meaning to its values.
     */
    private int status;

    public DownFileWrap(T t){
        this.mFile = t;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setOther(K other) {
        this.other = other;
    }

    public K getOther() {
        return other;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setAllSize(float allSize) {
        this.allSize = allSize;
    }

    public void setCurSize(float curSize) {
        this.curSize = curSize;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    public float getAllSize() {
        return allSize;
    }

    public float getCurSize() {
        return curSize;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public T getmFile() {
        return mFile;
    }

    public void setmFile(T mFile) {
        this.mFile = mFile;
    }


}
