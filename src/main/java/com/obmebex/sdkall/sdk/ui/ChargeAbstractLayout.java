/*
 * Builds a full-screen charge dialog frame in code. A translucent black backdrop holds a grey
 * column with a green title bar on top and a vertical scroll view below it. Inside the scroll view
 * a FrameLayout stacks mSubject, the page body, over mBarLayout, a loading area that starts
 * hidden. The constructor builds this whole tree through initUI(Context) before any subclass
 * constructor body runs, so a subclass fills mSubject only after its own fields are set.
 * ChargeTypeView is a reusable row with a select icon and a description text for one payment
 * option.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public abstract class ChargeAbstractLayout extends LinearLayout {
	protected static final String SUBMIT = "正在提交数据给运营商...";
	protected static final String ORDERINFO = "订单提交验证中，可返回游戏等待结果...";
	protected static final String HELPINFO = "客服热线：000-00000000   客服QQ：100000000";
	protected static final int MAXAMOUNT = 10000;

	/**
	 * Grey column that fills this view; its children, in order, are the title bar and the scroll
	 * view.
	 */
	protected LinearLayout mContent;
	public ImageView mExit;
	protected LinearLayout mSubject;
	protected TextView mTitleType;
	protected LinearLayout mBarLayout;
	protected TextView mTitle;
	/**
	 * mScrollview and mWhole are private, so subclasses reach the body only through mSubject and
	 * mBarLayout.
	 */
	private ScrollView mScrollview;
	private FrameLayout mWhole;
	/**
	 * Context given to the constructor; ChargeTypeView builds its description text view from it.
	 */
	protected Context mActivity;

	public ChargeAbstractLayout(Context context) {
		super(context);
		// initUI(Context) runs while the super constructor is still running, so subclass fields
		// hold their defaults at this point; the no-argument initUI is a separate overload and is
		// not called here.
		initUI(context);
	}

	protected void initUI(Context context) {
		this.mActivity = context;
		this.setOrientation(VERTICAL);
		// ARGB 0xA0000000 is black at alpha 160 of 255, which dims whatever lies behind the
		// dialog.
		this.setBackgroundColor(0xA0000000);
		this.setGravity(Gravity.CENTER);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		/* 最外层布局 */
		mContent = new LinearLayout(context);
		LinearLayout.LayoutParams layoutparamsWholePay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setBackgroundColor(0XFFEFEFEF);
		this.addView(mContent, layoutparamsWholePay);

		/* 标题栏布局 包含标题文字*/
		RelativeLayout relativeLayout = new RelativeLayout(context);
		{
			relativeLayout
					.setBackgroundColor(0xFF7CB600);
			relativeLayout.setId(2);
			// Adds 10dip of padding above and below the title; dip2px converts the value to pixels
			// for the current screen.
			relativeLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
			RelativeLayout.LayoutParams layoutparamsRela = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparamsRela.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mContent.addView(relativeLayout, layoutparamsRela);
		}
		
		
		// Everything below the title bar scrolls vertically with the scroll bar hidden, so tall
		// pages still fit on small screens.
		mScrollview = new ScrollView(context);
		mScrollview.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams layoutparamsScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContent.addView(mScrollview, layoutparamsScroll);
		
		final LinearLayout mAllsubject = new LinearLayout(context);
		mAllsubject.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparamsAll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mScrollview.addView(mAllsubject, layoutparamsAll);
		
		// The title text is wrapped in two centering LinearLayouts and the outer one is centered
		// in the bar, so the title stays in the middle whatever its length.
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		
		LinearLayout mll = new LinearLayout(context);
		mll.setGravity(Gravity.CENTER);
		
		mTitle = new TextView(context);
		mTitle.setText("游戏充值");
		mTitle.setTextSize(22);
		mTitle.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams layoutparamsT = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mll.addView(mTitle, layoutparamsT);

		ll.addView(mll);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(ll, titleParams);

		// 添加操作布局容器
		mWhole = new FrameLayout(context);
		// A FrameLayout stacks its children, so mSubject and mBarLayout occupy the same area and
		// either can be shown by changing visibility.
		LinearLayout.LayoutParams layoutparamsRe = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutparamsRe.gravity = Gravity.CENTER;
		mAllsubject.addView(mWhole, layoutparamsRe);
		// 添加支付主页面
		mSubject = new LinearLayout(context);
		mSubject.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparamsSubject = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mWhole.addView(mSubject, layoutparamsSubject);

		// 添加等候的loading页面
		mBarLayout = new LinearLayout(context);
		// The height 200 is in raw pixels, not converted with dip2px like the other sizes, so its
		// physical size varies with screen density.
		LinearLayout.LayoutParams layoutparamsBarLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 200);

		// Hidden at the start so only mSubject shows; GONE also keeps it from taking up space in
		// the frame.
		mBarLayout.setVisibility(View.GONE);

		mBarLayout.setGravity(Gravity.CENTER);
		mWhole.addView(mBarLayout, layoutparamsBarLayout);

	}
	
	/**
	 * These do nothing here; a subclass that builds its own screen or shows a page overrides them.
	 */
	public void initUI() {
	}

	public void webviewLoadData(String data) {
	}

	public void webViewLoadUrl(String url) {
	}

	public void setButtonClickListener(OnClickListener listener){
    }
	
	/**
	 * mTitleType is never assigned in this class, so calling this throws NullPointerException
	 * unless a subclass has set the field first.
	 */
	public void setTitleTypeText(String text) {
		mTitleType.setText(text);
	}

	/**
	 * Replaces the default title "游戏充值" that initUI(Context) puts in the bar.
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * Row widget for one payment option: a nine-patch background, a select icon 10dip from the
	 * left edge, then a centered mPaymentDesc whose text callers set.
	 */
	class ChargeTypeView extends LinearLayout {
		public TextView mPaymentDesc;

		public ChargeTypeView(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER);
			setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chargebackgrd.9.png"));
			
			LinearLayout.LayoutParams chargeViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			LinearLayout lv = new LinearLayout(context);
			lv.setGravity(Gravity.CENTER_VERTICAL);
			lv.setOrientation(LinearLayout.HORIZONTAL);
			lv.setPadding(0, DimensionUtil.dip2px(context, 8), 0, DimensionUtil.dip2px(context, 8));
			addView(lv, chargeViewParams);
			
			ImageView selectView = new ImageView(context);
			selectView.setScaleType(ImageView.ScaleType.CENTER);
			selectView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "select.png"));
			LinearLayout.LayoutParams selectViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			selectViewParams.leftMargin = DimensionUtil.dip2px(context, 10);
			lv.addView(selectView, selectViewParams);
			
			mPaymentDesc = new TextView(mActivity);
			mPaymentDesc.setTextSize(18);
			mPaymentDesc.setTextColor(0XFF414141);
			mPaymentDesc.setGravity(Gravity.CENTER);
			// 15dip of side padding keeps the text clear of the icon and of the row's right edge.
			mPaymentDesc.setPadding(DimensionUtil.dip2px(context, 15), 0, DimensionUtil.dip2px(context, 15), 0);
			LinearLayout.LayoutParams paymentDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lv.addView(mPaymentDesc, paymentDescParams);
			
		}

	}
}
