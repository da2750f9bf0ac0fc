/*
 * Reads the running app's versionCode from the package manager, and returns -1 when its own
 * package cannot be found.
 */
package com.fast.wcc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具类
 */
public class PackageUtils {

	/** 当前APP的版本号(清单文件中的versionCode)，取不到时返回 -1 **/
	public static int getCurAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
