package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

/**
 * Default AsyncTaskExec interface implementation. Uses the preconfigured
 * class-java.util.concurrent.Executor without any modifications.
 */
public final class DefaultAsyncTaskExecInterface implements
		AsyncTaskExecInterface {

	/**
	 * Hands the task to AsyncTask.execute, so it runs on whatever default executor the platform
	 * version configures for it.
	 */
	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... execParams) {
		task.execute(execParams);
	}
}
