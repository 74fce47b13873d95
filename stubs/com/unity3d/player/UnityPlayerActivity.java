/*
 * Stand-in for Unity's UnityPlayerActivity (the host engine, not rebuilt here): a plain activity
 * that makes itself UnityPlayer.currentActivity, as the engine's activity does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No player view or engine is created, unlike Unity's activity. Only currentActivity is
		// set.
		UnityPlayer.currentActivity = this;
	}
}
