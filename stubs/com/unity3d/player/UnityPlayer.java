/*
 * Stand-in for Unity's UnityPlayer (the host engine, not rebuilt here): holds the current activity
 * and logs each message sent to the game under the tag "Unity", so a run shows what the game
 * would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/**
	 * Nothing reaches a game object here, unlike Unity, which calls the named method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
