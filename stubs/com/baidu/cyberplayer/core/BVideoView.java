/*
 * Stand-in for Baidu's cyberplayer BVideoView (the player is not served by any registry): a plain
 * player view that decodes nothing. It keeps the path and the play position, which runs with the
 * clock while playing; start() reports onPrepared, and stopPlayback() reports onCompletion.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * In this stub the view decodes and draws nothing, unlike the cyberplayer library's player. The
 * position is only the uptime counted since start or seekTo, and setAKSK and the error, info,
 * buffer-cache, cache-info, decode-mode and controller setters ignore their arguments.
 */
public class BVideoView extends View {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private volatile String mPath;
    private volatile int mPosition;
    private volatile long mStartedAt = -1;
    private OnPreparedListener mPreparedListener;
    private OnCompletionListener mCompletionListener;

    public BVideoView(Context context) {
        super(context);
    }

    public static void setAKSK(String accessKey, String secretKey) {
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPosition = 0;
    }

    public String getVideoPath() {
        return mPath;
    }

    /** Plays; onPrepared follows on the main thread, as a player's callbacks come after the call. */
    public void start() {
        mStartedAt = SystemClock.uptimeMillis();
        final OnPreparedListener listener = mPreparedListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
        }
    }

    public boolean isPlaying() {
        return mStartedAt >= 0;
    }

    public void stopPlayback() {
        if (!isPlaying()) {
            return;
        }
        mPosition = getCurrentPosition();
        mStartedAt = -1;
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    public void seekTo(int position) {
        mPosition = position;
        if (isPlaying()) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    public int getCurrentPosition() {
        return isPlaying() ? mPosition + (int) (SystemClock.uptimeMillis() - mStartedAt) : mPosition;
    }

    public void showCacheInfo(boolean show) {
    }

    public void setDecodeMode(int mode) {
    }

    public void setMediaController(BMediaController controller) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
    }
}
