/*
 * A serializable holder for a note record: access token, user, server, role and role id, phone
 * model, version, resolution and state. Each is a private string behind a getter and a setter that
 * do no checks. toString prints every field except the access token.
 */
package com.obmebex.sdkall.sdk.entity;

import java.io.Serializable;

/**
* 便笺实体类
*/
public class Note implements Serializable{

	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * access_token
	 */
	private String accesstoken;
	
	/**
	 * 用户
	 */
	private String username;
	/**
	 * 服务器
	 */
	private String server;
	/**
	 * 角色
	 */
	private String role;
	/**
	 * 角色id
	 */
	private String roleid;
	/**
	 * 机型
	 */
	private String phonebrand;
	/**
	 * 版本
	 */
	private String version;
	/**
	 * 分辨率
	 */
	private String resolution;
	/**
	 * 状态
	 */
	private String state;
	
	
	/**
	 * A static accessor for the serialization version constant; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAccesstoken() {
		return accesstoken;
	}
	public String getPhonebrand() {
		return phonebrand;
	}
	public String getResolution() {
		return resolution;
	}
	public String getRole() {
		return role;
	}
	public String getRoleid() {
		return roleid;
	}
	public String getServer() {
		return server;
	}
	public String getState() {
		return state;
	}
	public String getUsername() {
		return username;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Each setter stores the value as given, including null.
	 */
	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	public void setPhonebrand(String phonebrand) {
		this.phonebrand = phonebrand;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	@Override
	public String toString() {
		return "Note [username=" + username + 
				", server=" + server + ", role=" + role + 
				", roleid=" + roleid + ", phonebrand=" + phonebrand + 
				", version=" + version + ", resolution=" + resolution + 
				", state=" + state + "]";
	}
}
