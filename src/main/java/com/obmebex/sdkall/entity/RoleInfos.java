/*
 * Carries the role that the game passes through QYManager.sdkRoleInfo to the adapter; the base
 * adapter only logs it through toString. Every field except infoType is a String, numbers and
 * times included, so values pass on in whatever format the game wrote them.
 */
package com.obmebex.sdkall.entity;

/**
 * The role the game reports: infoType 0 on creation, 1 on entering a server, 2 on a level up.
 */
public class RoleInfos {
	/**
	 * The int default is 0, so an object whose type was never set reads as the creation report.
	 */
	private int infoType;
	private String roleId;
	/**
	 * The level is kept as text; comparing levels needs a parse first.
	 */
	private String roleLevel;
	private String serverId;
	private String roleName;
	private String serverName;
	/**
	 * The creation and level-up times are free text; nothing here fixes their unit or format.
	 */
	private String createRoleTime;
	private String balance;
	private String partyName;
	private String roleUpLevelTime;
	private String vip;

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleUpLevelTime() {
		return roleUpLevelTime;
	}

	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Prints every field, with unset ones shown as "null"; AllMainRequest.sdkRoleInfo logs
		// this text.
		return "RoleInfos [infoType=" + infoType + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", roleName=" + roleName + ", serverName=" + serverName + ", createRoleTime=" + createRoleTime + ", balance=" + balance + ", partyName=" + partyName + ", roleUpLevelTime=" + roleUpLevelTime + ", vip=" + vip + "]";
	}
}
