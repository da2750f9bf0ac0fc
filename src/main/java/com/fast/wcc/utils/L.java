/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.fast.wcc.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {
	private static final String TAG = "wcc";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
