package com.renrilix.jinkesi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.sdk.request.QianYouRequest;
import com.obmebex.sdkall.sdk.request.YijieRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Fresh framework singletons, the channel setting, and what the game and its SDKs logged. */
public class GameTestSupport {

	/**
	 * Clears each class's static instance field by reflection, so no singleton built in one test
	 * reaches the next.
	 */
	public static void resetFramework() throws Exception {
		for (Class<?> type : new Class<?>[] { QYManager.class, QianYouRequest.class, YijieRequest.class }) {
			Field f = type.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Sets the manifest's channel meta-data, as a build for that channel ships it. */
	public static void setChannel(String value) {
		Application app = RuntimeEnvironment.getApplication();
		// This must run before the activity is built, as YijieGameTest does, because the value
		// goes into the package info the app is created from.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("com_game_channel", value);
	}

	public static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (tag.equals(item.tag)) out.add(item.msg);
		}
		return out;
	}
}
