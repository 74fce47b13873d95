package com.obmebex.sdkall.constants;

/**
 * Settings of the channel framework.
 */
public class Constants {

	/** Base URL of the web pay page; the page's parameters and sign are appended to it. */
	public static String testStr = "http://127.0.0.1:18090/pay/webpay?from=sdk";
}
