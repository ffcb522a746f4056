/*
 * Reacts to message 11 by installing the update APK when a file exists at newVersion's path, and
 * otherwise by calling sendDownloadBroadcast.
 */
package com.here.business.ui.mine;

import android.os.Handler;
import android.os.Message;

import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ApkInstaller;

import java.io.File;

class MineAboutHandler extends Handler {
    final MineAboutDemaiActivity activity;

    MineAboutHandler(MineAboutDemaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // A null newVersion, or a path that InfoMethod.isValidText rejects, makes message
                // 11 do nothing; other message codes are ignored.
                if ((this.activity.newVersion != null) && (InfoMethod.isValidText(this.activity.newVersion.getPath()))) {
                    File file = new File(this.activity.newVersion.getPath());
                    if (file.exists()) {
                        ApkInstaller.install(this.activity, file.getAbsolutePath());
                        // This break skips the broadcast once the installer has been started.
                        break;
                    }
                    this.activity.sendDownloadBroadcast();
                }
                break;
            default:
                break;
        }
    }
}
