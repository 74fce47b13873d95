package com;

import android.telephony.TelephonyManager;

/**
 * Reads the device id for the device info sent to Unity and the SDK's requests.
 */
public class DeviceIdReader {

	/**
	 * Returns what tm reports as the device id; tm must not be null.
	 */
	public static String getDeviceId(TelephonyManager tm) {
		return tm.getDeviceId();
	}
}
