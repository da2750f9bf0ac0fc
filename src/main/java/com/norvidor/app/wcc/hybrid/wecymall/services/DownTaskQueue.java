/*
 * FIFO of DownTasks served by one worker thread. Once a second, when the service flag is
 * RUNNING_FLAG, the thread takes the head, runs the callback synchronously and then removes it.
 * The head stays in the list while it runs and is also held in nowTask, so containTask and
 * nowUseing treat it as busy and addTask refuses duplicates by section and course id. List access
 * is synchronized on this object, which DownFileService also locks while it iterates.
 */
package com.norvidor.app.wcc.hybrid.wecymall.services;

import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;

import java.util.LinkedList;

public class DownTaskQueue {

    public interface TaskQueueCallBack{
        void task(DownTask downTask);
    }

    private LinkedList<DownTask> mQueue = null;
    private DownFileService mService;

    public DownTaskQueue(){
        mQueue = new LinkedList<>();
    }

    /**
     * Volatile because nowUseing and containTask read it from other threads while the worker sets
     * and clears it.
     */
    private volatile DownTask nowTask = null;
    private volatile boolean mQuit = false;
    private Thread mThread;

    public void running(final DownFileService service, final TaskQueueCallBack callBack){
        mService = service;
        mThread = new Thread(){
            @Override
            public void run() {

                while (!mQuit){
                    if (service.getFlag() == DownFileService.RUNNING_FLAG
                            && mQueue != null && (nowTask = getTask(0)) != null){
                        callBack.task(nowTask);
                        // Removes by identity after the callback whatever the outcome, so a failed
                        // task is not retried on its own.
                        removeTask(nowTask);
                        nowTask = null;
                    }
                    try {
                        // The wait also follows each task, so one download starts at least a
                        // second after the previous one ends.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * Ends the thread. The interrupt also ends a download waiting in readByte's pause loop.
     */
    public void quit(){
        mQuit = true;
        mThread.interrupt();
    }

    public synchronized int size(){
        return mQueue.size();
    }

    /**
     * A position past the end gives null instead of an exception; a negative position still throws
     * from LinkedList.get.
     */
    public synchronized DownTask getTask(int position){
        return position >= size() ? null : mQueue.get(position);
    }

    public synchronized void addTask(DownTask t){
        // The check and the add run under one lock, so two threads adding the same ids cannot both
        // succeed.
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

    public synchronized boolean containTask(DownTask task){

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

    /**
     * Not synchronized; it reads only the volatile nowTask, so only the task now downloading
     * counts, not the waiting ones.
     */
    public boolean nowUseing(DownTask task){
        if (nowTask != null){
            if (nowTask.equalsTask(task)){
                return true;
            }
        }
        return false;
    }

}
