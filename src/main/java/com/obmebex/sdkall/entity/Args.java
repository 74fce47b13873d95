package com.obmebex.sdkall.entity;

/**
 * The login data an adapter sends to the platform server's token check.
 */
public class Args {
	/**
	 * Sent as the "args" parameter of the token check and covered by its sign.
	 */
	public String args;
}
