/*
 * Holds a charge request (role, server, amount, pay type, pass-through data and callback URL) and
 * writes it to a JSON object keyed "a" to "h" in field order. Nothing is read back, since
 * parseJson leaves every field untouched.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值接口
 * 
 */
public class JSCharge extends JsonParseInterface {
	// 角色名称
	public String role;
	// 角色ID
	public String roleId;
	// 服务器
	public String server;
	// 服务器ID
	public String serverId;
	// 金额
	public int money;
	
	// 支付渠道的支付方式 id
	public int payType;
	// 透传参数
	public String callBackInfo;
	// 服务端回调
	public String synCallBackURL;


	@Override
	public String getShortName() {
		return "c";
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		try {
			// A new object is made on each call, so values from an earlier build never carry over.
			json = new JSONObject();
			put("a", role);
			put("b", roleId);
			put("c", server);
			put("d", serverId);
			put("e", money);
			put("f", payType);
			put("g", callBackInfo);
			put("h", synCallBackURL);
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null rather than a partly filled object when any put fails.
			return null;
		}
		return json;
	}

	@Override
	public String toString() {
		
		// payType is left out of this text.
		return "Charge [role=" + role + ", roleId=" + roleId + ", server="
				+ server + ", serverId=" + serverId + ", money=" + money
				+  ",  callBackInfo="+callBackInfo
				+ ", synCallBackURL="+synCallBackURL+"]";
	}
}
