package com.obmebex.sdkall.listener;

/**
 * What the game hears from the SDK; a code of 0 means success.
 */
public interface SDKListener {
	void onInit(int code);

	/**
	 * info is a CallbackInfo on success and the error message on failure.
	 */
	void onLogin(Object info, int code);

	void onLogout(int code);

	void onPay(int code);

	void onExit(int code);
}
