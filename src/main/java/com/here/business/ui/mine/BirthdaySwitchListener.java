package com.here.business.ui.mine;

import android.widget.CompoundButton;

class BirthdaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineBirthdaySetActivity activity;

    BirthdaySwitchListener(MineBirthdaySetActivity paramMineBirthdaySetActivity) {
        this.activity = paramMineBirthdaySetActivity;
    }

    /**
     * Every toggle, on or off, saves the settings at once. The new checked value is not passed
     * along.
     */
    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        this.activity.saveSettings();
    }
}
