/*
 * Formats a value for Android's debug log under one fixed tag, putting the caller's tag in
 * brackets before the text. Arrays print one element per line, and exceptions print their stack
 * trace to standard error instead of reaching the log.
 */
package com.obmebex.sdkall.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
	public static boolean DEBUG = true;

	private static final String TAG = "xxwan_sdk";



	public static void d(String tag, Object obj) {
		if (!DEBUG) {
			return;
		}
		String msg = null;
		if (obj == null) {
			// A null value logs just "null", without the bracketed tag.
			msg = "null";
		} else if (obj.getClass().isArray()) {
			StringBuilder sb = new StringBuilder();
			sb.append("[ ").append(tag).append(" ]  ");
			int length = Array.getLength(obj);
			for (int i = 0; i < length; i++) {
				if (i != 0) {
					sb.append("\n");
				}
				sb.append(Array.get(obj, i));
			}
			msg = sb.toString();
		} else if (obj instanceof Exception) {
			Exception e = (Exception) obj;
			e.printStackTrace();
			return;
		} else {
			msg = "[ " + tag + " ]  " + obj;
		}
		Log.d(TAG, msg);

	}

	public static void d(String tag, String msg, Throwable t) {
		if (!DEBUG) {
			return;
		}
		// With no throwable, this falls back to the object overload, so arrays and exceptions get
		// the same handling there.
		if (t == null) {
			d(tag, msg);
		} else {
			Log.d(TAG, msg, t);
		}
	}

}
