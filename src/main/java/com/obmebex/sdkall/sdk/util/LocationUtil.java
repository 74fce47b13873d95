package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position for its properties report.
 */
public class LocationUtil {

	/** The newest last-known fix of the enabled providers, or null. */
	public static Location getLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			// Only enabled providers are asked, and the fix with the newest time wins.
			for (String provider : lm.getProviders(true)) {
				Location loc = lm.getLastKnownLocation(provider);
				if (loc != null && (best == null || loc.getTime() > best.getTime())) {
					best = loc;
				}
			}
		} catch (SecurityException e) {
			// Without location permission the method returns null instead of throwing.
			e.printStackTrace();
		}
		return best;
	}

	/** The position as text, "latitude,longitude", with no geocoding service to name a place. */
	public static String getAddress(double longitude, double latitude) {
		// Latitude comes first in the text, although the parameters take longitude first.
		return latitude + "," + longitude;
	}
}
