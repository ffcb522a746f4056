/*
 * Parcelable creator for NewFriends: each untyped interface method delegates to a typed helper
 * that either calls the NewFriends(Parcel) constructor or allocates an array of the given size.
 */
package com.here.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

class NewFriendsCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createNewFriends(parcel);
	}

	public NewFriends createNewFriends(Parcel parcel) {
		return new NewFriends(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newNewFriendsArray(size);
	}

	public NewFriends[] newNewFriendsArray(int size) {
		return new NewFriends[size];
	}
}
