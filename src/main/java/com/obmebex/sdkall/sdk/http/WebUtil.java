package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The server paths (assets/server_url.properties) and the server's clock offset.
 */
public class WebUtil {

	public static final String PROPERTIES_FILE = "server_url.properties";

	public Properties getProperties(Context context) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(PROPERTIES_FILE);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			// A missing or unreadable file gives an empty Properties, so every lookup returns
			// null.
			e.printStackTrace();
		}
		return properties;
	}

	public static String read(InputStream in) {
		return StreamUtils.read(in);
	}

	/** Seconds the server's clock is ahead of this one, as the runtime configuration saved it. */
	public static long getAPISystemTime(Context context) {
		// Reads 0 until the runtime configuration has stored "lag" in the "cof" preferences.
		return context.getSharedPreferences("cof", Context.MODE_PRIVATE).getLong("lag", 0);
	}
}
