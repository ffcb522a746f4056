/*
 * Holds the avatar, badge, text and icon views of one row; ViewLayoutHelper.setBadgeVisibility
 * switches its verifiedIcon and vipIcon.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BadgeViewHolder2 {
    ImageView avatar;
    ImageView badgeIcon;
    TextView contentView;
    ImageView genderIcon;
    ImageView levelIcon;
    TextView nameView;
    TextView subtitleView;
    TextView timeView;
    ImageView verifiedIcon;
    ImageView vipIcon;
    LinearLayout container;
}
