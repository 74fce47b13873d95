/*
 * Gets the payment plugin onto the device. installApk copies a bundled asset to a file path and
 * makes the file world-readable when the path contains data/data. It then starts the system
 * package installer with a file URI. isInstall checks by package name whether the plugin is
 * already present, and isCanUseSdCard reports whether external storage is mounted.
 */
package com.obmebex.sdkall.sdk.payeco;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InstallHelper {

	public static boolean isCanUseSdCard() {
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 拷贝APK到sd卡
	 * 
	 * @param context
	 * @param fileString
	 *            文件名
	 * @param saveString
	 *            保存路径
	 * @return
	 */
	public static boolean copyApkFromAssets(Context context, String fileString,
			String saveString) {
		boolean copyIsFinish = false;
		File file = new File(saveString);
		try (InputStream is = context.getAssets().open(fileString);
				FileOutputStream fos = new FileOutputStream(file)) {
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at the end of the stream; looping only while the count is positive
			// also stops on a zero-byte read. Both streams are closed by try-with-resources.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();

		}
		return copyIsFinish;

	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 * @param apkFileName
	 *            文件名
	 * @param apkFilePath
	 *            文件路径
	 * @return
	 */
	public static boolean installApk(Context context, String apkFileName,
			String apkFilePath) {

		boolean isInstall = false;

		try {
			boolean isCopy = copyApkFromAssets(context, apkFileName,
					apkFilePath);

			if (isCopy) {

				// Only private app-data paths get the permission change; external storage paths
				// are used as they are.
				if (apkFilePath != null && apkFilePath.contains("data/data")) {
					makeUsed(apkFilePath);
				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.parse("file://" + apkFilePath);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				context.startActivity(intent);
				// True means the installer screen was requested, not that installation finished.
				isInstall = true;
			}

		} catch (Exception e) {
			isInstall = false;
		}

		return isInstall;

	}

	/**
	 * isInstall:
	 * 
	 * @param packagename
	 *            包名
	 * @return
	 */
	public static boolean isInstall(Context context, String packagename) {

		boolean isInstalled = false;

		PackageInfo info = null;

		try {
			// Flags 0 asks for no extra details; a missing package throws, which leaves info null
			// and gives false.
			info = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null) {
			isInstalled = true;
		}

		return isInstalled;
	}

	public static boolean makeUsed(String PluginPath) {

		boolean ismakeUsed = false;
		try {
			// 安装程序只需读取插件：其他应用可读，不可写
			String[] command = { "chmod", "644", PluginPath };
			Runtime runtime = Runtime.getRuntime();
			// exec starts the process without waiting for it, so true means only that chmod was
			// launched, not that it succeeded.
			runtime.exec(command);
			ismakeUsed = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ismakeUsed;
	}
}
