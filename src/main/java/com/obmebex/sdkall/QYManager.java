/*
 * Connects the game to one channel adapter. init reads the channel from the manifest meta-data,
 * builds YijieRequest or QianYouRequest, and every later call passes straight to that adapter. The
 * adapter answers through the single thirdListener, which maps each result onto the game's
 * SDKListener: 0 for success, the adapter's code on failure. On login it also adds a platform id,
 * a time in seconds and a sign. init must run first, because the other methods go through request
 * and the listener reads the sdkListener and mCtx that init sets.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.request.YJConstants;
import com.obmebex.sdkall.sdk.request.YijieRequest;
import com.obmebex.sdkall.sdk.util.RHelper;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.MD5Utils;
import com.obmebex.sdkall.utils.Utils;

/**
 * The game's entry to the SDK: it picks the channel adapter the manifest's channel names, hands
 * it each call, and turns the adapter's callbacks into the game's SDKListener calls (0 for
 * success, the adapter's code otherwise).
 */
public class QYManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process, so every caller
	 * shares one adapter and one listener.
	 */
	private static QYManager instance;
	private SDKListener sdkListener;
	private AllMainRequest request;
	private Context mCtx;

	public static QYManager getInstance() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	/**
	 * One listener serves all adapter callbacks; it reads sdkListener, request and mCtx, so it
	 * only works after init has set them.
	 */
	private final OnThirdSdkListener thirdListener = new OnThirdSdkListener() {
		@Override
		public void onInitSuccess() {
			sdkListener.onInit(0);
		}

		@Override
		public void onInitFail(String msg, int code) {
			LogUtil.log("init fail: " + msg);
			sdkListener.onInit(code);
		}

		@Override
		public void onLoginSuccess(CallbackInfo info) {
			// The adapter supplies only the user ids; the platform id and time are added here, so
			// a login from any channel reaches the game in the same shape.
			info.platformId = request.getTargetPlatformId();
			// Whole seconds, for example 1700000000123 ms becomes "1700000000".
			info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			// The token comes from the app's string resource com_game_token and goes only into the
			// sign, not into info.
			String token = mCtx.getString(RHelper.getStringResIDByName(mCtx, "com_game_token"));
			// The sign is the MD5 of userId, platformId, timestamp and token joined with no
			// separator, in that order; changing the order or any field changes every sign.
			info.sign = MD5Utils.stringToMD5(info.userId + info.platformId + info.timestamp + token);
			sdkListener.onLogin(info, 0);
		}

		@Override
		public void onLoginFail(String msg, int code) {
			// On failure the first argument of onLogin is the adapter's message String instead of
			// a CallbackInfo.
			sdkListener.onLogin(msg, code);
		}

		@Override
		public void onLogoutSuccess() {
			sdkListener.onLogout(0);
		}

		@Override
		public void onPaySuccess(String orderId) {
			LogUtil.log("paid: " + orderId);
			sdkListener.onPay(0);
		}

		@Override
		public void onPayFail(String msg, int code) {
			LogUtil.log("pay fail: " + msg);
			sdkListener.onPay(code);
		}

		@Override
		public void onExitSuccess() {
			sdkListener.onExit(0);
		}

		@Override
		public void onExitFail(String msg, int code) {
			LogUtil.log("exit fail: " + msg);
			sdkListener.onExit(code);
		}
	};

	public void init(SdkInitInfo info, SDKListener listener) {
		// Stored before doThirdInit runs, because that call's callbacks read both through
		// thirdListener.
		sdkListener = listener;
		mCtx = info.getmCtx();
		Constants.getInstance().setDebug(info.isDebugMode());
		// The channel comes from the manifest meta-data com_game_channel and is kept in the shared
		// Constants.channel.
		Constants.channel = Utils.getMetaData(mCtx, "com_game_channel");
		// equals is called on YJConstants.sdk_channel, so a missing meta-data value (null) falls
		// through to QianYouRequest, as does any other channel name.
		if (YJConstants.sdk_channel.equals(Constants.channel)) {
			request = YijieRequest.getInstance(mCtx);
		} else {
			request = QianYouRequest.getInstance(mCtx);
		}
		request.setTargetSdkListener(thirdListener);
		request.doThirdInit(thirdListener);
	}

	public void login() {
		request.doThirdLogin(thirdListener);
	}

	public void logout() {
		request.doThirdLogout(thirdListener);
	}

	public void pay(QYPayInfo payInfo) {
		// Only the order id, product name and notify URL are copied into ChargeResult; the amount
		// and role fields reach the adapter inside payInfo itself.
		ChargeResult result = new ChargeResult();
		result.orderId = payInfo.getCpOrderId();
		result.goodsDesc = payInfo.getProductName();
		result.notifyUrl = payInfo.getNoticeUrl();
		request.doThirdPay(payInfo, result, thirdListener);
	}

	public void sdkRoleInfo(RoleInfos roleInfos) {
		request.sdkRoleInfo(roleInfos);
	}

	public void sdkExit() {
		request.doThirdExit(thirdListener);
	}

	public void sdkDestroy() {
		request.sdkDestroy();
	}

	/**
	 * Activity events pass through unchanged; the adapter sees them only if the host activity
	 * forwards them here.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		request.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		request.onNewIntent(activity, intent);
	}

	public void onPause(Activity activity) {
		request.onPause(activity);
	}

	public void onResume(Activity activity) {
		request.onResume(activity);
	}

	public void onStart(Activity activity) {
		request.onStart(activity);
	}

	public void onStop(Activity activity) {
		request.onStop(activity);
	}
}
