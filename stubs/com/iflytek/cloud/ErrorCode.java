/* Stand-in for the iFlytek speech SDK (not available here): the codes the project reads. */
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** No speech was heard before listening stopped. */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
