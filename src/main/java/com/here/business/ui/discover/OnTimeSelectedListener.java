/*
 * Callback for receiving a selected time as one long value.
 */
package com.here.business.ui.discover;

public interface OnTimeSelectedListener {

public void onTimeSelected(long time);

}
