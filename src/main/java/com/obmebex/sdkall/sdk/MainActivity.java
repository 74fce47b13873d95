/*
 * A demo screen for the SDK. onCreate builds a black layout in code with a login button, a pay
 * button and a text view, and fetches the QYSDKManager singleton. onClick dispatches by view id to
 * showLoginView or showPaymentView with fixed sample values. Both listeners post their result to
 * mHandler, which writes msg.obj's text into the text view on the main thread. onResume and
 * onPause show and remove the float view, and onDestroy also recycles the manager.
 */
package com.obmebex.sdkall.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class MainActivity extends Activity implements View.OnClickListener {
	private static String CLASS_NAME = MainActivity.class.getSimpleName();
	private TextView textView;
	private QYSDKManager mSDKManager;

	@Override
	public void onClick(View v) {
		// Ids 1 and 2 are assigned by hand in onCreate and must match these cases.
		switch (v.getId()) {
		case 1:
			mSDKManager.showLoginView(loginListener, 1);
			break;
		case 2:
			// Sample order: server S1201, role 1100, name jone, note "info", money 6 in yuan, pay
			// type 1, callback what 2, and notify address "url".
			mSDKManager.showPaymentView("S1201", "1100", "jone", "info", 6, 1,
					payListener, 2, "url");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(CLASS_NAME, "onCreate-------------");
		float density = getResources().getDisplayMetrics().density;
		mSDKManager = QYSDKManager.getInstance(this);
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundColor(Color.BLACK);

		ScrollView sView = new ScrollView(this);
		layout.addView(sView, params);

		LinearLayout childLayout = new LinearLayout(this);
		childLayout.setOrientation(LinearLayout.VERTICAL);
		sView.addView(childLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		Button loginBtn = new Button(this);
		loginBtn.setId(1);
		loginBtn.setOnClickListener(this);
		loginBtn.setText("登录");
		childLayout.addView(loginBtn);

		Button payBtn = new Button(this);
		payBtn.setId(2);
		payBtn.setOnClickListener(this);
		payBtn.setText("充值");
		childLayout.addView(payBtn);

		textView = new TextView(this);
		childLayout.addView(textView);

		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(CLASS_NAME, "onDestroy-------------");
		mSDKManager.removeFloatView();
		// recycle drops the singleton, so the next getInstance builds a new manager and starts the
		// service again.
		mSDKManager.recycle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(CLASS_NAME, "onPause-------------");
		mSDKManager.removeFloatView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(CLASS_NAME, "onResume-------------");
		mSDKManager.showFloatView(this, 0, 700);
	}

	OnLoginListener loginListener = new OnLoginListener() {
		@Override
		public void loginResult(int code, Object msg) {
			// Only code 0 is forwarded; other codes are ignored. msg must be a User here,
			// otherwise the cast throws and the exception is only printed.
			if (code == 0) {
				try {
					User user = (User) msg;
					LogUtil.log("" + user.toString());
					// The result comes on a worker thread: the handler shows it on the UI thread.
					mHandler.obtainMessage(1, user).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};

	OnpayListener payListener = new OnpayListener() {

		@Override
		public void payResult(int code, Object msg) {
			// Every pay result is forwarded with what 2, whatever its code.
			mHandler.obtainMessage(2, msg).sendToTarget();
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage can touch textView.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StringBuffer sb = new StringBuffer();
			// what 1 shows the login text followed by a newline, and what 2 shows the pay text as
			// is. A null obj leaves the text view unchanged.
			switch (msg.what) {
			case 1:// 登录
				if (msg.obj != null) {
					String loginInfo = sb.append(msg.obj.toString()).toString();
					textView.setText(loginInfo + "\n");
				}
				break;
			case 2:// 充值
				if (msg.obj != null) {
					String loginInfo = sb.append(msg.obj.toString()).toString();
					textView.setText(loginInfo);
				}
				break;

			}
		}
	};

}
