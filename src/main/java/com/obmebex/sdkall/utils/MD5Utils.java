package com.obmebex.sdkall.utils;

import com.obmebex.sdkall.sdk.http.Signature;

/**
 * Lower-case hex MD5 of a text, as the web pay page and the login callback sign with it.
 */
public class MD5Utils {

	public static String stringToMD5(String text) {
		// The same digest as the SDK's Signature.MD5, so signs made here and in the SDK agree.
		return Signature.MD5(text);
	}
}
