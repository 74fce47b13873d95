package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.Utils;

/**
 * The phone id sent with every request: the device id.
 */
public class DeviceUtils {

	public static String getPhoneId(Context context) {
		// The same value as Utils.getIMEI for this context.
		return Utils.getIMEI(context);
	}
}
