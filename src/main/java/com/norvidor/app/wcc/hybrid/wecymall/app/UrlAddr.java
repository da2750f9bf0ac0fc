/*
 * Builds the app's server URLs from one host name.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

/**
 * 统一管理网络请求地址
 * 
 */
public class UrlAddr {

	public static final String HTTP_HEAD = "http://";

	/** 商城主机, 可由系统属性 mall.host 指定 (如 127.0.0.1:8080) */
	public static final String HTTP_IP = System.getProperty("mall.host", "m.mall.example");
	public static final String URL_WORK = "/";
	public static final String URL_ALL = "https://" + HTTP_IP + "/";
	public static final String URL_APP = URL_ALL + "ajax/";

	public static final String API_SoftUpdateByAndroid = URL_APP
			+ "SoftUpdateByAndroid.ashx";

	/**
	 * @param api
	 * @return 返回完成的URL地址
	 **/
	public static String getUrl(String api) {
		return URL_ALL + api;
	}

}
