/*
 * Describes one recharge request (role, server, amount, payment ID, the caller's callback data and
 * URL, account credentials and carrier codes) and maps each field to a single-letter key from a to
 * o through the inherited json helpers. It also implements Serializable, so an instance can be
 * passed wherever that interface is required.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值第三方交易Data
 */
public class ChargeData extends JsonParseInterface implements Serializable{
	private static String CLASS_NAME = ChargeData.class.getSimpleName();
	
	public String roleId; // 角色ID
	public String roleName; //角色名
	public String serverId; // 服务器ID
	public int money;
	public int paymentId; // 具体支付行为ID
	public String callBackInfo; // cp 传递的字符串
	public String syncGameUrl; // cp 回调地址
	public String yeepayAccount; // 易宝支付帐号
	public String yeepayPwd; //易宝支付帐号的密码
	public String serverType; // 服务器类型
	public String operatorType;
	public int isfmm; //0：否，1：是
	public String spCode; //运营商代码
	public String cmdUp; //上行指令
	public int yeepayFee;
	
	@Override
	public JSONObject buildJson() {
		JSONObject result = null;
		try {
			json = new JSONObject();

			put("a", roleId);
			put("b", roleName);
			put("c", serverId);
			put("d", money);
			put("e", paymentId);
			put("f", callBackInfo);
			put("g", syncGameUrl);
			put("h", yeepayAccount);
			put("i", yeepayPwd);
			put("j", serverType);
			put("k", operatorType);
			put("l", isfmm);
			put("m", spCode);
			put("n", cmdUp);
			put("o", yeepayFee);
			
			// result is set only after all fifteen puts succeed; otherwise the method returns
			// null.
			result = json;
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			// Must be assigned before the getters below, which read from this.json.
			this.json = json;
			roleId = getString("a");
			roleName = getString("b");
			serverId = getString("c");
			money = getInt("d", 0);
			paymentId = getInt("e", 0);
			callBackInfo = getString("f");
			syncGameUrl = getString("g");
			yeepayAccount = getString("h");
			yeepayPwd = getString("i");
			serverType = getString("j");
			operatorType = getString("k");
			isfmm = getInt("l", 0);
			spCode = getString("m");
			cmdUp = getString("n");
			// Unlike every other int here, a missing yeepayFee defaults to 1, not 0.
			yeepayFee = getInt("o", 1);
		}
	}

	@Override
	public String toString() {
		// yeepayFee is printed under the label moneyType.
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo="
				+ callBackInfo + ", syncGameUrl=" + syncGameUrl
				+ ", yeepayAccount=" + yeepayAccount + ", yeepayPwd="
				+ yeepayPwd + ", serverType=" + serverType + ", operatorType="
				+ operatorType + ", isfmm=" + isfmm + ", spCode=" + spCode
				+ ", cmdUp=" + cmdUp + ", moneyType=" + yeepayFee + "]";
	}
}
