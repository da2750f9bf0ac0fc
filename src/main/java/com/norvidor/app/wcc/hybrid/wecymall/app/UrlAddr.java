package com.norvidor.app.wcc.hybrid.wecymall.app;

/**
 * 统一管理网络请求地址
 * 
 */
public class UrlAddr {

	public static final String HTTP_HEAD = "http://";

	public static final String HTTP_IP = "m.mall.example";
	public static final String URL_WORK = "/";
	public static final String URL_ALL = "http://" + HTTP_IP + "/";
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
