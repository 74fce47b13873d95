package com.obmebex.sdkall.utils;

import android.content.Context;

/**
 * Manifest settings for the channel framework, read as the SDK reads them.
 */
public class Utils {

	public static String getMetaData(Context context, String key) {
		// Reads meta-data through the SDK, so a missing key gives the same result in both places.
		return com.obmebex.sdkall.sdk.util.Utils.getMetaData(context, key);
	}
}
