/*
 * Holds a display text with a start and end time as public final fields, set once by the
 * constructor.
 */
package com.here.business.widget.datepicker;

public class TimeObject {
    public final CharSequence text;
    public final long startTime;
    public final long endTime;

    public TimeObject(CharSequence text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
