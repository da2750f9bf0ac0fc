/*
 * Native methods exposed to page JavaScript through the JavascriptInterface annotation, kept as
 * one shared instance. Navigation, video playback and download requests are not handled here but
 * posted as events on the default EventBus for subscribers. Storage calls go to shared preferences
 * and reply with a JSON string built by getResultJson. These calls work through the application
 * context stored by getInstance.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import com.fast.wcc.utils.L;
import com.fast.wcc.utils.PreferencesUtils;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.DownVideoEvent;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.NewPage;
import com.norvidor.app.wcc.hybrid.wecymall.beans.eventbeans.PlayVidoeEvent;
import com.norvidor.app.wcc.hybrid.wecymall.ui.CacheCourseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

/**
 * (单t模式) 默认JS本地方法类 所有公用js方法，请在当前类内,添加
 * 
 */
public class DefaultJSNative implements JSInterface {

	// 上下文 (应用的, 不持有页面)
	private static Context mCtxt = null;

	// 单t
	private static DefaultJSNative mInstance;

	private DefaultJSNative() {
	}

	public static synchronized DefaultJSNative getInstance(Context ctxt) {
		// Each call replaces the stored context with the application context, so this static field
		// keeps no page or Activity alive.
		mCtxt = ctxt.getApplicationContext();
		if (mInstance == null) {
			synchronized (DefaultJSNative.class) {
				// double check
				if (mInstance == null) {
					mInstance = new DefaultJSNative();
				}
			}
		}

		return mInstance;
	}

	/***
	 * tojava js 
	 */
	@Override
	@JavascriptInterface
	public String toJavaJson(String jsonData) {
		return "";
	}

	/****
	 * 开始一个新的Activity 
	 * TAG：页面标识
	 * json：传递的jsonData
	 */
	@Override
	@JavascriptInterface
	public void newActivityPage(String TAG, String json) {
		L.d(json);
		// The JSON string travels inside the NewPage event, and TAG tells subscribers which page
		// to open.
		EventBus.getDefault().post(new NewPage(TAG).setData(json));
	}
	
	/*****
	 * 完成一个页面
	 */
	@Override
	@JavascriptInterface
	public void finishPage(){
		EventBus.getDefault().post(new NewPage(NewPage.TAG_FINISH_PAGE));	
	}

	/** status :【1:成功，x:失败】 desc:【文字描述】 **/
	public JSONObject getResultJson(int status, String desc)
			throws JSONException {
		// Replies have the shape {"result": status, "msg": desc}, with 1 meaning success.
		JSONObject retResult = new JSONObject();

		retResult.put("result", status);
		retResult.put("msg", desc);

		return retResult;
	}

	// App环境
	@Override
	@JavascriptInterface
	public String getCurRunContext() {
		String retResult = null;
		try {
			// Returns null if building the JSON fails.
			retResult = getResultJson(1, "Android App").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retResult;
	}

	// 数据存储
	@Override
	@JavascriptInterface
	public String putData(String tag, String data) {
		String retResult = null;
		String retMsg = null;

		try {
			int result = 1;
			/* 存储数据 */
			if (!PreferencesUtils.putString(mCtxt, tag, data)) {
				result = 0;
				retMsg = "存储数据失败";
			}

			retResult = getResultJson(result, retMsg).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retResult;
	}

	/** 根据tag获取保存的数据 **/
	@Override
	@JavascriptInterface
	public String getDataByTag(String tag) {
		String retResult = null;
		String retMsg = null;

		try {
			// The fixed string is a default that no stored value is expected to equal, so getting
			// it back means the tag was never stored; the reply still carries it under "data".
			String data = PreferencesUtils.getString(mCtxt, tag,
					"getDataByTag@31901940110408");
			int result = 1;
			if ("getDataByTag@31901940110408".equals(data)) {
				result = 0;
				retMsg = "请求的数据不存在";
			}

			retResult = getResultJson(result, retMsg).put("data", data)
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retResult;
	}

	/**** 缓存课程开始 *****/
	/***
	 * 播放在线视频
	 * @param playVideoUrl 视频Url
	 * @param playVideoIndex 视频index
	 * @param videoList 视频列表 json objetc string
	 */
	@Override
	@JavascriptInterface
	public void playVideoByUrl(String playVideoUrl,int playVideoIndex,String videoList) {
		L.d("在线播放视频"+playVideoUrl+":"+playVideoIndex+":"+videoList);
		EventBus.getDefault().post(new PlayVidoeEvent(playVideoUrl,playVideoIndex,videoList));
	}
	
	/*** 打开缓存课程页面 */

	@Override
	@JavascriptInterface
	public void openNativeCachePage() {
		// The application context is not an Activity, so starting an Activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(mCtxt, CacheCourseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mCtxt.startActivity(intent);    
	}	
	
	/*****显示Toast*****/ 
	@Override
	@JavascriptInterface
	public void nativeToast(String message){
		Toast.makeText(mCtxt, message, Toast.LENGTH_LONG).show();	
	}
	

	/***
	 * 添加文件到缓存队列
	 * @param videoList 视频列表 json
	 * @param course 课程 json
	 */
	@Override
	@JavascriptInterface
	public void downVideoToCache(String videoList,String course) {
		EventBus.getDefault().post(new DownVideoEvent(videoList, course));
	}

}
