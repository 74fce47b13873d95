package com.obmebex.sdkall.response;

import org.json.JSONObject;

/**
 * The token check's reply: its code, message and the login data it checked.
 */
public class LoginResponse extends Response {
	private final Data data;

	public LoginResponse(JSONObject json) {
		// A missing code reads as 0, and a missing message as an empty string.
		super(json.optInt("code"), json.optString("message"));
		JSONObject d = json.optJSONObject("data");
		// Without a data object, args is an empty string, never null.
		data = new Data(d == null ? "" : d.optString("args"));
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private final String args;

		Data(String args) {
			this.args = args;
		}

		public String getArgs() {
			return args;
		}
	}
}
