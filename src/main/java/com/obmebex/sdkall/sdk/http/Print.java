package com.obmebex.sdkall.sdk.http;

import android.util.Log;

/**
 * The SDK's debug output, switched by the "logger" flag of the server's runtime configuration.
 */
public class Print {

	/**
	 * On until setIsAcceptPrint(false); messages are logged under the tag QYSDK.
	 */
	private static boolean isAcceptPrint = true;

	public static void setIsAcceptPrint(boolean accept) {
		isAcceptPrint = accept;
	}

	public static void out(String msg) {
		if (isAcceptPrint) {
			Log.d("QYSDK", msg);
		}
	}
}
