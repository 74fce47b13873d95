package com.obmebex.sdkall.sdk.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The activities the SDK has shown, so that exit can close them all.
 */
public class MyApplication {

	private static MyApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// An activity added twice is kept once, so exit finishes it only once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * Finishes every listed activity, then empties the list so a later exit starts from nothing.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
