/*
 * Gives every subclass an ActivityUtils bound to itself, created in onCreate so it is usable once
 * super.onCreate returns.
 */
package com.norvidor.app.wcc.hybrid.wecymall.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
	/** 引入一个工具类 **/
	protected ActivityUtils mAu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAu = new ActivityUtils(this);
	}

}
