/*
 * Carries login session data (session id, account name, password, login flag and bound mobile) and
 * writes it to JSON under keys "a" to "e". Nothing is read back, because parseJson is empty.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk登录信息
 * 
 */
public class JSSession extends JsonParseInterface {
	// 返回的 sessionID
	public int sessionId;
	// 用户的账号
	public String userName;

	// 用户的密码
	public String password;
	// 是否登录成功
	public int isLogin = 0;

	// 接口返回的绑定信息
	public String bindMobile;


	@Override
	public String getShortName() {
		return "b";
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		 
		try {
			 
			json = new JSONObject();
			put("a", sessionId);
			put("b", userName);
			put("c", password);
			put("d", isLogin);
			put("e", bindMobile);
			 
		} catch (JSONException e) {
			// The stack trace is printed only when Logger.DEBUG is true; null is returned either
			// way.
			if(Logger.DEBUG){
				e.printStackTrace();
			}
			return null;
		}
		return json; 
	}

	@Override
	public String toString() {
		return "Session [sessionId=" + sessionId + ", userName=" + userName
				+ ", password=" + password + ", isLogin=" + isLogin + ", bindMobile=" + bindMobile
				+ "]";
	}

}
