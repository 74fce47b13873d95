/*
 * Holds a user's login session (identity, credentials, balance, profile, bindings and feature
 * flags) and maps it to and from a JSONObject using one-letter keys a through v. buildJson and
 * parseJson must agree on that key table, and getShortName tags the type as "b". buildJson always
 * starts from a fresh object, while parseJson adopts the object it is given and reads each field
 * from it.
 */
package com.obmebex.sdkall.sdk.entity;

import android.util.Log;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends JsonParseInterface
{
    private static String CLASS_NAME = Session.class.getSimpleName();

    // 用户ID
    public int userId;

    // 用户账号
    public String userAccount;

    // 用户密码
    public String password;

    // 用户平台币
    public double money;

    // 用户最近登陆时间
    public String loginTime;

    // 用户账户验证信息
    public String sign;

    // 新密码
    public String newPassword;

    // 账户类型
    public int accountType;

    // 用户昵称
    public String nickName;

    // 用户性别
    public int sex;

    // 用户生日
    public String birthday;

    // 用户绑定手机号
    public String bindMobile;

    // 用户绑定邮箱
    public String bindEmail;

    // 用户绑定QQ号
    public String qq;

    /**
     * Written under key o and read back from o, with 0 passed as the default when parsing.
     */
    public int isAgentPubeit;

    // 是否快充
    public int isfastPay;

    public int noLoginPay;

    // 是否显示关联
    public int isShowBind;

    // 校验TOKENID
    public String tokenId;

    // 添加本地游戏需要的验证信息代号
    public String gmUid;

    // 1-需要分享游戏
    public int isEnableShareGame = 0;

    /**
     * Boxed so that buildJson can tell whether a product id was set; a null value leaves key u out
     * of the output.
     */
    public Integer productId;

    @Override
    public JSONObject buildJson()
    {
        // Stays null if any put throws a JSONException, so callers receive null instead of a
        // partly built object.
        JSONObject jsonObject = null;
        try
        {
            json = new JSONObject();
            put("a", userId);
            put("b", userAccount);
            put("c", password);
            put("d", money);
            put("e", loginTime);
            put("f", sign);
            put("g", newPassword);
            put("h", accountType);
            put("i", nickName);
            put("j", sex);
            put("k", birthday);
            put("l", bindMobile);
            put("m", bindEmail);
            put("n", qq);
            put("o", isAgentPubeit);
            put("p", isfastPay);
            put("q", noLoginPay);
            // Key r is not written here, although parseJson reads isShowBind from r, so that flag
            // does not round-trip through buildJson.
            put("s", tokenId);
            put("v", isEnableShareGame);
            // t and u are optional keys, written only when their value is non-null; every key
            // above is put unconditionally.
            if( gmUid != null )
            {
                put("t", gmUid);
            }
            if( productId != null )
            {
                put("u", productId.intValue());
            }
            jsonObject = json;
        }
        catch( JSONException e )
        {
            if( Logger.DEBUG )
            {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public String getShortName()
    {
        return "b";
    }

    @Override
    public void parseJson(JSONObject jsonObject)
    {
        if( jsonObject != null )
        {
            // The incoming object becomes json so the getString, getInt and getDouble calls below
            // read from it; a null argument leaves every field unchanged.
            json = jsonObject;
            userId = getInt("a", 0);
            userAccount = getString("b");
            password = getString("c");
            money = getDouble("d", 0.0);
            loginTime = getString("e");
            sign = getString("f");
            newPassword = getString("g");
            accountType = getInt("h", 0);
            nickName = getString("i");
            sex = getInt("j", 0);
            birthday = getString("k");

            bindMobile = getString("l");
            bindEmail = getString("m");
            qq = getString("n");
            isAgentPubeit = getInt("o", 0);
            isfastPay = getInt("p", 0);
            noLoginPay = getInt("q", 0);
            isShowBind = getInt("r", 0);
            tokenId = getString("s");
            gmUid = getString("t");

            isEnableShareGame = getInt("v", 0);
            productId = getInt("u", 0);
            // Emits a fixed message at error level through android.util.Log on every successful
            // parse, whatever Logger.DEBUG is set to.
            Log.e("gamesdk", "gamesdk 117 parsejson session");
        }
    }

    @Override
    public String toString()
    {
        return "Session [userId=" + userId + ", userAccount=" + userAccount + ", password=" + password + ", money=" + money + ", loginTime=" + loginTime + ", sign=" + sign
                + ", newPassword=" + newPassword + ", accountType=" + accountType + ", nickName=" + nickName + ", sex=" + sex + ", birthday=" + birthday + ", bindMobile="
                + bindMobile + ", bindEmail=" + bindEmail + ", qq=" + qq + ", isAgentPubeit=" + isAgentPubeit + ", isfastPay=" + isfastPay + ", noLoginPay=" + noLoginPay
                + ", isShowBind=" + isShowBind + ", tokenId=" + tokenId + ", isEnableShareGame=" + isEnableShareGame + ", gmUid=" + gmUid + ", productId=" + productId + "]";
    }
}
