package com.obmebex.sdkall.entity;

/**
 * The order a payment is made for, as the framework hands it to the adapter.
 */
public class ChargeResult {
	public String orderId;
	public String goodsDesc;
	/**
	 * Copied from the pay info's notice URL.
	 */
	public String notifyUrl;
}
