package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts the layout sizes written in the code into pixels for the current screen.
 */
public class DimensionUtil {

	/** Screen height, in pixels, that sizes given to compatibleToHeight are designed for. */
	private static final int DESIGN_HEIGHT = 720;

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, int sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * Scales a height designed for a 720-pixel-high screen to the shorter side of this screen.
	 */
	public static int compatibleToHeight(Context context, int height) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the shorter side, so the result is the same in either orientation: 100 on a
		// 1080x1920 screen gives 150.
		return (int) (height * Math.min(dm.widthPixels, dm.heightPixels) / (float) DESIGN_HEIGHT + 0.5f);
	}
}
