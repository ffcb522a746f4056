/*
 * Callback interface that is given a boolean visibility flag.
 */
package com.here.business.widget;

public interface VisibilityListener {
    public abstract void onVisibilityChanged(boolean flag);
}
