/*
 * Saves the birthday settings of MineBirthdaySetActivity on every toggle of the switch, whether it
 * turns on or off.
 */
package com.here.business.ui.mine;

import android.widget.CompoundButton;

class BirthdaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineBirthdaySetActivity activity;

    BirthdaySwitchListener(MineBirthdaySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.saveSettings();
    }
}
