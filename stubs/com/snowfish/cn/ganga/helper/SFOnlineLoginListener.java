/* Stand-in for the SFOnline channel SDK (a channel's sign-in and billing service, not available here). */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String reason, Object customParams);

	void onLogout(Object customParams);
}
