/*
 * Models a notice (title, content, type, add time, time difference, id and importance) and
 * converts it to and from JSON with keys "a" to "g".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * notice 公告实体类
 * 
 */
public class Notice extends JsonParseInterface {

	// 标题
	public String title;
	// 详细内容
	public String content;
	// 消息类型
	public int type;
	// 新增时间
	public String addTime;
	// 时间差
	public String timeLag;
	// 公告id
	public int noticeId;
    // 消息等级
    public int importance;

	@Override
	public String getShortName() {
		return "m";
	}

	@Override
	public void parseJson(JSONObject json) {
		// Expects a non-null json. Keys a, b, d and f are required: getString and getInt throw
		// JSONException when a key is absent. The exception is caught, and the fields after it
		// stay unset. Keys c, e and g are optional and default to 1, null and 0.
		try {
			this.title = json.getString("a");
			this.content = json.getString("b");
			this.type = json.isNull("c") ? 1 : json.getInt("c");
			this.addTime = json.getString("d");
			this.timeLag = json.isNull("e") ? null : json.getString("e");
			this.noticeId = json.getInt("f");
            this.importance = json.isNull("g") ? 0 : json.getInt("g");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public JSONObject buildJson() {
		json = new JSONObject();
		try {
			put("a", title);
			put("b", content);
			put("c", type);
			put("d", addTime);
			put("e", timeLag);
			put("f", noticeId);
            put("g", importance);
		} catch (JSONException e) {
			// A failed put is printed, and the object is still returned.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toString() {
		return "Notice [title=" + title + ", content=" + content + ", type="
				+ type + " addTime=" + addTime + ", timeLag=" + timeLag
				+ ", noticeId=" + noticeId + ", importance=" +importance+ "]";
	}

}
