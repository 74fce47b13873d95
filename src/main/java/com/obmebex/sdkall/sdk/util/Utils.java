/*
 * Static helpers for an Android SDK: input checks for verification codes, phone numbers, money
 * amounts, user names and passwords (with toast feedback), launching or installing other packages,
 * state drawables, and lookup and storage of identifiers. The game id and subscriber id are found
 * through layers: a file on external storage, then SharedPreferences, then system or app sources,
 * and a found value is copied back into the other store. Every stored value passes through encode,
 * and every read goes through decode, so both rely on KEY and must stay symmetric.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.DeviceIdReader;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.UserAction;
import com.obmebex.sdkall.sdk.http.Print;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {

	/**
	 * The bytes of this string are the repeating key for encode and decode; changing it makes
	 * earlier files and preference values decode to different text.
	 */
	private static final String KEY = "www.gamevendor.example";
	private static final String CLASS_NAME = Utils.class.getSimpleName();
	/**
	 * Matches each run of digits, so decode can pull the numbers out of "%184%200" style text
	 * whatever separator is used.
	 */
	private static final Pattern PATTERN = Pattern
			.compile("\\d+");

	/**
	 * 全角字符转化为半角字符
	 * **/
	public static String ToDBC(String input) {
		// Maps the ideographic space 12288 to an ASCII space and full-width characters
		// 65281..65374 to ASCII by subtracting 65248, so full-width 'Ａ' (65313) becomes 'A' (65).
		// A null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Both bounds are exclusive, so the range is 65281..65374, the full-width forms of '!'
			// through '~'.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Returns true when the input is 4 to 6 characters and either no expected code is given or the
	 * trimmed input equals it. The length is checked before trimming, so surrounding spaces count
	 * toward it.
	 */
	public static boolean checkAuthCode(Context context, Editable authCodeStr,
			String str) {
		boolean result = false;

		if (TextUtils.isEmpty(authCodeStr)) {
			toastInfo(context, "验证码不能为空");
			return false;
		}

		int length = authCodeStr.toString().length();
		if (length < 4 || length > 6) {
			toastInfo(context, "请输入4—6位的验证码");
			return false;
		}

		if (!TextUtils.isEmpty(str)) {
			if (str.equals(authCodeStr.toString().trim())) {
				result = true;
			} else {
				toastInfo(context, "输入的验证码不正确");
				return false;
			}
		} else {
			// An empty or null expected code accepts any input of valid length.
			result = true;
		}

		return result;
	}

	/**
	 * matches() must cover the whole input: a '1' followed by exactly ten digits, 11 characters in
	 * all.
	 */
	public static boolean checkoutPhoneNum(Context context,
			Editable phoneNumStr) {
		boolean result = false;
		if (TextUtils.isEmpty(phoneNumStr)) {
			toastInfo(context, "请输入手机号");
			return false;
		}

		// 验证手机号正确性
		Pattern p = Pattern.compile("^1\\d{10}");
		Matcher m = p.matcher(phoneNumStr);

		if (m.matches()) {
			result = true;
		} else {
			toastInfo(context, "手机号码格式不正确");
			return result;
		}

		return result;
	}

	/**
	 * Scans every launcher activity and returns an explicit intent for the first one owned by the
	 * package, or null for a blank name or no match. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
	 * context start it.
	 */
	public static Intent createIntentByPackageName(Context context,
			String packageName) {
		if (packageName == null || packageName.trim().equals("")) {
			return null;
		}

		PackageManager pManager = (PackageManager) context
				.getPackageManager();
		Intent appIntent = new Intent(Intent.ACTION_MAIN, null);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> processApps = pManager.queryIntentActivities(
				appIntent, 0);

		ResolveInfo resolveInfo = null;
		if (processApps != null) {
			int size = processApps.size();
			for (int i = 0; i < size; i++) {
				resolveInfo = processApps.get(i);
				if (packageName.equals(resolveInfo.activityInfo.packageName)) {
					break;
				}
				// Clearing this makes a loop that ends without a match leave null, not the last
				// entry checked.
				resolveInfo = null;
			}
		}

		if (resolveInfo != null) {
			ComponentName cn = new ComponentName(packageName,
					resolveInfo.activityInfo.name);
			Intent intent = new Intent();
			intent.setComponent(cn);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent;
		}
		return null;
	}

	/**
	 * Reverses encode: takes each digit run, subtracts the key byte at the same position (index
	 * modulo key length), keeps the low 8 bits and decodes the bytes as UTF-8. Example: "%184"
	 * with first key byte 119 gives 65, the text "A". The input comes back unchanged when it is
	 * null or empty, has no digits, or has a digit run too large for an int.
	 */
	public static String decode(String str) {
		if (str == null || str.length() == 0)
			return str;
		Matcher m = PATTERN.matcher(str);
		List<Integer> ints = new ArrayList<Integer>();
		while (m.find()) {
			try {
				ints.add(Integer.valueOf(m.group()));
			} catch (Exception e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
				return str;
			}
		}
		if (ints.size() > 0) {
			try {
				byte[] result = new byte[ints.size()];
				byte[] key = KEY.getBytes();
				for (int i = 0; i < result.length; i++) {
					// Masking with 0xff keeps every result in 0..255, so a number that encode
					// never produced still yields a byte instead of failing.
					result[i] = (byte) ((ints.get(i) - (key[i % key.length] & 0xff)) & 0xff);
				}
				str = new String(result, "utf-8");
			} catch (UnsupportedEncodingException e) {
				if (Logger.DEBUG)
					e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * Adds each UTF-8 byte of the input to the key byte at the same position and writes the sum in
	 * decimal after a '%', so each byte becomes a value from 0 to 510. A byte of 65 with key byte
	 * 119 gives "%184". A null input throws.
	 */
	public static String encode(String str) {
		try {
			byte[] bytes = str.getBytes("utf-8");
			byte[] key = KEY.getBytes();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				builder.append("%"
						+ ((bytes[i] & 0xff) + (key[i % key.length] & 0xff)));
			}

			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}

		return str;
	}

	/**
	 * True only for a positive number with at most two decimals and no leading zero: "0.5" and
	 * "0.05" pass; "0", "0.00", "05" and "10.123" fail. The lookahead rejects a leading '0'
	 * followed by a digit, an all-zero fraction, or nothing.
	 */
	public static boolean formatMoney(String amount) {
		Boolean doubl = true;
		if (amount == null || "".equals(amount))
			return false;
		if (!amount.matches("^(?!0(\\d|\\.0+$|$))\\d+(\\.\\d{1,2})?$"))
			doubl = false;
		return doubl;
	}

	/**
	 * Reads the file written by writeAccount2SDcard, decodes it and splits it into (account,
	 * password). Returns null when the file is missing or empty, on any exception, or when the
	 * split does not give exactly two parts.
	 */
	public static Pair<String, String> getAccountFromSDcard() {
		Logger.d(CLASS_NAME, "getAccountFromSDcard");
		Pair<String, String> result = null;
		String path = "/mi/data/code/ZM.DAT";
		// The fixed path is cut at its last '/' into a directory under external storage and the
		// file name.
		File dir = new File(Environment.getExternalStorageDirectory(),
				path.substring(0, path.lastIndexOf("/")));
		File file = new File(
				dir,
				path.substring(path.lastIndexOf("/") + 1,
						path.length()));
		InputStream in = null;
		int size;
		try {
			in = new FileInputStream(file);
			if ((size = (int) file.length()) == 0) {
				return result;
			}
			byte[] bytes = new byte[size];
			in.read(bytes);

			String str = decode(new String(bytes));
			// The split is on the literal "||". Text such as "acc||" splits to one token because
			// trailing empty strings are dropped, and a password containing "||" gives three
			// tokens; both cases return null.
			String[] token = str.split("\\|\\|");
			if (token != null && token.length == 2) {
				result = new Pair<String, String>(token[0], token[1]);
			}
		} catch (Exception e) {
			Logger.d(CLASS_NAME, e.getStackTrace());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.d(CLASS_NAME, e.getStackTrace());
				}
			}
		}
		return result;
	}

	/**
	 * True when any character falls in the CJK range U+4E00..U+9FA5; null or blank input gives
	 * false.
	 */
	private static boolean getChinese(String str) {
		boolean result = false;
		if (str == null || "".equals(str.trim())) {
			return false;
		}
		char ch[] = str.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			if (Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(ch[i]))) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Pressed, selected and checked views show the yesId drawable; other enabled views show the
	 * noId drawable. A StateListDrawable uses the first state that matches, so the enabled entry
	 * must stay last or it would hide the others.
	 */
	public static StateListDrawable getColorList(Context context,int yesId,int noId) {
		StateListDrawable colorList = new StateListDrawable();
		GradientDrawable pressed =BitmapCache.SampleViewUtil.getCorner(yesId,7, 0);
		GradientDrawable normal = BitmapCache.SampleViewUtil.getCorner(noId, 7, 0);
		colorList.addState(new int[] { android.R.attr.state_pressed }, pressed);
		colorList.addState(new int[] { android.R.attr.state_selected },
				pressed);
		colorList
				.addState(new int[] { android.R.attr.state_checked }, pressed);
		colorList.addState(new int[] { android.R.attr.state_enabled }, normal);
		return colorList;
	}

	/**
	 * Looks for the game id in order: the XXWAN_GAME_ID property in an asset file, then
	 * reflectDouId, then the XXWAN_GAME_ID manifest meta-data. Returns "-1" when all of them fail.
	 * A missing metaData bundle throws, the exception is caught, and the result is "-1".
	 */
	public static String getCurrentDouId(Context context) {

		String douID = getFromAssets(context, "xxwan/config");
		if (douID != null && !"".equals(douID)) {
			Logger.d(CLASS_NAME, "成功在config中读取douID---GAME_ID=" + douID);
		} else {
			try {
				PackageManager pm = context
						.getPackageManager();
				// 读取反射的xxwanid
				 douID = reflectDouId(context) ;
				if (TextUtils.isEmpty(douID)) {
					ApplicationInfo info = pm.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
					Object metaId = info.metaData.get("XXWAN_GAME_ID");
					douID = metaId == null ? null : String.valueOf(metaId);
					Logger.d(CLASS_NAME, "读取配置xml中DouID----=" + douID);
				}

				if (!TextUtils.isEmpty(douID))
					return douID;
			} catch (Exception e) {
				if (Logger.DEBUG)
					e.printStackTrace();
			}
			// Reached when every source was empty or a lookup threw.
			douID = "-1";
		}
		return douID;
	}

	/**
	 * Lookup order: the first line of a per-package file on external storage (decoded, then copied
	 * into preferences), then the "dq"/"di" preference (decoded, then copied to the file), then
	 * getCurrentDouId. The last result is not cached. When storage is not mounted the file is null
	 * and writeDouId2File skips the copy.
	 */
	public static String getDouId(Context context) {
		String douId = null;

		BufferedReader reader = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		File sdDouCodeCacheDir = null;
		PackageManager pm = context.getPackageManager();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			sdDouCodeCacheDir = new File(Environment.getExternalStorageDirectory(), "/xxwan/data/code/" + context.getPackageName() + "/DID.DAT");

			if (sdDouCodeCacheDir.exists()) {
				try {
					fis = new FileInputStream(sdDouCodeCacheDir);
					isr = new InputStreamReader(fis);
					reader = new BufferedReader(isr);

					String str;
					// Only the first line is used; an empty file falls through to the preference
					// lookup.
					if ((str = reader.readLine()) != null) {
						douId = decode(str);
						writeDouId2xml(context, douId);
						return douId;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} finally {
					// 关闭资源
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
				}
			}
		}

		String count = SharedPreferencesUtils.getString(context, "dq", "di");
		if (count != null && !"".equals(count)) {
			douId = decode(count);
			writeDouId2File(context, sdDouCodeCacheDir, douId);
		} else {
			douId = getCurrentDouId(context);
		}
		return douId;
	}

	/**
	 * Loads the asset as a Properties file and returns its XXWAN_GAME_ID entry. A missing asset or
	 * a load failure is caught and gives null. The try-with-resources block closes the stream.
	 */
	public static String getFromAssets(Context context, String fileName) {
		String gameId = null;
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			Properties pro = new Properties();
			pro.load(in);
			gameId = (String) pro.get("XXWAN_GAME_ID");
			Logger.d(CLASS_NAME, "douID =" + gameId);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(CLASS_NAME, "there is no this" + fileName + " in assets");
		}
		return gameId;

	}

	/**
	 * Passes the TelephonyManager to DeviceIdReader.getDeviceId and returns its result.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return DeviceIdReader.getDeviceId(tm);
	}

	/**
	 * Layered lookup like getDouId, using the file DQ.DAT and the "dq"/"imsi" preference. After
	 * the file and the preference it tries the subscriber id and then getIMEI, and stores a
	 * non-empty result in both the preference and the file. Returns null or empty when every
	 * source is empty.
	 */
	public static String getIMSI(Context context) {
		BufferedReader reader = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory(), "/mi/data/code/DQ.DAT");
			if (file.exists()) {
				try {
					fis = new FileInputStream(file);
					isr = new InputStreamReader(fis);
					reader = new BufferedReader(isr);
					String str;
					if ((str = reader.readLine()) != null) {
						String s = decode(str);
						writeIMSI2XML(context, s);
						return s;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} finally {
					// 关闭资源
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
				}
			}

		}

		// Preference values are stored encoded by writeIMSI2XML, so they are decoded before use
		// and re-written to the file.
		String count = SharedPreferencesUtils.getString(context, "dq", "imsi");
		if (!TextUtils.isEmpty(count)) {
			String s = decode(count);
			writeIMSI2File(context, file, s);
			return s;
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from getSubscriberId is not caught here and reaches the caller.
			String imsi = tm.getSubscriberId();
			if (!TextUtils.isEmpty(imsi)) {
				writeIMSI2XML(context, imsi);
				writeIMSI2File(context, file, imsi);
			} else {
				imsi = getIMEI(context);
				if (!TextUtils.isEmpty(imsi)) {
					writeIMSI2XML(context, imsi);
					writeIMSI2File(context, file, imsi);
				}
			}

			return imsi;
		}

	}

	/**
	 * Returns the string meta-data value with its first two characters removed, for example
	 * "ab123" gives "123". "-1" comes back for an empty key, a missing bundle or key, a non-string
	 * value (getString returns null), a value shorter than two characters, or an empty remainder,
	 * because each of these either throws and is caught or fails the isEmpty check.
	 */
	public static String getMetaData(Context context, String key) {
		String value = "-1";
		try {
			if (null == key || "".equals(key))
				return value;
			PackageManager pm = context
					.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String data = info.metaData.getString(key);
			value = data.substring(2, data.length());
			Print.out("MeTaData" + data);
			if (TextUtils.isEmpty(value)) {
				value = "-1";
				return value;
			}

		} catch (Exception e) {
			e.printStackTrace();
			value = "-1";
		}
		return value;
	}

	/**
	 * Same as getMetaData but returns the meta-data string whole.
	 */
	public static String getNOXMetaData(Context context, String key) {
		String value = "-1";
		try {
			if (null == key || "".equals(key))
				return value;
			PackageManager pm = context	.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String data = info.metaData.getString(key);
			value = data;
			if (TextUtils.isEmpty(value)) {
				value = "-1";
				return value;
			}

		} catch (Exception e) {
			e.printStackTrace();
			value = "-1";
		}
		return value;
	}

	/**
	 * Reads the "url" property from a properties file on external storage and returns null when
	 * storage, the file or the property is missing. A non-empty url also sets Logger.DEBUG to true
	 * for the whole process, which turns on every stack trace guarded by that flag.
	 */
	public static String getSDcardURL() {
		String URL = null;
		FileInputStream in = null;
		Properties p = null;
		String status = null;
		status = Environment.getExternalStorageState();
		// 判断是否SD卡存在
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/mi/cache/urldate.txt");
			if (file.exists() && file.isFile()) {
				try {
					in = new FileInputStream(file);
					p = new Properties();
					p.load(in);
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				} finally {
					// 关闭资源

					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}
					}
				}
				if (p != null) {
					URL = p.getProperty("url");
					if (!TextUtils.isEmpty(URL)) {
						Logger.DEBUG = true;
					}
				}
			}
		}

		return URL;

	}

	/**
	 * The pressed, focused, selected and checked states all use the drawable named by
	 * drawable_normal, and the enabled state uses drawable_disabled. Each state makes its own
	 * getDrawable call.
	 */
	public static StateListDrawable getStateListDrawable(Context context,
			String drawable_normal, String drawable_disabled) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				BitmapCache.getInstance().getDrawable(context, drawable_normal));
		drawable.addState(new int[] { android.R.attr.state_focused },
				BitmapCache.getInstance().getDrawable(context, drawable_normal));
		drawable.addState(new int[] { android.R.attr.state_selected },
				BitmapCache.getInstance().getDrawable(context, drawable_normal));
		drawable.addState(new int[] { android.R.attr.state_checked },
				BitmapCache.getInstance().getDrawable(context, drawable_normal));
		drawable.addState(new int[] { android.R.attr.state_enabled },
				BitmapCache.getInstance().getDrawable(context, drawable_disabled));
		return drawable;
	}

	/**
	 * Returns true only when noticeID is already recorded. A missing file is created, gets the
	 * encoded id, and the preference check decides the result. A file whose decoded first line
	 * differs is rewritten, the preference is updated, and the result is false. A matching file
	 * falls through to ifExistNoticeIdXML. When storage is not mounted, only the preference is
	 * checked.
	 */
	public static boolean ifExistNoticeId(Context context, String dirName,
			String noticeIDkey, String noticeID) {
		BufferedReader reader = null;
		FileInputStream fis = null;
		InputStreamReader isr = null;
		File file = null;
		String path = dirName;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file = new File(Environment.getExternalStorageDirectory(), path);
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
					// writeIMSI2File is used here only as a general writer for an encoded value.
					writeIMSI2File(context, file, noticeID);
					return ifExistNoticeIdXML(context, noticeIDkey, noticeID);
				}

				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis);
				reader = new BufferedReader(isr);
				// decode returns null for an empty file, which never equals a non-null id, so the
				// file is rewritten.
				if (!TextUtils.equals(decode(reader.readLine()), noticeID)) {
					writeIMSI2File(context, file, noticeID);
					SharedPreferencesUtils.setString(context, "noticeID",
							noticeIDkey, noticeID);
					return false;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// 关闭资源
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		return ifExistNoticeIdXML(context, noticeIDkey, noticeID);

	}

	/**
	 * Compares the value stored under key in the "noticeID" preferences with value. When they
	 * differ it stores the new value and returns false, so the next call with the same value
	 * returns true.
	 */
	public static boolean ifExistNoticeIdXML(Context context, String key,
			String value) {
		boolean b = true;
		String newValue = SharedPreferencesUtils.getString(context, "noticeID",
				key).toString();
		newValue = String.valueOf(newValue);
		if (!newValue.equals(value)) {
			SharedPreferencesUtils.setString(context, "noticeID", key, value);
			b = false;
		}
		return b;
	}

	/**
	 * After each edit it deletes the last character if it is not an ASCII letter or digit.
	 * Deleting inside afterTextChanged fires this watcher again, so a run of invalid trailing
	 * characters is removed one at a time. Only the end is checked, so invalid characters inside
	 * pasted text remain. Empty text makes substring throw, and the exception is ignored.
	 */
	public static void inputAccountOrPsw(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					String editable = s.toString();
					String str = editable.substring(editable.length() - 1,
							editable.length());
					char[] cs = str.toCharArray();
					char c = cs[0];
					if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
							|| (c >= 'a' && c <= 'z')) {

					} else {
						s.delete(editable.length() - 1, editable.length());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
	}

	/**
	 * Shows showDeleteView only while the field has text and focus, then applies the same
	 * trailing-character filter as inputAccountOrPsw.
	 */
	public static void inputPswShowDelete(final View showDeleteView,
			final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				Logger.d(CLASS_NAME, "inputPswShowDelete-afterTextChanged------------->");
				Logger.d(CLASS_NAME, "inputPswShowDelete-isFocusable----------->"+ editText.isFocusable());
				if (s.toString().length() > 0 && editText.isFocused()) {
					showDeleteView.setVisibility(View.VISIBLE);
				} else {
					showDeleteView.setVisibility(View.GONE);
				}

				try {
					String editable = s.toString();
					String str = editable.substring(editable.length() - 1,
							editable.length());
					char[] cs = str.toCharArray();
					char c = cs[0];

					if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
							|| (c >= 'a' && c <= 'z')) {

					} else {
						s.delete(editable.length() - 1, editable.length());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Logger.d(CLASS_NAME, "inputPswShowDelete-beforeTextChanged------------->");
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				Logger.d(CLASS_NAME, "inputPswShowDelete-onTextChanged------------->");
			}
		});
	}


	/**
	 * Starts the package installer with a file URI and the APK MIME type. A null context or file
	 * does nothing.
	 */
	public static void installPackage(Context context,File file){
		Logger.d(CLASS_NAME,"安装包 ---> "+file);
		if(context==null || file==null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package. That exception is the
	 * only signal used, so the GET_GIDS flag does not affect the result.
	 */
	public static boolean isPackageInstalled(Context context,String packageName){
		boolean isInstalled = false;
		if(!TextUtils.isEmpty(packageName)){
			PackageManager pm = context.getPackageManager();
			try {
				pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
				isInstalled =true;
			} catch (NameNotFoundException e) {
				isInstalled = false;
			}
		}
		return isInstalled;
	}


	/**
	 * packageName must not be null, because trim is called on it before any check. A false result
	 * means the package has no launch intent or startActivity threw.
	 */
	public static boolean launchApp(Context context,String packageName){
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageName.trim());

		if(intent!=null){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				result=true;
			} catch (Exception e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Uses the launcher scan in createIntentByPackageName. Unlike launchApp, exceptions from
	 * startActivity are not caught.
	 */
	public static boolean openApplication(Context curContext,String packageName){
		boolean isOpen = false;
		Intent intent = Utils.createIntentByPackageName(
				curContext, packageName);
		if (intent != null) {
			curContext.startActivity(intent);
			isOpen = true;
		}
		return isOpen;
	}

	/**
	 * Splits the comma list, trims each entry and drops its last two characters, so "10.00, 30.00"
	 * gives ["10", "30"]. An entry shorter than two characters makes substring throw.
	 */
	public static List<String> payMoneyList(PayChannelList payRecord) {
		List<String> moneyList = new ArrayList<String>();
		String selectMoney = payRecord.selectMoney;
		if (selectMoney != null) {
			String[] moneys = selectMoney.split(",");
			if (moneys != null) {
				for (String money : moneys) {
					moneyList.add(money.trim().substring(0, money.trim().length()-2));
				}
			}
		}

		return moneyList;
	}

	/**
	 * Loads the named class, creates an instance with its no-argument constructor and calls
	 * getXXwanGameID(Context) on it. Returns null when any step throws or the result is not a
	 * String.
	 */
	public static String reflectDouId(Context context) {
		String id = null;
		try {

			Class<?> clazz = Class.forName("com.xxwan.sdk.XXWanConfig");
			Method method = clazz
					.getDeclaredMethod("getXXwanGameID", Context.class);
			method.setAccessible(true);
			Object obj = method.invoke(clazz.newInstance(), context);
			if (obj != null && obj instanceof String) {
				id = (String) obj;
			}
		} catch (Exception e) {

			id = null;
			Log.d("xxwan_sdk", "反射读xxwan id 失败");
		}

		return id;

	}

	public static void sendUserAction(final Context context,
			final UserAction userAction) {

		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();
	}

	/**
	 * Returns the text between the first beginStr and the next endStr after it, so ("a[ok]b", "[",
	 * "]") gives "ok". Returns "" when beforeStr is null, beginStr is empty or absent, or endStr
	 * does not follow; in the last case indexOf returns -1, substring throws, and the exception is
	 * caught.
	 */
	public static String substringStatusStr(String beforeStr, String beginStr,
			String endStr) {
		String status = "";
		try {
			if (beforeStr != null && !"".equals(beginStr) && beforeStr.contains(beginStr)) {
				String rub = beforeStr.substring(beforeStr.indexOf(beginStr)
						+ beginStr.length());
				rub = rub.substring(0, rub.indexOf(endStr));
				status = rub;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Toast needs a thread with a Looper, normally the main thread.
	 */
	public static void toastInfo(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Valid means 6 to 32 characters with no CJK character. The reason is null when valid.
	 */
	public static Pair<Boolean, String> validPassWord(String psw) {
		boolean result = false;
		String reson = null;
		if (psw == null || psw.length() < 6 || psw.length() > 32) {
			reson = "密码不能少于6位且不能大于32位";
		} else {
			if (getChinese(psw)) {
				reson = "密码不能包含中文";
			} else {
				result = true;
			}
		}
		return new Pair<Boolean, String>(result, reson);
	}

	/**
	 * The check runs on the lower-cased name: a letter, then 5 to 19 letters or digits (6 to 20 in
	 * all), so case does not matter.
	 */
	public static Pair<Boolean, String> validUserName(String userName) {
		boolean isValid = false;
		String reson = null;
		if (!TextUtils.isEmpty(userName)
				&& userName.toLowerCase().matches("[a-z][a-z0-9]{5,19}")) {
			isValid = true;
		} else {
			reson = "请输入账号6-20字母或数字，并以字母开头";
		}

		return new Pair<Boolean, String>(isValid, reson);
	}

	/**
	 * Stores encode(account + "||" + psw) at the path read by getAccountFromSDcard, deleting any
	 * old file first. Nothing is written when either argument is null or the directory cannot be
	 * made.
	 */
	public static void writeAccount2SDcard(String account, String psw) {

		if (account != null && psw != null) {
			String str = encode(account + "||" + psw);
			String path = "/mi/data/code/ZM.DAT";
			File dir = new File(Environment.getExternalStorageDirectory(),
					path.substring(0, path.lastIndexOf("/")));
			// Continues when the path already exists as a directory, or when mkdirs creates it.
			if ((dir.exists() && !dir.isFile()) || (dir.mkdirs())) {
				File file = new File(
						dir,
						path.substring(path.lastIndexOf("/") + 1,
								path.length()));
				if (file.exists() && file.isFile()) {
					file.delete();
				}
				// The encoded text holds only '%' and digits, so the platform default charset in
				// getBytes gives the same bytes.
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(str.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates missing parent directories and replaces the file content with the encoded id. A null
	 * file or empty id writes nothing. getDouId decodes this on its next call.
	 */
	private static void writeDouId2File(Context context, File file,
			String douId) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;

		try {
			if (file != null && !TextUtils.isEmpty(douId)) {
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				file.createNewFile();
				fos = new FileOutputStream(file);
				osw = new OutputStreamWriter(fos);
				bw = new BufferedWriter(osw);

				String str = encode(douId);
				bw.write(str);
				bw.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores the encoded id under "dq"/"di", where getDouId looks after the external file.
	 */
	private static void writeDouId2xml(Context context, String douId) {
		if (!TextUtils.isEmpty(douId)) {
			SharedPreferencesUtils.setString(context, "dq", "di", encode(douId));
		}
	}

	/**
	 * Same steps as writeDouId2File: creates parents and replaces the content with the encoded
	 * value. getIMSI and ifExistNoticeId read it back with decode.
	 */
	private static void writeIMSI2File(Context context, File file, String imsi) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;

		try {
			if (file != null && !TextUtils.isEmpty(imsi)) {
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				file.createNewFile();
				fos = new FileOutputStream(file);
				osw = new OutputStreamWriter(fos);
				bw = new BufferedWriter(osw);

				String str = encode(imsi);
				bw.write(str);
				bw.flush();
			}
		} catch (IOException e) {
			if (Logger.DEBUG)
				e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Logger.DEBUG)
						e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores the encoded value under "dq"/"imsi", the fallback that getIMSI reads.
	 */
	private static void writeIMSI2XML(Context context, String imsi) {
		if (!TextUtils.isEmpty(imsi)) {
			SharedPreferencesUtils.setString(context, "dq", "imsi",
					encode(imsi));
		}
	}

	/**
	 * The time argument is used as the preference key, and the value stored is the current time in
	 * milliseconds as text. Mode 0 is MODE_PRIVATE, and commit writes synchronously.
	 */
	public static void writeTime2XML(Context context, String time) {
		SharedPreferences sp = context.getSharedPreferences("cmge_time", 0);
		Editor e = sp.edit();
		String timeStr = String.valueOf(System.currentTimeMillis());
		e.putString(time, timeStr).commit();
	}
}
