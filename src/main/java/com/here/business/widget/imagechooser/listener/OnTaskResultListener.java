/*
 * Callback reporting a task outcome as a success flag, a message and a result object of any type.
 */
package com.here.business.widget.imagechooser.listener;

public interface OnTaskResultListener {
    void onResult(boolean success, String message, Object object);
}
