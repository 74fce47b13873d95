/*
 * Shows a fixed-size dialog with a colored title bar, a close icon and a body whose widget depends
 * on the type given to the constructor. Type 2 gets a scrolling plain TextView, and any other type
 * gets a WebView with JavaScript enabled. The constructor builds everything through initUI, so
 * callers then fill the dialog with setTitle plus either setContent (type 2) or setLoadUrl (other
 * types). Tapping the close icon cancels the dialog; for type 2 it also checks the shared notice's
 * importance and may call MyApplication's exit.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.MyApplication;

/**
 * 用户协议弹窗
 */
public class UserAgreementDialog extends Dialog {
	/**
	 * Decides in initUI which body widget is built, and is read again from the close listener to
	 * decide whether the exit branch can run.
	 */
	private int type;
	/**
	 * Used as the Context for every view and for each dip-to-pixel conversion.
	 */
	private Activity mActivity;
	private TextView titleText;
	/**
	 * Only one of webView and textView is created, chosen by type; the other stays null.
	 */
	private WebView webView;
	private TextView textView;
	private String mUrl;

	/**
	 * Builds the whole layout at construction, so setTitle, setLoadUrl and setContent can be
	 * called right after the constructor.
	 */
	public UserAgreementDialog(Activity context, int type) {
		super(context);
		mActivity = context;
		this.type = type;
		initUI();
	}

	public void initUI() {
		// requestFeature has to run before setContentView below, because Android throws if a
		// window feature is requested after content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background replaces the default dialog frame, so only the drawables
		// set on the views below are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		RelativeLayout layout = new RelativeLayout(mActivity);
		layout.setId(2);
		// The root gets a fixed size of 300 by 250 dp passed through dip2px, so longer content has
		// to scroll inside the body.
		setContentView(layout, new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 300),
				DimensionUtil.dip2px(mActivity, 250)));
		LinearLayout contentLL = new LinearLayout(mActivity);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		contentLL.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(Color.WHITE, Color.WHITE, 7, 0));
		layout.addView(contentLL, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		
		// 标题栏
		RelativeLayout title = new RelativeLayout(mActivity);
		title.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(-8604160,
				-8604160, 1, 0));
		contentLL.addView(title, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		// 标题
		titleText = new TextView(mActivity);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.topMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.addView(titleText, rlp);
		// 取消
		ImageView closeIcon = new ImageView(mActivity);
		closeIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "game_notice_close.png"));
		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() dismisses the dialog and fires any cancel listener before the exit
				// check runs.
				cancel();
				// 重要公告被关闭时退出整个程序
				if(type == 2 && XXwanAppService.notice.importance == 1){
					Logger.d("UserAgreementDialog", "关闭整个程序------------------");
					MyApplication.getInstance().exit();
				}
			}
		});
		// A new params object is created here, so the params already passed to addView for
		// titleText are left unchanged.
		rlp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = DimensionUtil.dip2px(mActivity, 5);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		title.addView(closeIcon, rlp);
		LinearLayout bodyView = new LinearLayout(mActivity);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		bodyView.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5));
		contentLL.addView(bodyView, llp);
		// Type 2 wraps the text in a ScrollView so long text fits the fixed height; other types
		// rely on the WebView's own scrolling.
		if(type == 2){
			ScrollView scrollView = new ScrollView(mActivity);
			bodyView.addView(scrollView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			textView = new TextView(mActivity);
			textView.setTextSize(16);
			scrollView.addView(textView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			webView = new WebView(mActivity);
			webView.getSettings().setJavaScriptEnabled(true); 
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			bodyView.addView(webView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Precondition: type must not be 2, because webView is created only in that case. The dialog
	 * does not need to be shown first.
	 */
	public void setLoadUrl(String url){
		webView.loadUrl(url);
	}
	
	/**
	 * This overloads Dialog.setTitle; a String argument selects this version, which writes into
	 * the custom title TextView because the window has no title feature.
	 */
	public void setTitle(String title){
		titleText.setText(title);
	}
	
	/**
	 * Precondition: type must be 2, because textView exists only then.
	 */
	public void setContent(String content){
		textView.setText(content);
	}
}
