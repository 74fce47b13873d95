/*
 * Tests the full-screen login flow that LoginActivityImpl.start opens from a game activity. setUp
 * copies every message the caller's handler receives, follows the started intent into a real
 * LoginActivity, and reads its private loginActivityImpl by reflection so tests can reach the
 * login view, the registration view and the account list. Tests press buttons by their layout ID
 * constants, and result() reads the single callback, whose what must echo the request code 7 given
 * to start. The local PlatformServer answers each network call and is stopped after each test.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.TSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private PlatformServer server;
	/**
	 * Each message is copied with Message.obtain because the looper recycles the original once
	 * handleMessage returns, which would leave a stored reference empty.
	 */
	private final List<Message> messages = new ArrayList<Message>();
	private Activity game;
	private LoginActivity login;
	private LoginActivityImpl impl;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		// 7 is the request code; result() and the back-key test expect it as the callback's what.
		LoginActivityImpl.start(game, handler, 7);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// Building from the captured intent, not a new one, hands LoginActivity whatever start put
		// into it.
		login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		// The field is private, so reflection is the only way in; renaming it in LoginActivity
		// breaks every test in this class.
		Field f = LoginActivity.class.getDeclaredField("loginActivityImpl");
		f.setAccessible(true);
		impl = (LoginActivityImpl) f.get(login);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The one callback the caller's handler got, after which the activity has finished. */
	private LoginCallbackInfo result() {
		// Idling first lets the work posted to the main looper, including the handler's message,
		// run before the checks; exactly one message must have arrived.
		idle();
		assertTrue(login.isFinishing());
		assertEquals(1, messages.size());
		assertEquals(7, messages.get(0).what);
		return (LoginCallbackInfo) messages.get(0).obj;
	}

	@Test
	public void loginWithTheTypedAccount() {
		User account = register();
		impl.loginLayout.setEditAccount(account.getUsername());
		// The password field stays masked, as a password, while it is being typed into.
		impl.loginLayout.editPwd.requestFocus();
		assertTrue(impl.loginLayout.editPwd.hasFocus());
		// The input type is checked while the field has focus, so a focus change that unmasked the
		// field would fail here.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, impl.loginLayout.editPwd.getInputType());
		impl.loginLayout.setEditPwd(account.getPassword());
		login.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		LoginCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals(account.getUsername(), info.userName);
		assertEquals(account.getUserid(), info.gmUid);
		assertEquals(UserManager.currentUser.getAccesstoken(), info.tokenId);
		// After a successful login the user UserManager holds carries code 1.
		assertEquals(1, UserManager.currentUser.getCode());
	}

	@Test
	public void aRefusedLoginOrADownServerKeepsTheLoginViewOpen() {
		User account = register();
		impl.loginLayout.setEditAccount(account.getUsername());
		impl.loginLayout.setEditPwd("wrongpass1");
		login.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		// A refused login leaves the activity open; the final check shows neither attempt sent any
		// message.
		idle();
		assertFalse(login.isFinishing());
		// With the server stopped, the next attempt with the right password gets no reply.
		server.stop();
		impl.loginLayout.setEditPwd(account.getPassword());
		login.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		idle();
		assertFalse(login.isFinishing());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void quickRegistrationWithAnEditedAccountRegistersItAsTyped() {
		// ID_TOREGET opens the registration view, which prefills an account; typing over it checks
		// that the typed name is the one registered.
		login.findViewById(LoginLayout.ID_TOREGET).performClick();
		impl.registLayout.editAccount.setText("mychoice02");
		login.findViewById(RegistLayout.ID_REGIST).performClick();
		assertEquals("mychoice02", result().userName);
		UserManager um = new UserManager(login);
		// Logging in with the typed name and the form's password shows the server stored the
		// account under that name.
		assertEquals("mychoice02", um.parseJSON(um.login("mychoice02", impl.registLayout.getPassword())).getUsername());
	}

	@Test
	public void quickRegistrationThenRegisterRemembersTheNewAccount() {
		// Back from the registration view returns to the login view without closing.
		login.findViewById(LoginLayout.ID_TOREGET).performClick();
		// Back from the registration view returns to the login view and sends no callback, unlike
		// back on the login view itself.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(impl.loginLayout.isShown());
		assertTrue(messages.isEmpty());

		login.findViewById(LoginLayout.ID_TOREGET).performClick();
		// The registration view fills in a generated name when it opens; a non-empty name shows it
		// did.
		String name = impl.registLayout.getUserAccount();
		assertTrue(name, name.length() > 0);
		login.findViewById(RegistLayout.ID_REGIST).performClick();
		assertEquals(name, result().userName);
		// The new account is remembered three ways: as UserManager's current name, as
		// UserDeclare's user, and as the first TSession session.
		assertEquals(name, UserManager.getCurrentName(login));
		assertEquals(name, UserDeclare.getUser(login).getUsername());
		assertEquals(name, TSession.getInstance(login).getAllSessions()[0].userAccount);
	}

	@Test
	public void accountsSignedInThroughTheDialogAreListedNewestFirst() throws Exception {
		User first = register();
		User second = register();
		// Both logins go through the SDK's dialog and are saved as sessions; the newer one,
		// second, is listed at index 0.
		dialogLogin(game, first);
		dialogLogin(game, second);
		login.findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
		assertTrue(impl.pWindow.isShowing());
		ListView list = (ListView) impl.pWindow.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(second.getUsername(), ((Session) list.getAdapter().getItem(0)).userAccount);
		// Picking position 1 selects the older account and fills both the account and the password
		// fields.
		list.performItemClick(null, 1, 1);
		assertEquals(first.getUsername(), impl.loginLayout.getUserAccount());
		assertEquals(first.getPassword(), impl.loginLayout.getPassword());

		// A fresh start of the SDK starts its service, which takes the newest saved account.
		QYSDKManager.getInstance(game).recycle();
		XXwanAppService.mSession = null;
		shadowOf(game).clearStartedServices();
		QYSDKManager.getInstance(game);
		Intent service = shadowOf(game).getNextStartedService();
		assertEquals(XXwanAppService.class.getName(), service.getComponent().getClassName());
		// startCommand runs the service with flags 0 and start id 1; the service then holds the
		// newest saved account with its password.
		Robolectric.buildService(XXwanAppService.class, service).create().startCommand(0, 1);
		assertEquals(second.getUsername(), XXwanAppService.mSession.userAccount);
		assertEquals(second.getPassword(), XXwanAppService.mSession.password);

		// Deleting one from the list leaves the other.
		login.findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
		list = (ListView) impl.pWindow.getContentView();
		// Row 0 is the newest account; the first ImageView in its row deletes it, so only the
		// older account is left.
		find(list.getAdapter().getView(0, null, list), ImageView.class).get(0).performClick();
		assertEquals(1, TSession.getInstance(login).getAllSessions().length);
		assertEquals(first.getUsername(), TSession.getInstance(login).getAllSessions()[0].userAccount);
	}

	@Test
	public void customerServiceDialsAndAutoLoginToggles() {
		login.findViewById(LoginLayout.ID_CALL).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		// The call dialog's 呼叫 button starts a dial intent for the customer-service number.
		withText(call.getWindow().getDecorView(), "呼叫").performClick();
		Intent dial = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:400-800-8888"), dial.getData());
		// With no dialer on the device the tap only closes the dialog.
		shadowOf(login.getApplication()).checkActivities(true);
		login.findViewById(LoginLayout.ID_CALL).performClick();
		call = ShadowDialog.getLatestDialog();
		withText(call.getWindow().getDecorView(), "呼叫").performClick();
		assertFalse(call.isShowing());
		shadowOf(login.getApplication()).checkActivities(false);

		// ischeck2 is the auto-login state that ID_AUTOLOGIN flips.
		boolean before = impl.loginLayout.ischeck2;
		login.findViewById(LoginLayout.ID_AUTOLOGIN).performClick();
		assertEquals(!before, impl.loginLayout.ischeck2);
		// The saved auto_login value is expected to equal the state from before the click; using
		// !before as the default makes a missing key fail.
		assertEquals(before, login.getSharedPreferences("dq", Context.MODE_PRIVATE).getBoolean("auto_login", !before));
	}

	@Test
	public void backOnTheLoginViewClosesWithStatusMinusTwo() {
		// Back on the login view closes the activity and reports STATUS_CLOSE_VIEW with the same
		// request code.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(login.isFinishing());
		assertEquals(7, messages.get(0).what);
		assertEquals(LoginCallbackInfo.STATUS_CLOSE_VIEW, ((LoginCallbackInfo) messages.get(0).obj).statusCode);
	}
}
