package com.obmebex.sdkall.sdk.entity;

import org.json.JSONObject;

/**
 * Plain code/message holder; it does not extend JsonParseInterface and has no short name.
 */
public class Reslut {

	private String code; // 平台返回值 message对应code

	private String message; // 错误消息描述

	/**
	 * 自定义返回值对象
	 * 
	 * @param code
	 *            code跟平台返回对应参数
	 * @param message
	 *            错误信息描述
	 */
	public Reslut(String code, String message) {
		super();
		this.code = code;
		this.message = message;
	}

	/**
	 * 解析平台json
	 * 
	 * @param jsonObject
	 */
	public Reslut(JSONObject jsonObject) {
		// With a null argument both fields stay null.
		if (jsonObject != null) {

			// optString falls back to "" when "code" is absent, so the null check below never
			// rejects that value.
			code = jsonObject.optString("code", "");
			if (code != null) {
				this.code = code;
			}

			message = jsonObject.optString("message", "");
			if (message != null) {
				this.message = message;
			}
		}
	}

	/**
	 * 获取返回值
	 * 
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获取返回错误信息
	 * 
	 * @return message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置返回值
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置返回错误信息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
