/*
 * Callback receiving a login result as an integer code and an object.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface OnLoginListener {
	
	void loginResult(int code,Object message);

}
