/*
 * Picasso callback that ImageLoader2 attaches when Logger.forceEnabled is set. It keeps the URL, a
 * tag and a start time already formatted with StringUtils.dateFormat. On success or error it
 * formats the current time, parses both strings back to dates, and takes the difference in
 * milliseconds.
 */
package com.here.business.utils;

import com.squareup.picasso.Callback;

import java.text.ParseException;
import java.util.Date;

public class TimedCallback implements Callback {
    public String url = "";
    public String tag = "";
    public String startTime = "";

    public TimedCallback(String url, String tag, String startTime) {
        this.url = url;
        this.tag = tag;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        try {
            // Formatting and parsing the end time with the same formatter gives it the same
            // precision as startTime, so the two subtract cleanly.
            final String endTime = StringUtils.dateFormat.get().format(new Date());
            Date end = StringUtils.dateFormat.get().parse(endTime);
            Date start = StringUtils.dateFormat.get().parse(startTime);
            long cost = end.getTime() - start.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // Unlike onSuccess(), only ParseException is caught here. Any other exception, such as one from a
        // null startTime, reaches the caller.
        try {
            String endTime = StringUtils.dateFormat.get().format(new Date());
            Date end = StringUtils.dateFormat.get().parse(endTime);
            Date start = StringUtils.dateFormat.get().parse(startTime);
            long cost = end.getTime() - start.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
