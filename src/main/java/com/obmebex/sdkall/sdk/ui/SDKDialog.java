/*
 * Modal loading dialog showing a translucent panel with a spinner and a white message line. It is
 * opened through showDialog(message), which sets the text before showing. The back key and outside
 * touches are blocked, so it closes only when dismiss is called.
 */
package com.obmebex.sdkall.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class SDKDialog extends Dialog {
	private Context mContext;
	public TextView message_tv;
	
	public SDKDialog(Context ctx) {
		super(ctx);
		mContext = ctx;
		init();
	}
	
	private void init(){
		int padding = DimensionUtil.dip2px(mContext, 30);
		// requestFeature must run before setContentView, so the title bar is removed first; the
		// transparent window background leaves only the panel visible.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0x77333333,0x77333333,7,0));
		
		ProgressBar pb = new ProgressBar(getContext());
		message_tv = new TextView(getContext());
		message_tv.setTextSize(18);
		message_tv.setTextColor(Color.WHITE);
		// The spinner is fixed at 25 by 25 units, with the message 10 units to its right.
		root.addView(pb,new LinearLayout.LayoutParams(DimensionUtil.dip2px(getContext(), 25),DimensionUtil.dip2px(getContext(), 25)));
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.leftMargin = DimensionUtil.dip2px(getContext(), 10);
		root.addView(message_tv,tvParams);
		
		setContentView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Touches outside the panel don't close the dialog.
		setCanceledOnTouchOutside(false);
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false, while any other key returns true and is consumed here.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			flag = false;
			break;

		default:
			break;
		}
		return flag;
	}
	/**
	 * Empty override, so the back key never cancels the dialog.
	 */
	@Override
	public void onBackPressed() {
	}
	/**
	 * message_tv exists once the constructor has run init, so the text is set before the window
	 * appears.
	 */
	public void showDialog(String alertMessage){
		message_tv.setText(alertMessage);
		super.show();
	}
	
}
