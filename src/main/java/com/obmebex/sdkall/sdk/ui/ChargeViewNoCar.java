/*
 * Builds a charge form in code: an amount row with a numeric field and a pull-down arrow, a
 * confirm button, and an optional boxed title and description. The constructor parses the topic
 * JSON before building the views, because initUI reads the parsed title and description. The pay
 * type fixed at construction decides two things: whether the amount field can take focus, and
 * whether setChargeOnClickListener also wires the arrow area. A shared click listener tells the
 * two tap targets apart by the ids SUBMIT_CHARGE_NO_CAR and SHOW_CHARGEVIEWNOCAR_MONEY_SELECT.
 */
package com.obmebex.sdkall.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值的时候没有车卡 UI类
 */
@SuppressLint("NewApi")
public class ChargeViewNoCar extends LinearLayout {
	/** 无车卡金额选择一个中间层 */
	public static final int SHOW_CHARGEVIEWNOCAR_MONEY_SELECT = 30003;

	/**
	 * Filled from keys "a" and "b" of the topic JSON; both stay null when the JSON is null, empty
	 * or fails to parse, and initUI treats null like empty through TextUtils.isEmpty.
	 */
	String topicTitle;
	String topicDes;
	public EditText editText;
	public ImageView imageView;
	public Button button;
	/**
	 * Id set on the confirm button, so one listener can tell it from the arrow area.
	 */
	public static final int SUBMIT_CHARGE_NO_CAR = 30001;
	public Context mActivity;
	public LinearLayout imageLayout;
	/**
	 * Still null while the constructor runs initUI, so the button starts without a listener until
	 * setChargeOnClickListener replaces it.
	 */
	public OnClickListener listener;
	/** 0:文本可编辑，1：文本不可编辑 */
	private int mPayType;

	/**
	 * parseTopic has to run before initUI, since initUI adds the topic box only when topicDes is
	 * non-empty.
	 */
	public ChargeViewNoCar(String obj, int payType, Context activity) {
		super(activity);
		this.mActivity = activity;
		mPayType = payType;
		parseTopic(obj);
		initUI();
	}

	@SuppressLint({"NewApi"})
	@SuppressWarnings("deprecation")
	public void initUI() {
		setOrientation(VERTICAL);
		LinearLayout ll = new LinearLayout(mActivity);
		ll.setOrientation(HORIZONTAL);
		ll.setGravity(Gravity.CENTER);

		// The amount row gets 20dp vertical and 30dp side margins; the confirm button below reuses
		// the same values.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutParams.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutParams.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		layoutParams.rightMargin = DimensionUtil.dip2px(mActivity, 30);

		this.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(ll, layoutParams);

		TextView moneyTextView = new TextView(mActivity);
		moneyTextView.setText("充值金额(元)：");
		moneyTextView.setTextColor(Color.BLACK);
		ll.addView(moneyTextView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		relativeLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		ll.addView(relativeLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText = new EditText(mActivity);
		editText.setHint("请输入充值金额");
		editText.setTextColor(0xFFFF5C03);
		// 控制成数字键盘输入
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 控制输入字符长度
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		// With number-only input and the four-character length filter, typed amounts run from 0 to
		// 9999.
		editText.setSingleLine();
		editText.setBackgroundDrawable(null);
		// Pay type 0 lets the user type an amount; 1 makes the field unfocusable, so the amount
		// can only come from setChargeMoney; any other value keeps the EditText default.
		if (mPayType == 0) {
			editText.setFocusable(true);
		} else if (mPayType == 1) {
			editText.setFocusable(false);
		}
		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The field wraps its content and sits at the left of the nine-patch box, leaving the
		// right side free for the arrow.
		RelativeLayout.LayoutParams textLp2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(editText, textLp2);

		imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mActivity, "money_pull_down1.png"));
		// The arrow is wrapped in a layout with 10dp horizontal padding, which makes a wider tap
		// area; that wrapper carries the selection id and receives clicks, not the ImageView.
		imageLayout = new LinearLayout(mActivity);
		imageLayout.setId(SHOW_CHARGEVIEWNOCAR_MONEY_SELECT);
		imageLayout.setPadding(DimensionUtil.dip2px(mActivity, 10), 0,
				DimensionUtil.dip2px(mActivity, 10), 0);
		imageLayout
				.addView(imageView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		// textLp2 is replaced here with fresh params that pin the arrow wrapper to the right,
		// vertically centred, 10dp in from the edge.
		textLp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textLp2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		textLp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textLp2.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(imageLayout, textLp2);

		button = new Button(mActivity);
		button.setId(SUBMIT_CHARGE_NO_CAR);
		// listener is null at this point during construction; the real listener arrives through
		// setChargeOnClickListener.
		button.setOnClickListener(listener);
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
				mActivity, 0xff7cb600, 0xff7cb600,
				7));

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutParams.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		layoutParams.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		layoutParams.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		addView(button, layoutParams);
		LinearLayout topicLayout = new LinearLayout(mActivity);
		topicLayout.setOrientation(VERTICAL);
		topicLayout.setBackgroundDrawable(BitmapCache.getInstance()
				.getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		topicLayout.setPadding(DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 5),
				DimensionUtil.dip2px(mActivity, 10),
				DimensionUtil.dip2px(mActivity, 5));

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		layoutParams.topMargin = DimensionUtil.dip2px(mActivity, 15);
		layoutParams.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		layoutParams.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		// The whole topic box depends on the description: a title with an empty description shows
		// nothing, while a description without a title shows an empty title line above it.
		if (!TextUtils.isEmpty(topicDes)) {
			addView(topicLayout, layoutParams);

			TextView resultTv = new TextView(mActivity);
			resultTv.setGravity(Gravity.CENTER_HORIZONTAL);
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = DimensionUtil.dip2px(mActivity, 5);
			resultTv.setPadding(0, DimensionUtil.dip2px(mActivity, 3),
					DimensionUtil.dip2px(mActivity, 8),
					DimensionUtil.dip2px(mActivity, 5));
			resultTv.setTextSize(18);
			if (!TextUtils.isEmpty(topicTitle)) {
				// Both strings go through Html.fromHtml, so markup in the JSON values is rendered
				// rather than shown as text.
				resultTv.setText(android.text.Html.fromHtml(topicTitle));
			}
			topicLayout.addView(resultTv, layoutParams);

			TextView buyTv = new TextView(mActivity);
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			layoutParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
			buyTv.setText(android.text.Html.fromHtml(topicDes));
			buyTv.setTextSize(14);
			topicLayout.addView(buyTv, layoutParams);
		}
	}

	/**
	 * Missing keys and JSON nulls become "", and other values are trimmed; for example {"a":"
	 * <b>Hi</b> ","b":"x"} gives the title "<b>Hi</b>" and the description "x". A JSONException is
	 * swallowed, which leaves both fields as they were.
	 */
	public void parseTopic(String obj) {
		try {
			if (obj != null && !"".equals(obj)) {
				JSONObject jsonObject = new JSONObject(obj);
				topicTitle = jsonObject.isNull("a") ? "" : jsonObject
						.getString("a").trim();
				topicDes = jsonObject.isNull("b") ? ""
						: jsonObject.getString("b").trim();

			}
		} catch (JSONException ex) {

		}
	}

	/**
	 * Works in either pay type because it sets the text directly; with pay type 1 it is the only
	 * way to fill the field.
	 */
	public void setChargeMoney(String money) {
		editText.setText(money);
	}

	/**
	 * 设置 点击事件
	 */
	public void setChargeOnClickListener(OnClickListener listener) {
		// Stored as well as applied; with pay type 1 the arrow wrapper never gets the listener, so
		// tapping it does nothing.
		this.listener = listener;
		button.setOnClickListener(this.listener);
		if (mPayType == 0) {
			imageLayout.setOnClickListener(this.listener);
		}
	}

}
