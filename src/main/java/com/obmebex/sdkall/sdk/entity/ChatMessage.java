/*
 * A plain holder for one chat line: sender, time, raw text, an optional styled
 * SpannableStringBuilder, a direction (MESSAGE_FROM or MESSAGE_TO) and a flag (FLAG_NORMAL or
 * FLAG_UNNORMAL). It does no parsing or I/O; other code fills it through a constructor or the
 * setters.
 */
package com.obmebex.sdkall.sdk.entity;

import android.text.SpannableStringBuilder;

/**
 * 闲聊Data
 */
public class ChatMessage {

	private int direction; // 消息来源
	private String content; // 消息内容
	private SpannableStringBuilder ss;// 消息的多样式数据
	public String userName; // 发送者的用户名
	public String time; // 消息发送的时间
	public int flag; // 消息标记
	public static final int MESSAGE_FROM = 0; // 消息来自远端
	public static final int MESSAGE_TO = 1;
	public static final int FLAG_NORMAL = 3; // 消息不出现异常
	public static final int FLAG_UNNORMAL = 4; // 消息出现异常

	public ChatMessage() {
	}

	/**
	 * Used for text-only messages; ss stays null.
	 */
	public ChatMessage(int direction, String userName, String time,
			String content, int flag) {
		this.direction = direction;
		this.userName = userName;
		this.time = time;
		this.content = content;
		this.flag = flag;
	}

	/**
	 * Used for styled messages. userName and time stay null, and flag stays 0, which matches
	 * neither FLAG_NORMAL nor FLAG_UNNORMAL.
	 */
	public ChatMessage(int direction, String content, SpannableStringBuilder ss) {
		this.direction = direction;
		this.content = content;
		this.ss = ss;
	}

	/**
	 * Returns only the raw String, typed as CharSequence; the styled text has to be read with
	 * getSs.
	 */
	public CharSequence getContent() {
		return content;
	}

	public int getDirection() {
		return direction;
	}

	public int getFlag() {
		return flag;
	}

	public SpannableStringBuilder getSs() {
		return ss;
	}

	public String getTime() {
		return time;
	}

	public String getUserName() {
		return userName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSs(SpannableStringBuilder ss) {
		this.ss = ss;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
