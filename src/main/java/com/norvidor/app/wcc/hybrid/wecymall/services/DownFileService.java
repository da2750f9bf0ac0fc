/*
 * Android bound service that runs the download pipeline: onCreate builds the table helper,
 * DownFileUtils and DownTaskQueue, whose worker thread calls task() for each queued DownTask one
 * at a time. task() checks the task with the table, downloads the file while blocking, then either
 * stores the success or deletes the file, and posts the task on EventBus. runFlag is shared with
 * the queue thread and with readByte, which both poll getFlag, so stopDown pauses and startDown
 * resumes without dropping queued work. Network changes arrive as EventBus events and pause
 * downloads on mobile networks.
 */
package com.norvidor.app.wcc.hybrid.wecymall.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import com.fast.wcc.utils.L;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.tables.TableVideoUtils;

import java.util.List;

public class DownFileService extends Service implements DownTaskQueue.TaskQueueCallBack {

    public static final int RUNNING_FLAG = 1000;
    public static final int STOPING_FLAG = 1001;

    private int runFlag = RUNNING_FLAG;
    /**
     * The same binder goes to every client; DownIBinder.getService hands same-process clients the
     * service object so they can call its methods directly.
     */
    private final IBinder mBinder = new DownIBinder();

    private TableVideoUtils mTable;
    private DownFileUtils mUtils;
    private DownTaskQueue mQueue;

    private ConnectNetReceiver.NetState netState;

    public class DownIBinder extends Binder {
        public DownFileService getService(){
            return DownFileService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mTable = new TableVideoUtils(this);//初始化数据管理

        if (mUtils == null) {//初始化下载工具
            mUtils = new DownFileUtils();
            mUtils.init(this);
        }

        // running() starts a thread that checks the queue each second until onDestroy.
        if (mQueue == null) {//初始化队列
            mQueue = new DownTaskQueue();
            mQueue.running(this, this);
        }

        // The starting state is only stored; only a later NetState event can pause downloads.
        netState = ConnectNetReceiver.isConnected(this);//初始化网络状态
        // Needed so onEventMainThread receives NetState events; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pausing first makes a running readByte wait in its sleep loop; quit then interrupts that
        // sleep, so the download ends through the exception path with STATUS_ERROR and its file
        // deleted.
        stopDown();
        mQueue.quit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 提交任务
     */
    public synchronized void addDownTask(DownTask t){
        // Duplicates are dropped inside DownTaskQueue.addTask, including a task with the same ids
        // as the one being downloaded.
        L.d("addDownTask ：加入队列"+t.toString());
        mQueue.addTask(t);
    }

    /**
     * Adds in list order; each element passes through addDownTask, so duplicates are skipped one
     * by one.
     */
    public synchronized void addDownListTask(List<DownTask<DownSectionBean,DownCourseBean>> list){
        for (int i = 0;i<list.size();i++){
            addDownTask(list.get(i));
        }
    }

    private DownTask<DownSectionBean,DownCourseBean> mDelTask;
    /**
     * 根据课程id和章节id来删除一个任务
     */
    public void deleteTaskAndFile(DownTask<DownSectionBean,DownCourseBean> downTask){
        mDelTask = downTask;
        // A finished task is no longer in the queue, so it is removed from the table and its file
        // is deleted directly.
        if (downTask.getStatus() == DownTask.STATUS_SUCCESS){
            mTable.delTaskData(downTask);
            mUtils.delTaskFile(downTask);
        }else {
            // The running task is only marked; readByte sees the mark after its next read and
            // returns false, and task() then sets STATUS_ERROR and deletes the file.
            if (mQueue.nowUseing(downTask)){
                mUtils.setDelTask(downTask);
            }else {
                // A waiting task is taken off the queue; LinkedList.remove matches with equals,
                // which DownTask does not override, so only this same instance is removed.
                mQueue.removeTask(downTask);
            }
        }
    }

    /**
     * 暂停下载
     */
    public void stopDown(){
        // Only sets the flag: the running download stops at its next chunk in readByte, and the
        // queue thread starts nothing new until startDown.
        runFlag = STOPING_FLAG;
    }

    /**
     * 开始下载
     */
    public void startDown(){
        runFlag = RUNNING_FLAG;
    }

    public int getFlag(){
        return runFlag;
    }

    /**
     * 根据对应的课程获取对应的需要显示的任务列表
     */
    public List<DownTask<DownSectionBean,DownCourseBean>> getAllShowTask(int courseId){
        // Starts from the table's successful tasks for the course, then appends matching queued
        // ones. The task being downloaded stays at index 0 until task() returns, so it is included
        // too.
        List<DownTask<DownSectionBean,DownCourseBean>> sucList = mTable.getSuccessTask(courseId);
        // Locks the same monitor as DownTaskQueue's synchronized methods, so the size cannot
        // change during the loop.
        synchronized (mQueue) {
            for (int i = 0;i < mQueue.size();i++){
                // Requires every queued task's C to be a DownCourseBean; anything else throws
                // ClassCastException.
                DownCourseBean course = (DownCourseBean) mQueue.getTask(i).getC();
                if (course.getCourseId() == courseId){
                    sucList.add(mQueue.getTask(i));
                }
            }
        }
        return sucList;
    }

    @Override
    public void task(DownTask t) {

        // Runs on the queue's worker thread. If the check fails, nothing is posted, and the queue
        // still removes the task afterwards.
        if (mTable.prepareDown(t)) {//下载前数据检查
            L.d("下载前数据检查通过");
            if (mUtils.downTaskFile(t)){//下载文件，该方法阻塞，直到结束
                t.setStatus(DownTask.STATUS_SUCCESS);
                mTable.saveSuccessSection(t);//如果下载成功，将数据存储到库中
            }else {
                t.setStatus(DownTask.STATUS_ERROR);
                // The file is removed on every failure, whether from HTTP, I/O, an interrupt or a
                // deletion request.
                mUtils.delTaskFile(t);
            }
            // Posts the same task instance that readByte already posts for progress, so
            // subscribers see its final status on it.
            EventBus.getDefault().post(t);//将下载完成的任务以事件的形式提交给主线程去处理
        }
    }


    /**
     * EventBus delivers this on the main thread, which lets Toast be shown here. A switch to WIFI
     * only shows a message; paused downloads stay paused until startDown is called.
     */
    public void onEventMainThread(ConnectNetReceiver.NetState netState){
        this.netState = netState;
        switch (netState){
            case NET_WIFI:
                Toast.makeText(DownFileService.this,"当前网络已切换到WIFI状态",Toast.LENGTH_LONG).show();
                break;
            case NET_2G:
            case NET_3G:
            case NET_4G:
                Toast.makeText(DownFileService.this,"非WIFI状态，已自动暂停下载任务",Toast.LENGTH_LONG).show();
                stopDown();
                break;
            default:
                L.d("未知的网络连接状态");
                break;
        }
    }

}
