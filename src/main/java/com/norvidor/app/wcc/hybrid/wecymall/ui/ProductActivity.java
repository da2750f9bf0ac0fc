/*
 * Shows a product page in an XWalk view, taking its address from JSON passed in the "data" extra,
 * and closes itself on a finish-page event. onCreate sets the layout, reads the extra, wires the
 * JS binder, registers with EventBus and then loads the page.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import android.os.Bundle;

import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.fast.wcc.utils.StringUtil;
import com.norvidor.app.wcc.hybrid.wecymall.R;
import com.norvidor.app.wcc.hybrid.wecymall.app.DefaultJSNative;
import com.norvidor.app.wcc.hybrid.wecymall.app.UrlAddr;
import com.norvidor.app.wcc.hybrid.wecymall.app.WebActivity;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.NewPage;

/**
 * 产品页面
 */
public class ProductActivity extends WebActivity {

    //主动传递过来的参数
    private String mInitData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        //初始化赋值
        mInitData = getIntent().getStringExtra("data");
        //初始化XWalkView并且设置JSNative回调对象
        initXWalkView(R.id.xWalkView).setJsBinder(DefaultJSNative.getInstance(this));

        EventBus.getDefault().register(this);
        initData();
    }

    private void initData(){
        // With no data the activity finishes at once without loading anything. Otherwise the JSON
        // "url" field is resolved through UrlAddr.getUrl before loading.
        if (StringUtil.isEmpty(mInitData)) {
            finish();
            return;
        }
        mXWalkView.load(UrlAddr.getUrl(JSON.parseObject(mInitData).getString("url")), null);
    }

    /**
     * 用于关闭本页面----->通过修改tag来决定是否执行
     *
     * @param event
     */
    public void onEventMainThread(NewPage event) {
        // EventBus delivers this event to every registered ProductActivity, so a finish tag closes
        // all open product pages, not just the top one.
        if (NewPage.TAG_FINISH_PAGE.equals(event.getTag())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
