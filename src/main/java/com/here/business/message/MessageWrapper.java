/*
 * Wraps a PublishMessage so it can travel as a Parcelable, writing it with Java serialization and
 * reading it back the same way.
 */
package com.here.business.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageWrapper implements Parcelable {

	private PublishMessage _message;

	public MessageWrapper(Parcel src) {
		// The cast relies on writeToParcel having written a PublishMessage or subclass; transient
		// fields such as tableName come back null.
		_message = (PublishMessage) src.readSerializable();
	}

	public MessageWrapper(PublishMessage message) {
		_message = message;
	}

	public PublishMessage getMessage() {
		return _message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(_message);
	}

	public static final Parcelable.Creator<MessageWrapper> CREATOR = new MessageWrapperCreator();

}
