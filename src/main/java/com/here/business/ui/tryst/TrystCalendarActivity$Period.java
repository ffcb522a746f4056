package com.here.business.ui.tryst;

import java.io.Serializable;
import java.util.Date;

public class TrystCalendarActivity$Period
    implements Serializable
{

    public TrystCalendarActivity$Period()
    {
        start_h = 0;
        start_m = 0;
        end_h = 0;
        end_m = 0;
    }

    public TrystCalendarActivity$Period(int start_h, int start_m, int end_h, int end_m)
    {
        this.start_h = 0;
        this.start_m = 0;
        this.end_h = 0;
        this.end_m = 0;
        this.start_h = start_h;
        this.start_m = start_m;
        this.end_h = end_h;
        this.end_m = end_m;
    }

    /**
     * Zero-pads each part to two digits, e.g. Period(9, 5, 12, 39) gives 09:05-12:39.
     */
    public String getShowTimeString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(start_h >= 10 ? start_h : (new StringBuilder("0")).append(start_h).toString()).append(":");
        sb.append(start_m >= 10 ? start_m : (new StringBuilder("0")).append(start_m).toString());
        sb.append("-");
        sb.append(end_h >= 10 ? end_h : (new StringBuilder("0")).append(end_h).toString()).append(":");
        sb.append(end_m >= 10 ? end_m : (new StringBuilder("0")).append(end_m).toString());
        return sb.toString();
    }

    /**
     * java.util.Date's deprecated constructor takes year as years since 1900 and month counted
     * from 0, so callers pass values in that form.
     */
    public long getTimeMillis_End(int year, int month, int day)
    {
        return new Date(year, month, day, end_h, end_m).getTime();
    }

    public long getTimeMillis_Start(int year, int month, int day)
    {
        return new Date(year, month, day, start_h, start_m).getTime();
    }

    /**
     * Hours must be 0-23, minutes 0-59, and the start strictly earlier; equal times such as
     * 10:00-10:00 are rejected.
     */
    public boolean isLegal()
    {
        if(start_h < 0 || start_h > 23 || end_h < 0 || end_h > 23 || start_m < 0 || start_m > 59 || end_m < 0 || end_m > 59)
            return false;
        return start_h * 60 + start_m < end_h * 60 + end_m;
    }

    public int start_h;
    public int start_m;
    public int end_h;
    public int end_m;
}
