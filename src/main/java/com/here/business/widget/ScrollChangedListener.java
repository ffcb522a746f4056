/*
 * Callback interface that receives the CircleScrollView that scrolled and four int values.
 */
package com.here.business.widget;

public interface ScrollChangedListener {
    public abstract void onScrolled(CircleScrollView scrollview, int i, int j,
            int k, int l);
}
