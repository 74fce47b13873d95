package com.obmebex.sdkall.sdk.util;

/**
 * Fixed values shown by the SDK's screens.
 */
public class Constants {

	/**
	 * A different class from the framework's constants.Constants, despite the same name.
	 */
	public static class Customer_Constants {
		/** The customer-service number the login screen shows and dials. */
		public static final String CUSTOMER_PHONE = "400-800-8888";
	}
}
