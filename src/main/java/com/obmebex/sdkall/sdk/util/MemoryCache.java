/*
 * Keeps bitmaps in one process-wide, size-bounded LRU cache keyed by string, with a byte budget
 * that grows with screen density. Reads, puts and removals lock the LruCache object itself.
 * Removal also recycles the bitmap, and lookups treat recycled bitmaps as absent, so callers never
 * get one back.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryCache {

	private static String CLASS_NAME = MemoryCache.class.getSimpleName();

	private static MemoryCache instance;

	private LruCache<String, Bitmap> mCache;

	private int mMaxSize = 8 * 1024 * 1024;

	// CopyOnWriteArrayList 保证了多线程安全
	private CopyOnWriteArrayList<RecyclerListener> mListener = new CopyOnWriteArrayList<RecyclerListener>();

	private MemoryCache(Context context) {
		long maxMemory = Runtime.getRuntime().maxMemory();
		Logger.d(CLASS_NAME, "max memory -> " + maxMemory);
		// The budget is 8 MiB times densityDpi/160, never below 8 MiB. For example, densityDpi 480
		// gives 3 × 8 MiB = 24 MiB (25165824 bytes); densityDpi 120 stays at 8 MiB.
		mMaxSize *= Math.max(context.getResources().getDisplayMetrics().densityDpi / 160f, 1);
		Logger.d(CLASS_NAME, "缓存大小---" + mMaxSize);
		mCache = new LruCache<String, Bitmap>(mMaxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are weighed in bytes (row bytes × height), so the limit above counts
				// bytes, not entries.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * Only the first call's context sets the budget; later calls return that same instance
	 * whatever context they pass.
	 */
	public static MemoryCache getInstance(Context context) {
		synchronized (MemoryCache.class) {
			if (instance == null) {
				instance = new MemoryCache(context);
			}
			return instance;
		}
	}

	/**
	 * 将Bitmap缓存到MemoryCache中
	 */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (bitmap != null) {
			// When a live bitmap is already stored under this key, it is kept and the new one is
			// not stored.
			if (getBitmapFromCache(key) == null) {
				synchronized (mCache) {
					mCache.put(key, bitmap);
				}
				Logger.d(CLASS_NAME, "bitmap cache size -> " + mCache.size());
			}
		}
	}

	public void deregisterListener(RecyclerListener listener) {
		mListener.remove(listener);
	}

	/**
	 * 从MemoryCache中获取一张图片，如果不存在就返回null.
	 */
	public Bitmap getBitmapFromCache(String key) {
		if (key == null) {
			return null;
		}
		synchronized (mCache) {
			Bitmap bitmap = mCache.get(key);
			// A recycled bitmap counts as missing even while its entry stays in the cache.
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			return null;
		}
	}

	public void registerListener(RecyclerListener listener) {
		mListener.add(listener);
	}

	public void removeBitmapFromCache(String key) {
		if (key == null) {
			return;
		}
		Bitmap bitmap = getBitmapFromCache(key);
		if (bitmap != null) {
			synchronized (mCache) {
				mCache.remove(key);
				bitmap.recycle();
			}
		}
	}

	public static interface RecyclerListener {
		public void notifyStartRecycler();
	}
}
