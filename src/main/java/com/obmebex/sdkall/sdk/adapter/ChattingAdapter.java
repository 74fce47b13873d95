/*
 * Binds a list of ChatMessage entries to chat bubble rows that are built entirely in code. getView
 * reuses or creates a ChatLayout, which holds both a left-side bubble (avatar, name, time, text)
 * and a right-side bubble (text, optional warning icon, avatar). It shows one of the two by the
 * message direction and styles it by the message flag. Long-pressing either bubble's text opens
 * the one CopyDialog the adapter owns, whose button is rewired on each long press to copy that
 * bubble's text to the clipboard. Images come from BitmapCache by asset name and sizes go through
 * DimensionUtil.dip2px.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.ChatMessage;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.StrUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChattingAdapter extends BaseAdapter {

	protected static final String TAG = "ChattingAdapter";
	/**
	 * Used as the log tag by getView and by CopyDialog.
	 */
	private static String CLASS_NAME = ChattingAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Held by reference, so changes the owner makes to this list appear once the list view
	 * rebinds, typically after notifyDataSetChanged.
	 */
	private List<ChatMessage> chatMessages;
	/**
	 * One dialog per adapter, created in the constructor and shared by every row's long-press
	 * handler; its copy button is re-pointed at whichever text was long-pressed last.
	 */
	private CopyDialog dialog;

	/**
	 * 聊天内容的适配器的构造器
	 */
	public ChattingAdapter(Context context, List<ChatMessage> chatMessages) {
		super();
		this.context = context;
		this.chatMessages = chatMessages;
		dialog = new CopyDialog(context);
	}

	@Override
	public int getCount() {
		return chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so ids change when messages are inserted or removed ahead of a
		// row.
		return position;
	}

	/**
	 * Returns the message content as stored; an out-of-range position throws from List.get.
	 */
	public CharSequence getMsg(int position) {
		return chatMessages.get(position).getContent();
	}

	/**
	 * 格式化给定的时间
	 */
	public String getTimeNow(Date date) {
		// A new formatter per call avoids sharing SimpleDateFormat state; it uses the default
		// locale and time zone, so 5 March at 14:07 becomes "03-05-14:07".
		SimpleDateFormat tSDF = new SimpleDateFormat("MM-dd-HH:mm");
		return tSDF.format(date);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage chatMessage = chatMessages.get(position);
		// The cast assumes recycled views come only from this adapter, so each one is a ChatLayout
		// that already holds both bubble trees.
		ChatLayout layout = (ChatLayout) convertView;
		if (layout == null) {
			Logger.d(CLASS_NAME, "convertView-----------------");
			layout = new ChatLayout(context);
		}
		// 显示聊天信息
		if (chatMessage.getDirection() == 0) { // 客服 // /对话信息
			// A recycled row may still show the other side, so both visibilities are set on every
			// bind.
			layout.layoutFrom.setVisibility(View.VISIBLE);
			layout.layoutTo.setVisibility(View.GONE);
			// 获取内容的字节信息
			byte[] msgbytes = StrUtil.getCleanString(chatMessage.getContent()).getBytes();

			// A null or empty time hides the time label so no blank gap appears above the bubble.
			if (StrUtil.isNullOrEmpty(chatMessage.getTime())) {
				layout.timeTextViewFrom.setVisibility(View.GONE);
			} else {
				layout.timeTextViewFrom.setVisibility(View.VISIBLE);
			}

			// Flags 3 and 4 use the same bubble background and differ only in the text and name
			// colors.
			if (chatMessage.flag == 3) {
				layout.layout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				// 设置文本的颜色
				layout.formTextView.setTextColor(0xff002353);
				layout.nameTextViewFrom.setTextColor(0xff00429d);
			} else if (chatMessage.flag == 4) {
				layout.layout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				layout.formTextView.setTextColor(0xff1e1e1e);
				layout.nameTextViewFrom.setTextColor(0xff1e1e1e);
			}

			// Content, time and name are set on every bind, after the styling, so a recycled row
			// never keeps a previous message's text.
			layout.formTextView.setText(chatMessage.getContent());
			layout.timeTextViewFrom.setText(chatMessage.getTime());
			layout.nameTextViewFrom.setText(chatMessage.getUserName());

		}
		// Direction 1 mirrors the branch above for the right-side bubble, which has no name label
		// to fill.
		if (chatMessage.getDirection() == 1) { // 用户。。
			layout.layoutFrom.setVisibility(View.GONE);
			layout.layoutTo.setVisibility(View.VISIBLE);
			if (chatMessage.getTime() == null || chatMessage.getTime().equals("")) {
				layout.timeTextViewTo.setVisibility(View.GONE);
			} else {
				layout.timeTextViewTo.setVisibility(View.VISIBLE);
			}

			// Flag 4 shows the warning icon beside the text and flag 3 hides it; the icon sits in
			// layout3 next to toTextView.
			if (chatMessage.flag == 3) {
				layout.layout2.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				layout.toTextView.setTextColor(0xff235800);
				layout.imageView.setVisibility(View.GONE);
			} else if (chatMessage.flag == 4) {
				layout.layout2.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				layout.toTextView.setTextColor(0xff5F5F5F);
				layout.imageView.setVisibility(View.VISIBLE);
			}
			layout.toTextView.setText(chatMessage.getContent());
			layout.timeTextViewTo.setText(chatMessage.getTime());
		}
		// Sets a top gap on every row, new or recycled; the other sides stay at zero.
		layout.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);

		return layout;
	}

	/**
	 * A single row view that stacks the left and right bubble trees in one FrameLayout, so getView
	 * only toggles their visibility instead of rebuilding views. Its public widget fields are
	 * filled in by getFromLayout and getToLayout during construction, before getView reads them.
	 */
	class ChatLayout extends FrameLayout {

		public LinearLayout layoutTo;
		public LinearLayout layoutFrom;
		public TextView formTextView;
		public TextView toTextView;
		public TextView timeTextViewFrom;
		public TextView timeTextViewTo;
		public TextView nameTextViewFrom;
		public TextView nameTextViewTo;
		public LinearLayout layout;
		public LinearLayout layout2;
		public LinearLayout layout3;
		public ImageView imageView;

		public ChatLayout(Context context) {
			super(context);
			initUI();
		}

		/**
		 * Builds the left-side tree: a centered time row above a horizontal row holding the avatar
		 * with the name under it, then the text bubble. It assigns layoutFrom, timeTextViewFrom,
		 * nameTextViewFrom, layout and formTextView, the fields getView styles for direction 0.
		 */
		public void getFromLayout() {
			layoutFrom = new LinearLayout(context);
			layoutFrom.setOrientation(LinearLayout.VERTICAL);

			// 添加时间行
			LinearLayout timerow_from = new LinearLayout(context);
			timerow_from.setOrientation(LinearLayout.HORIZONTAL);
			timerow_from.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewFrom = new TextView(context);
			timeTextViewFrom.setTextSize(12);
			timeTextViewFrom.setTextColor(0xff858585);
			timerow_from.addView(timeTextViewFrom, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutFrom.addView(timerow_from, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// 添加图片
			LinearLayout content_linearlayout = new LinearLayout(context);
			content_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout nameandimage_linearlayout = new LinearLayout(context);
			nameandimage_linearlayout.setOrientation(LinearLayout.VERTICAL);
			nameandimage_linearlayout.setGravity(0x01);
			ImageView chatterimage = new ImageView(context);
			chatterimage.setPadding(DimensionUtil.dip2px(context, 2), 0, 0, 0);
			chatterimage.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "chater_header.png"));
			nameandimage_linearlayout.addView(chatterimage, new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 40), DimensionUtil.dip2px(context, 40)));
			nameTextViewFrom = new TextView(context);
			nameTextViewFrom.setTextSize(12);
			nameTextViewFrom.setPadding(DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 5));
			nameandimage_linearlayout.addView(nameTextViewFrom, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			content_linearlayout.addView(nameandimage_linearlayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// 添加对话行
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			formTextView = new TextView(context);
			formTextView.setSingleLine(false);
			formTextView.setTextSize(16);
			formTextView.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 10));
			layout.addView(formTextView);
			// Each bubble has its own listener; the shared dialog's copy listener is replaced on
			// each long press, and it reads this bubble's text at click time, not at long-press
			// time.
			formTextView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View v) {
								// Uses the older android.text ClipboardManager, hence the
								// deprecation suppression; setText replaces whatever the clipboard
								// held.
								ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								clip.setText(formTextView.getText());
								dialog.dismiss();
							}
						});
					}
					// Returning false leaves the long press unconsumed, so the framework may also
					// treat the release as an ordinary click.
					return false;
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 28 unit right margin keeps left bubbles away from the far edge; the right-side
			// bubble uses the same value as its left margin.
			lp.setMargins(DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 28), 0);
			content_linearlayout.addView(layout, lp);
			LinearLayout.LayoutParams layoutParams_cl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_cl.leftMargin = DimensionUtil.dip2px(context, 15);
			layoutFrom.addView(content_linearlayout, layoutParams_cl);
		}

		/**
		 * Builds the right-side tree in a RelativeLayout: the avatar column is pinned to the right
		 * edge and the bubble layout2 is placed to its left. It assigns layoutTo, timeTextViewTo,
		 * layout2, layout3, imageView and toTextView, the fields getView styles for direction 1.
		 */
		public void getToLayout() {
			layoutTo = new LinearLayout(context);
			layoutTo.setOrientation(LinearLayout.VERTICAL);

			// 添加时间行
			LinearLayout timerow_to = new LinearLayout(context);
			timerow_to.setOrientation(LinearLayout.HORIZONTAL);
			timerow_to.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewTo = new TextView(context);
			timeTextViewTo.setTextSize(12);
			timeTextViewTo.setTextColor(0xff858585);
			timerow_to.addView(timeTextViewTo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTo.addView(timerow_to, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// 添加内容行
			RelativeLayout content_relativelayout = new RelativeLayout(context);

			// 添加头像
			LinearLayout nameandimage_linearlayout = new LinearLayout(context);
			// Id 10 is the anchor that layoutParams_tb names with LEFT_OF below; changing one
			// without the other detaches the bubble from the avatar.
			nameandimage_linearlayout.setId(10);
			nameandimage_linearlayout.setOrientation(LinearLayout.VERTICAL);
			nameandimage_linearlayout.setPadding(0, 0, DimensionUtil.dip2px(context, 2), 0);
			ImageView chatterimage = new ImageView(context);
			chatterimage.setImageDrawable(BitmapCache.getInstance().getDrawable(context, "phead.png"));
			nameandimage_linearlayout.addView(chatterimage, new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 40), DimensionUtil.dip2px(
					context, 40)));
			RelativeLayout.LayoutParams layoutParams_na = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_na.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			content_relativelayout.addView(nameandimage_linearlayout, layoutParams_na);

			layout2 = new LinearLayout(context);
			layout2.setId(20);
			layout2.setOrientation(LinearLayout.VERTICAL);

			layout3 = new LinearLayout(context);
			// Lays out the warning icon and the text side by side, vertically centered, with the
			// icon first.
			layout3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			layout3.setOrientation(LinearLayout.HORIZONTAL);
			imageView = new ImageView(context);
			imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "warning.png"));
			LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lparam.leftMargin = DimensionUtil.dip2px(context, 10);
			layout3.addView(imageView, lparam);
			toTextView = new TextView(context);
			toTextView.setSingleLine(false);
			toTextView.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 10),
					DimensionUtil.dip2px(context, 10));
			LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llparam.gravity = Gravity.LEFT;
			toTextView.setTextSize(16);
			layout3.addView(toTextView, llparam);
			layout2.addView(layout3, llparam);
			RelativeLayout.LayoutParams layoutParams_tb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the bubble to the left of view id 10, the avatar column added above.
			layoutParams_tb.addRule(RelativeLayout.LEFT_OF, 10);
			layoutParams_tb.setMargins(DimensionUtil.dip2px(context, 28), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), 0);
			content_relativelayout.addView(layout2, layoutParams_tb);

			LinearLayout.LayoutParams layoutParams_cl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams_cl.rightMargin = DimensionUtil.dip2px(context, 15);
			layoutTo.addView(content_relativelayout, layoutParams_cl);

			toTextView.setOnLongClickListener(new View.OnLongClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean onLongClick(View v) {
					if (dialog != null) {
						dialog.show();
						dialog.copy.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								clip.setText(toTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});
		}

		/**
		 * Both trees are built before they are added; since getView always hides one of them, the
		 * FrameLayout shows one bubble at a time.
		 */
		public void initUI() {
			getFromLayout();
			getToLayout();
			addView(layoutFrom);
			addView(layoutTo);
		}
	}

	/**
	 * Title-less popup with a header label and a single copy button. The adapter sets the button's
	 * click listener on each long press, and back or an outside touch just closes the popup.
	 */
	class CopyDialog extends Dialog {

		TextView textView;
		Button copy;

		public CopyDialog(Context context) {
			super(context);
			// A transparent window background leaves only the two views visible.
			this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The no-title feature has to be requested before content is set, and setContentView
			// is called last here.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			int temp = 0;
			int scale = 0;
			// scale is the shorter screen side in pixels, whichever way the device is held.
			if (dm.widthPixels > dm.heightPixels) {
				temp = dm.heightPixels;
				scale = temp;
			} else {
				temp = dm.widthPixels;
				scale = temp;
			}

			Logger.d(CLASS_NAME, "scale--->" + scale);

			Logger.d(CLASS_NAME, "300 * (scale / 480)--->" + scale * 300 / 480);
			// Width is 400/480 of the shorter side, multiplied first so integer division loses
			// little: a 720 px side gives 720*400/480 = 600 px. The 300/480 value above is only
			// logged.
			int width = scale * 400 / 480;
			Logger.d(CLASS_NAME, "width------->" + width);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);

			layout.setGravity(Gravity.CENTER);
			textView = new TextView(context);
			textView.setTextSize(20);
			textView.setBackgroundColor(0xff0286ce);
			textView.setText("在线客服");
			textView.setTextColor(0xffffffff);
			textView.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5),
					DimensionUtil.dip2px(context, 5));
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// The header and the button share this width so they line up.
			LinearLayout.LayoutParams layoutParams_la = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(textView, layoutParams_la);
			Logger.d(CLASS_NAME, "with---- >" + width);
			copy = new Button(context);
			copy.setBackgroundColor(0xffC4E3F4);
			copy.setText("复制消息");
			copy.setTextSize(18);
			copy.setTextColor(0xff0081c7);
			copy.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			LinearLayout.LayoutParams layoutParams_clayout = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(copy, layoutParams_clayout);
			setContentView(layout);
		}
	}

}
