/*
 * Static helpers for the payment plugin flow: posting a URL-encoded form to the merchant order
 * endpoint, building an order timestamp, and choosing where the plugin APK file is stored. The
 * constants name the broadcast actions, plugin package and APK file name. Storage is chosen
 * through InstallHelper.isCanUseSdCard, and InstallHelper consumes the resulting path.
 */
package com.obmebex.sdkall.sdk.payeco;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BaseHelper {

	// 插件使用广播
	public static final String PAYECO_Broadcast = "com.suning.broadcast";
	// PAYECO收银台插件包名
	public static final String PAYECO_PackageName = "com.payeco.android.plugin";
	// PAYECO收银台apk文件名
	public static final String PAYECO_ApkName = "payecoPlugin2.0.apk";
	public static final String PAYECO_PLUGIN_PAYEND_ACTION = "com.yixun.broadcast";

	public static final String PAYECO_URL = "https://testmobile.payeco.com/ppi/imitateMer/creatrOrder.do?tradeId=merCreateOrder";

	/**
	 * 商户后台，下单请求接口
	 * 
	 * @param url
	 * @param formparams
	 * @param context
	 * @return 信息返回成功=XML，失败NULL
	 */
	public static String post(String url, ArrayList<NameValuePair> formparams,
			Context context) {
		// Stays null unless the server answers with status 200, so callers get null both on any
		// exception and on a non-200 response; the body is read either way.
		String callbackinfo = null;
		HttpPost request = new HttpPost(url);

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
					"UTF-8");
			request.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(request);
			int CODE = response.getStatusLine().getStatusCode();
			String content = EntityUtils.toString(response.getEntity());
			if (CODE == 200) {
				callbackinfo = content;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return callbackinfo;
	}

	/**
	 * 获取订单时间
	 * 
	 * @return 年月日时分秒
	 */
	public static String createOrderTime() {
		Calendar c = null;
		c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		// Each field is padded to two digits, so the result is a 14-character
		// year-month-day-hour-minute-second string; for example, month 3, day 5 and 9:07:03
		// contribute 03, 05 and 090703.
		if (month.length() < 2) {
			month = "0" + month;
		}
		String date = String.valueOf(c.get(Calendar.DATE));
		if (date.length() < 2) {
			date = "0" + date;
		}
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2) {
			hour = "0" + hour;
		}
		String minute = String.valueOf(c.get(Calendar.MINUTE));
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		String second = String.valueOf(c.get(Calendar.SECOND));
		if (second.length() < 2) {
			second = "0" + second;
		}
		return String.valueOf(year) + month + date + hour + minute + second;
	}

	
	public static String getApkPath(Context context) {
		String apkFullPath = null;

		// Uses the external storage root when it is mounted, otherwise the app's private files
		// directory; installApk changes file permissions only for paths containing data/data.
		if (InstallHelper.isCanUseSdCard()) {
			apkFullPath = Environment.getExternalStorageDirectory()
					+ File.separator + BaseHelper.PAYECO_ApkName;
		} else {
			apkFullPath = context.getFilesDir() + File.separator
					+ BaseHelper.PAYECO_ApkName;
		}
		
		return apkFullPath;
	}
}
