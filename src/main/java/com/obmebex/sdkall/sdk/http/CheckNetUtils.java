/*
 * Asks NetworkImpl whether the device has a network connection and returns its answer.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.NetworkImpl;

public class CheckNetUtils {

	public static boolean isNetworkConnected(Context context) {
		return NetworkImpl.isNetworkConnected(context);
	}
}
