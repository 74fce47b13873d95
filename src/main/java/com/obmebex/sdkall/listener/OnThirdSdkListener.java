/*
 * Callbacks a channel adapter makes to QYManager's thirdListener, which turns each success into
 * code 0 for the game and passes each failure's code on.
 */
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

/**
 * What a channel adapter reports to the framework.
 */
public interface OnThirdSdkListener {
	void onInitSuccess();

	void onInitFail(String msg, int code);

	void onLoginSuccess(CallbackInfo info);

	void onLoginFail(String msg, int code);

	void onLogoutSuccess();

	void onPaySuccess(String orderId);

	void onPayFail(String msg, int code);

	void onExitSuccess();

	void onExitFail(String msg, int code);
}
