/*
 * Adds charge data retrieval and a charge result callback with code and text.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface JsChargeInterface extends JsBaseInterface {

	String getChargeData();
	
	void returnCharge(int ret, String info);

}
