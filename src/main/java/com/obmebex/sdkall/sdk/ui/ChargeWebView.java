/*
 * Builds a payment confirmation panel in code, using layouts supplied by ChargeAbstractLayout. It
 * places a white block of rows (order info, paying account, amount due) separated by one-pixel
 * lines in mSubject, then confirm and cancel buttons, and puts a small progress bar in mBarLayout.
 * The info block starts hidden while the buttons are visible. Both buttons report to this class,
 * which forwards each click to the listener given through setButtonClickListener. The receiver
 * switches on ID_CONFIRM or ID_CANCEL.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.AutoLoginDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class ChargeWebView extends ChargeAbstractLayout implements View.OnClickListener {
	public ProgressBar mBar;
	private View.OnClickListener mButtonClickListener;
	AutoLoginDialog autoDialog;
	
	public Button confirmBtn;
	public Button cancelBtn;
	public Context mContext;
	public LinearLayout mContentLayout;
	public TextView mAccountTv;
	public TextView mNeedPayTv;
	
	/**
	 * Ids put on the two buttons so the forwarded listener can branch on v.getId().
	 */
	public static final int ID_CONFIRM = 1;
	public static final int ID_CANCEL = 2;
	
	public ChargeWebView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}
	
	@Override
	public void webviewLoadData(String url) {
	}
	
	@Override
	public void webViewLoadUrl(String url) {
	}
	
	@Override
	public void initUI() {
		//内容布局 
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, unlike row heights that go through dip2px, so these gaps
		// shrink in relative size on denser screens.
		contentParams.setMargins(0, 25, 0, 30);
		mContentLayout = new LinearLayout(mContext);
		mContentLayout.setOrientation(LinearLayout.VERTICAL);
		//设置布局背景色
		mContentLayout.setBackgroundColor(Color.WHITE);
		mSubject.addView(mContentLayout, contentParams);
		// The info block is added but hidden; callers must make the public mContentLayout visible.
		// The buttons are added to mSubject directly, so hiding this block does not hide them.
		mContentLayout.setVisibility(View.GONE);
		//分隔线
		View lineView = new View(mContext);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineView.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(lineView, viewParams);
		
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 45));
		rowParams.setMargins(10, 0, 10, 0);
		
		LinearLayout orderRowLayout = new LinearLayout(mContext);
		orderRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		orderRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		mContentLayout.addView(orderRowLayout, rowParams);
		
		// Zero width with weight 1 lets each label take all spare width and pushes its value text
		// to the right end of the row; this one params object is shared by all three labels.
		LinearLayout.LayoutParams rowLabelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLabelParams.weight = 1;

		TextView orderLabelTv = new TextView(mContext);
		orderLabelTv.setText("订单信息");
		orderLabelTv.setTextColor(Color.GRAY);
		orderRowLayout.addView(orderLabelTv, rowLabelParams);
		
		TextView orderValueTv = new TextView(mContext);
		orderValueTv.setText("游戏充值");
		orderValueTv.setTextSize(12);
		orderValueTv.setTextColor(Color.GRAY);
		orderRowLayout.addView(orderValueTv);
		//分隔线
		View lineView2 = new View(mContext);
		lineView2.setBackgroundColor(Color.parseColor("#EEeeee"));
		// Separators between rows are indented 10px on the left, while the first and last lines
		// span the full width.
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rowParams.leftMargin = 10;
		mContentLayout.addView(lineView2, rowParams);
		
		LinearLayout payRowLayout1 = new LinearLayout(mContext);
		payRowLayout1.setOrientation(LinearLayout.HORIZONTAL);
		payRowLayout1.setGravity(Gravity.CENTER_VERTICAL);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 45));
		rowParams.setMargins(10, 0, 10, 0);
		mContentLayout.addView(payRowLayout1, rowParams);

		TextView payAccountLabelTv = new TextView(mContext);
		payAccountLabelTv.setText("支付帐号");
		payAccountLabelTv.setTextColor(Color.GRAY);
		payRowLayout1.addView(payAccountLabelTv, rowLabelParams);

		// Starts with fixed text; public so callers can put the real account here, as mNeedPayTv
		// does for the amount that starts as "0元".
		mAccountTv = new TextView(mContext);
		mAccountTv.setText("支付宝账户");
		mAccountTv.setTextSize(12);
		mAccountTv.setTextColor(Color.GRAY);
		payRowLayout1.addView(mAccountTv);
		//分隔线
		View lineView3 = new View(mContext);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rowParams.leftMargin = 10;
		lineView3.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(lineView3, rowParams);

		LinearLayout payRowLayout2 = new LinearLayout(mContext);
		payRowLayout2.setOrientation(LinearLayout.HORIZONTAL);
		payRowLayout2.setGravity(Gravity.CENTER_VERTICAL);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 45));
		rowParams.setMargins(10, 0, 10, 0);
		mContentLayout.addView(payRowLayout2, rowParams);
		
		TextView payLabelTv = new TextView(mContext);
		payLabelTv.setText("需付款");
		payLabelTv.setTextColor(Color.GRAY);
		payRowLayout2.addView(payLabelTv, rowLabelParams);
		
		mNeedPayTv = new TextView(mContext);
		mNeedPayTv.setText("0元");
		mNeedPayTv.setTextSize(12);
		mNeedPayTv.setTextColor(Color.GRAY);
		payRowLayout2.addView(mNeedPayTv);
		
		//分隔线
		View lineView4 = new View(mContext);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineView4.setBackgroundColor(Color.parseColor("#eeeeee"));
		mContentLayout.addView(lineView4, rowParams);
		
		confirmBtn = new Button(mContext);
		confirmBtn.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFF7ED0FF, 0xFF9FD6FF, 7, 0));
		LinearLayout.LayoutParams parmsConfirm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 45));
		confirmBtn.setTextColor(Color.WHITE);
		// The 200px top margin leaves a gap between the info block and the buttons; like the other
		// margins here it is in raw pixels.
		parmsConfirm.setMargins(20, 200, 20, 40);
		confirmBtn.setLayoutParams(parmsConfirm);
		confirmBtn.setId(ID_CONFIRM);
		confirmBtn.setText("确认付款");
		confirmBtn.setOnClickListener(this);
		
		cancelBtn = new Button(mContext);
		cancelBtn.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xFFD3D3D3, 0xFF818181, 7, 0));
		LinearLayout.LayoutParams parmscancel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 45));
		cancelBtn.setTextColor(Color.WHITE);
		parmscancel.setMargins(20, 10, 20, 20);
		cancelBtn.setLayoutParams(parmscancel);
		cancelBtn.setId(ID_CANCEL);
		cancelBtn.setText("取消付款");
		cancelBtn.setOnClickListener(this);
		
		
		// Added after mContentLayout, so the buttons follow the info block in mSubject's child
		// order.
		mSubject.addView(confirmBtn);
		mSubject.addView(cancelBtn);
		
		// Only added to mBarLayout here; its visibility is left to the parent class or to callers
		// through the public mBar.
		mBar = new ProgressBar(mContext, null,android.R.attr.progressBarStyleSmall);
		mBarLayout.addView(mBar);
	}

	/**
	 * Both buttons route through here, so the outer listener receives the actual button view and
	 * its id.
	 */
	@Override
	public void onClick(View v) {

		// Clicks before setButtonClickListener is called are dropped.
		if(mButtonClickListener != null)
		{
			mButtonClickListener.onClick(v);
		}
	}
	/**
	 * Can be replaced or cleared at any time; each click goes to whichever listener is set at that
	 * moment.
	 */
	public void setButtonClickListener(View.OnClickListener mButtonClickListener) {
		this.mButtonClickListener = mButtonClickListener;
	}
}
