/*
 * Remote interface of the message service, shared by the binder stub that implements it and the
 * proxy that forwards calls across processes.
 */
package com.here.business.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.here.business.message.MessageConfig;
import com.here.business.message.MessageWrapper;

public interface IJiYuService extends IInterface {

	void sendMessage(MessageConfig msg) throws RemoteException;

	void sendMessageWrapper(MessageWrapper messageWrapper)
			throws RemoteException;

	void logout() throws RemoteException;

	void stop() throws RemoteException;
}
