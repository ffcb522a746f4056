/*
 * Does the same refill as MonthScrollListener, but on each value change of the second wheel rather
 * than only when scrolling stops. In 'birth' mode the day list is cut to today's date or to
 * getDaysInMonth(); in other non-null modes areaList supplies it; a null mode does nothing.
 */
package com.here.business.ui.supercard.edit;

import com.here.business.widget.wheel.WheelValueChangedListener;
import com.here.business.widget.wheel.WheelView;

import java.util.List;

class MonthWheelListener implements WheelValueChangedListener {
    final EditCityDialog dialog;

    MonthWheelListener(EditCityDialog editCityDialog) {
        this.dialog = editCityDialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        if (this.dialog.mode != null) {
            if (this.dialog.mode.equals("birth")) {
                // Example: with currentDay 15, selecting the last year and month index
                // currentMonth - 1 offers 15 days.
                if (this.dialog.yearWheel.getCurrentItem() == this.dialog.yearList.size() - 1 && this.dialog.monthWheel.getCurrentItem() == this.dialog.currentMonth - 1) {
                    this.dialog.dayAdapter.setItems(this.dialog.dayList.subList(0, this.dialog.currentDay));
                } else {
                    this.dialog.dayAdapter.setItems(this.dialog.dayList.subList(0, this.dialog.getDaysInMonth()));
                }
                this.dialog.dayWheel.setCurrentItem(0);
                return;
            }
            // After every refill the day wheel goes back to index 0, so its selection never points
            // past a shortened list.
            this.dialog.dayAdapter.setItems((List) ((List) this.dialog.areaList.get(this.dialog.yearWheel.getCurrentItem())).get(this.dialog.monthWheel.getCurrentItem()));
            this.dialog.dayWheel.setCurrentItem(0);
        }
    }
}
