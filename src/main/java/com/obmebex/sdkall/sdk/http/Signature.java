package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Signs a request: its parameters sorted by name, joined as name=value with nothing between
 * them, then the MD5 of that text.
 */
public class Signature {

	public static String parse(Context context, HashMap<String, Object> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		// Natural String order, so client and server build the same text: {b=2, a=1} gives
		// "a=1b=2".
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			// A null value is appended as "null".
			sb.append(key).append('=').append(params.get(key));
		}
		return MD5(sb.toString());
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of text. */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the byte into 0..255, e.g. -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
