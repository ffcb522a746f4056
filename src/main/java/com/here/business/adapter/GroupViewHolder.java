/*
 * Holds the views of one group row in GroupInfoAdapter; GroupMoreClickListener keeps one to re-fit
 * the grid and switch the expand icon.
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.MyGridView;

public class GroupViewHolder {
    public MyGridView gridView;
    public ImageView expandIcon;
    public TextView titleView;
    public TextView infoView;
    public TextView hintView;
    public LinearLayout moreLayout;
    public View emptyView;
}
