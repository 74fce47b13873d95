/*
 * Drives MainActivity, the activity the Unity game calls, on its default channel against a local
 * PlatformServer. Each test starts the server, clears the framework singletons by reflection and
 * builds a fresh activity, in that order, so the activity creates new SDK instances. It then calls
 * the game's entry points and checks what reaches Unity (the "Unity" log), the "lylx" log, toasts
 * and dialogs.
 */
package com.renrilix.jinkesi;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static com.renrilix.jinkesi.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanbevex.jyjh.CommonSplashActivity;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Signature;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.interfaces.OnLoginListener;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class QianYouGameTest {

	/**
	 * A new server per test, stopped in tearDown, so the accounts and deposits it keeps in memory
	 * do not carry from one test to the next.
	 */
	private PlatformServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity game;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		resetFramework();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Every message sent to the game so far, in the order it was sent.
	 */
	private static List<String> unity() {
		return logs("Unity");
	}

	@Test
	public void launcherShowsTheSplashThenTheGameWhichInits() throws Exception {
		CommonSplashActivity splash = Robolectric.buildActivity(CommonSplashActivity.class).setup().get();
		// The splash hands over only after its delay: nothing has started after two seconds, and
		// MainActivity has started after four.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(logs("lylx").contains("初始化成功"));

		// Before init has answered, Login only asks the player to wait.
		Field inited = MainActivity.class.getDeclaredField("isInited");
		// Setting the private isInited flag back to false puts the game in its state before init
		// answered; renaming the field breaks this reflection.
		inited.setAccessible(true);
		inited.set(game, false);
		game.Login();
		assertEquals("正在初始化 请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRunsTheDialogAndTheTokenCheckThenTellsUnity() throws Exception {
		User account = register();
		game.Login();
		idle();
		typeLogin(account);
		// Login answers asynchronously, after the dialog and the token check, so the test waits
		// for the first Unity message.
		await(() -> !unity().isEmpty());

		String msg = unity().get(0);
		assertTrue(msg, msg.startsWith("SDKManager.ON_LOGIN(userId=" + account.getUserid() + "&platfromId=000000&timestamp="));
		// Takes the digits between timestamp= and the next &, so that the expected sign can be
		// recomputed.
		String timestamp = msg.replaceAll(".*timestamp=([0-9]+)&.*", "$1");
		// The expected sign is the MD5 of userid, platform id 000000, timestamp and the game token
		// joined without separators; user 10001 at timestamp 1700000000 hashes
		// "100010000001700000000jinkesi-game-token".
		String sign = Signature.MD5(account.getUserid() + "000000" + timestamp + "jinkesi-game-token");
		assertTrue(msg, msg.endsWith("&sign=" + sign + ")"));
	}

	@Test
	public void aRefusedTokenCheckReachesTheGameAsAFailedLogin() throws Exception {
		// Reaches the listener QianYouRequest keeps for login results, so a user the server never
		// signed in can be fed to it.
		Field f = QianYouRequest.class.getDeclaredField("loginListener");
		f.setAccessible(true);
		OnLoginListener listener = (OnLoginListener) f.get(QianYouRequest.getInstance(game));
		User stranger = new User();
		stranger.setUserid("999");
		stranger.setSign("forged");
		// No account on the server has id 999 with sign "forged", so its token check fails; the
		// game must log 登陆失败 and send Unity nothing.
		listener.loginResult(0, stranger);
		await(() -> logs("lylx").contains("登陆失败"));
		assertTrue(unity().isEmpty());
	}

	@Test
	public void closingTheLoginDialogReachesTheGameAsAFailedLogin() throws Exception {
		game.Login();
		idle();
		// Backing out of the login dialog has to count as a failed login, not a silent close.
		ShadowDialog.getLatestDialog().onBackPressed();
		await(() -> logs("lylx").contains("登陆失败"));
		assertTrue(unity().isEmpty());
	}

	@Test
	public void logoutRoleUpdatesAndPay() throws Exception {
		game.LoginOut();
		// Logout reaches Unity at once, with null as its argument.
		assertEquals("SDKManager.ON_LOGOUT(null)", unity().get(0));

		// The role string is split on spaces; its first field is the role id and the fourth the
		// server id, as the ChargeDialog checks below confirm.
		game.CreateRole("R100 hero 1 S1 一区 0 0 无 1700000000");
		game.UpdatePlayerInfo("R100 hero 2 S1 一区 0 1 无 1700000000");
		game.UpdateLevel(3);
		List<String> roles = logs("roleinfo=====>>");
		assertEquals(3, roles.size());
		// CreateRole, UpdatePlayerInfo and UpdateLevel log infoType 0, 1 and 2 in that order;
		// UpdateLevel keeps the stored role R100 and changes only its level.
		for (int i = 0; i < 3; i++) assertTrue(roles.get(i), roles.get(i).startsWith("RoleInfos [infoType=" + i + ", roleId=R100"));
		assertTrue(roles.get(2), roles.get(2).contains("roleLevel=3"));

		// From "6 gold|60 A1" the dialog keeps money 6 and callBackInfo "gold|A1", without the 60;
		// role and server come from the role sent earlier.
		game.Pay("6 gold|60 A1");
		idle();
		ChargeDialog recharge = (ChargeDialog) ShadowDialog.getLatestDialog();
		assertEquals(6, recharge.mChargeData.money);
		assertEquals("gold|A1", recharge.mChargeData.callBackInfo);
		assertEquals("S1", recharge.mChargeData.serverId);
		assertEquals("R100", recharge.mChargeData.roleId);
		// Until setPaying(true) the server answers a deposit as unpaid, so the game logs 支付失败.
		recharge.findViewById(ChargeWebView.ID_CONFIRM).performClick();
		await(() -> logs("lylx").contains("支付失败"));

		// setPaying is static on PlatformServer, so it outlives this test's server instance.
		PlatformServer.setPaying(true);
		game.Pay("6 gold|60 A2");
		idle();
		// The second payment uses a new order id, A2.
		ShadowDialog.getLatestDialog().findViewById(ChargeWebView.ID_CONFIRM).performClick();
		await(() -> logs("lylx").contains("支付成功"));
	}

	@Test
	public void exitDestroysTheSdkAndFinishes() {
		// On this channel Exit asks nothing; it logs 退出成功 and finishes the activity at once,
		// unlike the Yijie test's confirmation dialog.
		game.Exit();
		assertTrue(logs("lylx").contains("退出成功"));
		assertTrue(game.isFinishing());
		assertFalse(logs("lylx").contains("退出失败"));
	}
}
