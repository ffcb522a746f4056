/*
 * Single-method callback interface that receives four int values; implementers decide what they
 * mean.
 */
package com.here.business.widget;

public interface BoundsListener {
    void onBoundsChanged(int i, int ii, int iii, int iv);
}
