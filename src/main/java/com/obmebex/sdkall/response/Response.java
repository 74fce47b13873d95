package com.obmebex.sdkall.response;

/**
 * A reply of the platform server: its code and message.
 */
public class Response {
	private final int code;
	private final String message;

	/**
	 * The framework uses code -1 for a token check that got no reply.
	 */
	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
