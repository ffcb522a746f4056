/*
 * Only logs the raw JSON reply of an app-download request at debug level; nothing in the activity
 * changes, and the cached flag is ignored.
 */
package com.here.business.ui.haveveins;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.Logger;

class HaveveinAppdownLogCallback implements ResultCallback<String> {
    final HaveveinAppdownLoadActivity activity;

    HaveveinAppdownLogCallback(HaveveinAppdownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonObject, boolean cached) {
        Logger.debugWithTag("ZsxActivity", "App: jsonObject   " + jsonObject);
    }
}
