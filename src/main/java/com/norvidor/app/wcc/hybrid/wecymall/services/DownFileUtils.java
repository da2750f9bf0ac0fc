/*
 * Downloads one DownTask at a time on the calling thread into the app's external movies directory,
 * streaming the HTTP body in 1 MiB chunks. downTaskFile names the file by timestamp, opens the
 * connection and passes the stream to readByte. Between chunks, readByte obeys the service's pause
 * flag and any pending delete request, and it posts progress on EventBus. init must run before
 * downTaskFile, because it sets the service and the directory.
 */
package com.norvidor.app.wcc.hybrid.wecymall.services;

import android.os.Environment;

import de.greenrobot.event.EventBus;
import com.fast.wcc.utils.L;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownFileUtils {

    private DownFileService mService;

    private String cacheDirPath;

    private DownTask nowTask;
    /**
     * Volatile because deleteTaskAndFile sets it from the caller's thread while readByte reads it
     * on the queue thread.
     */
    private volatile DownTask delTask;

    /**
     * 初始化工具类
     */
    public DownFileUtils init(DownFileService service){
        this.mService = service;
        cacheDirPath = service.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        // The trailing slash lets file names be appended directly to the directory path.
        if (!cacheDirPath.endsWith("/")){
            cacheDirPath += "/";
        }
        L.d("下载文件的存储路径为:"+cacheDirPath);
        return this;
    }
    /**
     * 下载列表文件
     */
    public boolean downTaskFile(final DownTask t){

        nowTask = t;

        // The path is set before connecting, so even a failed task has a localPath for
        // DownFileService to pass to delTaskFile.
        t.setLocalPath(cacheDirPath + getOneFileName());

        t.setStatus(DownTask.STATUS_DOWNING);

        InputStream inputStream = null;
        FileOutputStream fos = null;
        File file = null;

        String httpurl = t.getHttpUrl();
        boolean result = false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(httpurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Any code other than 200, including other 2xx codes, fails before a file is created;
            // the finally block still disconnects.
            if (responseCode != HttpURLConnection.HTTP_OK){
                t.setStatus(DownTask.STATUS_ERROR);
                return false;
            }

            // The server's declared length, or -1 when none is sent, becomes the divisor that
            // readByte uses for progress.
            long fileSize = connection.getContentLength();
            t.setFileSize(fileSize);

            file = new File(t.getLocalPath());
            fos = new FileOutputStream(file);

            inputStream = connection.getInputStream();

            result = readByte(t,inputStream,fos);

        } catch (Exception e) {
            // file is non-null only once the path has been opened, so an earlier failure leaves
            // nothing to delete.
            if (file != null) {
                file.delete();
            }
            t.setStatus(DownTask.STATUS_ERROR);
            e.printStackTrace();
        }finally {
            try {
                if (inputStream != null){
                    inputStream.close();
                }
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null){
                connection.disconnect();
            }
        }
        return result;

    }


    /**
     * Returns true only at end of stream and false on a matching delete request; I/O errors and
     * interrupts propagate to downTaskFile's catch.
     */
    private boolean readByte(DownTask t,InputStream inputStream,FileOutputStream fos) throws Exception {

        byte[] buf = new byte[1024*1024];
        int len;
        float curSize = 0.0f;
        int curProgress = 0;
        while (true) {
            len = inputStream.read(buf);

            // Checked after each read, the end of the stream included, before writing. Clearing
            // the mark makes it apply to this task only once.
            if (delTask != null && delTask.equalsTask(t)){
                delTask = null;
                return false;
            }
            if (len == -1) {
                break;
            }

            // While paused, the chunk already read is held and written after resume; each
            // one-second wait also rechecks for a delete request.
            while (mService.getFlag() == DownFileService.STOPING_FLAG){
                if (delTask != null && delTask.equalsTask(t)){
                    delTask = null;
                    return false;
                }
                //休息1000ms,检测恢复下载
                Thread.sleep(1000);
            }

            curSize += len;
            fos.write(buf,0,len);

            // For example, 2,500,000 bytes read of a 10,000,000-byte file gives 0.25 × 100 = 25.
            curProgress = (int) ((curSize/t.getFileSize())*100);
            t.setProgress(curProgress);

            // With large chunks, progress can jump over multiples of 5, for example from 23 to 31
            // with no post. The same value can also post again when a read adds less than one
            // percent.
            if (t.getProgress() % 5 == 0 || t.getProgress() == 100) {
                EventBus.getDefault().post(t);
            }

        }
        return true;
    }


    /**
     * The pattern yields a 17-digit timestamp to the millisecond with no extension, so two calls
     * in the same millisecond return the same name.
     */
    public synchronized String getOneFileName(){
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(dt);
    }

    /**
     * Deletes whatever localPath names and ignores whether the delete succeeded.
     */
    public void delTaskFile(final DownTask downTask){
        File file = new File(downTask.getLocalPath());
        file.delete();
    }

    /**
     * readByte consumes and clears this once it matches the running task.
     */
    public void setDelTask(DownTask delTask) {
        this.delTask = delTask;
    }


}
