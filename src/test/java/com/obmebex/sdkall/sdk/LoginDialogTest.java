/*
 * Tests the login dialog that QYSDKManager.showLoginView shows over a plain activity, and the
 * quick-registration form and agreement dialog inside it. The shared listener records the last
 * status code and user: code starts at 99 so a test can wait for any callback, and result stays
 * null until a user arrives. Login and registration get their replies from the local
 * PlatformServer off the main thread, so tests wait with await instead of only idling the looper.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.dialog.UserAgreementDialog;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.ui.RegistLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

	private PlatformServer server;
	private Activity activity;
	/**
	 * One-element arrays let the anonymous listener store values that the test then reads.
	 */
	private final User[] result = new User[1];
	/**
	 * 99 is not among the codes these tests expect, so code[0] != 99 means a callback arrived; the
	 * refusal test sets it back before a second attempt.
	 */
	private final int[] code = { 99 };
	private final OnLoginListener listener = new OnLoginListener() {
		@Override
		public void loginResult(int c, Object user) {
			code[0] = c;
			result[0] = (User) user;
		}
	};

	@Before
	public void setUp() throws Exception {
		server = startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Dialog showLogin() {
		// showLoginView posts its dialog, so the looper is idled before getLatestDialog reads it.
		QYSDKManager.getInstance(activity).showLoginView(listener, 1);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static List<EditText> fields(Dialog d) {
		// Fields come back in view-tree order: index 0 is the account and index 1 the password, as
		// typeLogin also assumes.
		return find(d.getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void loginWithTypedAccountRemembersTheUser() throws Exception {
		User account = register();
		showLogin();
		typeLogin(account);
		await(() -> result[0] != null);

		assertEquals(0, code[0]);
		assertEquals(account.getUsername(), result[0].getUsername());
		assertEquals(account.getUserid(), result[0].getUserid());
		assertTrue(result[0].getAccesstoken().length() > 0);
		// The signed-in account is kept as UserDeclare's user.
		assertEquals(account.getUsername(), UserDeclare.getUser(activity).getUsername());

		// The next dialog comes prefilled with the remembered account.
		UserDeclare.setUser(null);
		Dialog next = showLogin();
		assertEquals(account.getUsername(), fields(next).get(0).getText().toString());
		assertEquals(account.getPassword(), fields(next).get(1).getText().toString());
	}

	@Test
	public void aRefusedLoginOrADownServerFailsAndKeepsTheDialogOpen() throws Exception {
		User account = register();
		account.setPassword("wrongpass1");
		Dialog dialog = showLogin();
		typeLogin(account);
		await(() -> code[0] != 99);
		// A refusal reports -1 with a User carrying the server's message, and no session is saved.
		assertEquals(-1, code[0]);
		assertEquals("用户名或密码错误", result[0].getMessage());
		assertTrue(dialog.isShowing());
		assertEquals(0, com.obmebex.sdkall.sdk.util.TSession.getInstance(activity).getAllSessions().length);

		// With no reply from the server the login fails the same way.
		server.stop();
		code[0] = 99;
		typeLogin(account);
		await(() -> code[0] != 99);
		assertEquals(-1, code[0]);
		// With no reply at all the code is still -1, but there is no User.
		assertNull(result[0]);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void emptyAccountOrShortPasswordIsRefusedLocally() throws Exception {
		Dialog dialog = showLogin();
		View login = withText(dialog.getWindow().getDecorView(), "登录");
		// With both fields empty the account check fires; with an account and a 5-character
		// password the 6-to-32 length rule fires next.
		login.performClick();
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		fields(dialog).get(0).setText("player01");
		fields(dialog).get(1).setText("12345");
		login.performClick();
		assertEquals("密码不能少于6位且不能大于32位", ShadowToast.getTextOfLatestToast());
		// Sleeping and idling give any background login time to call back; a null result shows
		// neither click started one.
		Thread.sleep(200);
		idle();
		assertNull(result[0]);
	}

	@Test
	public void oneTapRegistrationFillsTheFormAndLogsIn() throws Exception {
		Dialog dialog = showLogin();
		RegistLayout regist = openRegistration(dialog);
		String name = regist.getUserAccount();
		// The generated account is a lowercase letter followed by 5 to 19 lowercase letters or
		// digits, so 6 to 20 characters in all, and the password has 8 characters.
		assertTrue(name, name.matches("[a-z][a-z0-9]{5,19}"));
		assertEquals(8, regist.getPassword().length());

		// Unticking the agreement stops the registration.
		dialog.findViewById(RegistLayout.ID_CHECK).performClick();
		dialog.findViewById(RegistLayout.ID_REGIST).performClick();
		assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(RegistLayout.ID_CHECK).performClick();
		dialog.findViewById(RegistLayout.ID_REGIST).performClick();
		await(() -> result[0] != null);
		assertEquals(0, code[0]);
		assertEquals(name, result[0].getUsername());
	}

	@Test
	public void anEditedAccountIsRegisteredAsTyped() throws Exception {
		Dialog dialog = showLogin();
		RegistLayout regist = openRegistration(dialog);
		// Being focusable in touch mode shows the generated account can still be edited.
		assertTrue(regist.editAccount.isFocusableInTouchMode());
		regist.editAccount.setText("mychoice01");
		dialog.findViewById(RegistLayout.ID_REGIST).performClick();
		await(() -> result[0] != null);
		assertEquals(0, code[0]);
		assertEquals("mychoice01", result[0].getUsername());
		UserManager um = new UserManager(activity);
		// Logging in with the typed name and the form's password shows the server stored the
		// account under that name.
		assertEquals("mychoice01", um.parseJSON(um.login("mychoice01", regist.getPassword())).getUsername());
	}

	@Test
	public void theSpinnerDialogShowsItsText() {
		AutoLoginDialog spinner = new AutoLoginDialog(activity);
		spinner.show();
		spinner.setTvText("正在登录");
		idle();
		// A positive height shows the text view was laid out, not only made visible.
		assertTrue(spinner.tv.isShown());
		assertTrue(spinner.tv.getHeight() > 0);
	}

	/** Presses 一键注册 and waits for the registration form to show the account it was given. */
	private static RegistLayout openRegistration(Dialog dialog) throws Exception {
		withText(dialog.getWindow().getDecorView(), "一键注册").performClick();
		// The generated account arrives after the form is shown, so the wait lasts until the first
		// RegistLayout holds a non-empty account.
		await(() -> {
			List<RegistLayout> r = find(dialog.getWindow().getDecorView(), RegistLayout.class);
			return !r.isEmpty() && r.get(0).getUserAccount().length() > 0;
		});
		return find(dialog.getWindow().getDecorView(), RegistLayout.class).get(0);
	}

	@Test
	public void registrationPageAgreementClosesAndBackArrowReturnsToTheForm() throws Exception {
		Dialog dialog = showLogin();
		openRegistration(dialog);
		dialog.findViewById(RegistLayout.ID_USERSERVICE).performClick();
		idle();
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement instanceof UserAgreementDialog);
		WebView web = find(agreement.getWindow().getDecorView(), WebView.class).get(0);
		// The agreement page is loaded into the dialog's WebView.
		assertEquals("http://sdk.platform.example/protocol.html", Shadows.shadowOf(web).getLastLoadedUrl());
		// The first ImageView in the agreement dialog closes it.
		find(agreement.getWindow().getDecorView(), ImageView.class).get(0).performClick();
		assertFalse(agreement.isShowing());

		// ID_EXIT removes the registration form and shows the login button and account field
		// again.
		dialog.findViewById(RegistLayout.ID_EXIT).performClick();
		assertTrue(find(dialog.getWindow().getDecorView(), RegistLayout.class).isEmpty());
		assertTrue(withText(dialog.getWindow().getDecorView(), "登录").isShown());
		assertTrue(fields(dialog).get(0).isShown());

		// A dialog of type 2 shows the given text instead of a WebView; withText throws when the
		// text is missing, so it serves as the check.
		UserAgreementDialog notice = new UserAgreementDialog(activity, 2);
		notice.setContent("停服维护公告");
		notice.show();
		assertFalse(find(notice.getWindow().getDecorView(), WebView.class).size() > 0);
		withText(notice.getWindow().getDecorView(), "停服维护公告");
	}
}
