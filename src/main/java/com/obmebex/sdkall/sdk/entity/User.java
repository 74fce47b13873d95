/*
 * Plain serializable bean describing a signed-in user together with the game server and role in
 * use. Every field is private and reached through paired getters and setters, and the class does
 * no JSON mapping of its own. toString joins every field, which makes it the readable form of a
 * User.
 */
package com.obmebex.sdkall.sdk.entity;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * 自定义uid
	 */
	private static final long serialVersionUID = -3337404628223450921L;

	private String channel;
	private String nickname;
	private String sex;
	private String openuid;
	private String message;
	private String a;
	private String userid;
	private String username;
	private String bind_username;
	private String password;
	private String logintime;
	private String accesstoken;
	private String sign;
	/**
	 * One of three non-String fields, with isOauth and account_status; when unset, the numeric
	 * fields are 0 and the boolean is false.
	 */
	private int code;
	/**
	 * Stored as plain text; this class never parses it.
	 */
	private String dataJSON;
	private String serverid;
	private String serverName;
	private String roleid;
	private String rolename;
	private String game;
	/**
	 * Kept as a String, unlike the boolean isOauth, so callers compare text rather than test a
	 * flag.
	 */
	private String isBind;
	private String bind_phone;
	private boolean isOauth;
	private int account_status;

	/**
	 * Static accessor for the fixed serialVersionUID, which keeps serialized instances readable
	 * after the class is recompiled; changing that constant makes previously serialized forms fail
	 * to deserialize with InvalidClassException.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getA() {
		return a;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public int getAccount_status() {
		return account_status;
	}

	public String getBind_phone() {
		return bind_phone;
	}

	public String getBind_username() {
		return bind_username;
	}

	public String getChannel() {
		return channel;
	}

	public int getCode() {
		return code;
	}

	public String getDataJSON() {
		return dataJSON;
	}

	public String getGame() {
		return game;
	}

	public String getIsBind() {
		return isBind;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getMessage() {
		return message;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenuid() {
		return openuid;
	}

	public String getPassword() {
		return password;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerid() {
		return serverid;
	}

	public String getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * This boolean getter uses the JavaBean is-prefix and pairs with setOauth rather than
	 * setIsOauth, which matters to tools that map properties by name.
	 */
	public boolean isOauth() {
		return isOauth;
	}

	public void setA(String a) {
		this.a = a;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setAccount_status(int account_status) {
		this.account_status = account_status;
	}

	public void setBind_phone(String bind_phone) {
		this.bind_phone = bind_phone;
	}

	public void setBind_username(String bind_username) {
		this.bind_username = bind_username;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDataJSON(String dataJSON) {
		this.dataJSON = dataJSON;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Named without the is prefix so that it forms a single bean property, oauth, with isOauth.
	 */
	public void setOauth(boolean isOauth) {
		this.isOauth = isOauth;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Concatenates all 24 fields in declaration order, including password, accesstoken and sign,
	 * so any log of a User through toString prints those values.
	 */
	@Override
	public String toString() {
		return "User [channel=" + channel + ", nickname=" + nickname + ", sex=" + sex + ", openuid=" + openuid + ", message=" + message + ", a=" + a + ", userid="
				+ userid + ", username=" + username + ", bind_username=" + bind_username + ", password=" + password + ", logintime=" + logintime + ", accesstoken="
				+ accesstoken + ", sign=" + sign + ", code=" + code + ", dataJSON=" + dataJSON + ", serverid=" + serverid + ", serverName=" + serverName + ", roleid="
				+ roleid + ", rolename=" + rolename + ", game=" + game + ", isBind=" + isBind + ", bind_phone=" + bind_phone + ", isOauth=" + isOauth + ", account_status="
				+ account_status + "]";
	}

}
