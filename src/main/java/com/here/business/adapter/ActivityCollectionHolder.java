/*
 * Holds the views of one activity row so CollectionAdapter can reuse them through the row view's
 * tag.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ActivityCollectionHolder {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView time;
    public TextView count;
    public TextView likes;
}
