/*
 * Lists saved login sessions in a dropdown as account rows, each with a delete icon. Deleting a
 * row removes that session from TSession storage and from the list. It then refills the
 * LoginLayout account and password fields from whichever entry is now first. When one entry
 * remains it also hides the dropdown control and closes loginActivityImpl.pWindow, and when none
 * remain it clears the fields.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.impl.LoginActivityImpl;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.TSession;

import java.util.List;

public class PopupWinAdapter extends BaseAdapter {

	/**
	 * The caller's list, edited in place by the delete handler.
	 */
	private List<Session> list;
	/**
	 * Holds only the row view bound most recently.
	 */
	private Popup popup;
	private LoginActivityImpl loginActivityImpl;
	private LoginLayout loginLayout;

	public PopupWinAdapter(List<Session> list, LoginActivityImpl loginActivityImpl, LoginLayout loginLayout) {
		this.list = list;
		this.loginActivityImpl = loginActivityImpl;
		this.loginLayout = loginLayout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are built with the activity from loginActivityImpl, since the adapter holds no
			// context of its own.
			convertView = new Popup(loginActivityImpl.mActivity);
		}
		popup = (Popup) convertView;
		popup.txtaccount.setText(list.get(position).userAccount);
		// A fresh listener is set on each bind, so the captured position matches the row's data
		// once notifyDataSetChanged rebinds.
		popup.delimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String userAccount = list.get(position).userAccount;
				TSession.getInstance(loginActivityImpl.mActivity).removeSessionByAccountId(userAccount);
				// Removing by index shifts later entries down; the stored session was already
				// removed by account name.
				list.remove(position);
				// Both non-empty cases refill the fields from the new first entry. Deleting one of
				// three leaves two and only refills. Deleting one of two leaves one, so the
				// dropdown icon is hidden and the popup closed.
				if (list.size() > 1) {
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
				} else if (list.size() == 1) {
					loginLayout.setEditAccount(list.get(0).userAccount);
					loginLayout.setEditPwd(list.get(0).password);
					loginLayout.idownView.setVisibility(View.GONE);
					loginActivityImpl.pWindow.dismiss();
				} else {
					// With no sessions left, empty strings clear both fields.
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
				}
				// Refreshes the list so the remaining rows rebind with their new positions.
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	class Popup extends LinearLayout {

		TextView txtaccount;
		ImageView delimg;

		public Popup(Context context) {
			super(context);
			init(context);
		}

		public void init(Context context) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);

			LinearLayout.LayoutParams layoutParams_dt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_dt.leftMargin = DimensionUtil.dip2px(context, 5);
			layoutParams_dt.topMargin = DimensionUtil.dip2px(context, 5);
			layoutParams_dt.bottomMargin = DimensionUtil.dip2px(context, 5);
			// Weight 1 makes the account text take the spare width, which pushes the delete icon
			// to the right end.
			layoutParams_dt.weight = 1;
			ll.addView(txtaccount, layoutParams_dt);

			delimg = new ImageView(context);
			delimg.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_delete.png"));

			LinearLayout.LayoutParams layoutParams_de = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_de.rightMargin = DimensionUtil.dip2px(context, 13);
			ll.addView(delimg, layoutParams_de);

			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(0xffadadad, 0xfff6f6f6));
			addView(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
