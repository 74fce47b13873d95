package com.obmebex.sdkall.sdk.http;

import android.content.Context;

/**
 * One server path from the properties file WebUtil reads.
 */
public class PropertiesUtils {

	public String getProperties(Context context, String key) {
		// The file is reloaded on every call; the result is null when the key or the file is
		// missing.
		return new WebUtil().getProperties(context).getProperty(key);
	}
}
