/*
 * Shows a loading state as a centred frame that stacks a retry text and a spinner in the same
 * spot. showprogress and showBtn each pick one of the two to show, and allviewgone hides the whole
 * frame. Right after construction both children are visible and overlap until one of those methods
 * runs.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView refresh_btn;
	private FrameLayout refresh_view;

	public LoadingView(Context context) {
		super(context);
		initview(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	private void initview(Context context) {
		this.setGravity(Gravity.CENTER);
		refresh_view = new FrameLayout(context);

		refresh_btn = new TextView(context);
		refresh_btn.setText("网络不给力\n 点击刷新");
		refresh_btn.setTextColor(0xdd444444);
		refresh_btn.setTextSize(18);
		
		refresh_view.addView(refresh_btn, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		progressBar = new ProgressBar(context);
		refresh_view.addView(progressBar, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		this.addView(refresh_view, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

	}


	/**
	 * Hides only the frame and leaves the child visibilities untouched; the next showBtn or
	 * showprogress sets them again.
	 */
	public void allviewgone() {
		this.refresh_view.setVisibility(View.GONE);
	}

	/**
	 * This is the only place the retry text gets its listener; a later showprogress hides the
	 * text, but the listener stays attached.
	 */
	public void showBtn(OnClickListener onclick) {

		this.refresh_view.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		this.refresh_btn.setVisibility(View.VISIBLE);
		this.refresh_btn.setOnClickListener(onclick);
	}

	public void showprogress() {
		this.refresh_view.setVisibility(View.VISIBLE);
		
		this.refresh_btn.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

	}
}
