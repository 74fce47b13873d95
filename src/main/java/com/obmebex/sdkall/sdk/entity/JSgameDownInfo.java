/*
 * Carries the parameters of a game download (click type, product id and name, package name,
 * download URL and detail URL) and maps them both ways to a JSON object. Parsing and building use
 * the same key for each field, "a" to "f" in field order.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONObject;

/**
 * 游戏下载 参数
 *
 */
public class JSgameDownInfo extends JsonParseInterface {
	// 点击类型
	public int clickType = 0;
	// 产品id
	public int productId;
	// 产品名称
	public String productName;
	// 包名
	public String packageName;
	// 下载地址
	public String downloadUrl;
	// 游戏详情地址
	public String gameDetailUrl;

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public void parseJson(JSONObject json) {

		if (json != null) {
			// The incoming object is kept as the inherited json before the reads below. A null
			// input changes nothing.
			this.json = json;
			// 0 is passed as the fallback for both numeric fields.
			clickType = getInt("a", 0);
			productId = getInt("b", 0);
			productName = getString("c");
			packageName = getString("d");
			downloadUrl = getString("e");
			gameDetailUrl = getString("f");
		}
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", clickType);
			put("b", productId);
			put("c", productName);
			put("d", packageName);
			put("e", downloadUrl);
			put("f", gameDetailUrl);

		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
		return json;
	}

	@Override
	public String toString() {
		return "JSgameDownInfo" +
				" [ clickType=" + clickType +
				", productId=" + productId +
				", productName=" + productName +
				", packageName=" + packageName +
				", downloadUrl=" + downloadUrl +
				", gameDetailUrl=" + gameDetailUrl +
				"]";
	}
}
