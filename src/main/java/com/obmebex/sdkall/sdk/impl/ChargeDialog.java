/*
 * Shows a full-screen payment dialog over a web-view layout and reports the outcome to the caller.
 * The constructor stores the role, server, amount and callback data in a ChargeData. It also takes
 * over a Handler from a static slot. The layout's button clicks come to onClick. Confirm sends a
 * billing request on a worker thread and reports through the OnpayListener. Cancel reports failure
 * at once, and exit asks for confirmation first. payFinish posts a PaymentCallbackInfo to the
 * captured Handler and closes the dialog.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.PaymentCallbackInfo;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecManager;
import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.ChargeData;
import com.obmebex.sdkall.sdk.entity.ChargeResult;
import com.obmebex.sdkall.sdk.entity.OnPayChargeResultListener;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.http.BillingManager;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.ui.ChargePaymentListLayout;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;
import com.obmebex.sdkall.sdk.util.CheckUtils;
import com.obmebex.sdkall.sdk.util.LogUtil;

public class ChargeDialog extends Dialog implements View.OnClickListener {
	private static final String CLASS_NAME = ChargeDialog.class.getSimpleName();
	/**
	 * Static slot for a Handler. The constructor copies it into mCallBackHandler and resets it to
	 * null, so a handler placed here goes to at most one dialog.
	 */
	private static Handler callBackHandler = null;
	// 充值页面构造者
	private ChargePaymentListLayout paylistLayout;
	// 充值网页视图
	private ChargeWebView webViewPage;
	private Context mCtx;
	// 充值信息
	public ChargeData mChargeData;
	private AsyncTaskExecInterface mAsyncTaskExecInterface;
	public int mPayType;
	private AutoLoginDialog autoDialog;
	private String tip;
	// 回调
	private Handler mCallBackHandler;
	/**
	 * Message code stamped on every message sent to mCallBackHandler. It stays 0 unless the
	 * constructor is given another value.
	 */
	private int mCallBackWhat = 0;
	private BillingManager billingManager = new BillingManager();

	private OnpayListener payListener;
	private PaymentCallbackInfo mPaymentCallbackInfo = null;

	public PayChannelList[] payChannelLists;
	PayResult payResult;

	/**
	 * Receives the order reply. A null reply ends the dialog through payFinish(false, ...).
	 * Otherwise the order id and this dialog's paymentId go into a new PayResult with fixed
	 * status, description and sandbox values, and the web view's confirm, cancel and exit controls
	 * are pointed at this dialog.
	 */
	OnPayChargeResultListener onPaychargeResultListener = new OnPayChargeResultListener() {
		@Override
		public void onGetChargeResult(ChargeResult chargeResult) {
			hideDialog();
			// The progress bar is hidden before the null check, so it goes away on both failure
			// and success.
			webViewPage.mBar.setVisibility(View.GONE);
			Log.e("hyz--chargeDialog", "获取订单信息返回的结果:" + chargeResult);
			if (chargeResult == null) {
				payFinish(false, "获取订单信息失败");
			} else {
				payResult = new PayResult();
				payResult.orderId = chargeResult.orderId;
				payResult.paymentId=mChargeData.paymentId;
				payResult.orderStatus = 1;
				payResult.orderDescr="这是我的测试支付by测试员";
				payResult.isSandBox=1;
				
				webViewPage.confirmBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.cancelBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.mExit.setOnClickListener(ChargeDialog.this);
			}

		}
	};

	@Override
	public void onBackPressed() {
		// Returning without calling super is what keeps Back from closing the dialog. The user can
		// only leave through the layout's buttons.
		return; // 点击返回键,dialog不消失
	};

	public ChargeDialog(Context ctx, String serverId, String roleId, String roleName, String callBackInfo, int money,
			int payType, OnpayListener listener, int callBackWhat, String syncGameUrl) {
		// The Theme style gives a full-screen window. The cast in setOwnerActivity means ctx must
		// be an Activity, or a ClassCastException is thrown here.
		super(ctx, android.R.style.Theme);
		setOwnerActivity((Activity) ctx);
		// requestFeature must come before setContentView below, because Android rejects feature
		// requests once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCtx = ctx;
		webViewPage = new ChargeWebView(mCtx);
		webViewPage.setButtonClickListener(this);

		setContentView(webViewPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Takes the pending static handler and clears the slot, so dialogs built later do not
		// share it.
		mCallBackHandler = callBackHandler;
		callBackHandler = null;
		mCallBackWhat = callBackWhat;
		mPayType = payType;
		payListener = listener;
		mPaymentCallbackInfo = new PaymentCallbackInfo();
		mChargeData = new ChargeData();
		mChargeData.roleId = roleId;
		mChargeData.roleName = roleName;
		mChargeData.serverId = serverId;
		mChargeData.money = money;
		mChargeData.callBackInfo = callBackInfo;
		mChargeData.syncGameUrl = syncGameUrl;
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
	}

	// 取消充值确认
	private void cancelPay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		builder.setTitle("温馨提示");
		builder.setMessage("亲，你想干什么？？");
		builder.setPositiveButton("取消充值", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Inside this anonymous listener, cancel() resolves to the payment dialog's own
				// cancel, so it closes the whole payment screen. Nothing in this method calls
				// payListener.
				cancel();
			}
		}).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	//充值完成回调
	private void sendCallbackInfo(String info) {
		// Does nothing when no handler was captured at construction. The message carries
		// mCallBackWhat as its code.
		if (mCallBackHandler != null) {
			Message localMessage = Message.obtain();
			localMessage.obj = info;
			localMessage.what = mCallBackWhat;
			mCallBackHandler.sendMessage(localMessage);
		}
	}

	private void showDialog() {
		// Creates the waiting dialog lazily on first use and reuses it after that.
		if (autoDialog == null) {
			autoDialog = new AutoLoginDialog(mCtx);
		}
		autoDialog.show();
	}

	//异步
	private <T> void startTask(AsyncTask<T, ?, ?> task, T... params) {
		mAsyncTaskExecInterface.execute(task, params);
	}

	public void hideDialog() {
		// The isShowing check makes this a no-op when the waiting dialog was never created or is
		// already hidden.
		if ((autoDialog != null) && (autoDialog.isShowing())) {
			autoDialog.cancel();
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case ChargeWebView.ID_CONFIRM:
			// The billing call runs off the UI thread. Toasts are posted back with runOnUiThread
			// because they must be shown on the main thread. payListener.payResult is called from
			// this worker thread.
			new Thread(new Runnable() {
				public void run() {
					String response = billingManager.payModle(ChargeDialog.this.mCtx, 1, mChargeData.money, mChargeData.callBackInfo,
								mChargeData.serverId, mChargeData.roleName, mChargeData.roleId);
					
					// A non-null string from CheckUtils is shown as a long toast, and the flow
					// continues either way.
					String str = CheckUtils.check(mChargeData.money, mChargeData.callBackInfo, mChargeData.serverId, mChargeData.roleName,
							mChargeData.roleId);
					if (str != null)
						((Activity) (ChargeDialog.this.mCtx)).runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ChargeDialog.this.mCtx, str, Toast.LENGTH_LONG).show();
							}
						});
					LogUtil.log("payResult--->>>" + response);
					BillingResult result = billingManager.parseResult(response);
					LogUtil.log("result.toString()-->>" + result.toString());

					// Any non-null content in the parsed result counts as success and reports code
					// 0. Otherwise the listener gets -36.
					if (result.getContent() != null) {
						((Activity) (ChargeDialog.this.mCtx)).runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(ChargeDialog.this.mCtx, "支付完成,请联系我方技术确认并回调", Toast.LENGTH_LONG).show();
							}
						});
						payListener.payResult(0, "支付流程完成");
					} else {
						payListener.payResult(-36, "支付失败或关闭支付界面");
					}

				}
			}).start();
			// The dialog is cancelled right after the thread starts, so the worker's toasts and
			// listener call happen after it is gone. The worker uses mCtx, the Activity, rather
			// than the dialog.
			cancel();
			break;
		case ChargeWebView.ID_CANCEL:
			payListener.payResult(-36, "支付失败或关闭支付界面");
			cancel();
			break;
		// This id opens the confirmation alert instead of closing at once.
		case 123: // 退出支付
			this.cancelPay();
			break;
		}

	}

	/**
	 * Fills the shared PaymentCallbackInfo with the message, the amount as a string, and status 1
	 * for success or 0 for failure. It posts that to the captured handler if there is one, then
	 * closes the dialog. Example: payFinish(false, msg) with money 600 sends statusCode 0 and
	 * money "600".
	 */
	public void payFinish(boolean isSuccess, String message) {

		hideDialog();
		mPaymentCallbackInfo.desc = message;
		mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);

		if (isSuccess) {
			mPaymentCallbackInfo.statusCode = 1;
		} else {
			mPaymentCallbackInfo.statusCode = 0;
		}

		if (mCallBackHandler != null) {
			Message localMessage = mCallBackHandler.obtainMessage(mCallBackWhat);
			localMessage.obj = mPaymentCallbackInfo;
			localMessage.sendToTarget();
		}
		// 支付操作已经完成
		cancel();
	}

}
