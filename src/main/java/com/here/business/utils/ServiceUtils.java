/*
 * Starts and binds the background message service for the logged-in user. startJiYuService reads
 * the stored MessageConfig and starts the service only when the uid is positive, passing the
 * config in the intent. bindJiYuService binds with auto-create through a ServiceConnectionWrapper
 * and returns that wrapper. startBindToService runs both in order.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

import com.here.business.aidl.IJiYuService;
import com.here.business.component.UserService;
import com.here.business.message.MessageConfig;
import com.here.business.service.JiYuService;
import com.here.business.service.ServiceConnectionWrapper;

public class ServiceUtils {
    public static IJiYuService serviceCallback = null;

    /**
     * 开启 集语服务
     */
    public static void startJiYuService(Context mContext) {
        String TAG = "ServiceUtils";
        Logger.debugWithTag(TAG, "service 开机启动...");
        MessageConfig messageConfig = new UserService(mContext).getMessageConfig(mContext);
        // A start request is sent only for a positive uid; otherwise the service is not started
        // here.
        if (Integer.valueOf(messageConfig.getUid()) > 0) {
            ContextWrapper mContextWrapper = new ContextWrapper(mContext);
            Intent jyService = new Intent(mContextWrapper, JiYuService.class);
            // The config and a start flag of "1" travel in the intent for the service to read.
            jyService.putExtra("messageconfig", messageConfig);
            jyService.putExtra("isstart", "1");
            mContextWrapper.startService(jyService);
        }
    }

    /**
     * 开启并绑定 集语服务
     */
    public static ServiceConnection startBindToService(Context mContext) {
        // When the service was started here, it keeps running after unbinding; if not, the
        // auto-create bind alone creates it and it lives only while bound.
        startJiYuService(mContext);
        // A null connection is wrapped, so the caller gets a connection to unbind with even
        // without passing one.
        return bindMessageService(mContext, null);
    }

    /**
     * 绑定 集语服务
     */
    public static ServiceConnection bindMessageService(Context mContext, ServiceConnection conn) {
        return bindJiYuService(mContext, conn);
    }

    public static ServiceConnection bindJiYuService(Context mContext, ServiceConnection conn) {
        String TAG = "ServiceUtils";
        // The caller's connection is wrapped before binding rather than passed directly; the wrapper
        // is returned, as it is what unbindService takes.
        ServiceConnectionWrapper serviceConnWrapper = new ServiceConnectionWrapper(conn);
        ContextWrapper mContextWrapper = new ContextWrapper(mContext);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        mContextWrapper.bindService(new Intent().setClass(mContextWrapper, JiYuService.class), serviceConnWrapper, Context.BIND_AUTO_CREATE);
        Logger.debugWithTag(TAG, "service 绑定结束...");
        return serviceConnWrapper;
    }
}
