/*
 * Tests ShwoActivity, which shows the pay page in a WebView. From a "data" extra of "#"-separated
 * fields it loads Constants.webPayUrl with the fields as sorted parameters and their MD5 sign, and
 * its WebViewClient passes weixin and alipays links to other apps and closes the page after a
 * payBack link. setUp finds the WebView and its client so each test drives the client directly.
 */
package com.obmebex.sdkall.dexutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.sdk.SdkTestSupport;
import com.obmebex.sdkall.sdk.http.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ShwoActivityTest {

	private ShwoActivity page;
	private WebView web;
	private WebViewClient client;

	@Before
	public void setUp() {
		// From the expected URL the fields map in order to username, game, server, channel,
		// roleid, rolename, amount, info and apknum.
		Intent intent = new Intent().putExtra("data", "player01#jinkesi#S1#000000#R100#hero#6#gold#1");
		page = Robolectric.buildActivity(ShwoActivity.class, intent).setup().get();
		web = SdkTestSupport.find(page.getWindow().getDecorView(), WebView.class).get(0);
		client = shadowOf(web).getWebViewClient();
	}

	@Test
	public void loadsThePayPageWithSortedParametersAndTheirSign() {
		// Parameters in alphabetical key order, each as key=value joined with no separator; the
		// sign is the MD5 of this text, while the URL joins the same pairs with "&".
		String sorted = "amount=6apknum=1channel=000000game=jinkesiinfo=goldroleid=R100rolename=heroserver=S1username=player01";
		String expected = Constants.webPayUrl
				+ "&amount=6&apknum=1&channel=000000&game=jinkesi&info=gold&roleid=R100&rolename=hero&server=S1&username=player01"
				+ "&sign=" + Signature.MD5(sorted);
		assertEquals(expected, shadowOf(web).getLastLoadedUrl());
	}

	private static String get(String url) throws Exception {
		java.io.InputStream in = new java.net.URL(url).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return page;
	}

	@Test
	public void thePlatformPageShowsTheSignedOrderAsUnpaid() throws Exception {
		// Starts the local platform server from SdkTestSupport so the loaded URL can really be
		// fetched.
		platform.PlatformServer server = SdkTestSupport.startServer();
		try {
			String url = shadowOf(web).getLastLoadedUrl();
			String page = get(url);
			assertTrue(page, page.contains("jinkesi") && page.contains("hero") && page.contains("6 元"));
			assertTrue(page, page.contains("未支付"));
			// Changing rolename without a new sign makes the server refuse the order, and the
			// forged name never appears on the page.
			String forged = get(url.replace("rolename=hero", "rolename=villain"));
			assertTrue(forged, forged.contains("签名错误") && !forged.contains("villain"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void weixinOpensWeChatOnlyWhenInstalled() {
		// The link is claimed even without the app, but only a toast is shown and no activity
		// starts.
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepay=1"));
		assertEquals("请先安装微信客户端再尝试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Once that package is installed, the same link starts an activity carrying the link as
		// its data.
		shadowOf(page.getPackageManager()).installPackage(wechat);
		client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepay=1");
		assertEquals(Uri.parse("weixin://wap/pay?prepay=1"), shadowOf(page).getNextStartedActivity().getData());
	}

	@Test
	public void alipayOpensWhenSomethingHandlesIt() {
		String url = "alipays://platformapi/startApp?appId=1";
		// With nothing able to handle the alipays link, no activity is started.
		client.shouldOverrideUrlLoading(web, url);
		assertNull(shadowOf(page).getNextStartedActivity());

		ResolveInfo alipay = new ResolveInfo();
		alipay.activityInfo = new ActivityInfo();
		alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
		alipay.activityInfo.name = "Launcher";
		// Registers a handler for the scheme, after which the link is claimed and an activity
		// starts with it.
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
		assertTrue(client.shouldOverrideUrlLoading(web, url));
		assertEquals(Uri.parse(url), shadowOf(page).getNextStartedActivity().getData());
	}

	@Test
	public void payBackShowsItsToastAndClosesASecondLater() {
		// A link whose path is payBack shows the completion toast and finishes the page about a
		// second later: not yet after 500 ms, done by 1100 ms.
		client.shouldOverrideUrlLoading(web, "https://paysite.example/payBack?order=1");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值已完成"));
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(!page.isFinishing());
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(page.isFinishing());
	}
}
