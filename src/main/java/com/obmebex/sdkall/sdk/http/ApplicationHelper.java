/*
 * Reads this app's manifest meta-data and caches the application info, the meta-data bundle and
 * two looked-up keys in static fields. Each getter builds on the one before it, and the cache is
 * shared by every caller. Whichever Context arrives first fills it, and a value stays cached for
 * the life of the process.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationHelper {
	private static ApplicationInfo appInfo;
	private static Bundle metaInfo;
	private static String qqAppid;
	private static String weiboAppKey;

	public static ApplicationInfo getAppInfo(Context context) {
		if (appInfo == null) {
			try {
				appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				// On failure appInfo stays null, so the next call tries the lookup again.
				e.printStackTrace();
			}
		}
		return appInfo;
	}

	public static Bundle getMetaData(Context context) {
		if (metaInfo == null) {
			// metaData is null when the manifest declares no meta-data entries, so this cache can
			// stay empty and be read again later.
			metaInfo = getAppInfo(context).metaData;
		}
		return metaInfo;
	}

	public static String getQQAppId(Context context) {
		if (qqAppid == null) {
			// A missing key stays null and is looked up again on the next call.
			Object appId = getMetaData(context).get("com_2y9y_qq_appId");
			// Meta-data declared as a number comes back as an Integer or similar type, so
			// appending an empty string turns it into its text form. For example, 1234 becomes
			// "1234".
			qqAppid = appId == null ? null : appId + "";
		}
		return qqAppid;
	}
	
	public static String getWeiboKey(Context context){
		if (weiboAppKey == null) {
			Object appKey = getMetaData(context).get("com_2y9y_weibo_appKey");
			weiboAppKey = appKey == null ? null : appKey + "";
		}
		return weiboAppKey;
	}
}
