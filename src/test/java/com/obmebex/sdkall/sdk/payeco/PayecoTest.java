/*
 * Checks the Payeco helpers against a local JDK HttpServer and the Robolectric application.
 * BaseHelper.post sends a form, and the handler answers the fixed order XML with 200 only when the
 * body holds amount=6, otherwise 400. Parse reads the returned XML into JSON objects.
 * InstallHelper copies a plugin APK out of assets and starts its install Intent, and makeUsed
 * changes a file's permissions.
 */
package com.obmebex.sdkall.sdk.payeco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayecoTest {

	/**
	 * The body a good order gets back; parsePPiOrder and getOrderResult read its fields by element
	 * name.
	 */
	private static final String ORDER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><x><retCode>0000</retCode>"
			+ "<retMsg>ok</retMsg><MerchOrderId>M1</MerchOrderId><Amount>6.00</Amount><OrderId>P9</OrderId></x>";

	@Test
	public void postReturnsTheXmlOfA200AndParseReadsIt() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress when the
		// url is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/order", exchange -> {
			InputStream in = exchange.getRequestBody();
			String body = new String(in.readAllBytes(), "UTF-8");
			// The request body decides both the status and the reply, so one context serves the
			// success and the failure case.
			byte[] reply = (body.contains("amount=6") ? ORDER : "bad").getBytes("UTF-8");
			exchange.sendResponseHeaders(body.contains("amount=6") ? 200 : 400, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
		try {
			ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("amount", "6"));
			String xml = BaseHelper.post(url, form, RuntimeEnvironment.getApplication());
			assertEquals(ORDER, xml);
			JSONObject order = Parse.parsePPiOrder(xml);
			assertEquals("0000", order.getString("retCode"));
			assertEquals("P9", order.getString("OrderId"));
			assertEquals("6.00", Parse.getOrderResult(xml).getString("Amount"));

			// With amount=7 the server answers 400 "bad", and post gives null for that reply
			// instead of its text.
			form.set(0, new BasicNameValuePair("amount", "7"));
			assertNull(BaseHelper.post(url, form, RuntimeEnvironment.getApplication()));
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop(0);
		}
	}

	@Test
	public void installCopiesTheApkFromAssetsAndStartsItsInstall() {
		Application app = RuntimeEnvironment.getApplication();
		String path = BaseHelper.getApkPath(app);
		// The asset named PAYECO_ApkName has to be in the test assets; it is copied to
		// getApkPath's path, whose file must be non-empty afterwards.
		assertTrue(InstallHelper.installApk(app, BaseHelper.PAYECO_ApkName, path));
		assertTrue(new File(path).length() > 0);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + path, install.getData().toString());
	}

	@Test
	public void aMissingPluginIsNotInstalledAndAPreparedOneIsReadOnlyForOthers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A name that is not in assets gives false, and no activity is started.
		assertFalse(InstallHelper.installApk(app, "missing.apk", BaseHelper.getApkPath(app)));
		assertNull(shadowOf(app).getNextStartedActivity());

		File plugin = File.createTempFile("plugin", ".apk");
		assertTrue(InstallHelper.makeUsed(plugin.getPath()));
		// Polls up to 200 times at 10 ms, about two seconds, because the permission change may
		// only show after makeUsed has returned.
		for (int i = 0; i < 200 && !Files.getPosixFilePermissions(plugin.toPath()).contains(PosixFilePermission.OTHERS_READ); i++) {
			Thread.sleep(10);
		}
		Set<PosixFilePermission> rights = Files.getPosixFilePermissions(plugin.toPath());
		// Others may read the plugin but not write it; the rights set is the failure message.
		assertTrue(rights.toString(), rights.contains(PosixFilePermission.OTHERS_READ));
		assertFalse(rights.toString(), rights.contains(PosixFilePermission.OTHERS_WRITE));
		plugin.delete();
	}
}
