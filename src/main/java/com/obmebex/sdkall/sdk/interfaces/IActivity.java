/*
 * Contract for an object that takes an activity's lifecycle, new-intent, touch and key callbacks,
 * exposes its host activity, and pushes or pops views on a stack.
 */
package com.obmebex.sdkall.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface IActivity {

	void onCreate(Bundle savedInstanceState);

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onResume();

	Activity getActivity();

	void pushView2Stack(final View view);

	void popViewFromStack();

	boolean onTouchEvent(MotionEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);
}
