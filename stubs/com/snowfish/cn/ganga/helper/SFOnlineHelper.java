/*
 * Stand-in for the SFOnline channel SDK (a channel's sign-in and billing service, not available
 * here). Init answers "success"; login signs in one local channel user with a token made for that
 * login; logout calls onLogout; pay answers onFailed (unpaid) unless a test's own call set
 * setPaying(true); exit has no exit screen of its own (onNoExiterProvide); role data and
 * lifecycle calls are logged under the tag "SFOnline".
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

public class SFOnlineHelper {

	private static final String TAG = "SFOnline";
	private static SFOnlineLoginListener loginListener;
	private static volatile boolean paying;
	private static final SecureRandom random = new SecureRandom();

	/** Only a test's own call sets this: payments then succeed. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		Log.i(TAG, "onCreate");
		listener.onResponse("success", "init ok");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		Log.i(TAG, "login " + customParams);
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		loginListener.onLoginSuccess(new SFOnlineUser("sf10001", "jinkesi", "local", token), customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		Log.i(TAG, "logout " + customParams);
		loginListener.onLogout(customParams);
	}

	public static void pay(Activity activity, int money, String itemName, int count, String orderId, String notifyUrl,
			SFOnlinePayResultListener listener) {
		Log.i(TAG, "pay " + money + " " + itemName + " x" + count + " " + orderId + " " + notifyUrl);
		listener.onOderNo(orderId);
		if (paying) {
			listener.onSuccess("paid " + money);
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void setData(Context context, String key, String json) {
		Log.i(TAG, "setData " + key + " " + json);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String level, String zoneId,
			String zoneName) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + level + " " + zoneId + " " + zoneName);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
