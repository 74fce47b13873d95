/*
 * Converts between strings, byte arrays and input streams for the XML parsing code, reading
 * streams fully through a 2048-byte buffer.
 */
package com.obmebex.sdkall.sdk.payeco;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Stream {

	private static int BUFSIZE = 2048;

	public static InputStream bytes2InputStream(byte[] bytes) {
		return new ByteArrayInputStream(bytes);
	}

	public static byte[] inputStream2Bytes(InputStream in) throws IOException {
		int count = -1;
		byte[] msg = new byte[BUFSIZE];

		BufferedInputStream bis = new BufferedInputStream(in, BUFSIZE);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(BUFSIZE);

		try {
			while ((count = bis.read(msg)) != -1) {
				bos.write(msg, 0, count);
			}
			return bos.toByteArray();
		} finally {
			// The finally block also closes the stream that was passed in, so callers cannot reuse
			// it after this call.
			bis.close();
			bos.close();
			if (in != null) {
				in.close();
			}
		}
	}

	public static InputStream string2InputStream(String str) {
		// Encodes with the platform default charset, the same charset inputStream2String decodes
		// with when no charset is given.
		return new ByteArrayInputStream(str.getBytes());
	}

	public static String inputStream2String(InputStream in) {
		return inputStream2String(in, null);
	}

	public static String inputStream2String(InputStream in, String charset) {
		String out = "";
		try {
			// 未指定编码时使用平台默认编码
			out = charset == null ? new String(inputStream2Bytes(in))
					: new String(inputStream2Bytes(in), charset);
		} catch (Exception e) {
		}
		// Any read or charset error is swallowed, so an empty string is returned on failure.
		return out;
	}
}
