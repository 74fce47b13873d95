/*
 * Stores the auto-login flag and the current account name in shared preferences. It also replays a
 * saved user's auto-login through UserManager and maps the reply to a status code.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherManager {
	/**
	 * 设置是否自动登录
	 */
	public static void setAuto(Context context, boolean isauto){
		SharedPreferences sp = context.getSharedPreferences("isauto", 0);
		// commit() writes synchronously, so the value printed next is the one just stored.
		sp.edit().putBoolean("isauto", isauto).commit();
		Print.out("isauto："+sp.getBoolean("isauto", false));
	}
	/**
	 * 退出游戏时将是否自动登录清0
	 */
	public static void exitGameNormal(Context context){
		SharedPreferences sp = context.getSharedPreferences("isauto", 0);
		sp.edit().putBoolean("isauto", false).commit();
		Print.out("isauto："+sp.getBoolean("isauto", false));
	}

	/**
	 * 获取是否自动登录
	 */
	public static boolean isAuto(Context context){
		SharedPreferences sp = context.getSharedPreferences("isauto", 0);
		boolean auto = sp.getBoolean("isauto", false);
		return auto;
	}
	/**
	 * 记录当前账号
	 */
	public static void rememberCurrentUserName(Context context, String username){
		SharedPreferences sp = context.getSharedPreferences("autoname", 0);
		sp.edit().putString("autoname", username).commit();
	}
	
	public int LoginGame(Context c)
	{
		// -777 stays when no saved JSON exists for the current name, or when a JSONException is
		// thrown before a reply code is read.
		int code = -777;
		UserManager um = new UserManager(c,null);

		String username = UserManager.getCurrentName(c);
		
		JSONObject user = null;
		// Saved users sit in the "user" preferences as JSON strings keyed by user name; a missing
		// entry yields the empty string.
		String userjson  = c.getSharedPreferences("user", 0).getString(username, "");
		if(!userjson.equals(""))
		{
			try {
				user = new JSONObject(userjson);
				user = um.autoLogin(um.parseJSON(user));
				code = user.optInt("code");
				// A reply code of 5 maps to 29; any other code, including a missing one that
				// optInt reads as 0, maps to -29.
				if(code == 5) {
					code =29;
				}else{
					code=-29;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return code;
	}
}
