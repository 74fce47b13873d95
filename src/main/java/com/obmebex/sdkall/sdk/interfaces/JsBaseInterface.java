/*
 * Shared close and open callbacks that the other Js interfaces extend.
 */
package com.obmebex.sdkall.sdk.interfaces;

/**
 * 
 * 游戏js接口基础类
 * 
 */

public interface JsBaseInterface {

	public void Close();

	public void openDeal(String bg);
}
