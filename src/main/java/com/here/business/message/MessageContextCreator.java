/*
 * Rebuilds MessageContext objects from a Parcel and allocates arrays of them for Android's
 * Parcelable machinery.
 */
package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

class MessageContextCreator implements
		Parcelable.Creator {

	@Override
	public MessageContext createFromParcel(Parcel source) {
		return createMessageContext(source);
	}

	@Override
	public MessageContext[] newArray(int size) {
		return createMessageContextArray(size);
	}

	public MessageContext createMessageContext(Parcel source) {
		return new MessageContext(source);
	}
	
	public MessageContext[] createMessageContextArray(int size) {
		// Slots start null; the framework fills them through createFromParcel.
		return new MessageContext[size];
	}
}
