/*
 * Looks up resource IDs by name and type in the app's own package through Resources.getIdentifier,
 * which returns 0 when nothing matches. String, drawable and color lookups replace 0 with a
 * fallback and print a notice; the other types hand 0 straight back to the caller.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;

import com.obmebex.sdkall.sdk.http.Print;

public class RHelper {

	public static int getStringResIDByName(Context context, String key) {
		int id = getId(context, key, "string");
		// If the fallback string is missing too, 0 is still returned.
		if (id == 0) {
			id = getId(context, "pgame_sdk_error_default", "string");
			Print.out("string资源缺失");
		}
		return id;
	}

	/**
	 * Searches only the context's own package, so names must match resources built into that
	 * package.
	 */
	private static int getId(Context context, String key, String type) {
		return context.getResources().getIdentifier(key, type,
				context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "layout",
				context.getPackageName());
	}

	public static int getDrawableResIDByName(Context context, String key) {
		int id = getId(context, key, "drawable");
		if (id == 0) {
			// A missing drawable is replaced by one fixed default drawable, which also yields 0 if
			// it is absent.
			id = getId(context, "pgame_sdk_botton_loginlogo", "drawable");
			Print.out("drawable资源缺失");
		}

		return id;
	}

	public static int getColorResIDByName(Context context, String key) {
		int id = getId(context, key, "color");
		if (id == 0) {
			// A missing color falls back to the system's red.
			id = android.R.color.holo_red_light;
			Print.out("color资源缺失");
		}

		return id;
	}

	public static int getIdResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "id",
				context.getPackageName());
	}

	public static int getArrayResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "array",
				context.getPackageName());
	}

	public static int getAnimResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "anim",
				context.getPackageName());
	}

	public static int getStyleResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "style",
				context.getPackageName());
	}

	public static int getStyleableResIDByName(Context context, String key) {
		// This resolves type "attr", so the result is an attribute ID.
		return context.getResources().getIdentifier(key, "attr",
				context.getPackageName());
	}

	public static int getDimenResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "dimen",
				context.getPackageName());
	}

	public static int getRawResIDByName(Context context, String key) {
		return context.getResources().getIdentifier(key, "raw",
				context.getPackageName());
	}
}
