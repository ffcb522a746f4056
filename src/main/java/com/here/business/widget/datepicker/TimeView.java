/*
 * Contract for a view that shows a time range: it exposes text, start and end times and an
 * out-of-bounds flag, and copies values from a TimeObject or another TimeView.
 */
package com.here.business.widget.datepicker;

public interface TimeView {

    public abstract void setOutOfBounds(boolean outOfBounds);

    public abstract boolean isOutOfBounds();

    public abstract String getTimeText();

    public abstract long getEndTime();

    public abstract long getStartTime();

    public abstract void setVals(TimeObject object);

    public abstract void setVals(TimeView view);

}
