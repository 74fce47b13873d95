/*
 * Holds the fields of an SMS verification check (phone, email, code, and three integer settings)
 * and maps them to keys a through f through the inherited json field.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONObject;

/**
 * 短信是否需要校验Data
 */
public class BindCheckPojo extends JsonParseInterface {

	public String tel;
	public String email;
	public String noteVCcode;
	public int noteVCtime;
	public int noteVCtype;
	public int noteVCInterval;

	@Override
	public JSONObject buildJson() {
		JSONObject result = null;
		try {
			json = new JSONObject();

			put("a", tel);
			put("b", email);
			put("c", noteVCcode);
			put("d", noteVCtime);
			put("e", noteVCtype);
			put("f", noteVCInterval);
			// result is assigned only after every put, so any exception makes the method return
			// null.
			result = json;
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String getShortName() {
		return "d";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			// The helpers read this.json, so it is assigned first. Missing integers become 0.
			this.json = json;
			tel = getString("a");
			email = getString("b");
			noteVCcode = getString("c");
			noteVCtime = getInt("d", 0);
			noteVCtype = getInt("e", 0);
			noteVCInterval = getInt("f", 0);
		}
	}

	@Override
	public String toString() {
		return "BindCheckPojo [tel=" + tel + ", email=" + email
				+ ", noteVCcode=" + noteVCcode + ", noteVCtime=" + noteVCtime
				+ ", noteVCtype=" + noteVCtype + ", noteVCInterval="
				+ noteVCInterval + "]";
	}
}
