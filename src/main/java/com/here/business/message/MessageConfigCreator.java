/*
 * Rebuilds MessageConfig objects from a Parcel for Android's Parcelable machinery. The untyped
 * createFromParcel and newArray forward to the typed createConfig and createArray, hence the raw
 * type and suppressed warnings.
 */
package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({ "rawtypes", "unchecked" })
class MessageConfigCreator implements Parcelable.Creator {

	public MessageConfig createConfig(Parcel parcel) {
		return new MessageConfig(parcel);
	}

	public MessageConfig[] createArray(int i) {
		return new MessageConfig[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createConfig(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}

	
}
