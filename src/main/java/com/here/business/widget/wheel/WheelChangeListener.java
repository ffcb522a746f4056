/*
 * Callbacks that WheelView fires when a drag or tap starts turning the wheel, and again once it
 * settles.
 */
package com.here.business.widget.wheel;

/**
 * Told when a drag of the wheel starts and when the wheel has settled on an item.
 */
public interface WheelChangeListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
