/*
 * Stand-in for Baidu's cyberplayer BMediaController (the player is not served by any registry):
 * a bar with a previous and a next button that call the listeners given to setPreNextListener.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class BMediaController extends LinearLayout {

    private final Button mPre;
    private final Button mNext;

    public BMediaController(Context context) {
        super(context);
        mPre = new Button(context);
        mPre.setText("上一集");
        mNext = new Button(context);
        mNext.setText("下一集");
        addView(mPre);
        addView(mNext);
    }

    public void setPreNextListener(View.OnClickListener pre, View.OnClickListener next) {
        mPre.setOnClickListener(pre);
        mNext.setOnClickListener(next);
    }
}
