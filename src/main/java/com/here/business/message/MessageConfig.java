/*
 * Holds the settings a message connection needs, namely process name, host, uid, version, OS type,
 * app token, three notice options and a String-to-Integer circle map, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: nine strings, then the map.
 */
package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Communication Connection Entity
 * 
 * <pre>
 * 业务支撑:
 * 1. process name
 * 2. host
 * 3. app UY
 * 4. osType
 * 5. 圈子:优先级
 * </pre>
 * 
 */
public class MessageConfig implements Parcelable {
    /** Parcelable Creator */
    public static final Parcelable.Creator<MessageConfig> CREATOR = new MessageConfigCreator();

    /** Fields */
    private String _mProcessName = "";

    private String _mHost = "";
    /**
     * uid defaults to "0"; the other strings default to empty.
     */
    private String _mUid = "0";
    private String _mVersion = "";
    private String _mOsType = "";
    private String _mAppToken = "";

    private String _mShock = "";
    private String _mSound = "";
    private String _mNews = "";
    private HashMap<String, Integer> _mCircleMaps = new HashMap<String, Integer>();

    public MessageConfig() {
    }

    /** Constructor */
    public MessageConfig(Parcel in) {
        // The read order must match writeToParcel exactly. Adding or moving a field means changing
        // both methods at the same position; otherwise later values land in the wrong fields.
        _mProcessName = in.readString();
        _mHost = in.readString();
        _mUid = in.readString();
        _mVersion = in.readString();
        _mOsType = in.readString();
        _mAppToken = in.readString();
        _mShock = in.readString();
        _mSound = in.readString();
        _mNews = in.readString();

        // readHashMap returns a raw HashMap, which is assigned without a type check; its entries
        // are whatever writeMap stored.
        _mCircleMaps = in.readHashMap(HashMap.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public String getAppToken() {
        return _mAppToken;
    }

    public HashMap<String, Integer> getCircleMaps() {
        return _mCircleMaps;
    }

    public String getHost() {
        return _mHost;
    }

    public String getNews() {
        return _mNews;
    }

    public String getOsType() {
        return _mOsType;
    }

    public String getProcessName() {
        return _mProcessName;
    }

    public String getShock() {
        return _mShock;
    }

    public String getSound() {
        return _mSound;
    }

    public String getUid() {
        return _mUid;
    }

    public String getVersion() {
        return _mVersion;
    }

    public void setAppToken(String appToken) {
        _mAppToken = appToken;
    }

    /**
     * The given map is stored itself, and getCircleMaps returns that same object, so changes made
     * through either reference show through the other.
     */
    public void setCircleMaps(HashMap<String, Integer> mCircleMaps) {
        _mCircleMaps = mCircleMaps;
    }

    public void setHost(String host) {
        _mHost = host;
    }

    public void setNews(String news) {
        _mNews = news;
    }

    public void setOsType(String osType) {
        _mOsType = osType;
    }

    public void setProcessName(String processName) {
        _mProcessName = processName;
    }

    public void setShock(String shock) {
        _mShock = shock;
    }

    public void setSound(String sound) {
        _mSound = sound;
    }

    public void setUid(String uid) {
        _mUid = uid;
    }

    public void setVersion(String version) {
        _mVersion = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_mProcessName);
        dest.writeString(_mHost);
        dest.writeString(_mUid);
        dest.writeString(_mVersion);
        dest.writeString(_mOsType);
        dest.writeString(_mAppToken);

        dest.writeString(_mShock);
        dest.writeString(_mSound);
        dest.writeString(_mNews);

        dest.writeMap(_mCircleMaps);
    }

}
