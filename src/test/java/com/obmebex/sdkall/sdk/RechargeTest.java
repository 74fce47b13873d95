/*
 * Tests the recharge dialog that QYSDKManager.showPaymentView opens, through to the code and
 * message OnpayListener receives. recharge() asks for an amount with fixed server, role and order
 * values, and returns the dialog only when it is a ChargeDialog. PlatformServer's paying flag
 * decides whether the server reports the deposit paid. The last test runs the same flow from
 * MainActivity's login and recharge buttons.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.interfaces.OnpayListener;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	private PlatformServer server;
	private Activity activity;
	private final Object[] result = new Object[2];
	private final OnpayListener listener = new OnpayListener() {
		@Override
		public void payResult(int code, Object msg) {
			// The message is stored before the code because tests wait on result[0]; once the code
			// is set, the message is already in place.
			result[1] = msg;
			result[0] = code;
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

	private ChargeDialog recharge(int money) {
		QYSDKManager.getInstance(activity).showPaymentView("S1", "R100", "hero", "order-7", money, 1, listener, 2, "");
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// A null result lets a test see that no recharge dialog appeared, as happens with no
		// network.
		return d instanceof ChargeDialog ? (ChargeDialog) d : null;
	}

	@Test
	public void unpaidDepositReportsFailure() throws Exception {
		ChargeDialog dialog = recharge(6);
		dialog.findViewById(ChargeWebView.ID_CONFIRM).performClick();
		await(() -> result[0] != null);
		// -36 with this message is what both an unpaid deposit and a cancelled payment report.
		assertEquals(-36, result[0]);
		assertEquals("支付失败或关闭支付界面", result[1]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void paidDepositReportsSuccessWithItsToast() throws Exception {
		PlatformServer.setPaying(true);
		recharge(6).findViewById(ChargeWebView.ID_CONFIRM).performClick();
		await(() -> result[0] != null);
		// The success toast is posted to the main looper, so it only shows after one more idle.
		idle();
		assertEquals(0, result[0]);
		assertEquals("支付流程完成", result[1]);
		assertEquals("支付完成,请联系我方技术确认并回调", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelRefusedOrderAndNoNetwork() throws Exception {
		ChargeDialog dialog = recharge(6);
		// Cancelling reports right away on the main thread, so no await is needed.
		withText(dialog.getWindow().getDecorView(), "取消付款").performClick();
		assertEquals(-36, result[0]);
		assertFalse(dialog.isShowing());

		// An amount over the limit: the check's message is shown.
		result[0] = null;
		// 20000 is above the 10000 limit, so the reply carries the limit message as a toast.
		recharge(20000).findViewById(ChargeWebView.ID_CONFIRM).performClick();
		await(() -> result[0] != null);
		idle();
		assertEquals("充值金额不能超过10000", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network showPaymentView shows a toast instead of a dialog; resetting
		// ShadowDialog first makes a null come only from this call.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowDialog.reset();
		assertNull(recharge(6));
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void demoActivityShowsLoginAndRechargeResults() throws Exception {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		java.util.List<TextView> views = find(demo.getWindow().getDecorView(), TextView.class);
		// The demo's last TextView is where it writes the login and recharge results.
		TextView out = views.get(views.size() - 1);
		// Views with ids 1 and 2 are the demo's login and recharge buttons.
		demo.findViewById(1).performClick();
		idle();
		com.obmebex.sdkall.sdk.entity.User account = register();
		typeLogin(account);
		await(() -> out.getText().toString().contains(account.getUsername()));

		demo.findViewById(2).performClick();
		idle();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消付款").performClick();
		await(() -> out.getText().toString().equals("支付失败或关闭支付界面"));
		assertTrue(out.isShown());
	}
}
