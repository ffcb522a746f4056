/*
 * Callback interface that is notified with a SegmentedGroupByDMOnly3 segmented state.
 */
package com.here.business.widget;

public interface SegmentedStateListener {
    void onStateChanged(SegmentedGroupByDMOnly3.SegmentedState segmentedState);
}
