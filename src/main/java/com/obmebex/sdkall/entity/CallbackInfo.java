package com.obmebex.sdkall.entity;

/**
 * A confirmed login: the adapter fills the user ids, the framework the platform id, the time in
 * seconds and the sign the game's server checks.
 */
public class CallbackInfo {
	public String userId;
	public String platformUserId;
	public String platformId;
	/**
	 * Unix seconds as text, and part of the signed string.
	 */
	public String timestamp;
	public String sign;
}
