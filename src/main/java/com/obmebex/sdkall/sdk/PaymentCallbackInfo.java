package com.obmebex.sdkall.sdk;

/**
 * The outcome of a recharge as the recharge dialog hands it back: 1 paid, 0 not.
 */
public class PaymentCallbackInfo {
	/**
	 * 1 means paid and 0 means not; no other values are given a meaning here.
	 */
	public int statusCode;
	public String desc;
	public String money;
}
