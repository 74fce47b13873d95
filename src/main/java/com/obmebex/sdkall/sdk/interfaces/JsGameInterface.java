/*
 * Adds getting and setting state by string, plus a click handler.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface JsGameInterface extends JsBaseInterface {

	String getState(String statevalue);

	void setStateByAdroid(String statevalue);
 

	void onClick(String param);
	
	
}
