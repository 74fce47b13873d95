/*
 * A sticky background service that keeps the SDK's login session in static fields shared with
 * other code. Each start command runs autoLoginUser, which takes the first saved session from
 * TSession. When no session exists, it builds one from the account that Utils reads from the SD
 * card and stores it back. signedIn turns a logged-in User into both a LoginCallbackInfo and the
 * current session and persists the session. isLogin caches the stored login flag.
 */
package com.obmebex.sdkall.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.obmebex.sdkall.sdk.entity.Notice;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

public final class XXwanAppService extends Service {

	private static String CLASS_NAME = XXwanAppService.class.getSimpleName();

	public static Notice notice;
	public static Context mContext;

	public static PayChannelList[] mPayChannelList;

	public static Session mSession = null;

	public static Session[] sessions = null;

	public static boolean isLogin = false;

	void handleCommand() {
		autoLoginUser(this);
	}

	/**
	 * mSession is not reset on entry, so a session set earlier stays in place; the SD-card
	 * fallback runs only while mSession is null.
	 */
	protected static void autoLoginUser(Context con) {
		TSession session = TSession.getInstance(con.getApplicationContext());

		sessions = session.getAllSessions();
		if (sessions != null && sessions.length > 0) {
			mSession = sessions[0];
			Logger.d(CLASS_NAME, "mSession----------->" + mSession.toString());
		}
		// 没有已保存的会话时从SD卡上获得存的帐号，然后存到数据库里
		if (mSession == null) {
			Pair<String, String> account = Utils.getAccountFromSDcard();
			if (account != null) {
				mSession = new Session();
				mSession.userAccount = account.first;
				mSession.password = account.second;
				session.update(mSession);
			}
		}
	}

	/** A sign-in's result: fills the callback info, and makes the user the current session and keeps it. */
	public static void signedIn(Context context, User user, LoginCallbackInfo lbi) {
		// sessionId and tokenId both receive the access token, and productId is fixed at 22 in
		// both objects.
		lbi.userName = user.getUsername();
		lbi.timestamp = user.getLogintime();
		lbi.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
		lbi.sign = user.getSign();
		lbi.tokenId = user.getAccesstoken();
		lbi.productId = 22;
		lbi.sessionId = user.getAccesstoken();
		lbi.gmUid = user.getUserid();
		mSession = new Session();
		mSession.userAccount = user.getUsername();
		mSession.loginTime = user.getLogintime();
		mSession.sign = user.getSign();
		mSession.tokenId = user.getAccesstoken();
		mSession.productId = 22;
		mSession.gmUid = user.getUserid();
		mSession.password = user.getPassword();
		// The password also goes into preference file "mpwd" under key "pwd", which is separate
		// from UserDeclare's "pwd" file.
		SharedPreferencesUtils.setString(context, "mpwd", "pwd", user.getPassword());
		TSession.getInstance(context).update(mSession);
	}

	public static boolean isLogin(Context context) {
		// Only a false value rereads preferences. Once true, the flag stays true for the process,
		// whatever the preference later holds.
		if(!isLogin){
			isLogin = SharedPreferencesUtils.getBoolean(context, "dq","cmge_isLogin");
		}
		return isLogin;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		stopForeground(false);
		Logger.d(CLASS_NAME, "CmgeAppService onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int flags) {
		// The default onStartCommand is what calls onStart. It is overridden below without super,
		// so this method and its handleCommand call do not run on platforms that use
		// onStartCommand.
		super.onStart(intent, flags);

		handleCommand();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand();
		// START_STICKY asks the system to recreate the service after it is killed and call
		// onStartCommand again, possibly with a null intent.
		return START_STICKY;
	}
}
