/*
 * Holds a payment the game asks for. QYManager.pay copies cpOrderId, productName and noticeUrl
 * into a ChargeResult and hands both objects to the channel adapter.
 */
package com.obmebex.sdkall.entity;

/**
 * A payment the game asks for.
 */
public class QYPayInfo {
	private String callBackStr;
	private String cpOrderId;
	private String gameGold;
	private int moreCharge;
	private String noticeUrl;
	private int payType;
	private String productName;
	private int rate;
	private String roleId;
	private String roleName;
	/**
	 * An int amount. getMoney is its only reader, and ChargeResult has no amount field, so
	 * adapters take the price from this object.
	 */
	private int money;
	private String exStr;

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setExStr(String exStr) {
		this.exStr = exStr;
	}
}
