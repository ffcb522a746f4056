package com.here.business.widget;

/**
 * Completion callback with no arguments and no result.
 */
public interface SimpleCallback {
    public void onComplete();
}
