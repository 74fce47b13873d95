/*
 * Shows a list of money amounts, each as a row with the amount plus "元" at the left and a
 * selection icon at the right. The amounts are taken once, in the constructor, from
 * Utils.payMoneyList applied to the given channel list. getView reuses or creates a MoneyView row
 * and sets only its text.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Utils;

import java.util.List;

@SuppressLint("NewApi")
public class MoneyListAdapter extends BaseAdapter {

	public Context mContext;
	/**
	 * Filled in the constructor and not recomputed anywhere here, so a new channel list needs a
	 * new adapter or a direct reassignment.
	 */
	public List<String> moneyList;

	public MoneyListAdapter(Context context, PayChannelList channels) {
		this.mContext = context;
		this.moneyList = Utils.payMoneyList(channels);
	}

	@Override
	public int getCount() {
		return moneyList.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes recycled views are MoneyViews from this adapter.
		MoneyView moneyview = (MoneyView) convertView;
		if (moneyview == null) {
			moneyview = new MoneyView(mContext);
		}

		// Only the text is set per row; the icon changes only through setImageView.
		moneyview.setTextView(moneyList.get(position));

		return moneyview;
	}

	public class MoneyView extends LinearLayout {

		public TextView textView;
		public ImageView imageView;
		public Context mContext;

		public MoneyView(Context context) {
			super(context);
			this.mContext = context;
			initUI();
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		public void initUI() {
			// The RelativeLayout lets the text pin to the left and the icon to the right inside
			// one padded row.
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
			addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			textView = new TextView(mContext);
			textView.setTextColor(0xffffffff);
			RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayout.addView(textView, lparam);
			imageView = new ImageView(mContext);
			// Each new row starts with the unselected icon.
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "charge_money_unselect.png"));
			RelativeLayout.LayoutParams llparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			llparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(imageView, llparam);
		}

		/**
		 * Swaps the icon by asset name, loaded through BitmapCache.
		 */
		public void setImageView(String path) {
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, path));
		}

		public void setTextView(String moneyStr) {
			// Appends the yuan sign, so "50" shows as "50元".
			textView.setText(moneyStr + "元");
		}
	}

}
