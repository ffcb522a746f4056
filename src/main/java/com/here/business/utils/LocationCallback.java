package com.here.business.utils;

/**
 * Receives each successful fix: address, city, then longitude before latitude.
 */
public interface LocationCallback {

	public void onLocated(String address, String city, double lng, double lat);
}
