/*
 * Stand-in for the AMap SDK's location service (com.amap.api.location.LocationManagerProxy, the old
 * 1.x API) and for the device's position. The run sets where the device is (setLocation); each
 * request for updates gets that fix, and every listener still registered gets each new one, on
 * the main thread. With no location set (clearLocation), no fix comes.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private static final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private static AMapLocation location;
	private final List<AMapLocationListener> mine = new ArrayList<AMapLocationListener>();

	/** Moves the device to this place. */
	public static synchronized void setLocation(double latitude, double longitude, String city,
			String district, String address) {
		location = new AMapLocation(latitude, longitude, city, district, address);
		for (AMapLocationListener listener : listeners) {
			report(listener);
		}
	}

	/** The device has no fix. */
	public static synchronized void clearLocation() {
		location = null;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * Here provider, minTime and minDistance are ignored: a fix comes once on registration if one
	 * is set, and then only on each setLocation. The SDK instead uses them to pace its updates.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		synchronized (LocationManagerProxy.class) {
			mine.add(listener);
			listeners.add(listener);
			report(listener);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (LocationManagerProxy.class) {
			mine.remove(listener);
			listeners.remove(listener);
		}
	}

	public void destory() {
		synchronized (LocationManagerProxy.class) {
			listeners.removeAll(mine);
			mine.clear();
		}
	}

	private static void report(final AMapLocationListener listener) {
		final AMapLocation fix = location;
		if (fix == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (LocationManagerProxy.class) {
					if (!listeners.contains(listener)) {
						return;
					}
				}
				listener.onLocationChanged(fix);
			}
		});
	}
}
