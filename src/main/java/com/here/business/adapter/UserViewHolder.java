/*
 * Caches the views of one UserListAdapter2 row, found once on inflation and reused through the
 * convertView tag, and keeps a reference to that adapter.
 */
package com.here.business.adapter;

import android.view.View;
import android.widget.TextView;

import com.here.business.widget.roundediamgeview.RoundedImageView;

class UserViewHolder {
    public RoundedImageView avatar;
    public TextView name;
    public TextView post;
    public TextView commonClue;
    public TextView area;
    public TextView distance;
    View container;
    final UserListAdapter2 adapter;
    
    UserViewHolder(UserListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
