/*
 * ServiceConnection decorator: on connect, it converts the binder with JiYuServiceStub.asInterface
 * and stores the result in the static ServiceUtils.serviceCallback, where MessageInitRunnable
 * reads it. It then forwards the event to the wrapped connection if one was given.
 */
package com.here.business.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.here.business.aidl.JiYuServiceStub;
import com.here.business.utils.ServiceUtils;

public class ServiceConnectionWrapper implements ServiceConnection {
    private final ServiceConnection delegate;

    public ServiceConnectionWrapper(ServiceConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ServiceUtils.serviceCallback = JiYuServiceStub.asInterface(service);
        if (this.delegate != null) {
            this.delegate.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
