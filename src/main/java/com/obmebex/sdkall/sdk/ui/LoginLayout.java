/*
 * Builds a login panel in code and routes its clicks. The constructor runs initUI once. initUI
 * nests a centered content box that holds a logo row, a scrolling form (account and password rows,
 * the auto-login check, a password-retrieval link, register and login buttons) and a
 * customer-phone line under the form. The host reads and fills the two fields through
 * getUserAccount, getPassword, setEditAccount and setEditPwd. Every tagged view's click lands in
 * onClick, which switches on the view id; the auto-login state lives in ischeck2 and is mirrored
 * into shared preferences.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.CallCustomDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;

/**
 * Login form built entirely in code. It handles delete, auto-login and call clicks itself and
 * forwards every click except auto-login to the listener set through setButtonClickListener.
 */
public class LoginLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Only a Context is needed. It is used for every view, drawable lookup, preference read and
     * write, the input-method service and the call dialog.
     */
    private Context mActivity;
    private LinearLayout layoutTop;
    /**
     * The bordered box that is this layout's only child; it is public so the host can reach it
     * after construction.
     */
    public RelativeLayout content;
    public ImageView ieyeView, idownView;
    public EditText editAccount, editPwd;
    /**
     * View ids set on the clickable children and reported to mButtonClickListener through
     * v.getId(). onClick's own cases use the same values, so they must stay distinct from each
     * other and from the plain ids 1 to 4 that initUI gives containers for RelativeLayout rules.
     */
    public static final int ID_STARTLOGIN = 101;
    public static final int ID_FORGETPASSWORD = 102;
    public static final int ID_REGISTFAST = 103;
    public static final int ID_TOREGET = 104;
    public static final int ID_ACCOUNTLIST = 105;
    public static final int ID_AUTOLOGIN = 106;
    public static final int ID_USERSERVICE = 107;
    public static final int ID_YOULIKE = 108;
    public static final int ID_DELETE = 109;
    public static final int ID_CALL = 110;
    public Button btnStartLogin, btnRegist;
    public LinearLayout layoutAccount, layoutpwd;
    public ImageView image_user, delPassword;
    public boolean ischeck;
    private View.OnClickListener mButtonClickListener;
    /** true 表示勾选自动登录 */
    public boolean ischeck2;
    private ImageView check;
    private TextView forgetPwd;
    private TextView registfast;

    /**
     * Replaces any earlier listener. Null is accepted and simply stops forwarding, because onClick
     * checks for null before calling.
     */
    public void setButtonClickListener(final View.OnClickListener mButtonClickListener) {
        this.mButtonClickListener = mButtonClickListener;
    }

    /**
     * Every public view field is assigned inside initUI, so the fields are non-null only once this
     * constructor returns.
     */
    public LoginLayout(final Context activity) {
        super(activity);
        mActivity = activity;
        initUI();
    }

    /**
     * Returns the field's current text, capped at 20 characters by its length filter; an empty
     * field gives an empty string.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    /**
     * Same contract as getPassword for the account field: at most 20 characters, and an empty
     * string when nothing is typed.
     */
    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * Children are attached in an order that lets each RelativeLayout rule name an id assigned
     * earlier. layoutTop gets id 2 before the form container is placed BELOW 2, and that container
     * gets id 3 before the phone row is placed BELOW 3.
     */
    @SuppressWarnings("deprecation")
    public void initUI() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        // setBackgroundDrawable is deprecated on newer APIs, which is what the suppression on this
        // method covers; every background in the form is set through it.
        this.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mActivity, 0xf0f0f0, 0xdcdcdc, 0));

        content = new RelativeLayout(mActivity);
        content.setId(1);
        content.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"login_backgroud.9.png"));
        content.setGravity(Gravity.CENTER_VERTICAL);
        // The box has a fixed width from dip2px(300) and wraps its height; this layout's CENTER
        // gravity keeps it in the middle.
        this.addView(content, DimensionUtil.dip2px(mActivity, 300), LayoutParams.WRAP_CONTENT);


        layoutTop = new LinearLayout(mActivity);
        layoutTop.setId(2);
        layoutTop.setGravity(Gravity.CENTER);
        ImageView topView = new ImageView(mActivity);
        topView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"mx_logo.png"));

        LinearLayout.LayoutParams topViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With weight 1 the logo's slot absorbs the row's spare width, and the row's CENTER
        // gravity keeps the image in the middle of it.
        topViewLp.weight = 1;
        layoutTop.addView(topView, topViewLp);

        RelativeLayout.LayoutParams paramsLayoutTitle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.compatibleToHeight(mActivity, 62));
        paramsLayoutTitle.topMargin = DimensionUtil.dip2px(mActivity, 10);
        content.addView(layoutTop, paramsLayoutTitle);
        RelativeLayout layout = new RelativeLayout(mActivity);
        layout.setId(3);
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsLayout.addRule(RelativeLayout.BELOW, 2);
        content.addView(layout, paramsLayout);


        // The rows sit inside a ScrollView so they remain reachable when the height available is
        // smaller than the form.
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.addView(scrollView, params);

        LinearLayout parentLayout = new LinearLayout(mActivity);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so parentLayout is that child and every form row is
        // added to it.
        scrollView.addView(parentLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);

        layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd2.9.png"));
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);

        image_user = new ImageView(mActivity);
        image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_user.png"));
        // The same LayoutParams object is reused for the key icon in the password row, so any
        // change here moves both icons.
        LinearLayout.LayoutParams imageUserLPs = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageUserLPs.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(image_user, imageUserLPs);

        editAccount = new EditText(mActivity);
        editAccount.setTextSize(16);
        editAccount.setHint("请输入帐号");
        editAccount.setSingleLine();
        editAccount.setBackgroundDrawable(null);
        // LengthFilter truncates typed text, pasted text and text passed to setText to 20
        // characters.
        editAccount.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        LinearLayout.LayoutParams editAccountLPs = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT with weight 1 makes the field fill whatever the icon and trailing view
        // leave. editPwd reuses this object, so editing it changes both rows.
        editAccountLPs.weight = 1;
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        // Swaps the row background to chargebackgrd.9.png while the field has focus, and back to
        // chargebackgrd2.9.png, the starting background, when focus leaves.
        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd.9.png"));
                } else {
                    layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd2.9.png"));
                }
            }
        });

        // Only the account field is passed through Utils.inputAccountOrPsw; the password field is
        // configured inline below.
        Utils.inputAccountOrPsw(editAccount);

        layoutAccount.addView(editAccount, editAccountLPs);

        // Shared by the drop-down arrow and the delete icon, so both get the same margins on all
        // four sides.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lparams.topMargin = DimensionUtil.dip2px(mActivity, 5);
        lparams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lparams.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lparams.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        LinearLayout accountLayout = new LinearLayout(mActivity);
        // Tapping anywhere on the drop-down arrow's wrapper reports ID_ACCOUNTLIST to
        // mButtonClickListener; the list itself is handled there.
        accountLayout.setId(ID_ACCOUNTLIST);
        accountLayout.setOnClickListener(this);
        idownView = new ImageView(mActivity);
        idownView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_pull_down.png"));
        accountLayout.addView(idownView, lparams);
        layoutAccount.addView(accountLayout);

        // Both input rows use this object: full width, a fixed dip2px(40) height and the same
        // margins, so the two rows line up.
        LinearLayout.LayoutParams accountLp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
        accountLp2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        accountLp2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        accountLp2.topMargin = DimensionUtil.dip2px(mActivity, 5);
        accountLp2.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        parentLayout.addView(layoutAccount, accountLp2);

        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);

        layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd2.9.png"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imgPwd = new ImageView(mActivity);
        // The key icon carries the same id value as ID_DELETE but has no click listener, so a tap
        // on it never reaches onClick.
        imgPwd.setId(109);
        imgPwd.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_key.png"));

        layoutpwd.addView(imgPwd, imageUserLPs);

        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码");
        editPwd.setSingleLine(true);
        editPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        // The field is masked text input from the start, and the focus listener below applies the
        // same flags again whenever focus changes.
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        editPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd.9.png"));
                    // The field stays a masked password field while it has focus.
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Requests the soft keyboard as soon as the password field gains focus; 2 is
                    // InputMethodManager.SHOW_FORCED.
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editPwd, 2);
                    // 控制光标在最右面
                    editPwd.setSelection(editPwd.getText().toString().length());

                } else {
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity,"chargebackgrd2.9.png"));
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // delPassword is created only after this listener is registered. That works
                    // because the listener runs on later focus changes, after initUI has assigned
                    // the field.
                    delPassword.setVisibility(View.GONE);
                }
            }
        });
        layoutpwd.addView(editPwd, editAccountLPs);
        // Clear-password icon. It starts GONE, is hidden again whenever the password field loses
        // focus, and a tap runs the ID_DELETE case in onClick.
        delPassword = new ImageView(mActivity);
        delPassword.setId(ID_DELETE);
        delPassword.setOnClickListener(this);
        delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_delete_password.png"));
        delPassword.setVisibility(View.GONE);
        layoutpwd.addView(delPassword, lparams);

        // Reusing accountLp2 gives the password row the same size and margins as the account row.
        parentLayout.addView(layoutpwd, accountLp2);

        RelativeLayout autoLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams autoLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autoLayoutLp.leftMargin = DimensionUtil.dip2px(mActivity, 20);
        autoLayoutLp.addRule(RelativeLayout.ALIGN_LEFT);
        LinearLayout layoutCheck = new LinearLayout(mActivity);
        layoutCheck.setId(4);
        layoutCheck.setOrientation(LinearLayout.HORIZONTAL);
        autoLayout.addView(layoutCheck, autoLayoutLp);
        check = new ImageView(mActivity);
        // The box and its label both get ID_AUTOLOGIN, so a tap on either toggles the same state
        // through one case in onClick.
        check.setId(ID_AUTOLOGIN);
        check.setOnClickListener(this);
        // The stored flag is the inverse of the check box. onClick writes the old ischeck2 before
        // flipping it, so after each toggle the preference again equals !ischeck2. Example: a
        // stored false gives ischeck2 true and the pressed image; one tap stores true and leaves
        // ischeck2 false with the plain image.
        ischeck2 = !SharedPreferencesUtils.getBoolean(mActivity, "dq", "auto_login");
        if (ischeck2) {
            check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_check_pressed.png"));
        } else {
            check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_check.png"));
        }

        layoutCheck.addView(check, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView autotext = new TextView(mActivity);
        autotext.setText("自动登录");
        autotext.setId(ID_AUTOLOGIN);
        autotext.setOnClickListener(this);
        autotext.setTextColor(0xff00a8ff);
        autotext.setTextSize(14);
        LinearLayout.LayoutParams autotextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autotextLp.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutCheck.addView(autotext, autotextLp);

        // 找回密码
        LinearLayout layoutretrieve = new LinearLayout(mActivity);
        layoutretrieve.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // RelativeLayout treats any nonzero value of a parent-alignment rule as set, so this pins
        // layoutretrieve to autoLayout's right edge; the 4 does not anchor it to layoutCheck.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,4);
        params1.rightMargin = DimensionUtil.dip2px(mActivity, 20);
        autoLayout.addView(layoutretrieve, params1);
        forgetPwd = new TextView(mActivity);
        forgetPwd.setGravity(Gravity.CENTER);
        forgetPwd.setTextColor(0xff00a8ff);
        // The underline comes from Html.fromHtml. A tap reports ID_FORGETPASSWORD to the listener,
        // since onClick has no case of its own for it.
        forgetPwd.setText(Html.fromHtml("<u>找回密码</u>"));
        forgetPwd.setId(ID_FORGETPASSWORD);
        forgetPwd.setOnClickListener(this);
        forgetPwd.setTextSize(14);
        LinearLayout.LayoutParams forgetPwdLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetPwdLp.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutretrieve.addView(forgetPwd, forgetPwdLp);

        LinearLayout.LayoutParams layoutretrieveLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutretrieveLp.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutretrieveLp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutretrieveLp.topMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutretrieveLp.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
        parentLayout.addView(autoLayout, layoutretrieveLp);

        RelativeLayout layoutAutoLogin = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutAutoLoginLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutAutoLoginLp.addRule(RelativeLayout.CENTER_IN_PARENT);


        LinearLayout layoutBtn = new LinearLayout(mActivity);
        layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
        layoutAutoLogin.addView(layoutBtn, layoutAutoLoginLp);
        LinearLayout.LayoutParams layoutBtnLp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutBtnLp1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        btnRegist = new Button(mActivity);
        btnRegist.setText("  立即注册  ");
        btnRegist.setTextSize(18);
        btnRegist.setId(ID_TOREGET);
        // -1 is 0xFFFFFFFF, opaque white text.
        btnRegist.setTextColor(-1);

        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500,0xff7da600,7,0));

        btnRegist.setOnClickListener(this);
        // The register button is added straight to layoutAutoLogin, not to layoutBtn; its fixed
        // dip2px(40) height matches the input rows.
        RelativeLayout.LayoutParams layoutBtnLpl1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(mActivity, 40));
        layoutBtnLpl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutBtnLpl1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutBtnLpl1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAutoLogin.addView(btnRegist, layoutBtnLpl1);

        LinearLayout.LayoutParams layoutBtnLp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutBtnLp2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        btnStartLogin = new Button(mActivity);
        btnStartLogin.setText("  立即登录  ");
        btnStartLogin.setTextSize(18);
        btnStartLogin.setTextColor(-1);
        btnStartLogin.setId(ID_STARTLOGIN);


        btnStartLogin.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00,0xffe27000,7,0));

        btnStartLogin.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutBtnLpl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DimensionUtil.dip2px(mActivity, 40));
        layoutBtnLpl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutBtnLpl2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutBtnLpl2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAutoLogin.addView(btnStartLogin, layoutBtnLpl2);
        // layoutAutoLogin is full width, so the left and right alignment rules put register and
        // login at opposite sides of the form.
        parentLayout.addView(layoutAutoLogin, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutCall = new RelativeLayout(mActivity);
        layoutCall.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView tvCall = new TextView(mActivity);
        tvCall.setId(ID_CALL);
        tvCall.setOnClickListener(this);
        tvCall.setTextColor(0xff636362);
        tvCall.setTextSize(14);
        // The number comes from Constants and is shown underlined; a tap opens CallCustomDialog
        // through the ID_CALL case in onClick.
        tvCall.setText(Html.fromHtml("客服电话："+"<u>" + Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
        tvCall.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5));
        RelativeLayout.LayoutParams llcall = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llcall.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutCall.addView(tvCall, llcall);


        RelativeLayout.LayoutParams layoutContactLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The phone row is a sibling of the form container inside content, not part of the
        // ScrollView, so it does not scroll with the rows.
        layoutContactLp.addRule(RelativeLayout.BELOW,3);
        layoutContactLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(layoutCall,layoutContactLp);


    }

    /**
     * The text passes through the field's length filter, so an account longer than 20 characters
     * keeps only its first 20.
     */
    public void setEditAccount(String account) {
        editAccount.setText(account);
    }

    /**
     * The length filter applies here too. For example, a 25-character password is stored as its
     * first 20 characters, and getPassword then returns those 20.
     */
    public void setEditPwd(String pwdText) {
        editPwd.setText(pwdText);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so views that share an id behave the same. Ids with
        // no case here, such as ID_STARTLOGIN or ID_ACCOUNTLIST, skip the switch and go straight
        // to the listener.
        switch (v.getId()) {
            case ID_DELETE:
                // The field is only emptied; delPassword's visibility and the field's focus stay
                // as they are.
                editPwd.setText("");
                break;
            case ID_AUTOLOGIN:
                if (ischeck2) {
                    check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_check.png"));
                } else {
                    check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,"login_check_pressed.png"));
                }
                // The preference receives the value ischeck2 held before this tap, which is the
                // negation of the new state, matching how initUI loads it.
                SharedPreferencesUtils.setBoolean(mActivity, "dq", "auto_login", ischeck2);
                ischeck2 = !ischeck2;
                // Returns instead of breaking, so toggling auto-login is never forwarded to
                // mButtonClickListener; the delete, call and every other id fall through to it.
                return;
            case ID_CALL:
                // A new dialog is created on every tap, built with the same context as the form.
                CallCustomDialog dialog = new CallCustomDialog(mActivity);
                dialog.show();
                break;
        }

        if (mButtonClickListener != null) {
            mButtonClickListener.onClick(v);
        }
    }
}
