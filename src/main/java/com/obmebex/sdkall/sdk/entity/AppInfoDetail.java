/*
 * Carries extra detail for one game (ID, capture URL and orientation, time, minimum system and
 * introduction) and maps it to and from JSON under keys a through f.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

public class AppInfoDetail extends JsonParseInterface {

	public int productId;
	public String captureUrl; // 观测模式地址
	public String newTime;
	public String lowestSystem;
	public String introduction;
	//观测的屏幕方向
	public int captureOrientation;

	@Override
	public JSONObject buildJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", productId);
			json.put("b", captureUrl);
			json.put("c", newTime);
			json.put("d", lowestSystem);
			json.put("e", introduction);
			json.put("f", captureOrientation);
		} catch (Exception e) {
		}
		return json;
	}

	@Override
	public String getShortName() {
		return "l";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			try {
				// Absent keys give -1 for productId, 0 for captureOrientation and null for
				// strings. An exception partway through leaves the later fields unchanged.
				productId = json.isNull("a") ? -1 : json.getInt("a");
				captureUrl = json.isNull("b") ? null : json.getString("b");
				newTime = json.isNull("c") ? null : json.getString("c");
				lowestSystem = json.isNull("d") ? null : json.getString("d");
				introduction = json.isNull("e") ? null : json.getString("e");
				captureOrientation = json.isNull("f") ? 0 : json.getInt("f");
			} catch (Exception e) {
			}
		}
	}
}
