/*
 * Caches the image, title and time views of an appointment row, kept as the row view's tag by
 * CollectionAdapter.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AppointmentHolder {
    /**
     * item图片
     * */
    public ImageView image;
    /**
     * item标题
     * */
    public TextView title;
    /**
     * item时间
     * */
    public TextView time;
}
