/*
 * Holder for the four widgets of one UserListAdapter row; getView creates it for a newly inflated
 * row and keeps it in the row's tag for reuse.
 */
package com.here.business.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户列表项视图容器
 *
 */
class UserItemHolder {
    final UserListAdapter adapter;
    /**
     * 头像
     */
    public ImageView avatarView;
    /**
     * 姓名
     */
    public TextView nameView;
    /**
     * 描述
     */
    public TextView infoView;
    /**
     * 标签
     */
    public TextView tagView;

    UserItemHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
