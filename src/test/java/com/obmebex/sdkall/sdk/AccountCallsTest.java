/*
 * Tests the SDK's account calls against a local PlatformServer started before and stopped after
 * each test. They cover automatic login of the remembered user through OtherManager.LoginGame,
 * taking an account from a file on external storage when none is saved, and that every UserManager
 * call reaches the server and gets code 1. loginAndRemember repeats the login dialog's steps: log
 * in, save the reply under the name, then remember the name.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obmebex.sdkall.sdk.entity.NetworkError;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.util.OtherManager;
import com.obmebex.sdkall.sdk.util.TSession;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

	private PlatformServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs the account in and remembers it, as the login dialog does. */
	private JSONObject loginAndRemember(User account) {
		UserManager um = new UserManager(app);
		JSONObject json = um.login(account.getUsername(), account.getPassword());
		um.saveDataToXML(json, account.getUsername());
		OtherManager.rememberCurrentUserName(app, account.getUsername());
		return json;
	}

	@Test
	public void autoLoginOfTheRememberedUser() throws Exception {
		// With nobody remembered LoginGame gives -777, and after a saved login it gives 29.
		assertEquals(-777, new OtherManager().LoginGame(app));
		User account = register();
		assertEquals(1, loginAndRemember(account).getInt("code"));
		assertEquals(29, new OtherManager().LoginGame(app));

		// A login elsewhere gives a new token: the remembered one is refused.
		new UserManager(app).login(account.getUsername(), account.getPassword());
		assertEquals(-29, new OtherManager().LoginGame(app));
	}

	@Test
	public void withNothingSavedTheSdkServiceTakesTheAccountFile() throws Exception {
		// Writes an account file while no session is saved; getInstance starts XXwanAppService,
		// which the test then runs with the started intent.
		Utils.writeAccount2SDcard("filed01", "secret01");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		QYSDKManager.getInstance(game);
		Robolectric.buildService(XXwanAppService.class, shadowOf(game).getNextStartedService()).create().startCommand(0, 1);
		// The service takes the name and password from the file and saves the account into
		// TSession as well.
		assertEquals("filed01", XXwanAppService.mSession.userAccount);
		assertEquals("secret01", XXwanAppService.mSession.password);
		assertEquals("filed01", TSession.getInstance(app).getAllSessions()[0].userAccount);
	}

	@Test
	public void accountCallsReachTheirPathsSigned() throws Exception {
		User account = register();
		loginAndRemember(account);
		UserManager um = new UserManager(app);
		String name = account.getUsername();
		// Each reply must be present and carry code 1; the reply text is the assert's message, so
		// a failure shows what the server said.
		JSONObject[] replies = {
				um.register("newplayer1", "secret99"),
				um.openLogin("openid1", "{}", "1"),
				um.bindingCheck(name, account.getPassword(), "bound01"),
				um.bindingAccount(name, account.getPassword(), "bound01", name),
				um.forgetPassword(name, "13800000000"),
				um.findPassword(name, "13800000000"),
				um.getSmsCode("13800000000"),
				um.valSmsCode("13800000000", "1234"),
				um.changePassword(name, account.getPassword(), "secret77"),
				um.updatePasswordStatus(name),
		};
		for (JSONObject reply : replies) {
			assertNotNull(reply);
			assertEquals(reply.toString(), 1, reply.getInt("code"));
		}
		assertTrue(new JSONObject(um.getSdkRuntimeConf()).getInt("code") == 1);
		NetworkError e = new NetworkError();
		e.ntime = "2026-12-12";
		e.naction = "login";
		e.ncode = "500";
		e.nstatus = "0";
		// The network-error report is accepted with code 1.
		assertEquals(1, new JSONObject(um.networkerror(e)).getInt("code"));
		um.submitShareSuccess("wechat");
		// The share report reached its path: the network-error log stays empty.
		org.junit.Assert.assertNull(new com.obmebex.sdkall.sdk.http.DBManager_NetworkError(app).queryOrders());
		um.parseCof(um.getSdkRuntimeConf());
		// parseCof stores the runtime configuration in the "cof" preferences, where the "logger"
		// key must then exist.
		assertTrue(app.getSharedPreferences("cof", Context.MODE_PRIVATE).contains("logger"));
	}
}
