/*
 * Holds one game's listing data and converts it to and from a JSON object keyed by single letters
 * a through m, following the JsonParseInterface contract of buildJson, parseJson and getShortName.
 * equals and hashCode depend only on productId, so two entries with the same ID count as the same
 * game in sets and maps, whatever their other fields hold.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

public class AppInfo extends JsonParseInterface {
	private static final long serialVersionUID = 1L;

	public int productId; // 游戏ID
	public String productName; // 游戏名字
	public double size; // 游戏安装包大小（单位MB）
	public String apkUrl; // 下载游戏路径
	public String iconUrl; // 游戏图标
	public String gameType; // 游戏类型
	public String packageName; // 包名
	public int downloadCount; // 下载次数
	public double rating; // 游戏评分
	public int page = 1; // 页数
	public int pageSize = 10; // 每页数量
	public int versionCode; // 版本号
	public String versionName; // 游戏版本名称，如1.0.0
	/**
	 * actionState and hasInstalled are local only: neither buildJson nor parseJson reads or writes
	 * them.
	 */
	public int actionState = -1; // 当前状态 （本地逻辑）
	public boolean hasInstalled = false;//是否已经安装

	@Override
	public JSONObject buildJson() {
		JSONObject json = new JSONObject();
		// If a put throws, the exception is swallowed and the partly filled object is returned
		// instead of null.
		try {
			json.put("a", productId);
			json.put("b", productName);
			json.put("c", size);
			json.put("d", apkUrl);
			json.put("e", iconUrl);
			json.put("f", gameType);
			json.put("g", packageName);
			json.put("h", downloadCount);
			json.put("i", rating);
			json.put("j", page);
			json.put("k", pageSize);
			json.put("l", versionCode);
			json.put("m", versionName);

		} catch (Exception e) {
		}
		return json;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof AppInfo
				&& ((AppInfo) o).productId == this.productId;
	}

	@Override
	public String getShortName() {
		return "k";
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal productIds give equal hash codes.
		return productId;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			// A value of the wrong type stops parsing at that key. Fields parsed before it keep
			// their new values, and fields after it keep their old ones.
			try {
				// Absent or null keys fall back to -1 for productId, 0 for the other numbers and
				// null for strings. page and pageSize fall back to 0, not to their initial values
				// of 1 and 10.
				productId = json.isNull("a") ? -1 : json.getInt("a");
				productName = json.isNull("b") ? null : json.getString("b");
				size = json.isNull("c") ? 0 : json.getDouble("c");
				apkUrl = json.isNull("d") ? null : json.getString("d");
				iconUrl = json.isNull("e") ? null : json.getString("e");
				gameType = json.isNull("f") ? null : json.getString("f");
				// The package name is trimmed, so " com.x " is stored as "com.x".
				packageName = json.isNull("g") ? null : json.getString("g").trim();
				downloadCount = json.isNull("h") ? 0 : json.getInt("h");
				rating = json.isNull("i") ? 0 : json.getDouble("i");
				page = json.isNull("j") ? 0 : json.getInt("j");
				pageSize = json.isNull("k") ? 0 : json.getInt("k");
				versionCode = json.isNull("l") ? 0 : json.getInt("l");
				versionName = json.isNull("m") ? null : json.getString("m");
			} catch (Exception e) {
			}
		}
	}

	@Override
	public String toString() {
		return "AppInfo [productId=" + productId + ", productName="
				+ productName + ", size=" + size + " packageName=" + packageName
				+ ", versionCode=" + versionCode + "]";
	}
}
