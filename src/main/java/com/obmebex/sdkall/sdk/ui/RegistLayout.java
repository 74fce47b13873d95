/*
 * Builds, entirely in code, a registration screen: a tinted title bar with a back icon and
 * heading, then a scrollable column holding an account row, a password row, an agreement checkbox
 * with an underlined link, and a register button. Every clickable child carries one of the ID_
 * constants and routes to onClick. onClick first forwards the click to the listener set through
 * setButtonClickListener, then handles the checkbox and the clear-account icon itself. The
 * agreement state is kept in shared preferences under group "service", key "isReadService", and
 * the checkbox mirrors it. Callers read the typed values through getUserAccount and getPassword.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;

public class RegistLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Both are assigned in initUI, which the constructor calls, so they are set once construction
	 * finishes; editAccount holds an EditText.
	 */
	public TextView editAccount,editPwd;
	/**
	 * View ids that tell clicks apart in onClick; views with ID_EXIT, ID_REGIST or ID_USERSERVICE
	 * fall to the default branch, so they reach only the external listener.
	 */
	public static final int ID_EXIT = 123;
	public static final int ID_REGIST = 121;
	private Context mActivity;
	public static final int ID_USERSERVICE = 120;
	public static final int ID_EYE = 124;
	public static final int ID_CHECK = 125;
	private boolean ischeck;
	/**
	 * Last value read from the "isReadService" preference; it is refreshed on each checkbox click
	 * before being flipped.
	 */
	private boolean ischeck2;
	private TextView showPwd;
	private CheckBox check2;
	private ImageView check;
	public static final int ID_DELETE = 126;
	private LinearLayout layoutpwd;
	private LinearLayout layoutAccount;
	private ImageView imageEye;
	private TextView userservice;
	private Button btnRegist;
	public ImageView delAccount;
	/**
	 * Optional external handler; onClick forwards every click to it when it is non-null, before
	 * its own handling.
	 */
	private View.OnClickListener mButtonClickListener;

	
	public View.OnClickListener getButtonClickListener() {
		return mButtonClickListener;
	}

	/**
	 * ctx is kept as mActivity for building every child view and for preference access, so it must
	 * be stored before initUI runs.
	 */
	public RegistLayout(Context ctx) {
		super(ctx);
		mActivity = ctx;
		initUI();
	}

	/**
	 * Read fresh from the view on each call, so it reflects whatever the field shows at that
	 * moment.
	 */
	public String getPassword(){
		return editPwd.getText().toString();
	}
	
	public String getUserAccount(){
		return editAccount.getText().toString();
	}

	
	/**
	 * Called once from the constructor; it only appends views, so calling it again would add a
	 * second copy of the whole form and reset the agreement flag again.
	 */
	public void initUI() {
		// 调正整个画面的布局
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);

		// 用来调正窗口的大小
		LinearLayout login_container = new LinearLayout(mActivity);
		login_container.setOrientation(LinearLayout.VERTICAL);
		// Wrap-content container, so the card takes only the 300-unit width set below and is
		// centred by this layout's CENTER gravity.
		addView(login_container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		final LinearLayout mMainLayout = new LinearLayout(mActivity);
		mMainLayout.setOrientation(LinearLayout.VERTICAL);
		// Card width is fixed at dip2px(300), while its height follows its content.
		login_container.addView(mMainLayout, DimensionUtil.dip2px(mActivity, 300), LayoutParams.WRAP_CONTENT);

		// 调正标题栏的位置
		RelativeLayout titleLayout = new RelativeLayout(mActivity);
		titleLayout.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xff7ed0ff,0xff9fd6ff,0,0));

		mMainLayout.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40)));

		// 显示退出图标
		ImageView returnIcon = new ImageView(mActivity);

		// The back icon reports ID_EXIT; onClick does nothing for it beyond forwarding to the
		// external listener.
		returnIcon.setId(ID_EXIT);
		returnIcon.setOnClickListener(this);
		RelativeLayout.LayoutParams iconParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams2.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		iconParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(returnIcon, iconParams2);
		
		//标题显示
		TextView title = new TextView(mActivity);
		title.setText("快速注册");
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(title,titleParams);

		// The form sits inside a ScrollView, so its rows can still be scrolled to when the card is
		// taller than the space it gets.
		final ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setVerticalScrollBarEnabled(true);
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setBackgroundColor(0xffffffff);
		// The same params object is used for both the scroll view and its wrapper, so changing it
		// affects both.
		LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		linearLayout.addView(scrollView, sllp);
	
		mMainLayout.addView(linearLayout, sllp);
		
		//设置一个摆场用的layout 只是为了让布局居中
		LinearLayout addview = new LinearLayout(mActivity);
		
		addview.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(addview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//显示用户名
		layoutAccount = new LinearLayout(mActivity);
		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		ImageView imgName = new ImageView(mActivity);
		
		LinearLayout.LayoutParams imgNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgNameParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccount.addView(imgName,imgNameParams);

		editAccount = new EditText(mActivity);
		editAccount.setSingleLine();
		editAccount.setTextSize(16);
		// Account input is single-line and capped at 20 characters; longer typed or pasted text is
		// cut at 20.
		editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		LinearLayout.LayoutParams ediParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the field take the row width left over after the icon and the clear icon.
		ediParams.weight=1;
		ediParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
		ediParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutAccount.addView(editAccount,ediParams);
		
		delAccount = new ImageView(mActivity);
		delAccount.setId(ID_DELETE);
		delAccount.setOnClickListener(this);
		// The clear icon starts hidden; when it is visible, a click on it (ID_DELETE) empties the
		// account field.
		delAccount.setVisibility(View.GONE);
		LinearLayout.LayoutParams delAccountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		delAccountParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
		delAccountParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		delAccountParams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		delAccountParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		
		layoutAccount.addView(delAccount, delAccountParams);
		// Fixed 40-unit row height with 10-unit side margins; the same object is reused for the
		// password row, so both rows always match.
		LinearLayout.LayoutParams layoutAccountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
		layoutAccountParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccountParams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccountParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutAccountParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		
		addview.addView(layoutAccount,layoutAccountParams);
		
		//显示密码
		layoutpwd= new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imgPws = new ImageView(mActivity);
		// Reuses the account icon's params, so both icons share the 10-unit left margin.
		layoutpwd.addView(imgPws,imgNameParams);
		ischeck = true;

		editPwd = new TextView(mActivity);
		editPwd.setTextSize(16);
		// Password text is capped at 20 characters in the same way as the account.
		editPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		editPwd.setInputType(0x00000081);

		LinearLayout.LayoutParams edi2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		edi2Params.weight=1;
		edi2Params.topMargin = DimensionUtil.dip2px(mActivity, 5);
		edi2Params.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutpwd.addView(editPwd,edi2Params);
		addview.addView(layoutpwd,layoutAccountParams);

		//显示check 按钮
		RelativeLayout relativeCheck = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout aff = new LinearLayout(mActivity);
		aff.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout aff1 = new LinearLayout(mActivity);
		aff1.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		LinearLayout.LayoutParams affParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		affParams.topMargin = DimensionUtil.dip2px(mActivity, 10);
		affParams.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		affParams.leftMargin=DimensionUtil.dip2px(mActivity, 15);
		aff.setGravity(Gravity.CENTER);

		
		// Only aff1 is attached to the form; it holds the agreement checkbox and the link side by
		// side.
		addview.addView(aff1,affParams);
		
		check2=new CheckBox(mActivity);
		check2.setId(ID_CHECK);
		check2.setOnClickListener(this);
		aff1.addView(check2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		//用户服务协议
		userservice = new TextView(mActivity);
		// Html.fromHtml turns the <u> tag into an underline span, so the link text shows
		// underlined; clicks on it report ID_USERSERVICE.
		userservice.setText(Html.fromHtml("<u>用户服务协议</u>"));
		userservice.setTextColor(0xff00a8ff);
		userservice.setId(ID_USERSERVICE);
		userservice.setOnClickListener(this);

		userservice.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		RelativeLayout.LayoutParams userserviceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		aff1.addView(userservice,userserviceParams);

		//默认的为注册服务条款
		SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", true);
		// Writing true just before reading resets any earlier choice each time a layout is built,
		// so the box normally starts checked.
		ischeck2 = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");
		
		if(ischeck2 == false){
			check2.setChecked(false);
		}else {
			check2.setChecked(true);
		}
		//注册按钮
		btnRegist = new Button(mActivity);
		btnRegist.setId(ID_REGIST);
		btnRegist.setTextSize(18);
		btnRegist.setText("立即注册");
		btnRegist.setTextColor(Color.BLUE);
		btnRegist.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xfffff272,0xfffff996,7,0));

		btnRegist.setOnClickListener(this);
		final Button regist =btnRegist;
		regist.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams regParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		regParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		regParams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		regParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
		regParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		
		// The register button is the last row and gets no handling here, so the registration
		// action depends entirely on the listener set through setButtonClickListener.
		addview.addView(regist,regParams);
	}
	


	@Override
	public void onClick(View v) {
		// The external listener runs first for every view id, so at ID_CHECK it still sees the
		// preference value from before this click flips it.
		if (mButtonClickListener!=null){
			mButtonClickListener.onClick(v);
		}
		switch (v.getId()) {
		case ID_CHECK:
			// The stored preference, not the box's own toggled state, decides the result: true
			// becomes false with the box unchecked, and false becomes true with the box checked.
			// For example, from the default true, one click leaves the flag false and the box
			// clear, and a second click restores both.
			ischeck2 = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");
			if (ischeck2 == false) {
				SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", true);
				check2.setChecked(true);
			}else {
				SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", false);
				check2.setChecked(false);
			}
			break;
		case ID_DELETE:
			// Clears only the account text; the password field is left as it is.
			editAccount.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Passing null stops the forwarding; onClick still handles the checkbox and the clear icon.
	 */
	public void setButtonClickListener(View.OnClickListener mButtonClickListener) {
		this.mButtonClickListener = mButtonClickListener;
	}
	
}
