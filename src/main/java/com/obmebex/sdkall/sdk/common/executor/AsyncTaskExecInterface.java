package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

/**
 * AsyncTask-Exec Interface. Use this interface to provide an execution strategy
 * for ASyncTasks.
 * 
 * @see DefaultAsyncTaskExecInterface
 */
public interface AsyncTaskExecInterface {
	/**
	 * Executes an asynctask with the given params.
	 * 
	 * @param task
	 *            the AsyncTask.
	 * @param execParams
	 *            the parameters.
	 */
	public <T> void execute(AsyncTask<T, ?, ?> task, T... execParams);
}
