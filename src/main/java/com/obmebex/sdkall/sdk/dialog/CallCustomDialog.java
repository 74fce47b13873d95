/*
 * Asks the user whether to dial the customer service number from Constants and, on 呼叫, opens the
 * phone dialer with that number. The constructor calls initUI, which builds the whole view tree in
 * code: a rounded translucent panel holding a white header with the question and the number, a 1
 * px rule, and a row of two equal buttons. Both buttons report to this class's onClick, which
 * tells them apart by the ids set in initUI and cancels the dialog after either one.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class CallCustomDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private static final int ID_CANCEL = 10001;
	private static final int ID_CALL = 10002;
	/**
	 * Corner radius in pixels for every RoundRectShape below; each radii array holds eight values,
	 * as x and y pairs for the top-left, top-right, bottom-right and bottom-left corners.
	 */
	private float num = 10;

	public CallCustomDialog(Context context) {
		super(context);
		mContext = context;
		initUI();

		
	}

	
	public void initUI() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature must come before addContentView installs any content, or the window
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout parent = new LinearLayout(mContext);
		parent.setOrientation(LinearLayout.VERTICAL);
		// All eight radii are set, so the panel is rounded on every corner and filled with a
		// translucent dark gray.
		ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(
				new float[] { num, num, num, num, num, num, num, num }, null,
				null));
		mDrawable.getPaint().setColor(0xa0383838);
		parent.setBackgroundDrawable(mDrawable);
		// Fixed width of 259 dp with height that wraps the header, rule and buttons.
		LinearLayout.LayoutParams lp_parent = new LayoutParams(
				DimensionUtil.dip2px(mContext, 259),
				LayoutParams.WRAP_CONTENT);
		addContentView(parent, lp_parent);

		LinearLayout tipLayout = new LinearLayout(mContext);
		tipLayout.setGravity(Gravity.CENTER);
		// Only the first four values are non-zero, so only the top corners round, following the
		// panel's top edge.
		ShapeDrawable callDrawable = new ShapeDrawable(new RoundRectShape(
				new float[] { num, num, num, num, 0.0f, 0.0f, 0.0f, 0.0f },
				null, null));
		callDrawable.getPaint().setColor(0xffffffff);
		tipLayout.setBackgroundDrawable(callDrawable);
		parent.addView(tipLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(mContext, 55));

		TextView tv_tip = new TextView(mContext);
		tv_tip.setText("是否拨打");
		tv_tip.setTextColor(0xff00a8ff);
		tipLayout
				.addView(tv_tip, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

		TextView tv_phone = new TextView(mContext);
		tv_phone.setText(Constants.Customer_Constants.CUSTOMER_PHONE);
		tv_phone.setTextColor(Color.BLACK);
		tipLayout.addView(tv_phone, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// setHeight takes pixels, so this is a 1 px gray rule between the header and the buttons.
		TextView split_h1 = new TextView(mContext);
		split_h1.setHeight(1);
		split_h1.setBackgroundColor(0xff999999);
		parent.addView(split_h1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout errLayout = new LinearLayout(mContext);
		errLayout.setOrientation(LinearLayout.HORIZONTAL);
		parent.addView(errLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		Button call_cancel = new Button(mContext);
		call_cancel.setId(ID_CANCEL);
		call_cancel.setOnClickListener(this);
		call_cancel.setText("取消");
		call_cancel.setTextColor(0xff00a8ff);
		// Only indices 6 and 7 are non-zero, rounding just the bottom-left corner, where this
		// left-hand button meets the panel's edge.
		ShapeDrawable errcanceldrawable = new ShapeDrawable(new RoundRectShape(
				new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, num, num },
				null, null));
		errcanceldrawable.getPaint().setColor(0xffffffff);
		call_cancel.setBackgroundDrawable(errcanceldrawable);
		LinearLayout.LayoutParams lp_call_cancel = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp_call_cancel.weight = 1;
		errLayout.addView(call_cancel, lp_call_cancel);

		TextView split = new TextView(mContext);
		split.setWidth(1);
		split.setBackgroundColor(0xff999999);
		errLayout.addView(split, LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);

		Button call_ok = new Button(mContext);
		call_ok.setId(ID_CALL);
		call_ok.setOnClickListener(this);
		call_ok.setText("呼叫");
		call_ok.setTextColor(0xff00a8ff);
		// Indices 4 and 5 round just the bottom-right corner, for the right-hand button.
		ShapeDrawable errokdrawable = new ShapeDrawable(new RoundRectShape(
				new float[] { 0.0f, 0.0f, 0.0f, 0.0f, num, num, 0.0f, 0.0f },
				null, null));
		errokdrawable.getPaint().setColor(0xffffffff);
		call_ok.setBackgroundDrawable(errokdrawable);
		// Reusing lp_call_cancel gives both buttons weight 1, splitting the row equally around the
		// 1 px divider.
		errLayout.addView(call_ok, lp_call_cancel);
		
	}

	@Override
	public void onClick(View v) {

		// A view with any other id matches no case, and nothing happens.
		switch (v.getId()) {
		case ID_CANCEL:
			cancel();
			break;
		case ID_CALL:
			Logger.d("LoginLayout", "打电话------------->");
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call there.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+Constants.Customer_Constants.CUSTOMER_PHONE));
			// startActivity needs a dialer to resolve the intent; with none installed nothing opens.
			try {
				mContext.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Runs whether or not a dialer opened, so the dialog closes in both cases.
			cancel();
			break;
		}

	}

}
