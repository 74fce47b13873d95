package com.obmebex.sdkall.utils;

/**
 * The channel framework's log, the same as the SDK's.
 */
public class LogUtil {

	public static void log(String msg) {
		com.obmebex.sdkall.sdk.util.LogUtil.log(msg);
	}
}
