/* Stand-in for the SFOnline channel SDK (a channel's sign-in and billing service, not available here). */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean exit);

	void onNoExiterProvide();
}
