/*
 * Adds a phone-number callback with an integer state to the base.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface JsBindPhoneInterface extends JsBaseInterface {
	void phone(String phonenumber, int state);
}
