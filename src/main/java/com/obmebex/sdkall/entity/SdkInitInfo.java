/*
 * Input to QYManager.init: the Activity it uses as the SDK context, and the debug flag it passes
 * to Constants.
 */
package com.obmebex.sdkall.entity;

import android.app.Activity;

public class SdkInitInfo {
	private Activity mCtx;
	private boolean debugMode;

	public Activity getmCtx() {
		return mCtx;
	}

	public void setmCtx(Activity mCtx) {
		this.mCtx = mCtx;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
}
