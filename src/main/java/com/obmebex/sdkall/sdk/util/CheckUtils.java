package com.obmebex.sdkall.sdk.util;

import android.text.TextUtils;

/**
 * Checks a recharge order before it is paid: null when it is fine, else the message to show.
 */
public class CheckUtils {

	/** The largest amount one order may carry, as the recharge screens state it. */
	public static final int MAXAMOUNT = 10000;

	public static String check(int money, String callBackInfo, String serverId, String roleName, String roleId) {
		// Checks run in this order, and only the first failure is returned.
		if (TextUtils.isEmpty(serverId)) {
			return "服务器ID不能为空";
		}
		if (TextUtils.isEmpty(roleId)) {
			return "角色ID不能为空";
		}
		if (TextUtils.isEmpty(roleName)) {
			return "角色名不能为空";
		}
		if (money <= 0) {
			return "充值金额必须大于0";
		}
		if (money > MAXAMOUNT) {
			return "充值金额不能超过" + MAXAMOUNT;
		}
		// Null remarks are allowed; 255 characters pass and 256 fail.
		if (callBackInfo != null && callBackInfo.length() > 255) {
			return "备注信息不能超过255个字符";
		}
		return null;
	}
}
