/*
 * Presents an account and password form that logs a user in or, through a swapped-in RegistLayout,
 * registers one, and reports each outcome to an OnLoginListener. The constructor builds the form,
 * wires a cancel listener that reports a closed view, and prefills credentials from the session
 * and then from the stored user. Network calls through UserManager run on plain background threads
 * that write the shared fields user, callbackUser, registerJson and um and then call onPostLogin
 * on that same thread. mContext must be an Activity, since several paths cast it.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.LoginCallbackInfo;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecInterface;
import com.obmebex.sdkall.sdk.common.executor.AsyncTaskExecManager;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONObject;

/**
 * Acts as the click listener of each RegistLayout it creates, so that layout's button IDs arrive
 * in onClick here.
 */
public class LoginDialog extends Dialog implements View.OnClickListener{

	public Context mContext;
	private RegistLayout registLayout;

	private EditText editAccount;
	private EditText editPwd;
	private LinearLayout viewLayout;
	private LoginCallbackInfo lbi;

	private User user, callbackUser;
	/**
	 * Filled by the quick-login request and later passed back into registerAsTyped when the user
	 * confirms registration.
	 */
	JSONObject registerJson;
	UserManager um;
	/**
	 * 登录结果监听器
	 */
	private OnLoginListener loginListener;
	private AsyncTaskExecInterface mAsyncTaskExecInterface;
	private int mWhatCallback;
	private static String CLASS_NAME = LoginDialog.class.getSimpleName();
	public LoginDialog(final Context context, OnLoginListener loginListener, int msgWhat) {
		super(context);
		// Requested before InitUI adds any content, as the window requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mContext = context;
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		// One lbi serves all attempts; onPostLogin overwrites its statusCode on every failure.
		lbi = new LoginCallbackInfo();
		callbackUser = new User();
		this.loginListener = loginListener;
		InitUI(context);
		mWhatCallback = msgWhat;
		setCanceledOnTouchOutside(false);
		// 关闭登录框时通知登录结果：取消
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Reached by cancel only; the hide used after a successful login does not fire
				// this listener, so a success is not followed by a close report.
				if (loginListener != null) {
					loginListener.loginResult(LoginCallbackInfo.STATUS_CLOSE_VIEW, null);
				}
			}
		});
    	if(XXwanAppService.mSession!=null){
    		 mUserAccount = XXwanAppService.mSession.userAccount;
    		 mPassword = XXwanAppService.mSession.password;
			 editAccount.setText(mUserAccount);
			 editPwd.setText(mPassword);
    		}
    	// Runs after the session block, so a stored user overrides any session credentials already
    	// placed in the fields.
    	if(UserDeclare.getUser(mContext)!=null){
			mUserAccount = UserDeclare.getUser(mContext).getUsername();
			mPassword = SharedPreferencesUtils.getString(mContext, "mpwd", "pwd");
			// Logs a fixed marker rather than the password value.
			LogUtil.log("mPassword---->>>>***");
			editAccount.setText(mUserAccount);
			editPwd.setText(mPassword);
			
		}
	}
	private void InitUI(Context context) {
		int padding = DimensionUtil.dip2px(getContext(), 30);
		int internal = DimensionUtil.dip2px(getContext(), 10);
		viewLayout = new LinearLayout(getContext());
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		viewLayout.setPadding(internal, padding, internal, padding);
		viewLayout.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(Color.WHITE, 0xFFFFFFFF, 7, 0));
		TextView tvLabel = new TextView(mContext);
		tvLabel.setText("手游SDK");
		tvLabel.setBackgroundColor(Color.TRANSPARENT);
		tvLabel.setTextSize(22);
		tvLabel.setTextColor(0xFF333333);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.gravity = Gravity.CENTER;
		viewLayout.addView(tvLabel,labelParams);
		View line1 = new View(getContext());
		line1.setBackgroundColor(0xFF333333);
		viewLayout.addView(line1,new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(),320), 1));
		LinearLayout accountLayout = new LinearLayout(getContext());
		int pd = DimensionUtil.dip2px(getContext(), 10);
		accountLayout.setPadding(pd, pd, pd, pd);
		accountLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tVAccount = new TextView(getContext());
		tVAccount.setText("帐号:");
		tVAccount.setTextColor(0xff333333);
		tVAccount.setTextSize(18);
		accountLayout.addView(tVAccount,userParams);
		// The weight of 1 gives the field the row width left after the label, on top of its base
		// width of 300 px.
		LinearLayout.LayoutParams editAParams = new LinearLayout.LayoutParams(300,LinearLayout.LayoutParams.WRAP_CONTENT);
		editAParams.weight =1.0f;
		editAParams.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		editAccount = new EditText(mContext);
		editAccount.setTextColor(Color.parseColor("#000000"));
		editAccount.setSingleLine();
		editAccount.setEnabled(true);
		accountLayout.addView(editAccount,editAParams);
		// labelParams is reused for both field rows, so they share its centre gravity.
		viewLayout.addView(accountLayout, labelParams);
		//---
		LinearLayout password = new LinearLayout(getContext());
		password.setPadding(pd, pd, pd, pd);
		password.setGravity(Gravity.CENTER);
		password.setOrientation(LinearLayout.HORIZONTAL);
		TextView tVpwd = new TextView(getContext());
		tVpwd.setText("密码:");
		tVpwd.setTextColor(0xFF333333);
		tVpwd.setTextSize(18);
		password.addView(tVpwd,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams editPParams = new LinearLayout.LayoutParams(300,LinearLayout.LayoutParams.WRAP_CONTENT);
		editPParams.weight =1.0f;
		editPParams.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		editPwd = new EditText(mContext);
		editPwd.setSingleLine();
		editPwd.setEnabled(true);
		password.addView(editPwd,editPParams);
		viewLayout.addView(password, labelParams);
		//-----
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		Button btnLogin = new Button(getContext());
		btnLogin.setText("登录");
		btnLogin.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 7, 0));
		viewLayout.addView(btnLogin,btnParams);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are copied into the shared mUserAccount and mPassword on the UI
				// thread before the worker thread reads them.
				mUserAccount = editAccount.getText().toString();
				mPassword = editPwd.getText().toString();
				// 验证帐号和密码
				if (!checkAccountAndPwd(mUserAccount, mPassword)) {
					return;
				}
				Print.out("------登录请求----");
				new Thread(new Runnable(){
					
					@Override
					public void run(){
						// This local UserManager shadows the field um, which the login path leaves
						// untouched.
						UserManager um = new UserManager(mContext);
						JSONObject userJson = um.login(mUserAccount, mPassword);
						Print.out("userJson---->>"+userJson);
						// The parsed user goes to the static UserManager.currentUser and to this
						// dialog's user and callbackUser, so even a failed login hands the parsed
						// object to the listener.
						user = UserManager.currentUser = um.parseJSON(userJson);
						callbackUser = user;
						Print.out("User---->>"+user);
						// Without an account nothing is stored and the dialog stays open after a
						// failure report.
						if (!UserManager.hasAccount(user)) {
							onPostLogin(false);
							return;
						}
						// Persistence finishes before onPostLogin, so the remembered name, auto
						// flag and stored user are in place when the listener hears of success.
						um.saveDataToXML(userJson, user.getUsername());
						OtherManager.rememberCurrentUserName(mContext, user.getUsername());
						OtherManager.setAuto(mContext, true);
						UserDeclare.setUser(user);
						UserDeclare.saveUserToSP(mContext, userJson);
						LogUtil.log("------- ID_REGIST ------end ");
						onPostLogin(true);
					}
				}).start();
				
			}
		});
		
		
		Button btnRegister = new Button(getContext());
		// btnParams is the same object already passed for the login button, so this top margin
		// applies to both buttons.
		btnParams.topMargin = internal ;
		btnRegister.setText("一键注册");
		btnRegister.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFFFFF272, 0xFFFFF996, 7, 0));
		viewLayout.addView(btnRegister,btnParams);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh RegistLayout is made on each click; registering this dialog as its click
				// listener routes its buttons to onClick below.
				registLayout = new RegistLayout(mContext);
				registLayout.setButtonClickListener(LoginDialog.this);
				new Thread(new Runnable() {

					@Override
					public void run() {
						um = new UserManager(mContext);
						registerJson= um.quickLogin() ;
						Print.out("registerJson---->>>>"+registerJson);
						user = UserManager.currentUser = um. parseJSON(registerJson);
						callbackUser = user;
						// The returned username and password are written into the register form on
						// the UI thread, since views may not be touched from this worker.
						if (user!=null) {
							Print.out("User---->>"+user.toString());
							((Activity)mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									registLayout.editAccount.setText(user.getUsername());
									registLayout.editPwd.setText(user.getPassword());
								}
							});
						}
					}
				}).start();
				// The form is swapped in at once, before the quick-login request returns, so its
				// fields are filled only once the worker finishes.
				LoginDialog.this.setContentView(registLayout);
			}
		});
	
		// viewLayout stays referenced in a field so ID_EXIT can put it back after the register
		// form has replaced it.
		this.addContentView(viewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
    /**
     * 准备登录结果消息
     */
    @SuppressWarnings("unused")
	private void sendCallbackInfo() {
        if (lbi != null && loginListener != null) {
            Message locMsg = Message.obtain();
            locMsg.obj = (callbackUser);
            locMsg.what = mWhatCallback;
            Logger.d(CLASS_NAME, "lbi---->" + callbackUser.toString());
        }
    }
    /**
     * 加载登陆请求事，请稍候等待框...
     */
    private AutoLoginDialog autoDialog;
    private void showDialog() {
    	if (autoDialog != null) {
    		autoDialog.show();
    	}
    }
    /**
     * Creates a fresh AutoLoginDialog, starts the task through the executor, then shows the
     * dialog; cancelling that dialog, including through hideDialog, cancels the task if it is
     * still running.
     */
    private <T> void startTask(AsyncTask<T, ?, ?> task, String dialogHintTxt, T... workerParams) {
		autoDialog = new AutoLoginDialog(mContext);
        mAsyncTaskExecInterface.execute(task, workerParams);
        autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
        showDialog();
    }
    private void toast(String msg) {
    	Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Checks in a fixed order and stops at the first failure with a toast: empty account, empty
     * password, the rule in Utils.validPassWord with its own message, then network. It runs on the
     * UI thread in the shown callers, which a toast needs.
     */
    public boolean checkAccountAndPwd(String account, String pwd) {
		if (account == null || account.length() == 0) {
			toast("请输入帐号");
			return false;
		} else {
        	if(pwd==null || pwd.length() == 0) {
    			toast("请输入密码");
    			return false;
        	} else {
        		Pair<Boolean, String> result = Utils.validPassWord(pwd);
        		if (!result.first) {
        			toast(result.second);
        			return false;
        		}
        	}
		}
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			toast("网络连接失败，请检查网络设置");
			return false;
		}
		return true;
	}
    public boolean checkRegisterAccount(String account) {
    	// Adds two rules for registration: Utils.validUserName, then a ban on all-digit names
    	// after trimming, so "12345" and " 123 " fail while "a123" passes this step.
    	Pair<Boolean, String> result = Utils.validUserName(account);
		if (!result.first) {
    		toast(result.second);
			return false;
    	}
		if (account.trim().matches("^[0-9]+$")) {
			toast("帐号不能为纯数字");
			return false;
		}
		return true;
    }
    private String mUserAccount;
    private String mPassword;
    
	/**
     * 隐藏加载等待框
     */
	public void hideDialog() {
    	// cancel, unlike hide, fires the cancel listener set in startTask, so a running task is
    	// cancelled as well.
    	if (autoDialog != null && autoDialog.isShowing()) {
    		autoDialog.cancel();
    	}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case RegistLayout.ID_USERSERVICE:
			UserAgreementDialog mAgreementDialog = new UserAgreementDialog((Activity) mContext,1);
			mAgreementDialog.setCanceledOnTouchOutside(true);
			mAgreementDialog.setTitle("用户协议");
			mAgreementDialog.setLoadUrl("http://sdk.platform.example/protocol.html");
			mAgreementDialog.show();
			break;
		case RegistLayout.ID_REGIST:
			// Registration stops here until the agreement flag read from SharedPreferences is
			// true.
			if(!SharedPreferencesUtils.getBoolean(mContext, "service", "isReadService")){
				Toast.makeText(mContext, "请勾选服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!NetworkImpl.isNetworkConnected(mContext)) {
				Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
				return;
			}
			// Credentials come from the register form, which may hold the quick-login values or
			// the user's own edits.
			mUserAccount = registLayout.getUserAccount();
			mPassword = registLayout.getPassword();
			if (!checkAccountAndPwd(mUserAccount, mPassword)) {
				return;
			}
			// 帐号不能为纯数字
			if (!checkRegisterAccount(mUserAccount)) {
				return;
			}
			new Thread(new Runnable(){

				@Override
				public void run(){
					um = new UserManager(mContext);
					// registerJson still holds the quick-login response from the register button,
					// or whatever an earlier request left, and is sent along with the typed
					// credentials.
					registerJson = um.registerAsTyped(registerJson, mUserAccount, mPassword);
					user = UserManager.currentUser = um. parseJSON(registerJson);
					callbackUser = user;
					if (!UserManager.hasAccount(user)) {
						onPostLogin(false);
						return;
					}
					// Same persistence steps, in the same order, as the login path.
					um.saveDataToXML(registerJson, user.getUsername());
					OtherManager.rememberCurrentUserName(mContext, user.getUsername());
					OtherManager.setAuto(mContext, true);
					UserDeclare.setUser(user);
					UserDeclare.saveUserToSP(mContext, registerJson);
					LogUtil.log("------- ID_REGIST ------end ");
					onPostLogin(true);
				}
			}).start();
			break;
		case RegistLayout.ID_EXIT:
			// Returns to the login form; values typed in the register form are not copied back
			// into it.
			setContentView(viewLayout);
			break;
		}
	 }
	/**
	 * 执行回调ui操作
	 * @param status
	 */
    public void onPostLogin(boolean status) {
    	// Runs on the calling worker thread, so the listener runs there too, and only the hide is
    	// posted to the UI thread. A failure sets lbi.statusCode to STATUS_FAILURE, while a
    	// success leaves statusCode as XXwanAppService.signedIn left it.
    	if (status && loginListener != null) {
    		XXwanAppService.signedIn(mContext, user, lbi);
    	    Logger.d(CLASS_NAME, "callbackUser---->" + callbackUser.toString());
		} else {
			lbi.statusCode = LoginCallbackInfo.STATUS_FAILURE;
		}
    	if(loginListener != null) {
    		loginListener.loginResult(lbi.statusCode, callbackUser);
    	}
    	if (status) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Only a success hides the dialog; after a failure the form stays up for
					// another try.
					hide();
				}
			});
		}
    }
}
