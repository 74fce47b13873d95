/*
 * Starts and stops a repeating alarm that launches a given service class through AlarmManager.
 * Both methods build the same explicit service intent with request code 0, so stop resolves the
 * pending intent that start scheduled.
 */
package com.obmebex.sdkall.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询辅助类轮询service的辅助类
 * 
 */
public class PollingUtils {

	public static void startPollingService(Context context, int seconds,
			Class<?> cls, String action) {
		// 获取AlarmManager系统服务
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// 包装需要执行Service的Intent
		Intent intent = new Intent(context, cls);
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent for this service before making a
		// new one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// 触发服务的起始时间
		long triggerAtTime = SystemClock.elapsedRealtime();
		Logger.d("PollingUtils", "startPollingService-------->");
		// The elapsed-time alarm fires at once, then every seconds × 1000 ms; for example, 30
		// gives 30000 ms. This alarm type does not wake a sleeping device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				triggerAtTime, 1000 * seconds, pendingIntent);
	}

	public static void stopPollingService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// 包装需要执行Server的Intent
		Intent intent = new Intent(context, cls);
		// The same intent and request code match start's pending intent, so cancel() removes that
		// alarm after the running service is stopped.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Logger.d("PollingUtils", "stopPollingService-------->");
		// 取消AlarmManager的定时器
		context.stopService(intent);
		manager.cancel(pendingIntent);
	}

}
