/*
 * Caches the image, title, content, time and count views of a dynamic row for CollectionAdapter.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DynamicHolder {
    public ImageView image;
    public TextView title;
    public TextView content;
    public TextView time;
    public TextView count;
}
