/*
 * Adds a password update post and user info lookup by integer type.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface JsUserInfoInterface extends JsBaseInterface {

	void updatePwdInfo(String postServer, int type);

	String getUserInfo(int type);
}
