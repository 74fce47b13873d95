/*
 * Base for objects that read their fields from, and write them to, the JSONObject held in json.
 * Subclasses implement parseJson and buildJson. The protected getters fall back to a default, or
 * an empty string, when json is null, when the key is empty, absent or JSON null, or when
 * conversion fails. They print the stack trace only when Logger.DEBUG is set. The put helpers skip
 * empty keys and need json assigned first.
 */
package com.obmebex.sdkall.sdk.interfaces;

import android.text.TextUtils;

import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class  JsonParseInterface {
	
	
	/**
	 * Must be assigned before any put call; the getters tolerate null here, but the put methods
	 * dereference it directly.
	 */
	protected JSONObject json;

	abstract public String getShortName();
	
	/**
	 * @param json 要解析的数据源
	 */
	abstract public void parseJson(JSONObject json);
	
	abstract public JSONObject buildJson();
	
	protected boolean getBoolean(String key, boolean defValue) {
		try {
			if (!isNullKey(key)) {
				return json.getBoolean(key);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	protected double getDouble(String key, double defValue) {
		try {
			if (!isNullKey(key)) {
				return json.getDouble(key);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	
	protected int getInt(String key, int defValue) {
		try {
			if (!isNullKey(key)) {
				return json.getInt(key);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	protected long getLong(String key, long defValue) {
		try {
			if (!isNullKey(key)) {
				return json.getLong(key);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	
	/**
	 * Returns an empty string, not null, for a missing key or on failure; a non-string value comes
	 * back in its string form.
	 */
	protected String getString(String key) {
		try {
			if (!isNullKey(key)) {
				return json.getString(key);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	
	
	boolean isNullKey(String key) {
		return json == null || TextUtils.isEmpty(key) || json.isNull(key);
	}
	
	protected void put(String key, String value) throws JSONException {
		try {
			// Null or empty values are skipped, so the key stays absent rather than being stored
			// as an empty string.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				json.put(key, value);
			}
		}catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	
	
	protected void put(String key, double value) throws JSONException {
		if (!TextUtils.isEmpty(key)) {
			json.put(key, value);
		}
	}
	
	protected void put(String key, float value) throws JSONException {
		if (!TextUtils.isEmpty(key)) {
			json.put(key, value);
		}
	}
	
	protected void put(String key, int value) throws JSONException {
		if (!TextUtils.isEmpty(key)) {
			json.put(key, value);
		}
	}
	
	protected void put(String key, long value) throws JSONException {
		if (!TextUtils.isEmpty(key)) {
			json.put(key, value);
		}
	}
	
}
