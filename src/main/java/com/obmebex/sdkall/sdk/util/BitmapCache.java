package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;

/**
 * Drawables for the SDK's views: images from the assets folder sdk_images, kept in MemoryCache,
 * and rounded colour shapes with a pressed and a normal state.
 */
public class BitmapCache {

	private static final String IMAGE_DIR = "sdk_images/";
	private static BitmapCache instance;

	/**
	 * Created lazily, with no locking.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private Bitmap getBitmap(Context context, String file) {
		MemoryCache cache = MemoryCache.getInstance(context);
		// The cache key is the bare file name, without the sdk_images/ prefix.
		Bitmap bitmap = cache.getBitmapFromCache(file);
		if (bitmap == null) {
			try {
				InputStream in = context.getAssets().open(IMAGE_DIR + file);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// Only reached when the asset opened, so a missing file is tried again on every
				// call.
				cache.addBitmapToCache(file, bitmap);
			} catch (Exception e) {
				Logger.d("BitmapCache", "no image " + file);
			}
		}
		return bitmap;
	}

	public Drawable getDrawable(Context context, String file) {
		Bitmap bitmap = getBitmap(context, file);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** A nine-patch when the image carries its chunk, else the plain image stretched. */
	public Drawable getNinePatchDrawable(Context context, String file) {
		Bitmap bitmap = getBitmap(context, file);
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			// The empty Rect gives the drawable no padding.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), file);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** A rectangle of fillColor with a one-pixel border of strokeColor. */
	public Drawable getDrawableColor(int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		// The width 1 is in pixels, not dp.
		drawable.setStroke(1, strokeColor);
		return drawable;
	}

	/**
	 * pressedColor while pressed, selected or checked, normalColor otherwise, as rounded
	 * rectangles of the given radius with a border of width strokeWidth.
	 */
	public static Drawable getStateListDrawableColor(int pressedColor, int normalColor, int radius, int strokeWidth) {
		StateListDrawable drawable = new StateListDrawable();
		GradientDrawable pressed = SampleViewUtil.getCorner(pressedColor, radius, strokeWidth);
		GradientDrawable normal = SampleViewUtil.getCorner(normalColor, radius, strokeWidth);
		// The first matching state wins, so the empty state set for normal must be added last.
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
		drawable.addState(new int[] { android.R.attr.state_checked }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/** A background that goes from startColor at the top to endColor at the bottom. */
	public static Drawable getGradientCornerListDrawable(Context context, int startColor, int endColor, int radius) {
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xff000000 | startColor, 0xff000000 | endColor });
		// radius is in dp here, unlike getCorner, which uses pixels.
		drawable.setCornerRadius(DimensionUtil.dip2px(context, radius));
		return drawable;
	}

	/** The image pressedFile while pressed (and selected when withSelected), else normalFile. */
	public static Drawable getStateListPatchDrawable(Context context, String pressedFile, String normalFile,
			boolean withSelected) {
		StateListDrawable drawable = new StateListDrawable();
		// One drawable serves both the pressed and the selected state.
		Drawable pressed = getInstance().getNinePatchDrawable(context, pressedFile);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		if (withSelected) {
			drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
		}
		drawable.addState(new int[] {}, getInstance().getNinePatchDrawable(context, normalFile));
		return drawable;
	}

	public static class SampleViewUtil {

		public static GradientDrawable getCorner(int color, int radius, int strokeWidth) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(color);
			drawable.setCornerRadius(radius);
			// The border uses the fill colour, so it only widens the shape; a width of 0 or less
			// draws no border.
			if (strokeWidth > 0) {
				drawable.setStroke(strokeWidth, color);
			}
			return drawable;
		}
	}
}
