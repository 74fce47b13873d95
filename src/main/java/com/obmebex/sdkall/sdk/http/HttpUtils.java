/*
 * Sends one form-encoded POST per call and, on HTTP 200, returns the body as an in-memory stream.
 * Any other status or exception is printed through Print and written to the network-error database
 * with its action and code, and the call returns null, so callers must handle null.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import com.obmebex.sdkall.sdk.entity.NetworkError;
import com.obmebex.sdkall.sdk.payeco.Stream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs to the platform server. A request that fails is kept in the network-error log under
 * its action name, and null is returned.
 */
public class HttpUtils {

	/**
	 * Milliseconds: up to 15 s to connect and up to 15 s for each read wait.
	 */
	private static final int TIMEOUT = 15000;

	public static InputStream postByHttpClient(Context context, String action, String url,
			HashMap<String, Object> params) {
		// Stays -1 when the failure comes before any status arrives, so the logged code separates
		// a connection failure from an HTTP error.
		int code = -1;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, values through String.valueOf, so
				// {"a":"x y"} becomes a=x+y and a null value is sent as the text "null"; pair
				// order follows HashMap iteration.
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			code = con.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				return new ByteArrayInputStream(Stream.inputStream2Bytes(con.getInputStream()));
			}
			Print.out(action + " answered " + code);
		} catch (Exception e) {
			Print.out(action + " failed: " + e);
		}
		logError(context, action, code);
		return null;
	}

	private static void logError(Context context, String action, int code) {
		try {
			NetworkError error = new NetworkError();
			// Logging catches its own exceptions, so a database problem cannot replace the null
			// result the caller gets.
			error.ntime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			error.naction = action;
			error.ncode = String.valueOf(code);
			error.nstatus = "0";
			DBManager_NetworkError db = new DBManager_NetworkError(context);
			db.add(error);
			db.closeDB();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
