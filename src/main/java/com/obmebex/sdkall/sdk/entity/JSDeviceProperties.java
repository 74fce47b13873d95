/*
 * Describes the device and SDK install (own UUID, IMEI, login and current IDs, package name, SDK
 * version and SDK type) and writes it out as a JSON object under keys "a" to "h". parseJson is
 * empty, so the class only serializes.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端基本信息
 * [uuid=自有uuid, imei=IMEI, douId=登录的豆豆id, currentDouid=当前的豆豆id,
 * packageName=游戏的包名, version=SDK版本号]
 * 
 */
public class JSDeviceProperties extends JsonParseInterface {
	//终端唯一标示
	public String uuid;
	// IMEI
	public String imei;
	
	public String douId;
	public String currentDouid;
	// 游戏的包名
	public String packageName;
	// 版本号
	public String version = "1.1.5";

	public String currentUUID;
	/**
	 * Defaults to the text "0" and is sent under key "h".
	 */
	public String sdkType = "0";

	@Override
	public String getShortName() {
		return "a";
	}

	@Override
	public void parseJson(JSONObject json) {
		
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", uuid);
			put("b", imei);
			put("c", douId);
			put("d", currentDouid);
			put("e", packageName);
			put("f", version);
			put("g", currentUUID);
			put("h", sdkType);
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed put yields null rather than a partly built object.
			return null;
		}
		return json;
	}

	@Override
	public String toString() {
		return "JSDeviceProperties" +
				" [uuid=" + uuid +
				", imei=" + imei +
				", douId=" + douId +
				", currentDouid=" + currentDouid +
				", packageName=" + packageName +
				", version=" + version +
				", currentUUID="+currentUUID+
				", sdkType="+sdkType+
				"]";

	}
}
