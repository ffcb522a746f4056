/*
 * Runnable that logs a user out in a fixed sequence: tells the UserService to log the uid out,
 * broadcasts the logout, clears stored login info, removes the saved uid and token preferences,
 * and finally stops the remote service callback if one is registered.
 */
package com.here.business.component;

import android.content.Context;
import android.os.RemoteException;

import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.ServiceUtils;

/**
 * 退出登录
 *
 */
class LogoutTask implements Runnable {

    final UserService service;

    private final String uid;
    private final Context context;

    LogoutTask(final UserService service, final Context context, final String uid) {
        this.service = service;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void run() {
        service.userLoginout(context, uid);
        service.sendLogoutBroadcast(context);
        service.cleanLoginInfo(context);
        PreferenceHelper.removeValue(context, "login_uid");
        PreferenceHelper.removeValue(context, "login_token");
        // serviceCallback is a shared static; when it is null the remote stop is skipped, and a
        // RemoteException is only logged, so the cleanup already done stays in place.
        if (ServiceUtils.serviceCallback != null) {
            try {
                ServiceUtils.serviceCallback.stop();
            } catch (final RemoteException e) {
                e.printStackTrace();
                Logger.errorWithTag("UserService", "Logout RemoteException Logout:" + e.getMessage());
            }
        }
    }
}
