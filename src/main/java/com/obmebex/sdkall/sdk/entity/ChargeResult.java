/*
 * Wraps the server's answer to a recharge: the server order ID, the notification trail string and
 * the partner order ID, under keys a, b and c.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值结果Data
 */
public class ChargeResult extends JsonParseInterface {
	
	public String orderId; //服务端生成的订单 
	public String resultStr; // 订单所经历的通知情况
	public String partnerId; // 第三方订单id
	
	@Override
	public JSONObject buildJson() {
		
		JSONObject result = null;
		try {
			this.json = new JSONObject();
			put("a", this.orderId);
			put("b", this.resultStr);
			put("c", this.partnerId);
			result = this.json;
		} catch (JSONException e) {
			// Unlike the sibling classes, the trace is printed without checking Logger.DEBUG, and
			// the method then returns null.
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public String getShortName() {
		return "j";
	}

	@Override
	public void parseJson(JSONObject json) {
		if(json != null){
			// Must be stored before the getString calls, which read this.json.
			this.json = json;
			orderId = getString("a");
			resultStr = getString("b");
			partnerId = getString("c");
		}
	}

	@Override
	public String toString() {
		return "ChargeResult:[orderId=" + orderId + 
				", resultStr=" + resultStr + 
				", partnerId=" + partnerId + "]";
	}
}
