/*
 * Keeps the logged-in user in a static field and in SharedPreferences. getUser loads the user once
 * from the JSON under "user" in "login_user", then merges in server id, role id and role name from
 * their own preference files; later calls return the cached object. Each setter writes only when
 * getUser finds a user, so a user must first be set with setUser or already be stored. clearUser
 * wipes the user and role files and the cached user.
 */
package com.obmebex.sdkall.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeclare {
	private static User user;
	
	public static boolean visitList = true;
	public static void clearUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login_user", 0);
		// commit writes synchronously on the calling thread.
		sp.edit().clear().commit();
		SharedPreferences spa = context.getSharedPreferences("serverid", 0);
		SharedPreferences spb = context.getSharedPreferences("role", 0);
		SharedPreferences spc = context.getSharedPreferences("roleid", 0);
		SharedPreferences spd = context.getSharedPreferences("serverName", 0);
		spa.edit().clear().commit();
		spb.edit().clear().commit();
		spc.edit().clear().commit();
		spd.edit().clear().commit();
		
		// The "pwd" file is not cleared, so getPwd still returns the last stored password after
		// clearUser.
		user = null;
	}

	public static String getPwd(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pwd", 0);
		String pwd = sp.getString("pwd", "");
		return pwd;

	}

	static String getRole(Context context) {
		SharedPreferences sp = context.getSharedPreferences("role", 0);
		String role = sp.getString("role", "");
		return role;
	}

	static String getRoleID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("roleid", 0);
		String id = sp.getString("roleid", "");
		return id;
	}
	
	static String getServerName(Context context){
		SharedPreferences sp = context.getSharedPreferences("serverName", 0);
		String id = sp.getString("serverName", "");
		return id;
	}

	static String getServerid(Context context) {
		SharedPreferences spServerId = context.getSharedPreferences("serverid",0);
		String id = spServerId.getString("serverid", "");
		return id;
	}

	/**
	 * A user installed through setUser is returned as is, without the preference values merged in;
	 * only a load from preferences merges them. The server name is never merged.
	 */
	public static User getUser(Context context) {
		if (user == null) {
			user = getUserFromSP(context);
			if (user != null) {
				user.setServerid(getServerid(context));
				user.setRoleid(getRoleID(context));
				user.setRolename(getRole(context));
			}
		}
		return user;
	}

	/**
	 * Returns null when nothing is stored or the JSON fails to parse. Parsing goes through
	 * UserManager.parseJSON, with a null second constructor argument.
	 */
	private static User getUserFromSP(Context context) {
		User user = null;
		SharedPreferences sp = context.getSharedPreferences("login_user", 0);
		String userJsonString = sp.getString("user", "");
		Print.out("从登入信息中取得用户信息：\n " + userJsonString);
		if (userJsonString != null && !userJsonString.equals("")) {
			UserManager userManager = new UserManager(context, null);

			try {
				user = userManager.parseJSON(new JSONObject(userJsonString));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return user;
	}

	/**
	 * True once setUser has been called with a non-null user, or once a stored user parses.
	 */
	public static boolean isLogin(Context context) {
		return getUser(context) != null;
	}

	/**
	 * Writes only if a user already exists, so calling this before setUser on a first login stores
	 * nothing unless an older user is still saved.
	 */
	public static void saveUserToSP(Context context, JSONObject json) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("login_user", 0);
			sp.edit().putString("user", json.toString()).commit();
			Print.out("保存当前登入用户信息：\n " +json.toString());
		}
	}

	public static void setPwd(Context context, String pwd) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("pwd", 0);
			sp.edit().putString("pwd", pwd).commit();
		}
	}

	public static void setRole(Context context, String role) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("role", 0);
			sp.edit().putString("role", role).commit();
		}
	}

	public static void setRoleID(Context context, String id) {
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("roleid", 0);
			sp.edit().putString("roleid", id).commit();
		}
	}
	
	public static void setServerName(Context context, String name){
		if (getUser(context) != null) {
			SharedPreferences sp = context.getSharedPreferences("serverName", 0);
			sp.edit().putString("serverName", name).commit();
		}
	}

	public static void setServerid(Context context, String id) {
		if (getUser(context) != null) {
			SharedPreferences spa = context.getSharedPreferences("serverid", 0);
			spa.edit().putString("serverid", id).commit();
		}
	}

	public static void setUser(User user) {
		UserDeclare.user = user;
	}



}
