/*
 * Wraps a Context to offer view lookup, long toasts, red EditText errors and string lookup to the
 * screen holding it.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 一个工具类
 * 
 */
public class ActivityUtils {

	/** 用来获取View */
	private Context mCtxt;

	public ActivityUtils() {

	}

	public ActivityUtils(Context ctxt) {
		this.mCtxt = ctxt;
	}

	protected <T extends View> T findId(int id) {
		// Casts the context to Activity, so this works only when the instance was built with an
		// Activity.
		return ((Activity) mCtxt).findViewById(id);
	}

	protected <T extends View> T findId(View mainView, int id) {
		return mainView.findViewById(id);
	}
	
	public void showToast(String str){
		Toast.makeText(mCtxt, str, Toast.LENGTH_LONG).show();
	}
	
	public void showToast(int resStr){
		Toast.makeText(mCtxt, getStr(resStr), Toast.LENGTH_LONG).show();
	}

	/** 设置报错信息 **/
	protected void setError(EditText et, String errStr) {
		if (et != null) {
			// The message is wrapped in a red font tag and parsed as HTML so the EditText shows it
			// in red; a null EditText is ignored.
			Spanned error = Html.fromHtml("<font color='red'>" + errStr
					+ "</font>");
			et.setError(error);
		}
	}

	/***
	 * 获取字符串资源
	 * @param resID
	 * @return
	 */
	public String getStr(int resID) {
		return mCtxt.getString(resID);
	}

}
