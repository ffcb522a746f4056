/*
 * Callback interface that is notified with a new index value.
 */
package com.here.business.widget;

public interface IndexListener {
    public abstract void onIndexChanged(int index);
}
