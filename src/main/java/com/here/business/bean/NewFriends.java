/*
 * Carries a count, a success code and a list of DBNewFriends entries, and writes them into an
 * Android Parcel and reads them back. The Parcel constructor must read the fields in the same
 * order that writeToParcel writes them: count, success, then data.
 */
package com.here.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.here.business.bean.db.DBNewFriends;

import java.util.ArrayList;
import java.util.List;

public class NewFriends implements Parcelable {
    public int count;
    public int success;
    public List<DBNewFriends> data;

    public NewFriends() {
    }

    /**
     * Reads count, then success, then data, matching the order in writeToParcel; changing one side
     * without the other misreads the parcel.
     */
    protected NewFriends(Parcel in) {
        count = in.readInt();
        success = in.readInt();
        data = new ArrayList<DBNewFriends>();
        in.readList(data, List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(success);
        dest.writeList(data);
    }

    public static final Creator<NewFriends> CREATOR = new NewFriendsCreator();
}
