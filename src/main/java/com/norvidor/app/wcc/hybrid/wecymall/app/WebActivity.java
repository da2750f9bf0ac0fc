/*
 * Gives activities an XWalkView field and a way to expose a JS bridge object on it under the
 * JSNative name. initXWalkView must run before setJsBinder, or the view is still null.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import org.xwalk.core.XWalkView;

/**
 * 带 XWalkView 的页面基类
 */
public class WebActivity extends BaseActivity {
	/** 页面调用本地方法时使用的对象名 **/
	public static final String JS_NAME = "JSNative";

	protected XWalkView mXWalkView;

	/** 查找页面中的 XWalkView **/
	public WebActivity initXWalkView(int id) {
		mXWalkView = findViewById(id);
		return this;
	}

	/** 绑定 JS 本地方法对象 **/
	public void setJsBinder(JSInterface jsInterface) {
		mXWalkView.addJavascriptInterface(jsInterface, JS_NAME);
	}
}
