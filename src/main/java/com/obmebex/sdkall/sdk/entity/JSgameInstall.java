/*
 * Reports an app install state as a JSON object, with the package name under "a" and the status
 * under "b". The class only builds JSON; its parseJson is empty and its short name is null.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONObject;

public class JSgameInstall extends JsonParseInterface {
	// 包名
	public String packageName;
	// 安装状态
	public int status = 0;

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a",packageName);
			put("b",status);

		} catch (Exception e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
			return null;
		}
		return json;
	}

	@Override
	public String toString() {
		return "JSgameInstall" +
				" [ packageName=" + packageName +
				", status=" + status +
				"]";
	}
}
