package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network connection.
 */
public class NetworkImpl {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service this gives null, which both callers treat as no connection.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** "WIFI", "MOBILE" and so on, or null with no connection. */
	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that exists but is not connected also gives null, as with no network at all.
		return info == null || !info.isConnected() ? null : info.getTypeName();
	}
}
