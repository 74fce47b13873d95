/*
 * Shows a payment result as a dialog with a message and one button, and decides on that button's
 * click whether the host activity ends as well. The three constructors differ only in what they
 * record: each stores the description, and the later two also take the order status from a
 * non-null PayResult and, in the third, the current pay ID. Each constructor then builds the whole
 * view in initUI. The click handler reads cardPayStatus and currentPayID, so both are set before
 * initUI runs.
 */
package com.obmebex.sdkall.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

public class ChargeFinishDialog extends Dialog {
    public static final String CLASS_NAME = "ChargeFinishDialog";
    private Activity mActivity;
    private String mDescr;
    /**
     * Both stay 0 when not supplied: the first constructor sets neither, and a null PayResult
     * leaves cardPayStatus at 0, so a click then only closes the dialog.
     */
    private int cardPayStatus, currentPayID;

    public ChargeFinishDialog(Activity activity, String descr) {
        super(activity);
        mActivity = activity;
        mDescr = descr;
        initUI();
    }

    /**
     * cardPayStatus comes from the result's orderStatus only when a result is given.
     */
    public ChargeFinishDialog(Activity activity, String descr, PayResult result) {
        super(activity);
        mActivity = activity;
        mDescr = descr;
        if (result != null) {
            cardPayStatus = result.orderStatus;
        }
        initUI();
    }

    /**
     * Also records the pay ID that the click handler checks to decide whether the activity
     * finishes.
     */
    public ChargeFinishDialog(Activity activity, String descr,PayResult result,int mCurrentPayID) {
        super(activity);
        mActivity = activity;
        mDescr = descr;
        currentPayID = mCurrentPayID;
        if (result != null) {
            cardPayStatus = result.orderStatus;
        }
        initUI();
    }
    /**
     * Cached per instance, so a repeated initUI call reuses the nine-patch instead of asking
     * BitmapCache again.
     */
    private Drawable drawable;
    public void initUI() {
        // A transparent window background lets the layout's nine-patch background define the
        // visible shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Window features must be requested before setContentView at the end of this method, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (drawable == null) {
            drawable = BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd.9.png");
        }
        layout.setBackgroundDrawable(drawable);
        layout.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 10));
        TextView content = new TextView(mActivity);
        content.setTextSize(18);
        content.setTextColor(0xFF2A2A2A);
        content.setText(mDescr);
        LinearLayout.LayoutParams contentparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentparams.rightMargin = DimensionUtil.dip2px(mActivity, 15);
        contentparams.leftMargin = DimensionUtil.dip2px(mActivity, 15);
        contentparams.topMargin = DimensionUtil.dip2px(mActivity, 5);
        layout.addView(content, contentparams);
        Button btn = new Button(mActivity);
        if (stateListDrawable == null) {
            stateListDrawable = (StateListDrawable) BitmapCache.getStateListDrawableColor(0xFFFF7D00, 0xFFE27000, 7, 0);
        }
        btn.setBackgroundDrawable(stateListDrawable);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        btn.setText("确  定");
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(18);
        btnParams.topMargin = DimensionUtil.dip2px(mActivity, 25);
        btnParams.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancelling first closes the dialog on every path, before the status decides
                // whether the activity ends too.
                ChargeFinishDialog.this.cancel();
                Logger.d(CLASS_NAME, "Ok_btn click");
                // Status 1 is the only value that finishes the activity regardless of the pay ID.
                if (cardPayStatus == 1) {
                    /** 成功支付，并且退出 */
                    Logger.d(CLASS_NAME, "finish paying and finish avtivity");
                    dismiss();
                    cancel();
                    mActivity.finish();
                } else {
                    /* AliPayFast 支付方式 */
                    if (currentPayID == 27) {
                        Logger.d(CLASS_NAME, "AliPayFast is ending");
                        dismiss();
                        cancel();
                    }
                    // For any other status the dialog closes and the activity stays open, except
                    // for pay IDs 23, 24 and 25, which also finish it; with the first constructor
                    // the pay ID is 0, so only the dialog closes.
                    dismiss();
                    cancel();
                    Logger.d(CLASS_NAME, "cardPay is No pay ");
                    /* 充值卡支付方式，关闭页面 */
                    if (currentPayID == 23
                            || currentPayID == 24
                            || currentPayID == 25) {
                        Logger.d(CLASS_NAME, "Cardpay is ending");
                        mActivity.finish();
                        dismiss();
                        cancel();
                    }

                }
            }
        });
        btn.setPadding(DimensionUtil.dip2px(mActivity, 20), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 20),
                DimensionUtil.dip2px(mActivity, 5));

        layout.addView(btn, btnParams);
        setContentView(layout);
    }

    /**
     * Cached under the same per-instance rule as drawable, so initUI builds it from BitmapCache at
     * most once per dialog.
     */
    private StateListDrawable stateListDrawable;
}
