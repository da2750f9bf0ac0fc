package com.norvidor.app.wcc.hybrid.wecymall.app;

import org.xwalk.core.JavascriptInterface;

/**
 * JS本地方法接口 添加注解 @Override
 * @JavascriptInterface
 * 
 */
public interface JSInterface {

	/**
	 * tojava,返回Json
	 **/
	@JavascriptInterface
	public abstract String toJavaJson(String jsonData);

	@JavascriptInterface
	public abstract void newActivityPage(String TAG, String json);
	/***
	 * 结束一个当前活动的activity页面
	 */
	@JavascriptInterface
	public abstract void finishPage();
	/** 当前上下文 **/
	@JavascriptInterface
	public abstract String getCurRunContext();

	/** 存储请求的数据 **/
	@JavascriptInterface
	public abstract String putData(String tag, String data);

	/** 根据tag获取保存的数据 **/
	@JavascriptInterface
	public abstract String getDataByTag(String tag);

	/*****
	 * 播放视频
	 * @param playVideoUrl 视频Url
	 * @param playVideoIndex 视频index
	 * @param videoList 视频列表 json objetc string
	 */
	@JavascriptInterface
	public abstract void playVideoByUrl(String playVideoUrl, int playVideoIndex, String videoList);

	/***
	 * 打开缓存课程页面
	 */
	@JavascriptInterface
	public abstract void openNativeCachePage();

	/*****显示Toast*****/
	@JavascriptInterface
	public abstract void nativeToast(String message);

	/***
	 * 添加文件到缓存队列
	 * @param videoList 视频列表 json
	 * @param course 课程 json
	 */
	@JavascriptInterface
	public abstract void downVideoToCache(String videoList, String course);
}
