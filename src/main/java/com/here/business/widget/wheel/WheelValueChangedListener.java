/*
 * Callback fired by WheelView.setCurrentItem only when the wrapped or clamped index really differs
 * from the old one.
 */
package com.here.business.widget.wheel;

/**
 * Told when the wheel's current item changes, with the old and new index.
 */
public interface WheelValueChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
