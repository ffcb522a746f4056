/*
 * Service side of the binder. asInterface gives callers the local object when the service runs in
 * their process, and a JiYuServiceProxy otherwise. onTransact decodes each incoming code, checks
 * the interface token, rebuilds the arguments and calls the abstract IJiYuService method that a
 * subclass implements.
 */
package com.here.business.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.here.business.message.MessageConfig;
import com.here.business.message.MessageWrapper;

public abstract class JiYuServiceStub extends Binder implements IJiYuService {
	static final String DESCRIPTOR = "com.here.business.aidl.IJiYuService";

	/**
	 * These codes are the wire contract with JiYuServiceProxy. logout is +1 and sendMessageWrapper
	 * is +2, so renumbering breaks callers that use the old values.
	 */
	static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_sendMessageWrapper = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 3);

	public JiYuServiceStub() {
		// Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the same
		// process.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IJiYuService asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy.
		if (binder == null) {
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
		if (((iInterface != null)) && (iInterface instanceof IJiYuService)) {
			return ((IJiYuService) iInterface);
		}
		return new JiYuServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		switch (code) {
		// Answers the framework's descriptor query with DESCRIPTOR.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_sendMessage: {
			// Throws when the parcel's interface token does not match DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			MessageConfig _arg0;
			// Reads the presence flag the proxy wrote; 0 passes null to sendMessage.
			if ((0 != data.readInt())) {
				_arg0 = MessageConfig.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.sendMessage(_arg0);
			// Marks success so that the proxy's readException returns normally.
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_start: {
			data.enforceInterface(DESCRIPTOR);
			this.logout();
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_sendMessageWrapper: {
			data.enforceInterface(DESCRIPTOR);
			MessageWrapper _arg0;
			if ((0 != data.readInt())) {
				_arg0 = MessageWrapper.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.sendMessageWrapper(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
