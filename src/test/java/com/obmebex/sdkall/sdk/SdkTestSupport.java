/*
 * Helpers shared by the SDK tests. startServer puts the SDK into a fresh state and starts
 * PlatformServer on its PORT with the paths from the app's server_url.properties, so each test
 * class calls it in setUp before any SDK call. The other helpers make accounts, drive the login
 * dialog, run the main looper, and search view trees by type or by exact text.
 */
package com.obmebex.sdkall.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.util.TSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import platform.PlatformServer;

/** The platform server's stand-in on domain_host's port, a fresh SDK state, and view lookups. */
public class SdkTestSupport {

	public static PlatformServer startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and a fixed device id give code that reads the phone's identity a value
		// under Robolectric.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// Nulling the static singletons makes the next getInstance build a new manager and session
		// store, so no state carries over between tests.
		reset(QYSDKManager.class, "instance");
		reset(TSession.class, "instance");
		UserDeclare.setUser(null);
		UserManager.currentUser = null;
		XXwanAppService.mSession = null;
		Properties paths = new Properties();
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		FileInputStream in = new FileInputStream("src/main/assets/server_url.properties");
		paths.load(in);
		in.close();
		// Deposits start unpaid; a test opts in with setPaying(true).
		PlatformServer.setPaying(false);
		return new PlatformServer(PlatformServer.PORT, paths);
	}

	private static void reset(Class<?> type, String field) throws Exception {
		// The field must be static, since it is set with a null target.
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A new account made through the SDK's own quick registration. */
	public static User register() {
		UserManager um = new UserManager(RuntimeEnvironment.getApplication());
		// quickLogin asks the server for a new account, and parseJSON turns the reply into a User
		// with its name and password.
		return um.parseJSON(um.quickLogin());
	}

	/** Signs the account in through the SDK's login dialog as a player types it; the listener's user. */
	public static User dialogLogin(Activity game, User account) throws Exception {
		final User[] result = new User[1];
		QYSDKManager.getInstance(game).showLoginView(new OnLoginListener() {
			@Override
			public void loginResult(int code, Object user) {
				result[0] = (User) user;
			}
		}, 1);
		idle();
		typeLogin(account);
		// await returns only once a user has arrived, so this never returns null; it throws on
		// timeout instead.
		await(() -> result[0] != null);
		return result[0];
	}

	/** Types the account into the login dialog on screen and presses 登录. */
	public static void typeLogin(User account) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Assumes the first EditText is the account and the second the password.
		List<EditText> fields = find(dialog.getWindow().getDecorView(), EditText.class);
		fields.get(0).setText(account.getUsername());
		fields.get(1).setText(account.getPassword());
		withText(dialog.getWindow().getDecorView(), "登录").performClick();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// 500 rounds with a 10 ms sleep give roughly five seconds, plus idle time, before timing
		// out.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call()) return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		collect(root, type, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		// The root itself is checked before its children, depth first, so results follow the order
		// of the view tree.
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
		}
	}

	public static TextView withText(View root, String text) {
		for (TextView v : find(root, TextView.class)) {
			// Only an exact match of the whole text counts, and the first match in tree order
			// wins; the throw below lets a call double as an assertion.
			if (text.equals(v.getText().toString())) return v;
		}
		throw new AssertionError("no view with text " + text);
	}
}
