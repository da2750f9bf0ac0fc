package com.norvidor.app.wcc.hybrid.wecymall.services;

import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;

import java.util.LinkedList;

/**
 * FIFO of download tasks, served by the single thread started in running().
 */
public class DownTaskQueue {

    public interface TaskQueueCallBack{
        void task(DownTask downTask);
    }

    private LinkedList<DownTask> mQueue = null;
    private DownFileService mService;

    public DownTaskQueue(){
        mQueue = new LinkedList<>();
    }

    private DownTask nowTask = null;

    public void running(final DownFileService service, final TaskQueueCallBack callBack){
        mService = service;
        new Thread(){
            @Override
            public void run() {

                while (true){
                    if (service.getFlag() == DownFileService.RUNNING_FLAG
                            && mQueue != null && mQueue.size() > 0){
                        // The task stays at the head while downloading, so size and getTask still
                        // see it. It is removed only after the callback returns, whatever the
                        // outcome.
                        nowTask = mQueue.getFirst();
                        callBack.task(nowTask);
                        mQueue.removeFirst();
                        nowTask = null;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    public int size(){
        return mQueue.size();
    }

    public DownTask getTask(int position){
        // Positions at or above size give null, and negative ones throw.
        return position >= size() ? null : mQueue.get(position);
    }

    public synchronized void addTask(DownTask t){
        // A task matching a queued or running one by section and course id is ignored.
        if (!containTask(t)){
            mQueue.addLast(t);
        }
    }

    public synchronized void removeTask(DownTask t){
        mQueue.remove(t);
    }

    public synchronized void removeTask(int position){
        mQueue.remove(position);
    }

    public boolean containTask(DownTask task){

        if (nowTask != null && nowTask.equalsTask(task)){//如果任务在使用当中，返回包含该任务
            return true;
        }
        for (int i = 0;i<size();i++){
            DownTask t = mQueue.get(i);
            if (task.equalsTask(t)){
                return true;
            }
        }
        return false;
    }

    public boolean nowUseing(DownTask task){
        if (nowTask != null){
            if (nowTask.equalsTask(task)){
                return true;
            }
        }
        return false;
    }

}
