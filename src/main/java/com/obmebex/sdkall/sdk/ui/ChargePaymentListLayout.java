/*
 * Lays out a payment-channel picker on the ChargeAbstractLayout frame and picks its layout from
 * the screen orientation at construction time. In portrait, a single-row GridView sits in a
 * horizontal scroller above a divider and a scrollable chargeLayout. In landscape, a single-column
 * grid sits to the left of a vertical divider and chargeLayout. The grid stays empty until
 * setMessageChannelList installs a PaymentListAdapter, whose getView builds ChargeLayout cells
 * with an icon chosen by paymentId and a check mark for selected channels. The constructor's list
 * fixes the column count and, in portrait, the grid width, while the adapter's list supplies the
 * cells.
 */
package com.obmebex.sdkall.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ChargePaymentListLayout extends ChargeAbstractLayout {
	
	/**
	 * Log tag used by getView.
	 */
	private static String CLASS_NAME = ChargePaymentListLayout.class.getSimpleName();
	/**
	 * Shadows the parent's mActivity; the constructor sets both to the same context, and every
	 * view built in this file uses this copy.
	 */
	Context mActivity;
	/**
	 * Channels given to the constructor, used for the column count and grid width; this list is
	 * separate from the adapter's list.
	 */
	List<PayChannelList> payChannelLists;
	GridView gridView;
	ScrollView scroll;
	String topicTitle;
	String topicDes;
	
	public PaymentListAdapter adapter;
	public View.OnClickListener listener ;
	public String mDesc;
	public ChargeViewNoCar chargeViewNoCar;
	
	public LinearLayout chargeLayout;
	
	/**
	 * Cell most recently returned by getView; each call overwrites it, so it does not track any
	 * particular position.
	 */
	public ChargeLayout charge;
	public ChargePaymentListLayout(String desc,List<PayChannelList> payChannelLists,Context context) {
		super(context);
		this.mActivity = context;
		this.mDesc = desc;
		this.payChannelLists = payChannelLists;
		// Parsing and layout run only after the fields are assigned: super(context) has already
		// built the frame, and initUI() needs payChannelLists for the column count and width.
		parseTopic(mDesc);
		initUI();
	}
	
	/**
	 * 获取计费点所在GridView宽度
	 */
	private int getChargeGridWidth(){
		// Gives each channel a cell as wide as the longest name at 14sp plus a fixed 50dip, then
		// multiplies by the channel count. For example, if sp2px gives 28 for 14sp and dip2px
		// gives 100 for 50dip, a longest name of 4 characters and 3 channels yield (28*4 + 100)*3
		// = 636 pixels; an empty list yields 0.
		int listSize = payChannelLists.size();
		int textLength = 0;
		for (PayChannelList channel : payChannelLists) {
			// Every paymentName must be non-null, because length() is called on it.
			if (channel.paymentName.length() > textLength) {
				textLength = channel.paymentName.length();
			}
		}
		int textSize = 14;
		int gridWidth = (DimensionUtil.sp2px(mActivity, textSize) * textLength + DimensionUtil.dip2px(mActivity, 50)) * listSize;
		return gridWidth;
	}
	
	/**
	 * Plain GridView subclass that forwards each standard constructor and adds no behavior.
	 */
	public class MyGridView extends GridView{
		
		public MyGridView(Context context) {
			super(context);
		}
		
		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
	}
	
	/**
	 * Landscape form: the grid on the left, a 1dip vertical divider, then a vertically scrolling
	 * chargeLayout, all in one horizontal row inside mSubject.
	 */
	public void horizontalLayout(){
		
		LinearLayout lv = new LinearLayout(mActivity);
		lv.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mSubject.addView(lv, layoutParams);
		
		gridView = new GridView(mActivity);
		gridView.setSelector(android.R.color.transparent);
		islandscape();
		// islandscape has already set a 50dip width and one column; adding the grid with these
		// params replaces the width with 120dip, while the column count stays at one.
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 120), LayoutParams.WRAP_CONTENT);
		lv.addView(gridView, gridParams);
		
		View vv = new View(mActivity);
		vv.setBackgroundColor(0XFF92C9FF);
		lv.addView(vv, new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 1), LayoutParams.MATCH_PARENT));
		
		ScrollView sv = new ScrollView(mActivity);
		lv.addView(sv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		chargeLayout = new LinearLayout(mActivity);
		chargeLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams chargeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sv.addView(chargeLayout, chargeLayoutParams);
		
		
	}
	
	@SuppressLint("NewApi")
	public void initUI(){
		// Overrides the no-argument hook rather than initUI(Context), so the super constructor
		// never reaches it; only this class's constructor calls it. Any orientation other than
		// portrait or landscape builds neither layout and leaves gridView null for later calls.
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			verticalLayout();
		}else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			horizontalLayout();
		}
		
	}
	/**
	 * Portrait form: the grid goes in a horizontal scroller so a row wider than the screen can
	 * slide sideways, followed by a 1dip horizontal divider and a vertically scrolling
	 * chargeLayout.
	 */
	public void verticalLayout(){
		
		HorizontalScrollView horscroll = new HorizontalScrollView(mActivity);
		// fillViewport stretches the content to the scroller's width when the grid is narrower
		// than the screen.
		horscroll.setFillViewport(true);
		horscroll.setHorizontalScrollBarEnabled(false);
		LinearLayout.LayoutParams scrolLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mSubject.addView(horscroll,scrolLayoutParams);
		LinearLayout lvHorScroll = new LinearLayout(mActivity);
		lvHorScroll.setOrientation(LinearLayout.VERTICAL);
		horscroll.addView(lvHorScroll, scrolLayoutParams);
		
		// The width comes from getChargeGridWidth, so each channel gets a column wide enough for
		// the longest name.
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(getChargeGridWidth(), LayoutParams.WRAP_CONTENT);
		gridParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
		gridView = new GridView(mActivity);
		gridView.setSelector(android.R.color.transparent);
		gridView.setNumColumns(payChannelLists.size());
		gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 5));
		gridView.setGravity(Gravity.CENTER);
		islandscape();
		// islandscape set a 100dip width, but adding the grid with gridParams replaces it, so the
		// computed width and the 5dip top margin apply.
		lvHorScroll.addView(gridView, gridParams);
		
		View vv = new View(mActivity);
		vv.setBackgroundColor(0XFF92C9FF);
		mSubject.addView(vv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 1)));
		
		ScrollView sv = new ScrollView(mActivity);
		mSubject.addView(sv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Public container, left empty here, placed below the grid in this form.
		chargeLayout = new LinearLayout(mActivity);
		chargeLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams chargeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sv.addView(chargeLayout, chargeLayoutParams);
		
	}
	
	
	
	/**
	 * Rechecks the orientation: landscape gives one column, any other orientation gives one column
	 * per constructor channel. The layout params set here are replaced when the grid is added.
	 */
	public void islandscape(){
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 50), LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setNumColumns(1);
		}else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 100), LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setNumColumns(payChannelLists.size());
		}
	}
	
	
	/**
	 * Reads keys "a" and "b" from a JSON object string into topicTitle and topicDes, trimmed; a
	 * missing or JSON-null key yields "". Null or empty input leaves both fields null, and
	 * malformed JSON is swallowed, which also leaves them null.
	 */
	public void parseTopic(String topic){
		  if(topic!=null && !"".equals(topic)){
		   try {
		    JSONObject jobject = new JSONObject(topic);
		    topicTitle = jobject.isNull("a") ? "" : jobject.getString("a").trim();
		    topicDes =  jobject.isNull("b") ? "" : jobject.getString("b").trim();
		   } catch (JSONException e) {
		   }
		  }
		  
	}
	/**
	 * Installs a fresh adapter over the given list on each call. The column count was fixed from
	 * the constructor's list, so this list only supplies the cells.
	 */
	public void setMessageChannelList(List<PayChannelList> paychannellist){
		adapter = new PaymentListAdapter(paychannellist);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Needs the gridView that initUI builds for portrait or landscape.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		gridView.setOnItemClickListener(listener);
	}
	public void setPaymentOnClickListener(View.OnClickListener listener){
		this.listener = listener;
	}
	
	
	
	/**
	 * Keeps a reference to the list it was given and reads each entry's isSelect on every getView,
	 * so a changed isSelect shows once the grid rebinds its cells.
	 */
	public class PaymentListAdapter extends BaseAdapter{
		public List<PayChannelList> payChannelLists;
		
		public PaymentListAdapter(List<PayChannelList> payChannelLists) {
			this.payChannelLists = payChannelLists;
		}
		
		@Override
		public int getCount() {
			return payChannelLists.size();
		}

		@Override
		public Object getItem(int position) {
			return payChannelLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns paymentType rather than the position, so the id passed to an
			// OnItemClickListener carries the channel's type.
			return payChannelLists.get(position).paymentType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one; this adapter only produces
			// ChargeLayout cells, so the cast holds.
			charge =(ChargeLayout) convertView;
			if (convertView == null) {
				charge = new ChargeLayout(mActivity);
			}
			
			int paymentId = payChannelLists.get(position).paymentId;
			charge.textView.setText(payChannelLists.get(position).paymentName);
			
			boolean isSelect = payChannelLists.get(position).isSelect;
			
			Logger.d(CLASS_NAME,"getView--------"+isSelect);
			// Picks the icon by paymentId; ids 15 and 29 share one image, and 23, 24 and 25 share
			// another.
			if (paymentId == 13) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "zhifubao.png"));
			}else if (paymentId == 15) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
			}else if (paymentId == 14) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "caifutong.png"));
			}else if (paymentId == 3) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yidong.png"));
			}else if (paymentId == 6) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "liangtong.png"));
			}else if (paymentId == 17) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "huafei.png"));
			}else if (paymentId == 26) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_payafter.png"));
			}else if((paymentId == 23) || (paymentId ==24 )||(paymentId ==25 )){
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_newcard.png"));
				// Replaces the name set above, so all three card ids show the same label.
				charge.textView.setText("充值卡");
			}else if (paymentId == 29) {
				charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
			}else {
				// Clearing the icon for any other id keeps a recycled cell from showing the
				// previous channel's image.
				charge.imageView.setBackgroundDrawable(null);
			}
			if (isSelect) {
				Logger.d("chargePaymentListLayout", "是否显示visible");
				charge.imageView2.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE rather than GONE keeps the check mark's space, so selected and
				// unselected cells stay the same size.
				charge.imageView2.setVisibility(View.INVISIBLE);
			}
			
			return charge;
		}
		
	}
	
	/**
	 * One grid cell: a box with an icon and a single-line name, plus a check mark that stays GONE
	 * until getView sets it.
	 */
	public class ChargeLayout extends LinearLayout{
		public ImageView imageView;
		public TextView textView;
		public ImageView imageView2;
		public ChargeLayout(Context context) {
			super(context);
			// Resolves to ChargeLayout's own initUI, which uses the landscape layout only in
			// landscape and the portrait layout for every other orientation.
			initUI();
		}
		
		public void horizontalLayout(){
			
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.VERTICAL);
			// Landscape cell: one RelativeLayout holds the 100dip box, centered with a 10dip top
			// margin, and the check mark, aligned to the right edge and vertically centered.
			RelativeLayout relativeLayout = new RelativeLayout(mActivity);
			LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(relativeLayout, relativeParams);
			
			LinearLayout iview = new LinearLayout(mActivity);
			BitmapCache.getInstance();
			// The background is a state list built from two nine-patch images, so the box changes
			// its look with its view state.
			iview.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png",true));
			iview.setOrientation(LinearLayout.HORIZONTAL);
			iview.setGravity(Gravity.CENTER_VERTICAL);
			iview.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mActivity,100),LayoutParams.WRAP_CONTENT);
			imgParams.topMargin = DimensionUtil.dip2px(mActivity, 10);
			imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(iview,imgParams);
			
			imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.rightMargin = DimensionUtil.dip2px(mActivity, 5);
			imageParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			imageParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
			
			iview.addView(imageView,imageParams);
			
			textView = new TextView(mActivity);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(14);
			textView.setSingleLine(true);
			LinearLayout.LayoutParams teParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iview.addView(textView,teParams);
			
			imageView2 = new ImageView(mActivity);
			imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "choose_type_land.png"));
			imageView2.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams imgParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imgParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imgParams1.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayout.addView(imageView2,imgParams1);
		}
		public void initUI(){
			Configuration configuration = getResources().getConfiguration();
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				horizontalLayout();
			}else {
				verticalLayout();
			}
		}
		
		/**
		 * Portrait cell: the box with a 10dip top margin and the check mark stacked below it, both
		 * centered.
		 */
		public void verticalLayout(){
			setGravity(Gravity.CENTER);
			setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout iview = new LinearLayout(mActivity);
			BitmapCache.getInstance();
			iview.setBackgroundDrawable(BitmapCache.getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png",true));
			iview.setOrientation(LinearLayout.HORIZONTAL);
			iview.setGravity(Gravity.CENTER);
			iview.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
			iParams.topMargin = DimensionUtil.dip2px(mActivity, 10);
			
			addView(iview,iParams);
			
			imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.rightMargin = DimensionUtil.dip2px(mActivity, 5);
			imageParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			imageParams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
			
			iview.addView(imageView,imageParams);
			
			textView = new TextView(mActivity);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(14);
			textView.setSingleLine(true);
			LinearLayout.LayoutParams teParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iview.addView(textView,teParams);
			
			imageView2 = new ImageView(mActivity);
			imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "choose_type.png"));
			imageView2.setVisibility(View.GONE);
			LinearLayout.LayoutParams iParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iParams1.topMargin = DimensionUtil.dip2px(mActivity, 2);
			// The check mark sits under the box rather than over it, so once getView makes it
			// VISIBLE or INVISIBLE it takes up space beneath the box.
			addView(imageView2,iParams1);
			
		}
		
	}
}
