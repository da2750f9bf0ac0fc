/*
 * Plays one video from a URL passed in the launching Intent and lets the controller's
 * previous/next buttons switch among a list also passed in. onCreate reads the Intent, builds the
 * player and controller, starts a background handler thread and starts playback directly. Later
 * starts go through EVENT_PLAY messages that playEvent handles on that thread. playEvent blocks on
 * SYNC_Playing until the completion or error listener sets the status to IDLE and notifies.
 * onPause saves the position and stops playback, onResume posts EVENT_PLAY when idle, and
 * playEvent seeks back to the saved position.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.cyberplayer.core.BMediaController;
import com.baidu.cyberplayer.core.BVideoView;
import com.fast.wcc.utils.L;
import com.fast.wcc.utils.StringUtil;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.app.BaseActivity;
import com.norvidor.app.wcc.hybrid.wecymall.beans.jsonbeans.PlayVideoInfo;

import java.util.List;

/**
 * 视频播放功能
 */

public class VideoActivity extends BaseActivity {
    private static final String POWER_LOCK = "VideoActivity";
    private BVideoView mVV = null;
    public final String BD_ApiKey = "YOUR_BAIDU_API_KEY";
    public final String BD_SecretKey = "YOUR_BAIDU_SECRET_KEY";
    private BMediaController mVVCtl = null;

    private LinearLayout mControllerHolder = null;
    private RelativeLayout mViewHolder = null;

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Position saved by onPause; playEvent seeks to it once and resets it to 0, and switching
     * videos clears it so a new video starts from the beginning.
     */
    private int mLastPos = 0;

    private PlayVideoInfo mCurVideo;
    private List<PlayVideoInfo> mVideoList;

    /**
     * Written from the UI thread, the player listeners and the handler thread, hence volatile;
     * only the completion and error listeners set it back to IDLE.
     */
    private volatile PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        BVideoView.setAKSK(BD_ApiKey, BD_SecretKey);
        getData();
        initVideoUI();
        initEventHandler();
        // getData always assigns a new PlayVideoInfo, so this check passes even when the Intent
        // carried no URL.
        if(mCurVideo != null){
            mVV.setVideoPath(mCurVideo.getVurl());
            mVV.start();
            // A non-IDLE status keeps the first onResume from posting a second EVENT_PLAY.
            mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
        }
    }

    private void getData(){
        mCurVideo = new PlayVideoInfo();
        mCurVideo.setVurl(getIntent().getStringExtra("playVideoUrl"));
        // -1 is used when the extra is absent; this index is the key that getPreVideoInfo and
        // getNextVideoInfo match against the list.
        mCurVideo.setVindex(getIntent().getIntExtra("playVideoIndex",-1));
        String arrData = getIntent().getStringExtra("videoList");
        // Without a list both neighbour lookups return null, so the previous/next buttons only
        // show a toast.
        if(!StringUtil.isEmpty(arrData)){
            mVideoList = JSON.parseArray(arrData,PlayVideoInfo.class);
            L.d("总共的视频个数："+mVideoList.size());
        }
    }
    private void initEventHandler() {
        mHandlerThread = new HandlerThread("EventHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
    }

    private void initVideoUI(){
        // Acquired in onResume and released in onPause, so the screen is kept bright only while
        // the activity is in the foreground.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                POWER_LOCK);

        mViewHolder = findViewById(R.id.video_view);
        mControllerHolder = findViewById(R.id.controller_view);
        mVV = new BVideoView(this);
        mVVCtl = new BMediaController(this);

        mViewHolder.addView(mVV);
        mControllerHolder.addView(mVVCtl);
        mVV.setOnPreparedListener(preparedListener);
        mVV.setOnCompletionListener(completionListener);
        mVV.setOnErrorListener(errorListener);
        mVV.setOnInfoListener(infoListener);
        mVV.setOnPlayingBufferCacheListener(cacheListener);
        // Routes the controller's previous/next buttons to mPreListener and mNextListener.
        mVVCtl.setPreNextListener(mPreListener,mNextListener);
        mVV.setMediaController(mVVCtl);
        // 解码模式
        mVV.setDecodeMode(1);
    }

    private void playNextOrPreVideo(PlayVideoInfo target) {
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            mVV.stopPlayback();
            mVV.showCacheInfo(false);
        }
        // 清除尚未处理的播放消息
        if (mEventHandler.hasMessages(EVENT_PLAY)) {
            mEventHandler.removeMessages(EVENT_PLAY);
        }
        // 切换到目标视频
        mCurVideo = target;
        // Reset so playEvent does not seek the new video to the old one's saved position.
        mLastPos = 0;
        mVV.setVideoPath(mCurVideo.getVurl());
        // The start itself runs on the handler thread, which first waits until the status is IDLE.
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
    }

    /**
     * Linear search by vindex where the first match wins: with vindexes [1, 2, 3], cur 2 returns
     * the entry with vindex 1, while cur 1 or an index not in the list returns null.
     */
    private PlayVideoInfo getPreVideoInfo(PlayVideoInfo cur) {
        if (mVideoList != null && mVideoList.size() > 0) {
            PlayVideoInfo info = null;
            PlayVideoInfo v;
            for(int i =0;i<mVideoList.size();i++){
                v = mVideoList.get(i);
                if(v.getVindex()== cur.getVindex()){
                    L.d("当前集："+cur.getVindex());
                    if(i-1>=0){
                        info = mVideoList.get(i-1);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns the entry after the first match: with vindexes [1, 2, 3], cur 2 gives 3, while cur 3
     * ends the loop with find set and returns null.
     */
    private PlayVideoInfo getNextVideoInfo(PlayVideoInfo cur) {
        if (mVideoList != null && mVideoList.size() > 0) {
            PlayVideoInfo v;
            boolean find = false;
            for(int i =0;i<mVideoList.size();i++){
                v = mVideoList.get(i);
                if(find){
                    return v;
                }
                if(v.getVindex() == cur.getVindex()){
                    find = true;
                }
            }
        }
        return null;
    }

    BVideoView.OnPreparedListener preparedListener = new BVideoView.OnPreparedListener() {

        @Override
        public void onPrepared() {
            mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        }
    };

    BVideoView.OnCompletionListener completionListener = new BVideoView.OnCompletionListener() {

        @Override
        public void onCompletion() {
            // Wakes playEvent if it is waiting for the previous video to end.
            synchronized (SYNC_Playing) {
                mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                SYNC_Playing.notify();
            }
        }
    };

    BVideoView.OnErrorListener errorListener = new BVideoView.OnErrorListener() {

        @Override
        public boolean onError(int what, int extra) {
            synchronized (SYNC_Playing) {
                mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                SYNC_Playing.notify();
            }
            return true;
        }
    };

    BVideoView.OnInfoListener infoListener = new BVideoView.OnInfoListener() {

        @Override
        public boolean onInfo(int what, int extra) {
            return false;
        }
    };

    BVideoView.OnPlayingBufferCacheListener cacheListener = new BVideoView.OnPlayingBufferCacheListener() {

        @Override
        public void onPlayingBufferCache(int percent) {

        }
    };

    /**
     * IDLE after completion or error, PREPARING once onCreate or playEvent starts a video, PREPARED from
     * onPrepared.
     */
    private enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED,
    }

    private View.OnClickListener mPreListener = new View.OnClickListener() {
        public void onClick(View v) {
            PlayVideoInfo temp = getPreVideoInfo(mCurVideo);
            if (temp == null) {
                mAu.showToast(R.string.no_pre_vidoe);
            } else {
                playNextOrPreVideo(temp);
            }
        }
    };

    private View.OnClickListener mNextListener = new View.OnClickListener() {
        public void onClick(View v) {
            PlayVideoInfo temp = getNextVideoInfo(mCurVideo);
            if (temp == null) {
                mAu.showToast(R.string.no_next_vidoe);
            } else {
                playNextOrPreVideo(temp);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            // Saved so that the replay posted by onResume continues from here.
            mLastPos = mVV.getCurrentPosition();
            mVV.stopPlayback();
            mVV.showCacheInfo(false);
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the handler thread; EVENT_PLAY messages still queued are not
        // handled.
        if (mHandlerThread != null)
            mHandlerThread.quit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null && mWakeLock.isHeld() == false) {
            mWakeLock.acquire();
        }
        // The first resume follows onCreate's start; a later one plays again what onPause stopped.
        if (mEventHandler != null && mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE) {
            mEventHandler.sendEmptyMessage(EVENT_PLAY);
        }
    }

    /**
     * Message code for starting mCurVideo on the handler thread.
     */
    private final int EVENT_PLAY = 0;

    /**
     * 用于播放的线程
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAY:
                    playEvent(msg);
                    break;
                default:
                    break;
            }
        }

        private void playEvent(Message msg) {
            if (mCurVideo != null) {
                synchronized (SYNC_Playing) {
                    // A single check rather than a loop, so one notify from the completion or
                    // error listener lets the start proceed; if the wait is interrupted, the stack
                    // trace is printed and the start still proceeds.
                    if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                        try {
                            SYNC_Playing.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reads mCurVideo when the message runs, so the most recently selected video is
                // played.
                mVV.setVideoPath(mCurVideo.getVurl());
                // For example, a position of 42000 saved by onPause is sought once, then cleared
                // so the next start begins at 0.
                if (mLastPos > 0) {
                    mVV.seekTo(mLastPos);
                    mLastPos = 0;
                }
                mVV.showCacheInfo(true);
                mVV.start();
                mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            }
        }

    }

    /**
     * Monitor shared by playEvent's wait and the listeners' notify; each side must hold it to call
     * wait or notify.
     */
    private final Object SYNC_Playing = new Object();
}
