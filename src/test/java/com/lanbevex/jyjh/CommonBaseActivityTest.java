/*
 * Robolectric tests of the calls the game makes on CommonBaseActivity, checked mostly through the
 * messages it logs under the "Unity" tag, through shadowed system services and through the dialogs
 * it shows. setUp grants the phone-state permission and sets a device id before the activity is
 * built, so Init can read that id. Several calls post their work to the main looper, which is why
 * tests call idle before asserting. The tests also cover the splash overlay, picking from the
 * album through a test content provider, the speech listener, the clipboard, assets and manifest
 * metadata.
 */
package com.lanbevex.jyjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseActivityTest {

	private ActivityController<CommonBaseActivity> controller;
	private CommonBaseActivity activity;

	/** What the game received, in order, as the Unity stand-in logs it. */
	static List<String> unityMessages() {
		List<String> out = new ArrayList<String>();
		// Goes through every log entry Robolectric has captured and keeps only those tagged
		// "Unity", in the order they were written.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if ("Unity".equals(item.tag)) out.add(item.msg);
		}
		return out;
	}

	static void idle() {
		// Runs every task already queued on the main looper, such as dialogs and broadcast
		// handling the activity posts there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setNetwork(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes a connected network of the given type and subtype the active one; the subtype is
		// what the activity uses to name a mobile connection.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setBackgroundDataSetting(true);
	}

	@Before
	public void setUp() {
		// Granted before the device id is set and before the activity is built, so reading the id
		// during Init is not refused.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		// setup drives the activity through create, start and resume before the test calls into
		// it.
		controller = Robolectric.buildActivity(CommonBaseActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void initReportsNetworkAndDeviceAndStartsThePushService() {
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		activity.Init();
		List<String> msgs = unityMessages();
		assertEquals("SDKManager.ON_CHANGE_NET_STATE(wifi)", msgs.get(0));
		String info = msgs.get(1);
		assertTrue(info, info.startsWith("SDKManager.ON_GET_INFO("));
		// Strips "SDKManager.ON_GET_INFO(" and the closing bracket, then splits on "~" with limit
		// -1 so trailing empty fields are kept and the count stays five.
		String[] fields = info.substring(info.indexOf('(') + 1, info.length() - 1).split("~", -1);
		assertEquals(5, fields.length);
		assertEquals(android.os.Build.MODEL, fields[0]);
		assertEquals("860000000000001", fields[4]);

		// Init starts PullService and passes the activity's own class name as mainActivityName.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(PullService.class.getName(), service.getComponent().getClassName());
		assertEquals(CommonBaseActivity.class.getName(), service.getStringExtra("mainActivityName"));

		// A change of connection type is reported once; the same type again is not.
		setNetwork(ConnectivityManager.TYPE_MOBILE, 13);
		// Both broadcasts see the same mobile network with subtype 13, so only the first adds a
		// message, giving three in all with "4g" last.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		msgs = unityMessages();
		assertEquals(3, msgs.size());
		assertEquals("SDKManager.ON_CHANGE_NET_STATE(4g)", msgs.get(2));
	}

	@Test
	public void netStateNamesMobileSubtypesAndNoConnection() {
		// Mobile subtype 2 is named "2g" and subtype 8 "3g"; with no active network the result is
		// the text "null", not a null reference.
		setNetwork(ConnectivityManager.TYPE_MOBILE, 2);
		assertEquals("2g", activity.GetNetState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, 8);
		assertEquals("3g", activity.GetNetState());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("null", activity.GetNetState());
	}

	@Test
	public void popupDialogButtonSendsRetry() {
		// Without leave to draw over other apps the dialog shows over the game.
		ShadowSettings.setCanDrawOverlays(false);
		// The word before the space becomes the button label, "Retry", and the rest the message,
		// "Busy".
		activity.PopupDialog("Retry Busy");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// With overlay drawing refused, the dialog window keeps the ordinary application window
		// type.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
		assertEquals("Busy", shadowOf(dialog).getMessage().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Clicking the positive button both dismisses the dialog and sends ON_CLICK_RETRY to the
		// game.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals("SDKManager.ON_CLICK_RETRY()", unityMessages().get(0));
	}

	@Test
	public void exitDialogCancelsAndShowsAgain() {
		activity.Exit();
		idle();
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出游戏吗?", shadowOf(first).getMessage().toString());
		activity.Exit();
		idle();
		// A second Exit while the first dialog is still up shows no new dialog; only after the
		// negative button closes it does the third Exit build a fresh one.
		assertTrue(first == ShadowDialog.getLatestDialog());
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(first.isShowing());
		activity.Exit();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() != first);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingTheSplashBeforeItEndsRemovesItsOverlayAndStartsNothing() {
		ActivityController<CommonSplashActivity> splash = Robolectric.buildActivity(CommonSplashActivity.class).setup();
		View overlay = null;
		// The overlay is found as the RelativeLayout among the views the splash added to its
		// window manager.
		ShadowWindowManagerImpl windows = Shadow.extract(splash.get().getWindowManager());
		for (View v : windows.getViews()) {
			if (v instanceof RelativeLayout) overlay = v;
		}
		assertTrue(overlay.isAttachedToWindow());
		// The splash is destroyed before its timer ends; idling six seconds then runs any delayed
		// task, and the overlay must be detached with no next activity started.
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertFalse(overlay.isAttachedToWindow());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	/** Serves one picked image with its file path, as the media store does. */
	public static class ImageProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void openAlbumSendsThePickedPath() {
		activity.OpenAlbum();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// Registered under the authority "album.test", so the returned URI resolves to
		// ImageProvider when the activity queries it.
		Robolectric.buildContentProvider(ImageProvider.class).create("album.test");
		// Delivers the pick result to the activity with RESULT_OK, as if the user had chosen the
		// "cat" image.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://album.test/images/cat")));
		assertEquals("SDKManager.OnOpenAlbum(/sdcard/DCIM/cat.jpg)", unityMessages().get(0));
	}

	@Test
	public void speechResultsAreJoinedAndErrorsMarked() throws Exception {
		activity.onBeginSpeaking();
		// onBeginSpeaking creates the recogniser held in mIat; its parameter map is read by
		// reflection to check engine, language and accent.
		Field iat = CommonBaseActivity.class.getDeclaredField("mIat");
		iat.setAccessible(true);
		Field params = com.iflytek.cloud.SpeechRecognizer.class.getDeclaredField("params");
		params.setAccessible(true);
		java.util.Map<?, ?> set = (java.util.Map<?, ?>) params.get(iat.get(activity));
		assertEquals("cloud", set.get("engine_type"));
		assertEquals("zh_cn", set.get("language"));
		assertEquals("mandarin", set.get("accent"));
		Field f = CommonBaseActivity.class.getDeclaredField("mRecognizerListener");
		f.setAccessible(true);
		RecognizerListener listener = (RecognizerListener) f.get(activity);
		// A result with last set to false sends nothing; only the first candidate of each word is
		// kept, and the text is sent once the final result arrives.
		listener.onResult(new RecognizerResult(
				"{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},{\"cw\":[{\"w\":\"天气\"}]}]}"), false);
		assertTrue(unityMessages().isEmpty());
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"。\"}]}]}"), true);
		assertEquals("SDKManager.SpeechRecognition(今天天气。)", unityMessages().get(0));

		// Stopped with nothing said: the recogniser's error goes to the game marked with "&".
		activity.onBeginSpeaking();
		activity.onStopSpeaking();
		String error = unityMessages().get(1);
		assertTrue(error, error.startsWith("SDKManager.SpeechRecognition(&"));
		assertTrue(error, error.contains("10118"));
	}

	@Test
	public void clipboardAssetsAndMetaData() {
		// The clipboard is written through the main looper, so it is idled before the clip is
		// read.
		activity.setClipboard("invite-42");
		idle();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
		// A present asset returns its text; a missing one returns "" rather than throwing.
		assertTrue(activity.getFromAssets("PushData.txt").contains("\"msgs\""));
		assertEquals("", activity.getFromAssets("missing.txt"));
		// The value comes from the manifest's meta-data; a key that is not there gives null.
		assertEquals("jinkesi", CommonBaseActivity.getManifestMeta(activity, "com_game_name"));
		assertNull(CommonBaseActivity.getManifestMeta(activity, "no_such_key"));
	}
}
