/*
 * Splash screen that fades its layout from half to full opacity and then chooses the next screen
 * from the network state. Any connection opens MainActivity, and no connection opens the offline
 * CacheCourseActivity list. Both branches finish this activity, so back never returns to the
 * splash.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.app.BaseActivity;
import com.norvidor.app.wcc.hybrid.wecymall.services.ConnectNetReceiver;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View startView = View.inflate(this, R.layout.activity_start, null);
        setContentView(startView);

        // Alpha goes from 0.5 to 1.0 over 2000 ms. goNext runs only from onAnimationEnd, so the
        // splash lasts as long as the animation does.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(2000);
        startView.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goNext();
            }
        });
    }

    /**
     * 网络检测通过，去首页，未检测到则去缓存页面
     */
    private void goNext() {
        ConnectNetReceiver.NetState state = ConnectNetReceiver.isConnected(this);
        // Every state except NET_NO counts as online, including mobile data. MainActivity asks
        // again before playing video off Wi-Fi.
        if (state != ConnectNetReceiver.NetState.NET_NO) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            mAu.showToast("未检测到可用网络");
            Intent intent = new Intent(this, CacheCourseActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
