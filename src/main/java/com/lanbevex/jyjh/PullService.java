/*
 * Runs a background service that posts a local notification at the soonest configured time, then
 * sets an alarm that starts the service again. On each start, onStartCommand applies the intent
 * extras. StartService then posts the content that the previous pass found, if pushing is on, an
 * entry fell due and the app is in the background. Init rereads the JSON config, and SetPushAlarm
 * schedules the next start after the sleepTime it computed. Because isCanPush, content and
 * sleepTime carry this result from one start to the next, the notice appears when the alarm fires.
 * The activity name, last login time and push switch persist in the "data" preferences, and
 * onCreate restores them.
 */
package com.lanbevex.jyjh;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullService extends Service {

	private final String fileName = "PushData.txt";
	private final String dataName = "data";
	/**
	 * One day in milliseconds; Init caps each search at a third of it, 28,800,000 ms or eight
	 * hours.
	 */
	private final long DefaultSleepTime = 86400000;
	private int icon;
	/**
	 * Resource id of the app label, used as the notification title and as the PendingIntent
	 * request code.
	 */
	private int labelRes;
	private long lastLoginTime;
	private boolean isPush = true;// 是否需要通知
	private String mainActivityName;// 活动窗口名

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while the service is not running.
	 */
	public static PullService instance;
	private AlarmManager am;
	private File config;
	private long sleepTime = DefaultSleepTime;// 间隔一天通知一次
	/**
	 * Read here only by StartService, as one of the three conditions for posting.
	 */
	public static boolean isAppOnBackground = true;

	/**
	 * 是否在可通知的时间段内
	 */
	private boolean isCanPush = false;

	/**
	 * 通知内容
	 */
	private String content;

	/**
	 * 通知ID
	 */
	private int pushID = 0;

	public static PullService GetInstance() {
		return instance;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		PullService.instance = this;
		super.onCreate();
		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(getPackageName(), 0);
			icon = info.icon;
			labelRes = info.labelRes;
			SharedPreferences prefs = getSharedPreferences(dataName,
					Context.MODE_PRIVATE);
			mainActivityName = prefs.getString("mainActivityName", null);
			// Defaults to now, so a first run counts as a fresh login.
			lastLoginTime = prefs.getLong("lastLoginTime",
					System.currentTimeMillis());
			isPush = prefs.getBoolean("isPush", true);
			// getExternalFilesDir can return null, for example when storage is unavailable; the
			// catch below then leaves config null, and Init reads the bundled asset.
			String path = this.getExternalFilesDir("xiyouResources/configs")
					.getPath();
			config = new File(path + "/" + fileName);
			CommonBaseActivity.Print(" ------------------ PullService : onCreate"
					+ ": " + mainActivityName + " : " + lastLoginTime + " : "
					+ isPush);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		CommonBaseActivity
				.Print(" ------------------ PullService : onDestroy");
		PullService.instance = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent != null) {
				// Extras are applied in this order, so a msg that arrives with mainActivityName in
				// the same intent already opens that activity.
				if (intent.hasExtra("mainActivityName")) {// 初始化默认活动窗口
					mainActivityName = intent.getStringExtra("mainActivityName");
					SaveData("mainActivityName", mainActivityName);
				}

				// Only the presence of this extra counts; its value is ignored.
				if (intent.hasExtra("lastLoginTime")) {
					SaveLastLoginTime();
				}

				if (intent.hasExtra("msg")) {
					PushMsg(intent.getStringExtra("msg"));
				}
			}

			// Init inside StartService recomputes sleepTime, so this call must come before
			// SetPushAlarm reads it.
			StartService();
			SetPushAlarm();
		} catch (Exception e) {
			CommonBaseActivity.Print(" --- kot push.onStartCommand exception: "
					+ e.getMessage());
			e.printStackTrace();
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@SuppressWarnings("static-access")
	public void SaveLastLoginTime() {
		CommonBaseActivity.Print("save last login time!");
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification that PushMsg posted under pushID.
		manager.cancel(pushID);
		lastLoginTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = getSharedPreferences(dataName,
				Context.MODE_PRIVATE).edit();
		editor.putLong("lastLoginTime", lastLoginTime);
		editor.commit();
	}

	public void PushMsg(String msg) {
		try {
			CommonBaseActivity.Print(" ---------- kot PullService::" + "notifyPushMsg:"
					+ mainActivityName);
			NotificationManager manager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon,
					this.getResources().getText(labelRes),
					System.currentTimeMillis());
			// Tapping removes the notice; pushID is 0 here, so each post replaces the previous
			// one.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;

			PrintTime(System.currentTimeMillis());

			Intent intent = new Intent();
			// With no stored activity name the ComponentName constructor throws, and the catch
			// below skips the notice.
			intent.setComponent(new ComponentName(this.getPackageName(),
					mainActivityName));
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent and refreshes
			// its intent.
			PendingIntent contentIntent = PendingIntent.getActivity(this,
					labelRes, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(this, this.getResources()
					.getText(labelRes), msg, contentIntent);
			manager.notify(pushID, notification);
		} catch (Exception e) {
			CommonBaseActivity.Print(" --- kot push.notifyPushMsg exception: "
					+ e.toString());
			e.printStackTrace();
		}
	}

	private void StartService() {
		CommonBaseActivity.Print("pullService : StartService——Start check: "
				+ isCanPush + "--" + content
				+ "--" + mainActivityName + ":" + getPackageName()
				+ "---是否后台运行:" + isAppOnBackground);
		if (isPush && isCanPush && isAppOnBackground) {
			PushMsg(content);
		}
		Init();
		CommonBaseActivity.Print("------------------ PullService : StartService : "
				+ isCanPush + "--" + content + "--" + sleepTime);
	}

	private void Init() {
		// 试图获取推送数据，如获取成功即在时间段内，需要推送。
		isCanPush = false;
		sleepTime = DefaultSleepTime / 3;
		pushID = 0;
		try {
			Resources res = getResources();
			// A config file on external storage, when there is one, takes the place of the
			// bundled asset.
			InputStream is = config != null && config.exists() ? new FileInputStream(config)
					: res.getAssets().open(fileName);
			byte[] buffer = read(is);
			// Decoded with the platform default charset.
			String result = new String(buffer);
			JSONObject json = new JSONObject(result);
			// A missing msgs array or a time that is not HH:mm throws and stops the scan, but
			// entries already taken are kept.
			if (json.length() > 0) {
				JSONArray arr = json.getJSONArray("msgs");
				// At 10:00 with entries 09:00, 12:30 and 11:00: 09:00 has passed today and is
				// skipped, 12:30 is 9,000,000 ms away and is taken, then 11:00 at 3,600,000 ms
				// replaces it, so the alarm is set one hour out.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.getJSONObject(i);
					if (HandlePeriod(item.optString("time"),
							item.optString("loop"))) {
						// 在推送时间段内，获取内容
						content = item.optString("content");
						// Each later entry is taken only when it falls due sooner, so the soonest
						// one wins.
					}
				}
			}
		} catch (Exception e) {
			CommonBaseActivity.Print(" --- kot push.Init exception: "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and closes it; if reading fails, the bytes
	 * gathered so far are returned.
	 */
	public byte[] read(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
		} catch (Exception e) {
			System.out.println(" --- kot push.notifyPushMsg exception");
			e.printStackTrace();
		}
		return outStream.toByteArray();
	}

	/**
	 * Uses today's date at the given hour and minute, so a time that has already passed today is
	 * never taken.
	 */
	private boolean HandlePeriod(String time, String type) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		Date d = new SimpleDateFormat("HH:mm").parse(time);
		int hour = d.getHours();
		int minute = d.getMinutes();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return SetSleepTime(calendar);
	}

	/**
	 * Returns false for an empty time. It also returns false when the end has passed but the
	 * current time is still within loop days of the later of the end and the first recorded login.
	 * Otherwise it clears isCanPush and returns true.
	 */
	private boolean HandleServe(String time, int loop)
			throws ParseException {
		CommonBaseActivity.Print("HandleServe: " + time + ","
				+ loop);
		if (time.isEmpty()) {
			return false;
		} else {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			Calendar currentDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			endDate.setTime(d);
			if (currentDate.after(endDate)) {
				SharedPreferences prefs = getSharedPreferences(dataName,
						Context.MODE_PRIVATE);
				long firstLoginTime = prefs.getLong("firstLoginTime", 0);
				if (firstLoginTime == 0) {
					firstLoginTime = System.currentTimeMillis();
					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("firstLoginTime", firstLoginTime);
					editor.commit();
				}
				if (firstLoginTime > endDate.getTimeInMillis()) {
					endDate.setTimeInMillis(firstLoginTime);
				}
				endDate.add(Calendar.DAY_OF_MONTH, loop);
				if (currentDate.before(endDate)) {
					return false;
				}
			}
			CommonBaseActivity.Print("在推送时段之外!");
			isCanPush = false;
			return true;
		}
	}

	/**
	 * Tries each day offset from the last login on its own, undoing each one that fails, and
	 * returns the first that SetSleepTime accepts, or 0. With the last login two days ago, offsets
	 * 1 and 3, and an eight-hour sleepTime, day 1 has passed and day 3 is a day away, so the
	 * result is 0.
	 */
	private int HandleOnce(JSONArray arr) throws JSONException {
		int res = 0;
		Calendar temp = Calendar.getInstance();
		temp.setTimeInMillis(lastLoginTime);
		for (int i = 0; i < arr.length(); i++) {
			int day = arr.getInt(i);
			temp.add(Calendar.DAY_OF_MONTH, day);
			if (!SetSleepTime(temp)) {
				temp.add(Calendar.DAY_OF_MONTH, -day);
			} else {
				res = day;
				break;
			}
		}
		return res;
	}

	private String PrintTime(long timeInMills) {
		String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS")
				.format(timeInMills);
		CommonBaseActivity.Print(" --- PullService。PrintCalendar: " + dateTime);
		return " --- PullService。PrintCalendar: " + dateTime;
	}

	private boolean SetSleepTime(Calendar calendar) {
		return SetSleepTime(calendar.getTimeInMillis());
	}

	/**
	 * Accepts only a future time closer than the current sleepTime and shrinks sleepTime to it,
	 * keeping a running minimum; an interval of exactly 0 is rejected.
	 */
	private boolean SetSleepTime(long timeStamp) {
		long interval = timeStamp - System.currentTimeMillis();
		if (interval < sleepTime && interval > 0) {
			isCanPush = true;
			sleepTime = interval;
			return true;
		} else {

			return false;
		}
	}

	private void SaveData(String key, String val) {
		SharedPreferences.Editor editor = getSharedPreferences(dataName,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, val);
		editor.commit();
	}

	private void SetPushAlarm() {
		Intent intent = new Intent();
		intent.setClass(this, PullService.class);
		// The same request code and intent yield the same PendingIntent, so each set replaces the
		// earlier alarm; when it fires, the service starts with no extras.
		PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ sleepTime, sender);
	}

	public void IsPush(boolean temp) {
		// Logs the old value before overwriting it; saving it lets onCreate restore the switch.
		CommonBaseActivity.Print("PullService.IsPush: " + isPush);
		isPush = temp;
		SharedPreferences.Editor editor = getSharedPreferences(dataName,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("isPush", temp);
		editor.commit();
	}
}
