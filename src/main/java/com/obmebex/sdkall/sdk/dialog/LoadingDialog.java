/*
 * Provides a borderless, centred loading box of a spinning ProgressBar beside a text label, plus
 * static helpers that track the latest box in loadingDialog. showLoadingDialog cancels the
 * previous box if it is still showing, then creates and shows a new one. cancelLoadingDialog
 * closes it, and callers set the message through the public textView.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	public TextView textView;
	/**
	 * Holds the latest box from showLoadingDialog; it is not cleared on cancel, so the isShowing
	 * check guards repeated cancels.
	 */
	public static LoadingDialog loadingDialog;
	public LoadingDialog(Context context ) {
		super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		LinearLayout view = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		view.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar pBar = new ProgressBar(context);
		pBar.setInterpolator(context, android.R.anim.linear_interpolator);
		view.addView(pBar, params);
		textView = new TextView(context);
		textView.setTextSize(15);
		view.addView(textView);
		setContentView(view);
	}
	public RotateAnimation rotate;
	/**
	 * Builds, without starting, a 0 to 360 degree turn around the centre of the target view
	 * lasting 1000 ms, repeated without end at constant speed.
	 */
	public void initAnimation(){
		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setFillEnabled(false);
		rotate.setDuration(1000);
		rotate.setRepeatMode(Animation.RESTART);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(lin);
	}
	
	public static void  showLoadingDialog(Context con){
		cancelLoadingDialog();
		loadingDialog = new LoadingDialog(con);
		loadingDialog.show();
	}
	
	public static void cancelLoadingDialog(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.cancel();
		}
	}
}
