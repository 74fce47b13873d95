/*
 * Parses a billing response string into code, message and data, then parses data as a second JSON
 * object to get type and content. Any failure is caught and printed, and the fields not yet set
 * stay null or 0.
 */
package com.obmebex.sdkall.sdk.entity;

import org.json.JSONObject;

/**
 * 订购返回结果
 */
public class BillingResult {
	private int code;
	private String message;
	private String data;
	private String type;
	private String content;
	
	public BillingResult(String json){
		try {
		 JSONObject jsonObject = new JSONObject(json);
		 // When data is absent, optString returns an empty string. Parsing that empty string then
		 // throws, so type and content stay null while code and message are already filled in.
		 data = jsonObject.optString("data");
		 code = jsonObject.optInt("code");
		 message = jsonObject.optString("message");
		 JSONObject dataJSONObject = new JSONObject(data); 
		 type = dataJSONObject.optString("type");
		 content = dataJSONObject.optString("content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public int getCode() {
		return code;
	}
	public String getContent() {
		return content;
	}
	public String getData() {
		return data;
	}
	public String getMessage() {
		return message;
	}
	public String getType() {
		return type;
	}
	@Override
	public String toString() {
		return "BillingResult [data=" + data + ", code=" + code + ", message="
				+ message + ", type=" + type + ", content=" + content + "]";
	}
	
	
}
