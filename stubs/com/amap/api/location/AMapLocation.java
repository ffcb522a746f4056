/*
 * Stand-in for the AMap SDK (com.amap.api.location.AMapLocation): a location fix with the place it
 * lies in.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String city;
	private final String district;
	private final String address;

	AMapLocation(double latitude, double longitude, String city, String district, String address) {
		super(LocationProviderProxy.AMapNetwork);
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
		this.city = city;
		this.district = district;
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}
}
