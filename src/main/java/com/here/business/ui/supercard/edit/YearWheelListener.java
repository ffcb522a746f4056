/*
 * Updates the second and third wheels of EditCityDialog when the first wheel stops scrolling. A
 * null mode and 'birth' limit the month list by year; any other mode loads that row's cityList and
 * areaList entries. The second wheel goes back to its first item in every mode.
 */
package com.here.business.ui.supercard.edit;

import com.here.business.widget.wheel.WheelChangeListener;
import com.here.business.widget.wheel.WheelView;

import java.util.List;

class YearWheelListener implements WheelChangeListener {
    final EditCityDialog dialog;

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }

    YearWheelListener(EditCityDialog editCityDialog) {
        this.dialog = editCityDialog;
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        if (this.dialog.mode == null) {
            // On the last year only months up to currentMonth are offered, e.g. currentMonth 5
            // keeps the first five items.
            if (this.dialog.yearWheel.getCurrentItem() == this.dialog.yearList.size() - 1) {
                this.dialog.monthAdapter.setItems(this.dialog.monthList.subList(0, this.dialog.currentMonth));
            } else if (this.dialog.yearWheel.getCurrentItem() == 0 && this.dialog.minYear > 0) {
                // Example: maxYear 3 with 12 months keeps items 2 through 11.
                this.dialog.monthAdapter.setItems(this.dialog.monthList.subList(this.dialog.maxYear - 1, this.dialog.monthList.size()));
            } else {
                this.dialog.monthAdapter.setItems(this.dialog.monthList);
            }
        } else if (this.dialog.mode.equals("birth")) {
            if (this.dialog.yearWheel.getCurrentItem() == this.dialog.yearList.size() - 1) {
                this.dialog.monthAdapter.setItems(this.dialog.monthList.subList(0, this.dialog.currentMonth));
            } else {
                this.dialog.monthAdapter.setItems(this.dialog.monthList);
            }
            // The day wheel is moved back to index 0 here, but its list is not refilled.
            this.dialog.dayWheel.setCurrentItem(0);
        } else {
            this.dialog.monthAdapter.setItems((List) this.dialog.cityList.get(this.dialog.yearWheel.getCurrentItem()));
            // The third wheel gets the areaList entry for the first city, matching the second
            // wheel's reset to index 0 below.
            this.dialog.dayAdapter.setItems((List) ((List) this.dialog.areaList.get(this.dialog.yearWheel.getCurrentItem())).get(0));
            this.dialog.dayWheel.setCurrentItem(0);
        }
        this.dialog.monthWheel.setCurrentItem(0);
    }
}
