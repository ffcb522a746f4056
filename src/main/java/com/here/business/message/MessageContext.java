/*
 * Carries connection settings (process name, host, uid, version, OS type and app token) across
 * Android process boundaries as a Parcelable. Every field starts as an empty string and is read
 * and written through plain accessors.
 */
package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageContext implements Parcelable {

	private String _processName = "";
	private String _host = "";
	private String _uid = "";
	private String _version = "";
	private String _osType = "";
	private String _appToken = "";

	public MessageContext() {
	}

	/**
	 * Reads the six strings in the exact order writeToParcel writes them; changing one order
	 * without the other shifts values into the wrong fields.
	 */
	public MessageContext(Parcel src) {
		_processName = src.readString();
		_host = src.readString();
		_uid = src.readString();
		_version = src.readString();
		_osType = src.readString();
		_appToken = src.readString();
	}

	public String getAppToken() {
		return _appToken;
	}

	public String getHost() {
		return _host;
	}

	public String getOSType() {
		return _osType;
	}

	public String getProcessName() {
		return _processName;
	}

	public String getUid() {
		return _uid;
	}

	public String getVersion() {
		return _version;
	}

	public void setAppToken(String token) {
		_appToken = token;
	}

	public void setHost(String host) {
		_host = host;
	}

	public void setOSType(String osType) {
		_osType = osType;
	}

	public void setProcessName(String name) {
		_processName = name;
	}

	public void setUid(String uid) {
		_uid = uid;
	}

	public void setVersion(String version) {
		_version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<MessageContext> CREATOR = new MessageContextCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_processName);
		dest.writeString(_host);
		dest.writeString(_uid);
		dest.writeString(_version);
		dest.writeString(_osType);
		dest.writeString(_appToken);
	}

}
