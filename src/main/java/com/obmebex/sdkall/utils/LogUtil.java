package com.obmebex.sdkall.utils;

import com.obmebex.sdkall.constants.Constants;

/**
 * The channel framework's log, the same as the SDK's, while the log flag is on.
 */
public class LogUtil {

	public static void log(String msg) {
		// With the flag off the message is dropped before it reaches the SDK's log.
		if (Constants.getInstance().isLog()) {
			com.obmebex.sdkall.sdk.util.LogUtil.log(msg);
		}
	}
}
