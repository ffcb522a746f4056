/*
 * Reports an asynchronous load's outcome: success flag, file location and result object.
 */
package com.here.business.widget.imagechooser.callback;

public interface LoadCallback {
    void onResult(boolean succ, String fileUrl, Object result);
}
