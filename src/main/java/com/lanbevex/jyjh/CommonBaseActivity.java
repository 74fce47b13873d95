/*
 * Bridges a Unity game to Android: the activity keeps the current role's profile, answers game
 * calls such as login, pay, exit and dialogs mostly by logging, and reports device, network, album
 * and speech results back through U3DInterface. onCreate sets up the window, landscape orientation
 * and the speech recognizer. Init, meant to run once, reports network state and device info,
 * registers a connectivity receiver that re-reports on type changes, and starts PullService;
 * onDestroy unregisters that receiver. Dictation runs onBeginSpeaking, then setParam, then
 * mRecognizerListener, which gathers partial results keyed by sn and sends the joined text on the
 * last one. onResume and onStop switch PullService.isAppOnBackground and save the last login time.
 */
package com.lanbevex.jyjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.DeviceIdReader;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBaseActivity extends UnityPlayerActivity implements ISDK {

	/**
	 * Run when the player confirms the exit dialog, just before System.exit(0) ends the process,
	 * so it is the last place to save state.
	 */
	public interface OnSureExitListener {
		public void onSureExit();
	}

	/**
	 * Role profile filled from space-separated strings by CreateRole and UpdatePlayerInfo; these
	 * defaults stand until one of them runs.
	 */
	public String roleId = "0";
	public String roleName = "";
	public String roleLevel = "1";
	public String zoneId = "1";
	public String zoneName = "测试服";
	public String balance = "0";
	public String vip = "0";
	public String partyName = "无";
	/**
	 * Holds the activity's creation time in seconds from onCreate until a role string's ninth
	 * field replaces it.
	 */
	public String roleCTime;
	public OnSureExitListener exitListener;

	/**
	 * Static, so one switch gates the logging of every Print call in the process.
	 */
	private static boolean isDebug = true;
	String dialogData;
	/**
	 * Accumulated dictation text: null from onBeginSpeaking until the first result, and prefixed
	 * with "&" when onError fills it.
	 */
	private String textResult;
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 引擎类型
	private String mEngineType = "cloud";
	private SharedPreferences mSharedPreferences;

	/**
	 * True while the exit dialog is open, so repeated Exit calls don't stack dialogs; only the
	 * cancel button sets it back to false.
	 */
	protected boolean isOpenExit = false;

	/**
	 * Dividing by 1048576 (2^20) turns bytes into whole MB, e.g. 3,221,225,472 bytes gives 3072.
	 */
	private long GetAvailMemory() {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 将获取的内存大小规格化
		return mi.availMem / (1048576L);
	}

	/**
	 * Sends "model~release~mac~availMB~deviceId" to Unity; the mac part is empty when no wlan0
	 * interface is found.
	 */
	private void GetMobileInfo() {
		String model = Build.MODEL; // 手机型号
		String release = Build.VERSION.RELEASE; // 系统版本
		TelephonyManager tpm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String info = model + "~" + release + "~" + getWifiMacAddress() + "~"
				+ GetAvailMemory() + "~"
				+DeviceIdReader.getDeviceId(tpm);
		U3DInterface.SendMessage(MessageType.ON_GET_INFO, info);
	}

	/**
	 * Reads only the first line of /proc/meminfo and takes its second whitespace-separated token
	 * as KB, e.g. "MemTotal: 3915000 kB" gives 3915000 / 1024 = 3823 MB after integer division;
	 * any exception leaves the result at 0.
	 */
	private long GetTotalMemory() {
		long mTotal = 0;
		// /proc/meminfo读出的内核信息进行解释
		String path = "/proc/meminfo";
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8192);
			String line;
			if ((line = br.readLine()) != null) {
				String[] array = line.split("\\s+");
				for (String item : array) {
					Log.i(line, item + "\t");
				}
				// 第二项为总内存（KB），换算为MB
				mTotal = Integer.parseInt(array[1]) / 1024;

				br.close();
			}
		} catch (Exception e) {
		}
		return mTotal;
	}

	@Override
	public void Login() {
		Print("CommonBaseActivity.Login");
	}

	public void Login(String platform) {
		Print("CommonBaseActivity.LoginByPlatform");
	}

	public void CreateRole(String data) {
		Print("CommonBaseActivity.CreateRole--" + data);
		// Expects at least nine space-separated fields in this order; a value with a space in it
		// shifts every later field, and fewer than nine fields throws
		// ArrayIndexOutOfBoundsException after the earlier fields are already assigned.
		String[] param = data.split(" ");
		roleId = param[0];
		roleName = param[1];
		roleLevel = param[2];
		zoneId = param[3];
		zoneName = param[4];
		balance = param[5];
		vip = param[6];
		partyName = param[7];
		roleCTime = param[8];
	}

	public void UpdatePlayerInfo(String data) {
		Print("CommonBaseActivity.UpdatePlayerInfo--" + data);
		// Same nine-field layout and failure behaviour as CreateRole.
		String[] param = data.split(" ");
		roleId = param[0];
		roleName = param[1];
		roleLevel = param[2];
		zoneId = param[3];
		zoneName = param[4];
		balance = param[5];
		vip = param[6];
		partyName = param[7];
		roleCTime = param[8];
	}

	public void UpdateLevel(int level) {
		Print("CommonBaseActivity.UpdateLevel:" + level + ","
				+ this.roleName);
		// Stored as text so it matches the other profile fields.
		this.roleLevel = level + "";

	}

	public void LoginOut() {
		Print("CommonBaseActivity.LoginOut");
	}

	@Override
	public void Pay(String data) {
		Print("CommonBaseActivity.Pay: " + data);
	}

	@Override
	public void Exit() {
		if (!isOpenExit) {
			Print("CommonBaseActivity.Exit");
			// The dialog is built and shown on the UI thread, because Android views must be
			// created there.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							CommonBaseActivity.this);
					builder.setTitle("退出");
					builder.setMessage("确定要退出游戏吗?");

					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (null != exitListener)
										exitListener.onSureExit();
									dialog.dismiss();
									System.exit(0);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									isOpenExit = false;
								}
							});
					AlertDialog dialog = builder.create();

					dialog.show();
					// Set only after show(), on the UI thread, so a call arriving before the
					// runnable runs can still queue a second dialog.
					isOpenExit = true;
				}
			});
		}
	}

	@Override
	public void PopupDialog(final String data) {
		// The text is kept in a field as the last one asked for; each runnable shows its own call's
		// text.
		dialogData = data;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The first token becomes the button label and the second the message, e.g. "Retry
				// Timeout" shows "Timeout" with a "Retry" button; any further tokens are dropped,
				// and fewer than two tokens throws inside the runnable.
				String[] param = data.split(" ");
				final String btnName = param[0];
				final String btnCall = param[1];
				Print("CommonBaseActivity.PopupDialog: "
						+ btnName + "-" + btnCall);
				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setTitle("提示")
						.setCancelable(false)
						.setMessage(btnCall)
						.setPositiveButton(btnName,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										Print("CommonBaseActivity.PopupDialog: onClick");
										dialog.dismiss();
										// The click tells Unity to retry and then clears the saved
										// text.
										U3DInterface.SendMessage(
												MessageType.ON_CLICK_RETRY, "");
										dialogData = null;
									}
								}).create();// 创建对话框
				// Switching to a system-alert window lets the dialog show above other windows, where
				// the app may draw over them; else it shows over the game. The window type has to be
				// set before show().
				if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				dialog.show();// 显示对话框
			}
		});

	}

	public void ShowCenter() {
		Print("CommonBaseActivity.ShowCenter");
	}

	/**
	 * Returns the string "null" when nothing is connected, and also for mobile subtypes not listed
	 * below. Every result is also sent to Unity, so both direct calls and the receiver produce a
	 * report.
	 */
	public String GetNetState() {
		NetworkInfo mActiveNetInfo;
		String netInfo = "null";
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		if (cm != null && (mActiveNetInfo = cm.getActiveNetworkInfo()) != null
				&& mActiveNetInfo.isConnected()
				&& mActiveNetInfo.getState() == NetworkInfo.State.CONNECTED) {
			switch (mActiveNetInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				switch (mActiveNetInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					netInfo = "3g";
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
					netInfo = "4g";
					break;

				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netInfo = "2g";
					break;

				}
				break;

			case ConnectivityManager.TYPE_WIFI:
				netInfo = "wifi";
				break;
			}
		}
		Print("CommonBaseActivity.GetNetState: " + netInfo);
		U3DInterface.SendMessage(MessageType.ON_CHANGE_NET_STATE, netInfo);
		return netInfo;
	}

	/**
	 * Last network type the receiver reported, or -1 for none; it lets the receiver skip repeat
	 * broadcasts.
	 */
	int lastType = -1;

	// 网络类型变化时重新上报网络状态
	private BroadcastReceiver unityBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reports only when the type changes. For example, Wi-Fi to mobile reports, while
			// Wi-Fi reconnecting to Wi-Fi does not. Losing the network or having background data
			// off both map to -1, which is reported once.
			Print("CommonBaseActivity.onReceive" + intent.getAction());
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				if (cm.getBackgroundDataSetting()) {
					if (lastType != info.getType()) {
						lastType = info.getType();
						GetNetState();
					}

				} else {
					if (lastType != -1) {
						lastType = -1;
						GetNetState();
					}
				}
			} else {
				if (lastType != -1) {
					lastType = -1;
					GetNetState();
				}
			}
		}
	};

	@Override
	public void Init() {
		Print("CommonBaseActivity.Init");
		GetNetState();
		GetMobileInfo();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on every Init call and unregistered at onDestroy, so Init
		// should run once per activity.
		registerReceiver(unityBroadcastReceiver, filter);
		// Tells PullService the concrete subclass name under the key mainActivityName.
		Intent i = new Intent(CommonBaseActivity.this, PullService.class);
		i.putExtra("mainActivityName", getClass().getName());
		startService(i);
	}

	@Override
	public void ShieldPush(String data) {
		Print("CommonBaseActivity.ShieldPush: " + data);
		if (null != PullService.GetInstance()) {
			// "true" in any letter case turns push off with IsPush(false), and any other text
			// turns it on; nothing happens while the service has no instance.
			PullService.GetInstance().IsPush(
					!data.equalsIgnoreCase("true"));
		}
	}

	/**
	 * Returns the manifest meta-data value as a string, or null when the key is absent or the
	 * package lookup fails.
	 */
	public static String getManifestMeta(Context context, String meta) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Object value = ai.metaData.get(meta);
			if (value == null) {
				Print("not found meta key = " + meta);
				return null;
			}

			return value.toString();

		} catch (PackageManager.NameNotFoundException e) {
			Print("NameNotFoundException : not found meta key = " + meta);
			return null;
		}
	}

	/**
	 * Formats the wlan0 hardware address as lowercase hex pairs joined by colons, e.g. bytes 0A 1B
	 * give "0a:1b" once the trailing colon is removed. It returns "" when there is no address, no
	 * wlan0, or an error.
	 */
	private String getWifiMacAddress() {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (intf.getName().equalsIgnoreCase("wlan0")) {

					byte[] mac = intf.getHardwareAddress();
					if (mac == null)
						return "";
					StringBuilder buf = new StringBuilder();
					for (byte aMac : mac)
						buf.append(String.format("%02x:", aMac));
					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1);
					return buf.toString();
				}
			}
		} catch (Exception ex) {
		}

		return "";
	}

	/**
	 * Reads the asset into a buffer sized by available() and decodes it as UTF-8; on any exception
	 * it logs the trace and returns "".
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int length = in.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			result = new String(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * All output goes under the log tag "lylx".
	 */
	public static void Print(String msg) {
		if (isDebug) {
			Log.d("lylx", msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Print("CommonBaseActivity.onCreate");
		super.onCreate(savedInstanceState);
		// Seconds since the epoch, kept as text like the other profile fields.
		roleCTime = System.currentTimeMillis() / 1000 + "";
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if( getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		//语音识别
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// Private preferences that setParam reads for the language, endpoint-timeout and
		// punctuation options.
		mSharedPreferences = getSharedPreferences(
				"com.lanbevex.jyjh.xfyy", Activity.MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// PullService reads this flag to know whether the game is in the foreground.
		PullService.isAppOnBackground = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		PullService.isAppOnBackground = true;
		SaveLastLoginTime();
	}

	/**
	 * Calls the running service directly; otherwise it starts PullService with the current time in
	 * milliseconds under "lastLoginTime".
	 */
	private void SaveLastLoginTime() {
		if (PullService.GetInstance() != null) {
			PullService.GetInstance().SaveLastLoginTime();
		}else{
			  Intent i = new Intent(CommonBaseActivity.this, PullService.class);
			  i.putExtra("lastLoginTime", System.currentTimeMillis());
			  startService(i);
		}
	}
	
	@Override
	protected void onDestroy() {
		SaveLastLoginTime();
		try {
			unregisterReceiver(unityBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			// Init never ran, so nothing was registered.
		}
		super.onDestroy();
	}

	public void OpenAlbum() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 is the one onActivityResult matches.
		startActivityForResult(i, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				if (imageReturnedIntent == null)
					return;
				// Resolves the picked image URI to a file path through the DATA column and hands
				// the path to Unity's OnOpenAlbum. A cancelled pick or a null intent sends
				// nothing.
				Uri selectedImage = imageReturnedIntent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				U3DInterface.Call("OnOpenAlbum", picturePath);
			}
			break;
		}
	}
	
	/**
	 * Only logs the init result code; a failure does not stop later startListening calls.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Print("SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				Print("初始化失败，错误码：" + code);
			}
		}
	};
	/**
	 * Holds the return code of the latest startListening call.
	 */
	int ret = 0; // 函数调用返回值
	
	
	public void onBeginSpeaking() {
		Print("科大讯飞SDK----开始说话");
		// 移动数据分析，收集开始听写事件
		FlowerCollector.onEvent(this, "iat_recognize");

		// Clearing both before starting keeps a new session from appending to the previous
		// session's text.
		mIatResults.clear();
		textResult = null;
		// 设置参数
		setParam();
		// 不显示听写对话框
		ret = mIat.startListening(mRecognizerListener);
		if (ret != ErrorCode.SUCCESS) {
			Print("听写失败,错误码：" + ret);
		}
	}
	
	public void onStopSpeaking() {
		Print("科大讯飞SDK----结束录音");
		// Ends recording; the remaining results still arrive through mRecognizerListener, which
		// sends the final text.
		mIat.stopListening();
	}

	protected void setClipboard(final String text) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			@SuppressLint("NewApi")
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clip label is "data"; only the plain text matters to a paste.
				clipboard.setPrimaryClip(ClipData.newPlainText("data", text));
			}
		});
	}
	
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			Print("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			// Tips：
			// 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
			// 如果使用本地功能（语记）需要提示用户开启语记的录音权限。
			textResult = "&" + error.getPlainDescription(true);
			U3DInterface.Call("SpeechRecognition", textResult);
			 Print(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			Print("实时录音结束");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Print(results.getResultString());
			printResult(results);
			
			// Intermediate results only accumulate in textResult; Unity receives the joined text
			// once, on the last result.
			if (isLast) {
				U3DInterface.Call("SpeechRecognition", textResult);
				Print("科大讯飞---语音识别结束："+textResult);
			}
		}
		
		
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			Print("当前正在说话，音量大小：" + volume);
			Print("返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// The stored preference is applied as the accent, while the language stays fixed at zh_cn.
		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		// 设置语言
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语言区域
		mIat.setParameter(SpeechConstant.ACCENT, lag);
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
				"iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString(
				"iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT,
				mSharedPreferences.getString("iat_punc_preference", "1"));
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}

		/**
		 * Each partial result carries an sn; storing it in a LinkedHashMap keeps arrival order,
		 * and a repeated sn replaces the earlier piece in place. For example, sn 1 "hello" and sn
		 * 2 " world" join as "hello world". If the JSON fails to parse, the piece is stored under
		 * a null key.
		 */
		private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		textResult = resultBuffer.toString();
	}
}
