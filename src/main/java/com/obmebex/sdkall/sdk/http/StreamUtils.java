package com.obmebex.sdkall.sdk.http;

import com.obmebex.sdkall.sdk.payeco.Stream;

import java.io.InputStream;

/**
 * Reads a reply body as UTF-8 text; an empty string when there is none.
 */
public class StreamUtils {

	public static String read(InputStream in) {
		// Null input, which HttpUtils returns on failure, reads as an empty string.
		return in == null ? "" : Stream.inputStream2String(in, "UTF-8");
	}
}
