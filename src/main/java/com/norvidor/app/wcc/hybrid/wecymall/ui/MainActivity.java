/*
 * Hosts the main web page in an XWalk view and acts on EventBus events: playing a video, opening a
 * product page and queuing video downloads. onCreate registers with EventBus, loads the first
 * page, binds the download service and posts an update check. The service reference arrives later
 * in serviceConnected, and download events that come before it are dropped. On the web view's
 * first page, back needs a fast double press to exit. onDestroy unregisters from EventBus and
 * unbinds the service.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import de.greenrobot.event.EventBus;
import com.fast.wcc.http.HttpResultCallback;
import com.fast.wcc.http.OkHttpRequest;
import com.fast.wcc.utils.L;
import com.fast.wcc.utils.PackageUtils;
import com.squareup.okhttp.Request;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.app.DefaultJSNative;
import com.norvidor.app.wcc.hybrid.wecymall.app.UrlAddr;
import com.norvidor.app.wcc.hybrid.wecymall.app.WebActivity;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownCourseBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownSectionBean;
import com.norvidor.app.wcc.hybrid.wecymall.beans.DownTask;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.DownVideoEvent;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.NewPage;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.PlayVidoeEvent;
import com.norvidor.app.wcc.hybrid.wecymall.beans.jsonbeans.UpdateInfo;
import com.norvidor.app.wcc.hybrid.wecymall.services.ConnectNetReceiver;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownFileService;
import com.norvidor.app.wcc.hybrid.wecymall.services.DownServiceManager;
import com.norvidor.app.wcc.hybrid.wecymall.utils.CommonUtils;
import com.norvidor.app.wcc.hybrid.wecymall.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends WebActivity implements DownServiceManager.IGetService {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_main);
        initXWalkView(R.id.xWalkView).setJsBinder(DefaultJSNative.getInstance(this));
        loadFirstPage();
        startDownService();

        //去异步检查版本
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        });
    }


    /**
     * Sends the installed version code to the update endpoint. A result of 0 shows a dialog with
     * the version name and intro text. Confirm opens the returned URL with ACTION_VIEW. Cancel
     * dismisses the dialog and, when nowUpdate is 0, also closes this activity. onError takes no
     * action, so a failed check leaves the app running as normal.
     */
    private void checkUpdate() {
        //当前的APP的版本号
        L.d("当前的APP版本:" + PackageUtils.getCurAppVersionCode(this));

        //再去判断服务器上的APP版本
        new OkHttpRequest.Builder().url(UrlAddr.API_SoftUpdateByAndroid)
                .addParams("Version", "" + PackageUtils.getCurAppVersionCode(this))
                .post(new HttpResultCallback<UpdateInfo>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(final UpdateInfo response) {
                        L.d("更新:"+response.toString());
                        if (response.getResult() == 0) {
                            DialogUtils.getInstance().showAlertDialog(MainActivity.this,
                                    "版本更新" + response.getVersionName(),
                                    response.getIntro(),
                                    new DialogUtils.AlertConfirmListener() {
                                        @Override
                                        public void confirm(DialogInterface dia, int whichButton) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(response.getUrl()));
                                            MainActivity.this.startActivity(intent);
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void cancel(DialogInterface dia, int whichButton) {
                                            dia.dismiss();
                                            if (response.getNowUpdate() == 0) {
                                                MainActivity.this.finish();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }


    private void loadFirstPage() {
        // The starting page is fixed to UrlAddr.URL_ALL, and any further navigation happens inside
        // the web view.
        mXWalkView.load(UrlAddr.URL_ALL, null);
    }

    private ServiceConnection mServiceConn;

    private DownServiceManager mServiceMgr;

    private void startDownService() {
        mServiceMgr = DownServiceManager.getInstance();
        mServiceConn = mServiceMgr.getConn(this);
        mServiceMgr.bindService(this, mServiceConn);
    }

    @Override
    public void serviceConnected(DownFileService service) {
        // Only stores the service, unlike CacheSectionActivity, which builds its list here. The
        // DownVideoEvent handler checks this field for null.
        mDownService = service;
    }

    /**
     * 播放视频的处理
     */
    public void onEventMainThread(final PlayVidoeEvent event) {

        //判断网络类型
        ConnectNetReceiver.NetState state = ConnectNetReceiver.isConnected(this);
        // Any state other than Wi-Fi, including no network at all, asks the user first. On Wi-Fi,
        // VideoActivity starts at once with the same three extras.
        if (state != ConnectNetReceiver.NetState.NET_WIFI) {
            //非WIFI状态，判断是否需要继续进入播放
            DialogUtils.getInstance().showAlertDialog(this, "观看视频",
                    "当前网络处于【非WIFI】状态下，是否要继续观看视频？",
                    new DialogUtils.AlertConfirmListener() {
                        @Override
                        public void confirm(DialogInterface dia, int whichButton) {
                            // These extra keys must match what VideoActivity reads.
                            // CacheSectionActivity sends only playVideoUrl.
                            Intent intent = new Intent(MainActivity.this, VideoActivity.class);
                            intent.putExtra("playVideoUrl", event.getPlayVideoUrl());
                            intent.putExtra("playVideoIndex", event.getPlayVideoIndex());
                            intent.putExtra("videoList", event.getVideoList());
                            startActivity(intent);
                        }

                        @Override
                        public void cancel(DialogInterface dia, int whichButton) {
                            dia.dismiss();
                        }
                    });
        } else {
            //WIFI状态
            Intent intent = new Intent(MainActivity.this, VideoActivity.class);
            intent.putExtra("playVideoUrl", event.getPlayVideoUrl());
            intent.putExtra("playVideoIndex", event.getPlayVideoIndex());
            intent.putExtra("videoList", event.getVideoList());
            startActivity(intent);
        }
    }

    private DownFileService mDownService;

    /**
     * 打开新页面
     */
    public void onEventMainThread(NewPage event) {
        // Only the products-list tag is handled here. ProductActivity reads the data under "data"
        // and parses it as JSON with a "url" field.
        if (NewPage.TAG_NEW_PRODUCTS_LIST.equals(event.getTag())) {
            startActivity(new Intent(this, ProductActivity.class).putExtra("data", event.getData()));
        }
    }

    /**
     * 添加下载任务
     *
     * @param event
     */
    public void onEventMainThread(DownVideoEvent event) {
        // Tasks are queued only after the service is bound; an earlier event is dropped. For
        // example, a videoList holding three sections gives three tasks that share one parsed
        // course. Each task is keyed by its own section id and vurl.
        if (mDownService != null) {
            List<DownSectionBean> videos = JSON.parseArray(event.getVideoList(), DownSectionBean.class);
            DownCourseBean course = JSON.parseObject(event.getCourse(), DownCourseBean.class);
            List<DownTask<DownSectionBean, DownCourseBean>> tasks = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                DownTask<DownSectionBean, DownCourseBean> dt = new DownTask<>();
                dt.setHttpUrl(videos.get(i).getVurl());
                dt.setSectionId(videos.get(i).getSectionId());
                dt.setCourseId(course.getCourseId());
                dt.setV(videos.get(i));
                dt.setC(course);
                tasks.add(dt);
            }
            mDownService.addDownListTask(tasks);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_DOWN of the back key is intercepted. Other keys, and the up action, go
        // straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 表示按返回键 时的操作

            // 判断webview是否能后退,这里只有可以后退时才做后退，否则提示确认退出APP
            if (mXWalkView != null && !mXWalkView.getNavigationHistory().canGoBack()) {
                //true表示可以快速双击，false表示为非快速双击
                if (CommonUtils.isFastDoubleBack()) {
                    // System.exit ends the whole process, not only this activity.
                    System.exit(0);
                } else {
                    mAu.showToast(R.string.app_double_back);
                }
                // Returning true consumes the press so super does not act on it. When the web view
                // can go back, the event falls through to super instead.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and unbinds before super.onDestroy, which is the reverse of the order used
        // in CacheSectionActivity.
        EventBus.getDefault().unregister(this);

        if (mServiceConn != null) {
            mServiceMgr.unbindService(this, mServiceConn);
        }
        super.onDestroy();
    }
}
