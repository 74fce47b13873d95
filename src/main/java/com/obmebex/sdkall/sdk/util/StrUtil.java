package com.obmebex.sdkall.sdk.util;

/**
 * Text helpers for the chat view.
 */
public class StrUtil {

	/** The text without its leading and trailing white space; "" for null. */
	public static String getCleanString(CharSequence text) {
		return text == null ? "" : text.toString().trim();
	}

	public static boolean isNullOrEmpty(String text) {
		// Only null and length zero count; a string of spaces is not empty.
		return text == null || text.length() == 0;
	}
}
