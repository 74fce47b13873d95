/* Stand-in for the iFlytek speech SDK (not available here). */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
