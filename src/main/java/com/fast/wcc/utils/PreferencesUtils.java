/*
 * Stores and reads strings in one private SharedPreferences file, so keys from every caller share
 * a single namespace.
 */
package com.fast.wcc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具类
 */
public class PreferencesUtils {
	private static final String PREFERENCE_NAME = "wcc_preferences";

	/** 保存字符串，返回是否保存成功 **/
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, which lets putString report whether the write succeeded.
		return editor.commit();
	}

	/** 读取字符串，不存在时返回 defaultValue **/
	public static String getString(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getString(key, defaultValue);
	}
}
