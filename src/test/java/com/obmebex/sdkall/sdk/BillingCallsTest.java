/*
 * Drives BillingManager's deposit and order calls directly against the local PlatformServer, with
 * no screens involved. setUp gives these calls a logged-in player with a server, role and role
 * name, held by UserDeclare and remembered by name through OtherManager. One test checks how
 * parseResult turns paid and unpaid deposit replies into codes and content, and that paid deposits
 * come back as records. The other checks that order submissions are accepted and log no network
 * error.
 */
package com.obmebex.sdkall.sdk;

import static com.obmebex.sdkall.sdk.SdkTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.BillingManager;
import com.obmebex.sdkall.sdk.http.DBManager_NetworkError;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.util.OtherManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class BillingCallsTest {

	private PlatformServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final BillingManager billing = new BillingManager();

	@Before
	public void setUp() throws Exception {
		// startServer must come first: it resets the SDK singletons and the paying flag before any
		// account is made.
		server = startServer();
		User account = register();
		UserManager um = new UserManager(app);
		JSONObject json = um.login(account.getUsername(), account.getPassword());
		User user = um.parseJSON(json);
		user.setServerid("S1");
		user.setRoleid("R100");
		user.setRolename("hero");
		UserDeclare.setUser(user);
		OtherManager.rememberCurrentUserName(app, account.getUsername());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void depositCallsAreParsedPaidOrNot() throws Exception {
		// startServer leaves the paying flag off, so this deposit comes back as code 0 with no
		// content.
		BillingResult unpaid = billing.parseResult(billing.payByYinLian(app, 15, 6, "gold"));
		assertEquals(0, unpaid.getCode());
		assertNull(unpaid.getContent());

		// The flag is static on PlatformServer, so every later request in this test sees deposits
		// as paid until the next startServer clears it.
		PlatformServer.setPaying(true);
		BillingResult paid = billing.parseResult(billing.payByCaiFuTong(app, 14, 1, 30, "card01", "pw01", "gold"));
		assertEquals(1, paid.getCode());
		assertEquals("14", paid.getType());
		assertTrue(paid.getContent(), paid.getContent().endsWith("paid 30"));
		assertEquals(1, billing.parseResult(billing.payment(app, 13, 0, 6, "", "", "gold")).getCode());

		// The paid deposits come back as the player's deposit records.
		java.util.List<java.util.HashMap<String, Object>> records = new UserManager(app).getDepositsRecord();
		// Only the two paid deposits are recorded (way 14 for 30 and way 13 for 6), and the way-14
		// deposit is listed first; the unpaid one is not recorded.
		assertEquals(2, records.size());
		assertEquals("30", records.get(0).get("deposit_record_money"));
		assertEquals("14", records.get(0).get("deposit_record_way"));
	}

	@Test
	public void orderSubmissionsReachTheServerSigned() throws Exception {
		Order order = Order.test(app);
		// This test takes a null from submit as a successful submission.
		assertNull(billing.submit(app, order, "cb-1"));
		// submitGoogleOrder returns the raw JSON reply, in which code 1 marks an accepted order.
		String google = BillingManager.submitGoogleOrder(app, "sig", "{\"orderId\":\"G1\"}", "{}");
		assertEquals(1, new JSONObject(google).getInt("code"));
		// Neither request failed, so the network-error log stays empty.
		assertNull(new DBManager_NetworkError(app).queryOrders());
	}
}
