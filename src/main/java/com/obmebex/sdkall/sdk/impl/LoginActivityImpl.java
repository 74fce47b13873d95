/*
 * Runs the SDK login screen inside a host Activity. It builds login and registration layouts,
 * keeps them on a view stack, and handles their button clicks. start() puts a Handler in a static
 * field and launches LoginActivity. onCreate must then run: it moves that handler into the
 * instance, reads the "what" code from the intent and pushes the login layout. Login and
 * registration go through UserManager and set UserManager.currentUser. On success, onPostLogin
 * signs in through XXwanAppService, sends the LoginCallbackInfo to the handler and finishes the
 * Activity. Backing out of the last view also sends the callback.
 */
package com.obmebex.sdkall.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.LoginActivity;
import com.obmebex.sdkall.sdk.LoginCallbackInfo;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.adapter.PopupWinAdapter;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.entity.BindCheckPojo;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.IActivity;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Holds the host Activity and handles the IActivity callbacks. Each layout becomes that Activity's
 * content view rather than having a window of its own.
 */
public class LoginActivityImpl implements IActivity, View.OnClickListener {
	private PopupWinAdapter adapter;
	private AutoCountdown autoCountdown;
	public AutoLoginDialog autoDialog;

	/**
	 * Set only by start() and used when login and register clicks build a UserManager. It stays
	 * null if the Activity is launched without start().
	 */
	public static Context mContext;
	public static final int ID_LOGIN_EXIT = 10001; // 退出登录
	// 回调
	private LoginCallbackInfo lbi;
	/**
	 * Hand-off slot between start() and onCreate(). onCreate copies it into mHandlerCallBack and
	 * clears it.
	 */
	private static Handler mCallback;
	private Handler mHandlerCallBack;
	private int mWhatCallback;

	// 当前填充的视图
	private View mCurrentView;
	// 视图缓存堆栈
	private Stack<View> mViewStack = new Stack<View>();
	// 弹窗
	public PopupWindow pWindow;
	// 登录页面构造者
	public LoginLayout loginLayout;
	// 注册页面构造者
	public RegistLayout registLayout;
	// 检验是否绑定
	public BindCheckPojo bindCheckPojo;

	// 异步
	private AsyncTaskExecInterface mAsyncTaskExecInterface;

	private boolean showWindow = true;

	private static String CLASS_NAME = LoginActivityImpl.class.getSimpleName();
	public Activity mActivity;
	public String mUserAccount;
	public String mPassword;
	// 一键注册返回的帐号信息
	private JSONObject registerJson;

	public LoginActivityImpl(Activity activity) {
		mActivity = activity;
	}

	// 登陆返回信息
	private void sendCallbackInfo() {
		// Sends only when both lbi (made in onCreate) and a handler from start() exist. The
		// message code is mWhatCallback, taken from the launching intent.
		if (lbi != null && mHandlerCallBack != null) {
			Message localMessage = Message.obtain();
			localMessage.obj = lbi;
			localMessage.what = mWhatCallback;
			Logger.d(CLASS_NAME, "lbi---->" + lbi.toString());
			mHandlerCallBack.sendMessage(localMessage);
		}
	}

	// 自动登陆窗口
	private void showDialog() {
		if (autoDialog != null) {
			autoDialog.show();
		}
	}

	/**
	 * The handler and context are kept in static fields, not put in the Intent. Only "what"
	 * travels in the Intent, and onCreate reads it back.
	 */
	public static void start(Context ctx, Handler handler, int what) {
		mCallback = handler;
		mContext = ctx;
		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(ctx, LoginActivity.class);
		ctx.startActivity(intent);
	}

	private void toast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks in this order: account present, password present, the Utils.validPassWord rule, then
	 * network. The first failure shows a toast and returns false. Example: account "abc" with an
	 * empty password gets the password prompt and never reaches the network check.
	 */
	public boolean checkAccountAndPwd(String _useraccount, String _password) {
		boolean result = false;
		if (_useraccount == null || _useraccount.length() == 0) {
			this.toast("请输入帐号");
		} else if (_password == null || _password.length() == 0) {
			this.toast("请输入密码");
		} else {
			Pair<Boolean, String> passwordCheck = Utils.validPassWord(_password);
			if (!passwordCheck.first) {
				this.toast(passwordCheck.second);
			} else if (!NetworkImpl.isNetworkConnected(mActivity)) {
				this.toast("网络连接失败，请检查网络设置");
			} else {
				result = true;
			}
		}

		return result;
	}

	// 密码检测
	public boolean checkPassword(String pd) {
		final Pair<Boolean, String> valid = Utils.validPassWord(pd);
		if (!valid.first) {
			this.toast(valid.second);
			return false;
		}
		return true;
	}

	// 帐号检测
	public boolean checkRegisterAccount(String account) {
		final Pair<Boolean, String> valid = Utils.validUserName(account);
		if (!valid.first) {
			this.toast(valid.second);
			return false;
		} else if (account.trim().matches("^[0-9]+$")) {
			this.toast("帐号不能为纯数字");
			return false;
		} else {
			return true;
		}
	}

	// 显示下拉框
	public void showPopupWindow() {
		ListView personListView = new ListView(mActivity);
		// Shows nothing when there are no stored sessions, that is, when the list is null.
		if (this.getAllAccounts() != null) {
			adapter = new PopupWinAdapter(this.getAllAccounts(), this, loginLayout);
			personListView.setAdapter(adapter);
			personListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
			personListView.setDivider(BitmapCache.getInstance().getDrawable(mActivity, "login_listview_divide.jpg"));
			personListView.setOnItemClickListener(new SelectAccount(this.getAllAccounts()));
			// The popup width is the account row minus the user icon and the drop-down arrow. It
			// is shifted right by the icon width plus 15dp, so the list spans the part of the row
			// between them.
			pWindow = new PopupWindow(personListView, loginLayout.layoutAccount.getWidth() - loginLayout.image_user.getWidth()
					- loginLayout.idownView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pWindow.setOutsideTouchable(true);
			// A background drawable is set so that touches outside the popup dismiss it.
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			pWindow.showAsDropDown(loginLayout.layoutAccount, loginLayout.image_user.getWidth() + DimensionUtil.dip2px(mActivity, 15),
					-2);
			// Any key event on the list, Back included, closes the popup and is consumed.
			personListView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					dismissPopupWin();
					return true;
				}
			});
		}
	}

	// 获取全部帐号
	public List<Session> getAllAccounts() {
		return TSession.getInstance(mActivity).getListAllSessions();
	}

	/**
	 * 选择帐号
	 */
	class SelectAccount implements AdapterView.OnItemClickListener {

		List<Session> list;

		public SelectAccount(List<Session> mlist) {
			list = mlist;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Fills both fields, password included, from the chosen stored session, then closes
			// the list.
			Session session = list.get(position);
			loginLayout.setEditAccount(session.userAccount);
			loginLayout.setEditPwd(session.password);
			dismissPopupWin();
		}

	}

	/**
	 * On success it signs in, sends lbi and finishes the Activity. On failure it only marks lbi as
	 * failed and keeps the screen open, so a later back-out reports that failure status.
	 */
	public void onPostLogin(boolean flag) {
		// 登陆返回信息
		if (flag) {
			XXwanAppService.signedIn(mActivity, UserManager.currentUser, lbi);
			sendCallbackInfo();
			mActivity.finish();
		} else {
			lbi.statusCode = LoginCallbackInfo.STATUS_FAILURE;
		}
	}

	// 自动登录倒计时
	class AutoCountdown extends CountDownTimer {
		private AutoLoginDialog dialog;
		private AsyncTask<Void, ?, ?> task;

		public AutoCountdown(long millisInFuture, long countDownInterval, AsyncTask<Void, ?, ?> task, AutoLoginDialog dialog) {
			super(millisInFuture, countDownInterval);
			this.task = task;
			this.dialog = dialog;
		}

		/**
		 * When the countdown ends, the stored task runs on mAsyncTaskExecInterface. onTick is
		 * empty, so only the end time matters.
		 */
		@Override
		public void onFinish() {
			mAsyncTaskExecInterface.execute(task);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	// 各种监听
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case LoginLayout.ID_STARTLOGIN:
			LogUtil.log("------- ID_STARTLOGIN ------");
			// login() returns its JSON directly, so the request runs on the calling thread, the UI
			// thread for a click. currentUser is replaced even when the login fails, and
			// hasAccount decides success.
			mUserAccount = loginLayout.getUserAccount();
			mPassword = loginLayout.getPassword();
			if (this.checkAccountAndPwd(mUserAccount, mPassword)) {
				UserManager um = new UserManager(mContext, new Handler());
				JSONObject json2 = um.login(mUserAccount, mPassword);
				Print.out("userJson---->>" + json2);
				User user = um.parseJSON(json2);
				UserManager.currentUser = user;
				Print.out("User---->>" + user);
				onPostLogin(UserManager.hasAccount(user));
			}
			break;
		case LoginLayout.ID_FORGETPASSWORD:

			if (TextUtils.isEmpty(loginLayout.getUserAccount())) {
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
			} else if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
			}
			break;
		case RegistLayout.ID_REGIST:
			LogUtil.log("------- ID_REGIST ------");
			// Registration needs the service-agreement flag stored in shared preferences and a
			// network connection. If either is missing, it shows a toast and returns without
			// reading the form.
			if (!SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService")) {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!NetworkImpl.isNetworkConnected(mActivity)) {
				Utils.toastInfo(mActivity, "网络连接失败，请检查网络设置");
				return;
			}
			// 获取注册的信息。
			mUserAccount = registLayout.getUserAccount();
			mPassword = registLayout.getPassword();
			UserManager um = new UserManager(mContext, new Handler());
			// The registerJson left by an earlier quick registration is passed in and replaced by
			// the response.
			registerJson = um.registerAsTyped(registerJson, mUserAccount, mPassword);
			User user = um.parseJSON(registerJson);
			UserManager.currentUser = user;
			// Without an account, the failure is recorded through onPostLogin(false) and the
			// register view stays up.
			if (!UserManager.hasAccount(user)) {
				onPostLogin(false);
				break;
			}
			// Saves the response, remembers the user name and turns auto-login on before
			// onPostLogin(true) finishes the Activity.
			um.saveDataToXML(registerJson, user.getUsername());
			OtherManager.rememberCurrentUserName(mContext, user.getUsername());
			OtherManager.setAuto(mContext, true);
			UserDeclare.setUser(user);
			UserDeclare.saveUserToSP(mContext, registerJson);
			LogUtil.log("------- ID_REGIST ------end ");
			onPostLogin(true);
			break;

		case LoginLayout.ID_TOREGET:// 本地帐号注册
			LogUtil.log("------- ID_TOREGET ------");
			loginLayout.clearFocus();
			// A new RegistLayout is built on each visit. The account returned by quickLogin fills
			// in its name and password, and the JSON is kept in registerJson for the later
			// register click.
			registLayout = new RegistLayout(mActivity);
			registLayout.setButtonClickListener(this);
			UserManager um2 = new UserManager(mActivity, new Handler());
			registerJson = um2.quickLogin();
			Print.out("registerJson---->>>>" + registerJson);
			User user2 = um2.parseJSON(registerJson);
			UserManager.currentUser = user2;
			Print.out("User---->>" + user2);
			if (user2 != null) {
				registLayout.editAccount.setText(user2.getUsername());
				registLayout.editPwd.setText(user2.getPassword());
			}
			pushView2Stack(registLayout);
			break;

		case LoginLayout.ID_ACCOUNTLIST:
			showPopupWindow();
			break;

		case RegistLayout.ID_EXIT:
			// No break here. need continue...
		case ID_LOGIN_EXIT:
			// Both exit ids pop one view. From the login view alone, this sends the callback and
			// ends the Activity.
			this.popViewFromStack();
			break;

		default:
			break;
		}
	}

	// 隐藏窗口
	public void dismissPopupWin() {
		// Clearing focus before dismiss releases the focus the popup took when it was created as
		// focusable.
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		showWindow = true;
	}

	// 点击屏幕时隐藏输入法
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard on any touch-down while a view has focus. It always returns true, so
		// the event is consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im.isActive() && mActivity.getCurrentFocus() != null) {
				Logger.d("loginActivityImpl", "onTouchEvent---------");
				im.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
			}
		}
		return true;
	}

	// 获得焦点时-----判断是否显示popwindow-------
	public void onWindowFocusChanged() {
		while (!this.showWindow) {
			this.showWindow = true;
		}
	}

	/**
	 * Any result, whatever its request and result codes, sends the current lbi and finishes.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(CLASS_NAME, "resultCode------------->" + resultCode);
		sendCallbackInfo();
		mActivity.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back pops the view stack instead of running the default handling. Other keys return
		// false and are left to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.popViewFromStack();
			result = true;
		}
		return result;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(mActivity);
		// Reads the "what" code put in by start(), or 0 if it is absent.
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);
		mHandlerCallBack = LoginActivityImpl.mCallback;
		// Clearing the static slot means a later launch must supply its own handler through
		// start().
		mCallback = null;
		lbi = new LoginCallbackInfo();
		// The default status is close-view, so leaving without logging in reports that status.
		lbi.statusCode = LoginCallbackInfo.STATUS_CLOSE_VIEW;

		// 开始为登录界面
		loginLayout = new LoginLayout(mActivity);
		loginLayout.setButtonClickListener(this);
		// 输入密码显示删除按钮
		Utils.inputPswShowDelete(loginLayout.delPassword, loginLayout.editPwd);
		this.pushView2Stack(loginLayout);

	}

	@Override
	public void pushView2Stack(View _view) {
		// Clears focus on the view being covered, then makes the new view the Activity's content.
		// Views below stay on the stack for popViewFromStack.
		if (mViewStack.size() > 0) {
			mViewStack.peek().clearFocus();
		}
		mViewStack.push(_view);
		mCurrentView = _view;
		mActivity.setContentView(_view);
		_view.requestFocus();
	}

	@Override
	public void popViewFromStack() {
		// 点击返回关闭输入法
		InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im.isActive() && mActivity.getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// With more than one view, the top one is dropped and the one below is shown again. With
		// only the login view left, the callback is sent and the Activity finishes. Example: from
		// login, open register, then press Back twice. The first press returns to login and the
		// second ends the Activity.
		if (mViewStack.size() > 1) {
			View curr = mViewStack.pop();
			curr.clearFocus();
			View prev = mViewStack.peek();
			mCurrentView = prev;
			mActivity.setContentView(prev);
			prev.requestFocus();
		} else {
			this.sendCallbackInfo();
			mActivity.finish();
		}
	}

	@Override
	public Activity getActivity() {
		return mActivity;
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	public void hideDialog() {
		// Does nothing unless the dialog exists and is showing. Unlike ChargeDialog, nothing here
		// creates it.
		if (autoDialog != null) {
			if (autoDialog.isShowing()) {
				autoDialog.cancel();
			}
		}
	}
}
