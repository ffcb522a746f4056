/*
 * Callback interface with start, stop and reset hooks for implementers to fill in.
 */
package com.here.business.widget;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onReset();
}
