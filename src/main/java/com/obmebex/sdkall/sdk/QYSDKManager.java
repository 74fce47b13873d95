/*
 * A lazily created singleton through which the game opens the SDK's login and payment dialogs. The
 * first getInstance registers the activity with MyApplication, keeps it as the context and starts
 * XXwanAppService. recycle stops that service, clears the stored login flag and drops the
 * instance, so the next getInstance starts over.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

public class QYSDKManager {
	private static final String CLASS_NAME = QYSDKManager.class.getSimpleName();
	private static QYSDKManager instance = null;
	private Context mContext;
	private QYSDKManager(Activity context) {
		MyApplication.getInstance().addActivity(context);
		this.mContext = context;
		init();
	}

	private void init() {
		mContext.startService(new Intent(mContext, XXwanAppService.class));
	}

	/**
	 * Later calls return the existing instance and ignore the activity passed in, so dialogs keep
	 * using the first activity as their context until recycle is called.
	 */
	public static QYSDKManager getInstance(Activity context) {
		if (instance == null) {
			instance = new QYSDKManager(context);
		}
		return instance;
	}

	public void removeFloatView() {
	}

	public void recycle() {
		// Clears the same "dq"/"cmge_isLogin" preference that XXwanAppService.isLogin reads.
		SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin",false);
		Intent startService = new Intent(mContext, XXwanAppService.class);
		mContext.stopService(startService);
		Logger.d(CLASS_NAME, "退出后---》");
		instance = null;
	}

	public void showFloatView(final Activity activity, final int orientation,
			final int screenHeight) {
		
	}

	/**
	 * 显示登录界面
	 * 
	 * @param onLoginListener
	 * @param windowMode
	 */
	public void showLoginView(OnLoginListener onLoginListener, int windowMode) {
		LoginDialog mLoginDialog = new LoginDialog(mContext, onLoginListener,
				windowMode);
		mLoginDialog.show();
	}

	/**
	 * 显示支付界面
	 * 
	 * @param serverId
	 *            服务器ID
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色昵称
	 * @param callBackInfo
	 *            备注
	 * @param money
	 *            充值金额以"元为单位"
	 * @param payType
	 *            充值方式
	 * @param onpayListener
	 * @param callBackWhat
	 * @param syncGameUrl
	 *            通知游戏的地址
	 */
	public void showPaymentView(String serverId, String roleId, String roleName,
			String callBackInfo, int money, int payType,
			OnpayListener onpayListener, int callBackWhat, String syncGameUrl) {
		// With no connection, only a toast is shown and the listener is not called.
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
		} else {
			// An empty note, or one of up to 255 characters, opens the dialog. A longer note
			// reports code -1 to the listener and shows no dialog.
			if (TextUtils.isEmpty(callBackInfo) || callBackInfo.length() <= 255) {
				ChargeDialog chargeDialog = new ChargeDialog(mContext, serverId,
						roleId, roleName, callBackInfo, money, payType,
						onpayListener, callBackWhat, syncGameUrl);
				chargeDialog.show();
			} else {
				onpayListener.payResult(-1, "备注不能超过255个字符");
			}
		}
	}
}
