/*
 * Shows a borderless, translucent progress dialog in one of two layouts, chosen by the
 * constructor. With an account name it builds a card holding a logo, a 切换帐号 link that cancels the
 * dialog, a spinner, a 正在登录 label and the account line. Without one it builds a small dark box
 * holding only a spinner, whose hidden text setTvText can later reveal. Both layouts are held in
 * the content field, which setTvText resizes, and each requests its window features before any
 * content is set. initAnimation separately prepares a rotation kept in the field rotate.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public class AutoLoginDialog extends Dialog {

	private Context mContext;
	private LinearLayout content;
	private RotateAnimation rotate;
	public TextView tv;
	/**
	 * View id given to the 切换帐号 text view in initUI.
	 */
	public static final int CHANGE_ACCOUNT = 10001;
	public static final int CANCEL_AUTOLOGIN = 110;
	int countdown = 3;
	private String mAccount;
	Button cancel;

	public AutoLoginDialog(Context context) {
		super(context);
		mContext = context;
		// This constructor builds only the spinner layout, so mAccount stays null and the field tv
		// is created, hidden under the spinner until setTvText gives it a text.
		initUI2();
	}

	/**
	 * The account is read once, by initUI, so it must be stored before that call; a null account
	 * is shown as the text null, by string concatenation.
	 */
	public AutoLoginDialog(Context context, String account) {
		super(context);
		mContext = context;
		mAccount = account;
		initUI();
	}

	/**
	 * Configures, but does not start, a linear turn from 0 to 350 degrees about the view's center,
	 * lasting 700 ms and restarting from 0 without end; it only runs once a view is given it.
	 */
	public void initAnimation() {
		rotate = new RotateAnimation(0f, +350f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotate.setInterpolator(lir);
		rotate.setDuration(700);
		rotate.setRepeatMode(Animation.RESTART);
		rotate.setRepeatCount(Animation.INFINITE);

	}

	public void initUI() {
		// requestFeature must come before setContentView or the window throws; dropping the title
		// and clearing the window background leave only the content's own background visible.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 5));
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xa0f8f8f8, 0xa0f8f8f8, 7, 0x0));
		setContentView(content);

		// Header row with wrap width and full height; the logo is pinned left with a 10 dp margin,
		// and the account switch is pinned right, 20 dp in and centered vertically.
		RelativeLayout rl = new RelativeLayout(mContext);
		content.addView(rl, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		ImageView iv_logo = new ImageView(mContext);
		iv_logo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "mx_logo.png"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DimensionUtil.dip2px(mContext, 150), DimensionUtil.dip2px(mContext,
						30));
		layoutParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(iv_logo, layoutParams);

		LinearLayout changeAccountLayout = new LinearLayout(mContext);
		changeAccountLayout.setOrientation(LinearLayout.HORIZONTAL);
		changeAccountLayout.setGravity(Gravity.CENTER);

		ImageView accountIcon = new ImageView(mContext);
		accountIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "change_account.png"));
		changeAccountLayout.addView(accountIcon);

		TextView changeAccount = new TextView(mContext);
		changeAccount.setId(CHANGE_ACCOUNT);
		changeAccount.setTextSize(14);
		changeAccount.setTextColor(Color.BLACK);
		changeAccount.setText("切换帐号");
		// cancel() runs any OnCancelListener the caller set and then dismisses, and that listener
		// is how a caller learns the user chose to switch account.
		changeAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		LinearLayout.LayoutParams lp_change_account = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_change_account.rightMargin = DimensionUtil.dip2px(mContext, 10);
		changeAccountLayout.addView(changeAccount, lp_change_account);

		RelativeLayout.LayoutParams lp_change_ryt = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_change_ryt.rightMargin = DimensionUtil.dip2px(mContext, 20);
		lp_change_ryt.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_change_ryt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addView(changeAccountLayout, lp_change_ryt);

		LinearLayout.LayoutParams lpBar = new LayoutParams(
				DimensionUtil.dip2px(mContext, 25),
				DimensionUtil.dip2px(mContext, 25));

		lpBar.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		content.addView(progressBar, lpBar);

		// This local hides the field tv, so initUI leaves the public field null and this label
		// cannot be changed through setTvText.
		TextView tv = new TextView(mContext);
		tv.setTextSize(12);
		tv.setTextColor(Color.BLACK);
		tv.setText("  正在登录...");
		LinearLayout.LayoutParams lplogin = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		content.addView(tv, lplogin);

		TextView accountTv = new TextView(mContext);
		accountTv.setTextSize(14);
		accountTv.setTextColor(Color.BLACK);
		accountTv.setText("帐号：" + mAccount);
		LinearLayout.LayoutParams lpaccount = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpaccount.topMargin = DimensionUtil.dip2px(mContext, 10);
		content.addView(accountTv, lpaccount);
	}

	public void initUI2() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content = new LinearLayout(mContext);
		// tv is created before content is filled so that setTvText has a view to change; it is
		// added GONE, taking no space in the 50 dp box.
		tv = new TextView(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListDrawableColor(0xa0000000, 0xa0000000, 7, 0x0));
		LinearLayout.LayoutParams lp_parent = new LayoutParams(DimensionUtil.dip2px(mContext, 50),
				DimensionUtil.dip2px(mContext, 50));
		// The content view is fixed at 50x50 dp, until setTvText lets it wrap, with a 30 dp bar and
		// 5 dp top and bottom margins, so 40 dp of height is used.
		setContentView(content, lp_parent);

		LinearLayout.LayoutParams lpBar = new LayoutParams( DimensionUtil.dip2px(mContext, 30),
				DimensionUtil.dip2px(mContext, 30));

		lpBar.setMargins(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		ProgressBar progressBar = new ProgressBar(getContext());
		content.addView(progressBar, lpBar);
		// White text is chosen to stand out on the dark translucent background set above.
		tv.setTextColor(Color.WHITE);
		tv.setVisibility(View.GONE);
		content.addView(tv);
	}

	/**
	 * Valid only after initUI2, the only method that creates the field tv; the box then wraps the
	 * spinner and the text, with a larger padding around them.
	 */
	public void setTvText(String str) {
		tv.setText(str);
		tv.setVisibility(View.VISIBLE);
		// These edit, in place, the layout params that initUI2 passed to setContentView, so the
		// next layout lets the box grow to fit the now visible text.
		content.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		content.setPadding(DimensionUtil.dip2px(mContext, 45), DimensionUtil.dip2px(mContext, 20),
				DimensionUtil.dip2px(mContext, 45), DimensionUtil.dip2px(mContext, 20));
	
	}

}
