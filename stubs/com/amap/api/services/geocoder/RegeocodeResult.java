/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeResult): the address at a
 * point, the answer to a reverse search, which the app never asks for.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
