/*
 * Writes messages at error level under one fixed tag while isDebug is true.
 */
package com.obmebex.sdkall.sdk.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "-pgame-";
	static Boolean isDebug = true;
	/** 输出日志 */
	public static void log(String msg) {
		if(isDebug)
			Log.e(TAG, msg);
	}
}
