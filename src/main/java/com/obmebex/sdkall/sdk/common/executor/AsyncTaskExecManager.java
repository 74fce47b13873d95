package com.obmebex.sdkall.sdk.common.executor;

/**
 * Gives the execution strategy for the SDK's AsyncTasks.
 */
public class AsyncTaskExecManager {

	/**
	 * Returns a new instance on every call, never a shared one.
	 */
	public AsyncTaskExecInterface build() {
		return new DefaultAsyncTaskExecInterface();
	}
}
