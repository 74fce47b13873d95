/*
 * Connects the shared AllMainRequest flow to the QYSDKManager login and payment views. Login opens
 * the manager's login view, and loginListener stores the returned User. It then posts that user's
 * fields as JSON through checkTokenByServer. The server's reply arrives in loadData, which reports
 * success with the stored user's id on code 15 and reports failure on any other code. sdkRoleInfo
 * keeps the latest RoleInfos, and doThirdPay reads its server, role id and name, so role info must
 * be reported before a payment. The charge result's order id is held in a field until the pay
 * callback reports it.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.QYSDKManager;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QianYouRequest extends AllMainRequest {
	public static final String TAG = QianYouRequest.class.getSimpleName();

	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * this first instance.
	 */
	private static QianYouRequest instance;

	private QYSDKManager mSDKManager;

	/**
	 * Set by loginListener or by handler message 1, and read by loadData for the reported user id.
	 */
	private User user;
	/**
	 * Latest role info from sdkRoleInfo; doThirdPay reads server id, role id and role name from
	 * it, so sdkRoleInfo must run before any payment.
	 */
	private RoleInfos roles;
	/**
	 * Order id of the payment in progress, set in doThirdPay and passed to onPaySuccess by the pay
	 * callbacks.
	 */
	String orderId;

	/**
	 * The context is cast to Activity, so the first getInstance call must pass an Activity; debug
	 * and log flags in the shared Constants are switched on.
	 */
	private QianYouRequest(Context context) {
		super(context);
		Constants.getInstance().setDebug(true);
		Constants.getInstance().setLogFlag(true);
		mSDKManager = QYSDKManager.getInstance((Activity) context);
	}

	/**
	 * Wraps the user fields in Args for checkTokenByServer; the server's answer comes back through
	 * loadData.
	 */
	private void checkToken(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		Args args = new Args();
		args.args = getJsonStr(userid, openuid, nickname, sex, logintime,sign);
		checkTokenByServer(args);
	}

	public static QianYouRequest getInstance(Context context) {
		LogUtil.log("------- QianYouRequest getInstance -------");
		if (instance == null) {
			instance = new QianYouRequest(context);
		}
		return instance;
	}

	/**
	 * The signature is stored under the key "Sign" with a capital S; if a put throws, the empty
	 * string set above is returned.
	 */
	private String getJsonStr(String userid, String openuid, String nickname, String sex, String logintime, String sign) {
		String jsonStr = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", userid);
			jsonObject.put("openuid", openuid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("sex", sex);
			jsonObject.put("logintime", logintime);
			jsonObject.put("Sign", sign);
			jsonStr = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	@Override
	public void hideFloat(Activity activity) {

	}

	@Override
	public void loadData(int what, Response response) {
		// Every what value takes the default branch, and the response is cast to LoginResponse, so
		// only token-check replies are expected here. Code 15 counts as a passed check and reports
		// the stored user's id as both user id and platform user id; any other code forwards the
		// server's message and code as a login failure.
		hideDialog();
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		switch (what) {
		default:
			CallbackInfo entity = new CallbackInfo();
			LogUtil.log("infos-->>" + ((LoginResponse) response).getData().getArgs().toString());
			if (response.getCode() == 15) {
				entity.userId = user.getUserid();
				entity.platformUserId = user.getUserid();
				LogUtil.log("check token back--->>>" + entity.userId + " | " + entity.platformUserId);
				getTargetSdkListener().onLoginSuccess(entity);
			} else {
				getTargetSdkListener().onLoginFail(response.getMessage(), response.getCode());
			}
			break;
		}
	}

	@Override
	public void loadEmptyData(int what, Response response) {
		hideDialog();
		LogUtil.log("loadEmptyData response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onReStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void sdkDestroy() {

	}

	@Override
	public void sdkRoleInfo(RoleInfos roleinfos) {
		super.sdkRoleInfo(roleinfos);
		// A null role info is ignored; otherwise it is kept for payments and logged, and the type
		// switch only logs, for types other than 0, 1 and 2.
		if (roleinfos != null) {
			this.roles = roleinfos;
			Log.e("roleinfo=====>>", roles.toString());
			switch (roleinfos.getInfoType()) {
			case 0:
				if (roleinfos.getServerId() == null) {
				}
				break;
			case 1:
				if (roleinfos.getServerId() == null) {
				}
				break;
			case 2:
				if (roleinfos.getServerId() == null) {
				}
				break;
			default:
				LogUtil.log("The InfoType is null");
				break;
			}

		}
	}

	@Override
	public void sdkSwitchUser() {
		// The game hears of the logout first, then the login view reopens so another account can
		// sign in.
		getTargetSdkListener().onLogoutSuccess();
		showLogin();
	}

	@Override
	public void showFloat(Activity activity) {

	}

	@Override
	public void setCurrentActivity(Activity activity) {

	}

	@Override
	public boolean isExitByExitView() {
		return false;
	}

	@Override
	public void doThirdInit(OnThirdSdkListener listener) {
		LogUtil.log("------- QianYouRequest init --------");
		// No SDK setup is done here; init succeeds at once through the given listener.
		listener.onInitSuccess();
	}

	/**
	 * Given to showLoginView, so every login result, success or failure, is handled here.
	 */
	OnLoginListener loginListener = new OnLoginListener() {

		@Override
		public void loginResult(int resultCode, Object msg) {
			// Result code 0 carries the signed-in User in msg; any other code is a failed or
			// cancelled login, with the server's reply or null in msg.
			if (resultCode == 0) {
				user = (User) msg;
				LogUtil.log("mHandler user--->>" + user.toString());
				checkToken(user.getUserid(), user.getOpenuid(), user.getNickname(), user.getSex(), user.getLogintime(), user.getSign());
			} else {
				// A non-null msg is cast to User to read its message; a null one gives the fixed
				// failure text.
				getTargetSdkListener().onLoginFail(msg == null ? "登录失败" : ((User) msg).getMessage(), resultCode);
			}
		}
	};

	/**
	 * Message 1 reloads the saved user through UserDeclare and runs the same token check as
	 * loginListener; message 2 reports the stored orderId as paid only when obj equals the fixed
	 * completion text, and otherwise reports failure -36. Messages with a null obj do nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					user = UserDeclare.getUser(mCtx);
					LogUtil.log("mHandler user--->>" + user.toString());
					checkToken(user.getUserid(), user.getOpenuid(), user.getNickname(), user.getSex(), user.getLogintime(), user.getSign());
				}
				break;
			case 2:
				if (msg.obj != null) {
					if (msg.obj.equals("支付流程完成")) {
						getTargetSdkListener().onPaySuccess(orderId);
					} else {
						getTargetSdkListener().onPayFail("支付失败", -36);
					}
				}
				break;
			}
		};
	};

	OnpayListener payListener = new OnpayListener() {

		@Override
		public void payResult(int resultCode, Object msg) {
			// msg is logged before the code is checked, so it must not be null.
			LogUtil.log("payresult-->>" + msg.toString());
			if (resultCode == 0) {
				// Result code 0 reports the stored orderId as paid; any other code is reported as
				// failure -36.
				getTargetSdkListener().onPaySuccess(orderId);
			} else {
				getTargetSdkListener().onPayFail("支付失败", -36);
			}
		}
	};

	private void showLogin() {
		// Request code 1 goes with the listener; the result arrives in loginListener.
		mSDKManager.showLoginView(loginListener, 1);
	}

	@Override
	public void doThirdLogout(OnThirdSdkListener listener) {
		// Only the game is told of the logout; QYSDKManager is not called.
		getTargetSdkListener().onLogoutSuccess();

	}

	@Override
	public void doThirdLogin(OnThirdSdkListener listener) {
		LogUtil.log("--------- QianYouRequest login --------");

		showLogin();
	}

	@Override
	public String getSDKVersionName() {
		return "2.6.0";
	}

	@Override
	public String getTargetPlatformId() {
		return "000000";
	}

	@Override
	public void doThirdPay(QYPayInfo payInfo, ChargeResult result, OnThirdSdkListener listener) {
		// Stored before the view opens so that the later pay callback can report it.
		orderId = result.orderId;
		LogUtil.log("serverID:" + roles.getServerId() + " roleId:" + roles.getRoleId() + " roleName:" + roles.getRoleName() + " callBackStr:"
				+ payInfo.getCallBackStr() + " money:" + payInfo.getMoney() + " PayType:" + payInfo.getPayType() + " notifyUrl:" + result.notifyUrl);
		// Server id, role id and role name come from the last sdkRoleInfo call; request code 2 and
		// the server's notify URL go with the money and pay type.
		mSDKManager.showPaymentView(roles.getServerId(), roles.getRoleId(), roles.getRoleName(), payInfo.getCallBackStr(), payInfo.getMoney(),
				payInfo.getPayType(), payListener, 2, result.notifyUrl);
	}

	@Override
	public void doThirdExit(OnThirdSdkListener listener) {
		// Exit needs no SDK call and succeeds at once.
		listener.onExitSuccess();
	}

}
