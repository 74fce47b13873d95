/*
 * Runs MainActivity with its channel meta-data set to yj111111, so the game goes through the
 * SFOnlineHelper channel SDK. That SDK answers init, login, logout and pay within the call and
 * logs role and lifecycle calls under "SFOnline", which the tests read. setUp resets the
 * singletons, the payment flag and the channel before it builds the activity.
 */
package com.renrilix.jinkesi;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static com.renrilix.jinkesi.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class YijieGameTest {

	private PlatformServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity game;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		resetFramework();
		// SFOnlineHelper's paying flag is static, so it is cleared here and each test starts
		// unpaid.
		SFOnlineHelper.setPaying(false);
		// The login message's platfromId=111111 matches this value without its yj prefix.
		setChannel("yj111111");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void initLoginAndLogoutThroughTheChannel() throws Exception {
		assertTrue(logs("lylx").contains("初始化成功"));
		game.Login();
		await(() -> !logs("Unity").isEmpty());
		String login = logs("Unity").get(0);
		// sf10001 is the user the SFOnline SDK signs in on each login.
		assertTrue(login, login.startsWith("SDKManager.ON_LOGIN(userId=sf10001&platfromId=111111&timestamp="));

		// Logging out starts the channel's login again.
		game.LoginOut();
		assertEquals("SDKManager.ON_LOGOUT(null)", logs("Unity").get(1));
		// After logout the channel logs in again without a further call, which gives a third
		// message.
		await(() -> logs("Unity").size() == 3);
		assertTrue(logs("Unity").get(2).startsWith("SDKManager.ON_LOGIN(userId=sf10001"));
	}

	@Test
	public void rolesPayAndLifecycleReachTheChannel() throws Exception {
		game.CreateRole("R100 hero 1 S1 一区 0 0 无 1700000000");
		game.UpdatePlayerInfo("R100 hero 2 S1 一区 0 1 无 1700000000");
		game.UpdateLevel(3);
		List<String> sf = logs("SFOnline");
		// The three role calls give setData createrole, setRoleData, setData enterServer and
		// setData levelup entries, with the level as the string "3".
		assertTrue(sf.stream().anyMatch(m -> m.startsWith("setData createrole {") && m.contains("\"roleId\":\"R100\"")));
		assertTrue(sf.contains("setRoleData R100 hero 2 S1 一区"));
		assertTrue(sf.stream().anyMatch(m -> m.startsWith("setData enterServer {")));
		assertTrue(sf.stream().anyMatch(m -> m.startsWith("setData levelup {") && m.contains("\"roleLevel\":\"3\"")));

		game.Pay("6 gold|60 A1");
		// Money 6 goes to the channel as 600, with item 元宝, count 1 and order id A1; the notify
		// URL follows.
		assertTrue(logs("SFOnline").stream().anyMatch(m -> m.startsWith("pay 600 元宝 x1 A1 ")));
		// The channel answers within the pay call, so no wait is needed before checking.
		assertTrue(logs("lylx").contains("支付失败"));
		SFOnlineHelper.setPaying(true);
		game.Pay("6 gold|60 A2");
		assertTrue(logs("lylx").contains("支付成功"));

		// Pauses and stops, then restarts and resumes; onResume is expected twice, once from setup
		// and once from this resume.
		controller.pause().stop();
		controller.restart().resume();
		sf = logs("SFOnline");
		assertTrue(sf.contains("onPause"));
		assertTrue(sf.contains("onStop"));
		assertEquals(2, sf.stream().filter("onResume"::equals).count());
	}

	@Test
	public void exitAsksFirstAndNoKeepsTheGame() {
		game.Exit();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您是否确定退出游戏？", shadowOf(ask).getMessage().toString());
		// The negative button keeps the game running and logs 退出失败.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(logs("lylx").contains("退出失败"));
		assertFalse(game.isFinishing());

		// A second Exit shows a new dialog, and its positive button logs 退出成功 and finishes the
		// activity.
		game.Exit();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(logs("lylx").contains("退出成功"));
		assertTrue(game.isFinishing());
	}
}
