/*
 * Runnable wrapper that, when run, calls the four-argument shareOutsideToWeChat on the controller
 * with the activity, content, WeChat API and flag captured at construction, so the share can be
 * posted or executed later.
 */
package com.here.business.component;

import com.here.business.ui.main.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

class ShareRunnable implements Runnable {

    private final IWXAPI api;
    private final boolean flag;
    private final ShareContentHolder content;
    private final BaseActivity activity;

    final ShareController controller;

    ShareRunnable(final ShareController controller, final BaseActivity activity, final ShareContentHolder content, final IWXAPI api, final boolean flag) {
        this.controller = controller;
        this.activity = activity;
        this.content = content;
        this.api = api;
        this.flag = flag;
    }

    @Override
    public void run() {
        controller.shareOutsideToWeChat(activity, content, api, flag);
    }
}
