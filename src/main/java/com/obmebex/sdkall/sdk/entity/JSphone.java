/*
 * Reads a phone action from JSON: a type, a phone number and message text, under keys "a" to "c".
 * The object is only parsed, because buildJson returns null.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 手机参数
 *
 */
public class JSphone extends JsonParseInterface {
	// 类型
	public int type;
	// 电话号码
	public String tel;

	//短信内容
	public String msgs;

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {

		if (json != null) {
			this.json = json;
			// 0 is passed as the fallback for type.
			type = getInt("a", 0);
			tel = getString("b");
			msgs = getString("c");

		}
	}

	@Override
	public JSONObject buildJson() {

		return null;
	}

	@Override
	public String toString() {
		return "JSphone" +
				" [ type=" + type +
				", tel=" + tel +
				", msgs=" + msgs +
				"]";
	}
}
