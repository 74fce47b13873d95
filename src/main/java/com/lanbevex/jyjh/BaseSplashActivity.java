/*
 * Shows a full-screen sequence of splash images from the sdk_splash asset folder in a container
 * that sits over the activity. onCreate lists the folder, shows the first image, and starts a
 * main-looper handler that shows the next image every two seconds while counting down count. When
 * the count reaches zero the overlay is removed and onSplashStop is called; with no images this
 * happens at once. Subclasses supply the background colour and what runs after the splash.
 */
package com.lanbevex.jyjh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSplashActivity extends Activity {
	/**
	 * Number of images from the one on screen to the end of the list; the index on screen is
	 * always assetPaths.length - count.
	 */
	private int count = 0;
	String assetDir = "sdk_splash";
	/**
	 * Starts empty so the length checks below still work when listing the folder throws.
	 */
	private String[] assetPaths = {};
	private RelativeLayout container;
	private Handler handler;

	//需要实现的逻辑
	public abstract int getBackgroundColor();
	public abstract void onSplashStop();

	/**
	 * Builds translucent, non-focusable, full-screen parameters anchored at the top-left corner,
	 * so the overlay covers the whole screen.
	 */
	private ViewGroup.LayoutParams createWMParams() {
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		wmParams.format = PixelFormat.TRANSLUCENT;

		/**设置浮动窗口不获取焦点并全屏*/
		wmParams.flags =
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_FULLSCREEN;

		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		/** 设置悬浮窗口的宽度为充满全屏(width和height的单位是px)*/
		wmParams.width = WindowManager.LayoutParams.FILL_PARENT;
		wmParams.height = WindowManager.LayoutParams.FILL_PARENT;

		// 基于屏幕左上角的x坐标
		wmParams.x = 0;
		return wmParams;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去掉标题栏 全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		container = new RelativeLayout(this);
		container.setBackgroundColor(getBackgroundColor());
		final ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		try {
			assetPaths = getAssets().list(assetDir);
		} catch (Exception e) {
			Log.e("lylx", "load assets splash error\ufffd\ufffd" + e);
		}

		Log.d("lylx", "assetsPaths size " + assetPaths.length);

		// With three images, count starts at 3 while index 0 is shown.
		count = assetPaths.length;

		if (assetPaths.length > 0) {
			// try-with-resources closes each asset stream once its bitmap has been decoded.
			try (InputStream in = getAssets().open(assetDir + "/" + assetPaths[0])) {
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("lylx", "assets/sdk_splash\ufffd\ufffd\u00fb\ufffd\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd ");
		}

		final WindowManager windowManager = this.getWindowManager();
		// The container is added straight to the WindowManager, so it must be removed there by
		// hand on the empty path, on the last tick, and at onDestroy if the ticks have not ended.
		windowManager.addView(container, createWMParams());

		//更新多张图片
		handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				count--;
				if (count > 0) {
					// Worked case for three images: tick one drops count to 2 and shows index 1,
					// tick two drops it to 1 and shows index 2, and tick three drops it to 0,
					// which takes the else branch, so each image stays about two seconds.
					try (InputStream in = getAssets().open(assetDir + "/" + assetPaths[assetPaths.length - count])) {
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.sendEmptyMessageDelayed(count, 2 * 1000);
				} else {
					windowManager.removeView(container);
					Log.w("lylx", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0263\ufffd");
					onSplashStop();
				}
			}
		};

		// Schedules the first tick only when there is an image; otherwise the splash ends before
		// onCreate returns.
		if (count > 0) {
			handler.sendEmptyMessageDelayed(count, 2 * 1000);
		} else {
			windowManager.removeView(container);
			onSplashStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Left before the last tick: no more ticks, and the overlay goes with the activity.
		handler.removeCallbacksAndMessages(null);
		// The container has a parent only while it is still attached, which avoids removing it a
		// second time after the last tick or on the empty path.
		if (container.getParent() != null) {
			getWindowManager().removeViewImmediate(container);
		}
		super.onDestroy();
	}
}
