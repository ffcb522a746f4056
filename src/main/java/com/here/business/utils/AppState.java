/*
 * A plain holder with public fields and no logic. The meaning of the int codes in phoneType and
 * networkType, and the unit of the two memory fields, are set by whatever code fills them.
 */
package com.here.business.utils;

/**
 * What DeviceInfoUtils.getDeviceInfo reads off the device. The device id is sent under several
 * names: mIMEI, appKey and clientId.
 */
public class AppState {
	public String deviceId;
	public String mIMEI;
	public String appKey;
	public String clientId;
	public String userAgent;
	public int phoneType;
	public int sdkVersion;
	public String osVersion;
	public String networkCountryIso;
	public String networkOperator;
	public String networkOperatorName;
	public int networkType;
	public boolean networkConnected;
	public String networkTypeName;
	public long availableMemory;
	public long totalMemory;
	public String cpuModel;
	public String product;
	public String model;
	public String manufacturer;
	public String province;
	public String city;
	public String district;
}
