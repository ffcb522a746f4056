package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MessageWrapper objects from a Parcel and allocates arrays of them for Android's
 * Parcelable machinery.
 */
class MessageWrapperCreator implements
		Parcelable.Creator {

	@Override
	public MessageWrapper createFromParcel(Parcel source) {
		return createMessageWrapper(source);
	}

	@Override
	public MessageWrapper[] newArray(int size) {
		return createMessageWrapperArray(size);
	}

	public MessageWrapper createMessageWrapper(Parcel source) {
		return new MessageWrapper(source);
	}
	
	public MessageWrapper[] createMessageWrapperArray(int size) {
		// Slots start null; the framework fills them through createFromParcel.
		return new MessageWrapper[size];
	}
}
