/*
 * Base class of the channel adapters. QYManager builds one subclass, registers its listener
 * through setTargetSdkListener and forwards every game call to the abstract methods. The shared
 * work done here is the login token check. checkTokenByServer shows a loading dialog on the main
 * thread, posts the login data from a new thread, and returns the outcome on the main thread to
 * the subclass's loadData or loadEmptyData. hideDialog closes the dialog that the check opened.
 */
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.dialog.LoadingDialog;
import com.obmebex.sdkall.sdk.http.HttpUtils;
import com.obmebex.sdkall.sdk.http.PropertiesUtils;
import com.obmebex.sdkall.sdk.http.Signature;
import com.obmebex.sdkall.sdk.http.StreamUtils;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.util.RHelper;
import com.obmebex.sdkall.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A channel adapter: QYManager hands it every call of the game and hears back through the
 * OnThirdSdkListener it gives it. The login token check against the platform server is done here
 * for all adapters.
 */
public abstract class AllMainRequest {

	protected Context mCtx;
	private OnThirdSdkListener targetSdkListener;
	/**
	 * Bound to the main looper, so runnables posted to it show the dialog and call loadData on the
	 * UI thread, whichever thread started the check.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AllMainRequest(Context context) {
		this.mCtx = context;
	}

	public OnThirdSdkListener getTargetSdkListener() {
		return targetSdkListener;
	}

	public void setTargetSdkListener(OnThirdSdkListener listener) {
		this.targetSdkListener = listener;
	}

	public void hideDialog() {
		LoadingDialog.cancelLoadingDialog();
	}

	/**
	 * Sends the login data to the platform server's token check (check_token_url) with the
	 * common parameters and the sign; the reply reaches loadData on the main thread, or
	 * loadEmptyData when there is none.
	 */
	public void checkTokenByServer(final Args args) {
		// Posted before the worker thread starts, so on the main queue it always runs ahead of the
		// result post.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.showLoadingDialog(mCtx);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response = null;
				try {
					// The URL is the string resource domain_host followed by the check_token_url
					// path from server_url.properties.
					String url = mCtx.getResources().getString(RHelper.getStringResIDByName(mCtx, "domain_host"))
							+ new PropertiesUtils().getProperties(mCtx, "check_token_url");
					HashMap<String, Object> params = UserManager.addCommon(mCtx);
					params.put("args", args.args);
					// The sign is computed after args is added and before sign is put, so it
					// covers the common parameters and args but not the sign key itself.
					params.put("sign", Signature.parse(mCtx, params));
					// postByHttpClient returns null on failure, and StreamUtils.read turns that
					// into "", so a failed request reaches the length check instead of throwing.
					String reply = StreamUtils.read(HttpUtils.postByHttpClient(mCtx, "checkToken", url, params));
					// An empty reply leaves response null; an unparseable one throws
					// JSONException, is logged, and also leaves it null.
					if (reply.length() > 0) {
						response = new LoginResponse(new JSONObject(reply));
					}
				} catch (Exception e) {
					LogUtil.log("checkToken failed: " + e);
				}
				// Copied into a final local so the main-thread runnable can read it.
				final Response result = response;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// loadData gets any parsed reply, including one whose code reports an
						// error; only a missing reply goes to loadEmptyData, as code -1. Both
						// calls pass what = 0.
						if (result != null) {
							loadData(0, result);
						} else {
							loadEmptyData(0, new Response(-1, "网络连接失败"));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The default only logs the role through RoleInfos.toString; a subclass can override it.
	 */
	public void sdkRoleInfo(RoleInfos roleinfos) {
		LogUtil.log("sdkRoleInfo-->>" + roleinfos);
	}

	public abstract void hideFloat(Activity activity);

	public abstract void showFloat(Activity activity);

	public abstract void loadData(int what, Response response);

	public abstract void loadEmptyData(int what, Response response);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onPause(Activity activity);

	public abstract void onReStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void sdkDestroy();

	public abstract void sdkSwitchUser();

	public abstract void setCurrentActivity(Activity activity);

	public abstract boolean isExitByExitView();

	public abstract void doThirdInit(OnThirdSdkListener listener);

	public abstract void doThirdLogout(OnThirdSdkListener listener);

	public abstract void doThirdLogin(OnThirdSdkListener listener);

	public abstract void doThirdExit(OnThirdSdkListener listener);

	public abstract String getSDKVersionName();

	public abstract String getTargetPlatformId();

	public abstract void doThirdPay(QYPayInfo payInfo, ChargeResult result, OnThirdSdkListener listener);
}
