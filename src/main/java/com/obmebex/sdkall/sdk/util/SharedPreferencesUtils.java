/*
 * Static helpers that store and read single values in Android SharedPreferences, opening the file
 * named by the second argument in private mode on every call. Writes go through commit(), which is
 * synchronous. Reads substitute an empty string, 0 or false when the key is absent.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.text.TextUtils;

public class SharedPreferencesUtils
{

    public static final String XML_NOTICE_ID = "noticeID";
    public static final String XML_USER_SERVICE = "service";
    public static final String XML_USER_ACTION = "cmge_sdk_user_action";
    public static final String XML_DOUID_IMSI_DQ = "dq";
    
    //自动登录
    public static final String KEY_AUTO_LOGIN = "auto_login";
    public static final String KEY_DOU_ID = "di";
    //imsi
    public static final String KEY_IMSI = "imsi";
    //是否读取服务条款
    public static final String KEY_READSERVICE = "isReadService";
    //NOTICE_ID
    public static final String KEY_NOTICE_ID = "login_notice_id";
    //GAMENOTICE_ID
    public static final String KEY_GAMENOTICE_ID = "game_notice_id";
    //游戏登录
    public static final String KEY_ISLOGIN = "cmge_isLogin";
    
    public static final String KEY_MUSIC = "customes_music";
    
    public static final String KEY_FIRST = "customes_first";
    
    public static final String KEY_CUSTOMESR = "cmgecustomes";
    
    /**
     * 存入一个字符串（空值不存）
     */
    public static void setString(Context ctx, String string, String key,String value)
    {
        // A null or empty value is skipped, so an earlier stored value stays in place rather than
        // being cleared.
        if (!TextUtils.isEmpty(value))
        {
            // commit() writes to disk on the calling thread before returning, and its success flag
            // is ignored.
            ctx.getSharedPreferences(string, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    /**
     * 获取一个字符串
     */
    public static String getString(Context ctx, String string, String key)
    {
        String value = "";
        // An absent key yields "" here, the same result as a stored empty string.
        value = ctx.getSharedPreferences(string, Context.MODE_PRIVATE)
                .getString(key, "");
        return value;
    }
    
    /**
     * 存入一个int
     */
    public static void setInt(Context ctx, String string, String key,int value)
    {
        // A stored value of 0 cannot later be told apart from a missing key, since getInt defaults
        // to 0.
        ctx.getSharedPreferences(string, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * 取一个int
     */
    public static int getInt(Context ctx, String string, String key)
    {
        int value = 0;
        value = ctx.getSharedPreferences(string, Context.MODE_PRIVATE).getInt(key, 0);
        return value;
    }

    /**
     * 取一个Boolean
     */
    public static boolean getBoolean(Context ctx, String string, String key)
    {
        boolean value = false;
        // Default false means an unset flag reads the same as one explicitly stored false.
        value = ctx.getSharedPreferences(string, Context.MODE_PRIVATE).getBoolean(key, false);
        return value;
    }

    /**
     * 存入一个Boolean
     */
    public static void setBoolean(Context ctx, String string, String key,boolean value)
    {
        ctx.getSharedPreferences(string, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
