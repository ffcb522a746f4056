/*
 * Once the service is bound, wraps its binder in a Messenger stored on the activity. It then sends
 * one message with what and arg1 both 1, carrying fileUri, with replyTo set to the activity's
 * clientMessenger so the service can answer the client.
 */
package com.here.business.ui.mine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ShowProgressCardServiceConnection implements ServiceConnection
{
	final ShowProgressCardActivity activity;

	ShowProgressCardServiceConnection(ShowProgressCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name,
			IBinder service)
	{
		activity.serviceMessenger = new Messenger(service);
		Message msg = Message.obtain(null, 1);
		msg.replyTo = activity.clientMessenger;
		msg.obj = activity.fileUri;
		msg.arg1 = 1;
		try
		{
			activity.serviceMessenger.send(msg);
		}
		catch (RemoteException e)
		{
			// A RemoteException here is only printed, and the message is not retried.
			e.printStackTrace();
		}
	}
	
	/**
	 * Disconnection leaves serviceMessenger pointing at the old Messenger.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
	}
}
