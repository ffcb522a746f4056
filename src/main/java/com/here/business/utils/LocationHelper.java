/*
 * Process-wide holder of the last known position, persisted in SharedPreferences and restored on
 * creation. Each read through getLatLng or getLatLngString returns the cached values and
 * re-registers for AMap network updates every 2 seconds or 10 metres. onLocationChanged stores
 * each fix, writes it back and notifies the static callback, while a null fix resets everything to
 * zeros and empty strings.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.here.business.ConfigStore;

public class LocationHelper implements AMapLocationListener, Runnable {

	private SharedPreferences mSp;
	private AMapLocation mLocation;
	private double mLng = 0;
	private double mLat = 0;
	private String mCity;
	private String mAddress;
	private Context mContext;
	private LocationManagerProxy mLocationManager = null;
	private static LocationCallback mCallback;
	private static LocationHelper mInstance;

	private LocationHelper(Context context) {
		init(context);
	}

	/**
	 * The first caller's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static LocationHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationHelper(context);
		}
		return mInstance;
	}

	private void init(Context context) {
		mContext = context;
		mSp = context.getSharedPreferences(ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE);
		mLocationManager = LocationManagerProxy.getInstance(context);
		// Coordinates saved by an earlier fix are restored; with nothing saved they start at 0.0.
		double[] savedLatLng = loadSavedLatLng();
		mLng = savedLatLng[0];
		mLat = savedLatLng[1];
		mCity = mSp.getString(ConfigStore.CURRENT_LOCATION_KEY, mCity);
		mAddress = mSp.getString(ConfigStore.CURRENT_LOCATION_KEY, mAddress);
	}

	// 当定位失败的时候清除缓存
	private void clearLocation() {
		mLng = 0;
		mLat = 0;
		mAddress = "";
		mCity = "";

		SharedPreferences.Editor mPreferencesEditor = mSp.edit();
		mPreferencesEditor.putString(ConfigStore.CURRENT_CITY_KEY, mCity).commit();
		mPreferencesEditor.putString(ConfigStore.CURRENT_LOCATION_KEY, mAddress).commit();
		mPreferencesEditor.putString(ConfigStore.LONG_LAT_KEY, mLng + "_" + mLat).commit();

	}

	private void stopLocating() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
			mLocationManager.destory();
		}
		// With the manager nulled, later getLatLng and getLatLngString calls return cached values
		// without requesting updates.
		mLocationManager = null;
	}

	public double[] getLatLng() {
		Logger.debug("latitude:" + mLat);
		Logger.debug("longtitude:" + mLng);
		if (mLocationManager != null) {
			try {
				isLocationEnabled();
				// Removing first keeps repeated reads from registering this listener more than
				// once.
				mLocationManager.removeUpdates(this);
				mLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork,
						2000, 10, this);
			} catch (Exception e) {
				// Any exception while requesting clears both the fields and the saved location.
				clearLocation();
			}
		}
		// The array holds longitude then latitude, the same order as the saved "lng_lat" string.
		return new double[] { mLng, mLat };
	}

	public String getLatLngString() {
		if (mLocationManager != null) {
			try {
				isLocationEnabled();
				mLocationManager.removeUpdates(this);
				mLocationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork,
						2000, 10, this);
			} catch (Exception e) {
				clearLocation();
			}
		}
		// The string puts latitude first, e.g. "39.9,116.4", the reverse of getLatLng's array
		// order.
		return mLat + "," + mLng;
	}

	/**
	 * 检查定位功能是否开启
	 * 
	 * @return
	 */
	public boolean isLocationEnabled() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isOpenNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either GPS or network location being on counts as enabled.
		if (isOpenGPS || isOpenNetwork) {
			return true;
		}
		return false;

	}

	public double[] loadSavedLatLng() {
		String key = ConfigStore.LONG_LAT_KEY;
		// The stored format is lng_lat, so "116.4_39.9" yields {116.4, 39.9}; with no saved value
		// the current fields supply the default.
		String savedLatLng = mSp.getString(key, mLng + "_" + mLat);
		String[] split = savedLatLng.split("_");
		return new double[] { Double.parseDouble(split[0]), Double.parseDouble(split[1]) };
	}

	public String getSavedAddress() {
		return mSp.getString(ConfigStore.CURRENT_LOCATION_KEY, mAddress);
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) { // 定位失败
			mLng = 0;
			mLat = 0;
			mAddress = "";
			mCity = "";

			// A failed fix only resets and saves; it never reaches the callback.
			SharedPreferences.Editor mPreferencesEditor = mSp.edit();
			mPreferencesEditor.putString(ConfigStore.CURRENT_CITY_KEY, mCity).commit();
			mPreferencesEditor.putString(ConfigStore.CURRENT_LOCATION_KEY, mAddress).commit();
			mPreferencesEditor.putString(ConfigStore.LONG_LAT_KEY, mLng + "_" + mLat).commit();
		} else {
			// 定位成功回调信息，设置相关消息
			mLocation = location;
			SharedPreferences.Editor mPreferencesEditor = mSp.edit();// 获取编辑器
			mLocation = location;
			mLat = location.getLatitude();
			mLng = location.getLongitude();
			mAddress = location.getAddress();
			mCity = location.getCity();

			mPreferencesEditor.putString(ConfigStore.CURRENT_CITY_KEY, mCity).commit();
			mPreferencesEditor.putString(ConfigStore.CURRENT_LOCATION_KEY, mAddress).commit();
			mPreferencesEditor.putString(ConfigStore.LONG_LAT_KEY, mLng + "_" + mLat).commit();
			if (mCallback != null) {
				mCallback.onLocated(mAddress, mCity, mLng, mLat);
			}
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void run() {
		if (mLocation == null) {
			// Stops and destroys the manager only while no fix has arrived; after any fix this
			// does nothing.
			stopLocating();
		}
	}

}
