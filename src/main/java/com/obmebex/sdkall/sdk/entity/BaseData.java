/*
 * Holds basic configuration values (two contact strings, a logo flag, a bind count and two SP
 * strings) and maps them to keys a through f. It writes through the inherited json field and the
 * put, getString and getInt helpers of JsonParseInterface, so that shared field is both the output
 * of buildJson and the input the helpers read during parseJson.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据Data
 */
public class BaseData extends JsonParseInterface {

	public String gameKFTel;
	public String gameKFQQ;
	public int isShowLogo;
	public int bindMobileNum;
	public String spCode;
	public String spCmd;

	@Override
	public JSONObject buildJson() {
		JSONObject result = null;
		try {
			// Replaces the inherited json field, so the put calls below write into this new
			// object.
			json = new JSONObject();

			put("a", gameKFTel);
			put("b", gameKFQQ);
			put("c", isShowLogo);
			put("d", bindMobileNum);
			put("e", spCode);
			put("f", spCmd);
			// result is set only after every put succeeds, so a JSONException makes the method
			// return null rather than a partial object.
			result = json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public String getShortName() {
		return "c";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			// The argument must be stored in this.json before the getString and getInt calls,
			// because those helpers read from that field.
			this.json = json;
			gameKFTel = getString("a");
			gameKFQQ = getString("b");
			isShowLogo = getInt("c", 0);
			bindMobileNum = getInt("d", 0);
			spCode = getString("e");
			spCmd = getString("f");
		}
	}

	@Override
	public String toString() {
		return "BaseData [gameKFTel=" + gameKFTel + ", gameKFQQ=" + gameKFQQ
				+ ", isShowLogo=" + isShowLogo + ", bindMobileNum="
				+ bindMobileNum + ", spCode=" + spCode + ", spCmd=" + spCmd
				+ "]";
	}

}
