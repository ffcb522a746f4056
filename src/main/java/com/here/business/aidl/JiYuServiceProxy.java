/*
 * Client side of the service binder. Each method packs its arguments into a Parcel under the
 * interface token and makes a blocking transact call with the matching code from JiYuServiceStub.
 * It then rethrows any exception the service reported.
 */
package com.here.business.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.here.business.message.MessageConfig;
import com.here.business.message.MessageWrapper;

class JiYuServiceProxy implements IJiYuService {
	private IBinder remote;

	JiYuServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void sendMessage(MessageConfig msg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(JiYuServiceStub.DESCRIPTOR);
			// Writes 1 followed by the message, or 0 for null; the stub reads this flag to decide
			// whether to unparcel an argument.
			if (msg != null) {
				data.writeInt(1);
				msg.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(JiYuServiceStub.TRANSACTION_sendMessage, data,
					reply, 0);
			// Turns an exception written by the service into one thrown here.
			reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void logout() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(JiYuServiceStub.DESCRIPTOR);
			// logout is sent under TRANSACTION_start, and the stub dispatches that code to logout.
			remote.transact(JiYuServiceStub.TRANSACTION_start, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void sendMessageWrapper(MessageWrapper messageWrapper)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(JiYuServiceStub.DESCRIPTOR);
			if (messageWrapper != null) {
				data.writeInt(1);
				messageWrapper.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(JiYuServiceStub.TRANSACTION_sendMessageWrapper,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(JiYuServiceStub.DESCRIPTOR);
			remote.transact(JiYuServiceStub.TRANSACTION_stop, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
