/*
 * Holds payment order details as private strings (plus payTime as a long) with plain getters and
 * setters, and keeps the Context given at construction. That context is used to read a token from
 * string resources. getVerifykey combines the token with the user name and creation time into an
 * MD5 key. The static test method builds a sample order.
 */
package com.obmebex.sdkall.sdk.entity;

import android.content.Context;

import com.obmebex.sdkall.sdk.util.RHelper;
import com.obmebex.sdkall.sdk.http.Signature;

/**
* 订单实体类
*/
public class Order {
	
	/**
	 * All order fields start as null (payTime as 0) until set, and none are validated.
	 */
	private String agentMoney;
	private String agentOrder;
	private String amount;
	private String callbackInfo;
	private String createTime;
	private String currency;
	private String description;
	private String game;
	private String gold;
	private String itemType;
	private String key;
	private String oid;
	private long payTime;
	private String role;
	private String server;
	private String sid;
	private String signature;
	private String signedData;
	private String sku;
	private String userName;
	/**
	 * Package-private and set only by the constructor. getToken and getVerifykey need it to be
	 * non-null.
	 */
	Context context;
	
	/**
	 * Only stores the reference; no other field is set here.
	 */
	public Order(Context context){
		this.context = context;
	}
	
	/**
	 * Builds an Order filled with fixed sample values. createTime is a string in seconds
	 * ("1373287839"). payTime is a long in milliseconds (1373287968000L), about 129 seconds later.
	 */
	public static Order test(Context context){
		Order order = new Order(context);
		order.setAgentMoney("NT$27.13");
		order.setAgentOrder("12999763169054705758.1352019914164357");
		order.setAmount("8");
		order.setCallbackInfo("無");
		order.setCreateTime("1373287839");
		order.setCurrency("TWD");
		order.setDescription("otopgame.sdk.produce01");
		order.setGame("fengyuntx");
		order.setGold("8");
		order.setItemType("inapp");
		order.setOid("2013070820503910780");
		order.setPayTime(1373287968000L);
		order.setRole("男");
		order.setServer("一区");
		order.setSignature("i7s1z5OpPayBKhPoptoVPh+Cf0OfXg/VYW4dBNWkIXZR9fN5e0chizxrML2T6DdpZmigRt0KDkbKOZ6IehmOHbHkFd1CA3p0d2kFSK+jcy4qyY+hvetu9dWKcjfaC8CszjQ8Upm/na53fRSL+DhQoQSjZLz/z/x86hOVA9HX0Mdf5pe7Ide6WHpSDLo8WB+duWH9kHVq5TRmhrf9sWNv3x5bACqbRgMG2TZbrL607jpoVKyyp7WrFTbuWTjEspxiUEqX+qjZssh0192BR8p00RczLJJCR8Aw8NhrZUsNDi3VCSvtnssRPOUmv6SqC5Kk/biXH7neWmu5lhuwbdo9Ww==");
		order.setSignedData("{'orderId':'12999763169054705758.1352019914164357','packageName':'com.xunle.demo01','productId':'otopgame.sdk.produce01','purchaseTime':1373287968000,'purchaseState':0,'developerPayload':'otopgame.sdk','purchaseToken':'noaeubekaqhgmycrzegmrmcp.AO-J1OwsXQRbFJKEFhhUeqZcskDfG_8GEaSY9NTt3R9HADPRwqS8M5VsG6kQonX5jfycZgkQ0OKIcMVyqdFwH6mbizAnGra9EMQC5P3am3BllmC-ayBWrJF_xTvZYtNueZvRrdwxxu-l'}");
		order.setSku("otopgame.sdk.produce01");
		// sid and key are left unset, so they print as null in toString.
		order.setUserName("demo_user01");
		
		
		return order;
	}
	
	public String getAgentMoney() {
		return agentMoney;
	}
	public String getAgentOrder() {
		return agentOrder;
	}
	public String getAmount() {
		return amount;
	}
	public String getCallbackInfo() {
		return callbackInfo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCurrency() {
		return currency;
	}
	public String getDescription() {
		return description;
	}
	public String getGame() {
		return game;
	}
	public String getGold() {
		return gold;
	}
	public String getItemType() {
		return itemType;
	}
	public String getKey() {
		return key;
	}
	public String getOid() {
		return oid;
	}
	public long getPayTime() {
		return payTime;
	}
	public String getRole() {
		return role;
	}
	public String getServer() {
		return server;
	}
	public String getSid() {
		return sid;
	}
	public String getSignature() {
		return signature;
	}
	public String getSignedData() {
		return signedData;
	}
	public String getSku() {
		return sku;
	}
	
	
	/**
	 * Looks up the string resource ID by name through RHelper and reads the string from the stored
	 * context. A null context throws NullPointerException. The value comes from resources, not
	 * from any field, so setKey has no effect on it.
	 */
	public String getToken() {
		int stringResID = RHelper.getStringResIDByName(context, "com_2y9y_sdkProtocolToken");
		return context.getString(stringResID);
	}
	
	
	
	public String getUserName() {
		return userName;
	}
	
	
	/**
	 * MD5 of the concatenation "callback" + token + userName + createTime, in that order. Changing
	 * the order or the literal changes the key. A null userName or createTime is joined as the text
	 * "null".
	 */
	public String getVerifykey() {
		return Signature.MD5("callback"+getToken()+getUserName()+getCreateTime());
	}
	
	public void setAgentMoney(String agentMoney) {
		this.agentMoney = agentMoney;
	}
	public void setAgentOrder(String agentOrder) {
		this.agentOrder = agentOrder;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	/**
	 * createTime is kept as text, and getVerifykey appends it verbatim. So "1373287839" and "
	 * 1373287839" give different keys.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	/**
	 * key is stored and printed, but neither getToken nor getVerifykey reads it.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setSignedData(String signedData) {
		this.signedData = signedData;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	/**
	 * The user name is appended verbatim in getVerifykey, so any change to its text changes the
	 * key.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}


	@Override
	public String toString() {
		// Every field except context appears, each as name===value, with fields joined by ",,,".
		// signature and signedData are printed in full.
		return "agentMoney===" + agentMoney + ",,,agentOrder===" + agentOrder + ",,,amount===" + amount
				+ ",,,callbackInfo===" + callbackInfo + ",,,createTime===" + createTime + ",,,currency===" + currency
				+ ",,,description===" + description + ",,,game===" + game + ",,,gold===" + gold + ",,,itemType===" + itemType
				+ ",,,key===" + key + ",,,oid===" + oid + ",,,payTime===" + payTime + ",,,role===" + role + ",,,server===" + server
				+ ",,,sid===" + sid + ",,,signature===" + signature + ",,,signedData===" + signedData + ",,,sku===" + sku + ",,,userName===" + userName;
	}
	
	
	
}
