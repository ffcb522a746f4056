/*
 * Keeps one shared record of the device's last longitude, latitude, district and city, seeded from
 * SharedPreferences and refreshed by AMap location callbacks. getInstace must be called first,
 * since its constructor loads the cached values. getJingWei returns the cached pair at once and
 * registers again for updates. onLocationChanged writes each new fix to the fields and the
 * preferences before telling the listener, and run tears down the location proxy if no fix has
 * arrived by then.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.here.business.ConfigStore;

/**
 * 定位程序工具类
 * 
 */
public class LocationUtils implements AMapLocationListener, Runnable {
	private static LocationUtils singleInstance;
	private double longtitude = 0;
	private double latitude = 0;
	private String currentLocation;
	private String city;
	/**
	 * amap 定位管理者
	 */
	private LocationManagerProxy locationManagerProxy = null;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 本地定位缓存
	 */
	private SharedPreferences sp;
	/**
	 * 保留最后一次定位，供给 停止定位判断的其他线程处理程序
	 */
	private AMapLocation aMapLocation;

	private LocationUtils(Context context) {
		init(context);
	}

	/**
	 * Only the first caller's context is kept; later calls get the existing instance whatever
	 * context they pass.
	 */
	public static LocationUtils getInstace(Context context) {
		if (singleInstance == null) {
			singleInstance = new LocationUtils(context);
		}
		return singleInstance;
	}

	private void init(Context context) {
		this.context = context;
		this.sp = context.getSharedPreferences(ConfigStore.SP_CONFIG_NAME,
				Context.MODE_PRIVATE);
		this.locationManagerProxy = LocationManagerProxy.getInstance(context);
		// On first launch nothing is stored, so the zero fields give the default "0.0_0.0", which
		// parses to {0.0, 0.0}.
		double[] lng_la = getLocalJingWei();
		longtitude = lng_la[0];
		latitude = lng_la[1];
		city = sp.getString(ConfigStore.CURRENT_CITY_KEY, city);
		currentLocation = sp.getString(ConfigStore.CURRENT_LOCATION_KEY,
				currentLocation);
	}
	public double[] getJingWei() {
		LogUtils.d("latitude:" + latitude);
		LogUtils.d("longtitude:" + longtitude);
		if (locationManagerProxy != null) {
			// Removing first keeps this listener from being registered twice on repeated calls;
			// the pair returned below is the old one, not the fix this request will produce.
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.requestLocationUpdates(
					"lbs", 2000, 10, this);
		}
		return new double[] { longtitude, latitude };
	}

	/**
	 * 定位结果监听器
	 */
	private static LocactionGetListener listener;

	public void setListener(LocactionGetListener listener) {
		this.listener = listener;
	}

	/**
	 * 这是消息处理
	 * 
	 * 
	 */
	public static interface LocactionGetListener {
		public void postAct(String currentLocation, String city,
				double longtitude, double latitude);
	}

	public double[] getLocalJingWei() {
		// Stored as longitude then latitude joined by an underscore, e.g. "116.4_39.9" becomes
		// {116.4, 39.9}.
		String[] long_lat_arr = sp.getString(ConfigStore.LONG_LAT_KEY,
				longtitude + "_" + latitude).split(
				"_");
		return new double[] { Double.parseDouble(long_lat_arr[0]),
				Double.parseDouble(long_lat_arr[1]) };
	}

	public String getLocalCurrentLocation() {
		return sp.getString(ConfigStore.CURRENT_LOCATION_KEY,
				currentLocation);
	}

	public String getLocalCurrentCity() {
		return sp.getString(ConfigStore.CURRENT_CITY_KEY, city);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			aMapLocation = location;
			SharedPreferences.Editor editor = sp.edit();
			aMapLocation = location;
			latitude = aMapLocation.getLatitude();
			longtitude = aMapLocation.getLongitude();
			currentLocation = aMapLocation.getDistrict();
			city = aMapLocation.getCity();

			editor.putString(ConfigStore.CURRENT_CITY_KEY, city).commit();
			editor.putString(ConfigStore.CURRENT_LOCATION_KEY, currentLocation)
					.commit();
			editor.putString(ConfigStore.LONG_LAT_KEY,
					longtitude + "_" + latitude).commit();

			 // The listener runs only after all three values are committed, so a read through
			 // getLocalCurrentCity inside postAct sees the new city.
			 if (this.listener != null) {
				this.listener.postAct(currentLocation, city, longtitude,
						latitude);
			 }
		}
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destory();
		}
		locationManagerProxy = null;
	}

	@Override
	public void run() {
		// aMapLocation is never cleared, so once any fix has arrived this does nothing; otherwise
		// the proxy is destroyed and nulled, after which getJingWei only returns cached values.
		if (aMapLocation == null) {
			stopLocation();// 销毁掉定位
		}
	}
}
