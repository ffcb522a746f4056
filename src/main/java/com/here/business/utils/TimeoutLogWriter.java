/*
 * Appends one pipe-separated timeout record to timeout.txt in the timeout directory when run,
 * collecting app, user, time and network details at that moment.
 */
package com.here.business.utils;

import com.here.business.AppContext;
import com.here.business.config.AppInfo;
import com.here.business.config.StoragePaths;

import java.io.File;

/**
 * A {@link Runnable} for writing timeout log to the disk
 *
 */
class TimeoutLogWriter implements Runnable {
    private final String extra;
    private final String optionalInfo;
    private final double timeoutValue;

    TimeoutLogWriter(final String extra, final String optionalInfo,
                     final double timeoutValue) {
        super();
        this.extra = extra;
        this.optionalInfo = optionalInfo;
        this.timeoutValue = timeoutValue;
    }

    @Override
    public void run() {
        // Field order: the literal 2.02, user agent, client id, android, login token, current
        // time, extra, optional info, operator name, network type name and timeout value, ending
        // in a newline.
        final StringBuilder builder = new StringBuilder();
        builder.append("2.02").append("|");
        builder.append(AppInfo.userAgent).append("|");
        builder.append(AppContext.getInstance().getAppHelper().clientId).append("|");
        builder.append("android").append("|");
        builder.append(AppContext.getInstance().getLoginUser().getToken()).append("|");
        builder.append(UIUtils.getCurrentTime()).append("|");
        builder.append(extra).append("|");
        // A null optionalInfo leaves that field empty, giving "...|extra||operator|..." while
        // keeping the field count fixed.
        if (optionalInfo != null) {
            builder.append(optionalInfo);
        }
        builder.append("|").append(NetUtil.getOperatorName(AppContext.getInstance())).append("|");
        builder.append(NetUtil.getNetworkTypeName(AppContext.getInstance())).append("|");
        builder.append(timeoutValue).append("\n");
        File timeoutDirFile = new File(StoragePaths.timeoutDir);
        if (null != timeoutDirFile) {
            synchronized (timeoutDirFile) {
                FileUtils.writeFile(StoragePaths.timeoutDir + "timeout.txt", builder.toString(),
                        true);
            }
        }
    }
}
