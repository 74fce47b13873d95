/*
 * Opens a payment page in a full-screen WebView. onCreate reads the "data" extra, and getUrl turns
 * its '#'-separated fields into a signed query string appended to Constants.webPayUrl, which is
 * then loaded. The WebViewClient checks each navigation. A wallet-app scheme URL is handed to the
 * installed app through an ACTION_VIEW intent, or a toast asks for that app to be installed. A URL
 * containing the payBack path shows a completion toast and closes the activity one second later.
 * The two static helpers test for the wallet apps: one scans installed packages and one resolves
 * an intent.
 */
package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShwoActivity extends Activity {
	/**
	 * Fields are read by position as username, game, server, channel, roleid, rolename, amount,
	 * info, apknum. The caller must pass a non-null string, since split is called on it directly.
	 * With fewer than nine parts, the index exception is caught after the earlier fields are put,
	 * so both the URL and the signature cover only those fields. For example, "u#g#s" yields only
	 * username, game and server.
	 */
	private String getUrl(String data) {
		LogUtil.log("data-->>"+data);
		int i;
		String[] da=data.split("#");
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		try {
			paramsMap.put("username", da[0]);
			paramsMap.put("game", da[1]);
			paramsMap.put("server", da[2]);
			paramsMap.put("channel", da[3]);
			paramsMap.put("roleid", da[4]);
			paramsMap.put("rolename", da[5]);
			paramsMap.put("amount", da[6]);
			paramsMap.put("info", da[7]);
			paramsMap.put("apknum", da[8]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 按键名排序后拼接参数，再对拼接结果计算MD5签名
		final List<String> keys = new ArrayList<String>(paramsMap.keySet());
		// Sorting fixes the order both strings use: amount, apknum, channel, game, info, roleid,
		// rolename, server, username.
		Collections.sort(keys);// list按升序排
		LogUtil.log("------------------");
		final StringBuffer sb = new StringBuffer();
		StringBuffer append = new StringBuffer();
		for (i = 0; i < keys.size(); i++) {
			// sb joins raw values with no separator between pairs, and that text is what gets
			// signed. append builds the URL form, with '&' before each pair and URI-encoded
			// values. For example, {amount=6, game=g} signs "amount=6game=g" and adds
			// "&amount=6&game=g" to the URL.
			sb.append(keys.get(i) + "=" + paramsMap.get(keys.get(i)));
			append.append("&"+keys.get(i) + "=" + Uri.encode(paramsMap.get(keys.get(i))));
		}
		LogUtil.log("---sb=====" + sb);
		final String md5string = MD5Utils.stringToMD5(sb.toString());
		LogUtil.log("---md5string=====" + md5string);
		append.append("&sign="+md5string);
		LogUtil.log("---append --"+append.toString());
		// The query begins with '&' and is joined to Constants.webPayUrl as is, with no '?' added
		// here.
		return Constants.webPayUrl + append;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getUrl(getIntent().getStringExtra("data"));
		LogUtil.log("shwo url-->>"+url);
		LinearLayout lin = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lin.setLayoutParams(layoutParams);
		lin.setBackgroundColor(Color.WHITE);

		WebView wb = new WebView(this);
		wb.setLayoutParams(layoutParams);
		lin.addView(wb);
		setContentView(lin);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setAllowFileAccess(true);
		wb.getSettings().setBuiltInZoomControls(false);
		wb.setVerticalScrollBarEnabled(false);
		wb.setHorizontalScrollBarEnabled(false);
		wb.getSettings().setBlockNetworkImage(false);
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setSupportZoom(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb.requestFocus();
		wb.setWebChromeClient(new WebChromeClient());
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					LogUtil.log("show url--->>"+url);
					if (url.contains("api.ulopay.com")) {
					}
					// Returning true stops the WebView from trying to load the scheme URL itself,
					// whether or not the app could be launched.
					if (url.startsWith("weixin://wap/pay?")) {
						if (isWeixinAvailable(ShwoActivity.this)) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							ShwoActivity.this.startActivity(intent);
						}else {
							Toast.makeText(getApplicationContext(), "请先安装微信客户端再尝试！", Toast.LENGTH_LONG).show();
						}
						return true;
					}else if (url.contains("alipays://platformapi")) {
						if (checkAliPayInstalled(ShwoActivity.this)) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							ShwoActivity.this.startActivity(intent);
						}else {
							Toast.makeText(getApplicationContext(), "请先安装支付宝客户端再尝试！", Toast.LENGTH_LONG).show();
						}
						return true;
					}
					// This branch does not return, so the WebView still loads the page. finish is
					// posted one second later so the toast appears before the activity closes.
					if (url.contains("paysite.example/payBack")) {
						Toast.makeText(getApplicationContext(), "充值已完成，请回到游戏确认到账情况（可能会出现延迟情况，请耐心等待）", Toast.LENGTH_LONG).show();
						// 一秒后关闭
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 1000);
					}
					// The default returns false, which lets the WebView load every other URL
					// itself.
					return super.shouldOverrideUrlLoading(view, url);
			}
		});
		wb.loadUrl(url);
	}
	/**
	 * Walks every package returned by getInstalledPackages(0) and matches one exact package name.
	 * On newer Android versions, package visibility rules can limit which packages that list
	 * contains.
	 */
	public static boolean isWeixinAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * A non-null resolved component means some installed activity handles this scheme URL.
	 */
	public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
