/*
 * When the second wheel of EditCityDialog stops scrolling, refills the third wheel and moves it
 * back to its first item. In 'birth' mode the third wheel lists days; in any other non-null mode
 * it lists the areaList entries for the first two selections. A null mode does nothing.
 */
package com.here.business.ui.supercard.edit;

import com.here.business.widget.wheel.WheelChangeListener;
import com.here.business.widget.wheel.WheelView;

import java.util.List;

class MonthScrollListener implements WheelChangeListener {
    final EditCityDialog dialog;

    MonthScrollListener(EditCityDialog editCityDialog) {
        this.dialog = editCityDialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        if (this.dialog.mode != null) {
            if (this.dialog.mode.equals("birth")) {
                // currentMonth - 1 turns a 1-based month into the wheel's 0-based index. With the
                // last year and that month selected only days 1 to currentDay are offered, e.g.
                // currentDay 15 gives 15 items; otherwise getDaysInMonth() days.
                if (this.dialog.yearWheel.getCurrentItem() == this.dialog.yearList.size() - 1 && this.dialog.monthWheel.getCurrentItem() == this.dialog.currentMonth - 1) {
                    this.dialog.dayAdapter.setItems(this.dialog.dayList.subList(0, this.dialog.currentDay));
                } else {
                    this.dialog.dayAdapter.setItems(this.dialog.dayList.subList(0, this.dialog.getDaysInMonth()));
                }
                this.dialog.dayWheel.setCurrentItem(0);
                return;
            }
            // areaList is indexed [first wheel][second wheel] to get the list shown on the third
            // wheel.
            this.dialog.dayAdapter.setItems((List) ((List) this.dialog.areaList.get(this.dialog.yearWheel.getCurrentItem())).get(this.dialog.monthWheel.getCurrentItem()));
            this.dialog.dayWheel.setCurrentItem(0);
        }
    }
}
