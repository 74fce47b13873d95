/*
 * Tests PullService, which reads push entries from PushData.txt under the app's external files
 * directory. On its first start it arms an alarm for the next entry due today; a later start, as
 * the alarm gives, posts a due entry as a notification only while the game is in the background
 * and push is on. The static isAppOnBackground flag and the "data" preferences, with isPush and
 * lastLoginTime, are shared between the service and CommonBaseActivity, so tests set the flag
 * before starting the service. The default time zone is shifted so the test always runs at local
 * noon.
 */
package com.lanbevex.jyjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PullServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private TimeZone zone;

	/** Local time a little past noon, so "two minutes from now" is always later today. */
	@Before
	public void noon() {
		zone = TimeZone.getDefault();
		// Milliseconds since midnight UTC; rounded down to the minute on the next line.
		long sinceMidnightUtc = System.currentTimeMillis() % (24 * 60 * 60 * 1000L);
		// For a UTC time of 03:20:45 the offset is 12:00 minus 03:20, that is 8 hours 40 minutes,
		// so local time reads 12:00:45; at 18:30 UTC the offset is negative, 6 hours 30 minutes
		// behind.
		long offset = 12 * 60 * 60 * 1000L - sinceMidnightUtc / 60000 * 60000;
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));
	}

	@After
	public void restore() {
		// Puts the original zone back so later tests see the real local time.
		TimeZone.setDefault(zone);
	}

	/** An external push file with one entry already past and one due in two minutes. */
	private long writeConfig() throws Exception {
		// The due entry is two minutes ahead and the other one hour back, both written as HH:mm in
		// the shifted zone, so both fall on the same day.
		long due = System.currentTimeMillis() + 2 * 60 * 1000;
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		String json = "{\"msgs\":[{\"time\":\"" + hm.format(System.currentTimeMillis() - 60 * 60 * 1000)
				+ "\",\"loop\":\"\",\"content\":\"past\"},{\"time\":\"" + hm.format(due)
				+ "\",\"loop\":\"\",\"content\":\"体力已满\"}]}";
		// The service looks for the push file at this path under the external files directory.
		File dir = app.getExternalFilesDir("xiyouResources/configs");
		FileOutputStream out = new FileOutputStream(new File(dir, "PushData.txt"));
		out.write(json.getBytes("UTF-8"));
		out.close();
		return due;
	}

	private static ServiceController<PullService> start(Intent intent) {
		// Creates the service and delivers one start command with flags 0 and start id 1.
		return Robolectric.buildService(PullService.class, intent).create().startCommand(0, 1);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void armsTheDueEntryAndPostsItInTheBackground() throws Exception {
		long due = writeConfig();
		PullService.isAppOnBackground = true;
		PullService service = start(new Intent().putExtra("mainActivityName", CommonBaseActivity.class.getName())).get();

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The file only holds HH:mm, so the alarm is at the start of the due minute: a due time of
		// 12:02:45 gives 12:02:00, checked within five seconds.
		long slot = due - due % 60000;
		assertTrue(Math.abs(alarm.triggerAtTime - slot) < 5000);
		// The first start only arms the alarm: neither the past entry nor the due one is posted
		// yet.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

		// The alarm starts the service again: the entry is posted.
		service.onStartCommand(new Intent(), 0, 2);
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("体力已满", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void shieldPushTurnsPushOffAndOnAndKeepsIt() throws Exception {
		writeConfig();
		PullService.isAppOnBackground = true;
		PullService service = start(new Intent().putExtra("mainActivityName", CommonBaseActivity.class.getName())).get();
		ActivityController<CommonBaseActivity> game = Robolectric.buildActivity(CommonBaseActivity.class).setup();

		// ShieldPush("true") stores isPush as false; the read defaults to true, so a missing key
		// would fail the check.
		game.get().ShieldPush("true");
		assertFalse(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isPush", true));
		// Setting up the game activity clears the background flag, as the last test shows, so it
		// is set again before the service runs.
		PullService.isAppOnBackground = true;
		service.onStartCommand(new Intent(), 0, 2);
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

		game.get().ShieldPush("false");
		assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isPush", false));
		// With push back on, the next start posts exactly one notification.
		service.onStartCommand(new Intent(), 0, 3);
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
	}

	@Test
	public void theGameInFrontGetsNoNotificationAndItsStopSavesTheLoginTime() throws Exception {
		writeConfig();
		PullService service = start(new Intent().putExtra("mainActivityName", CommonBaseActivity.class.getName())).get();
		ActivityController<CommonBaseActivity> game = Robolectric.buildActivity(CommonBaseActivity.class).setup();
		service.onStartCommand(new Intent(), 0, 2);
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

		long before = System.currentTimeMillis();
		// Pausing and stopping the game sets the background flag and stores a lastLoginTime no
		// earlier than just before the stop.
		game.pause().stop();
		assertTrue(PullService.isAppOnBackground);
		assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastLoginTime", 0) >= before);
	}
}
