/*
 * Shows a list of GroupSummary entries, each with an avatar, a name, an optional location tag and
 * a description. The adapter owns its list: clearItems, addItems and setItems change it in place
 * and then redraw. getView reuses row holders through the view tag.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.GroupSummary;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 *
 */
public class UserListAdapter extends BaseAdapter {
    /**
     * items
     */
    private List<GroupSummary> items = new ArrayList<GroupSummary>();
    private InfoMethod infoMethod = new InfoMethod();
    private Context context;

    private LayoutInflater inflater;

    public UserListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(List<GroupSummary> newItems) {
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the entries into the owned list, so later additions or removals on newItems do not
     * change the adapter.
     */
    public void setItems(List<GroupSummary> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Uses the entry's own id instead of its position, so the id stays with the entry when the
        // list changes.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItemHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows return their holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_dropbeaconlist_item, null);
            holder = new UserItemHolder(this);
            /** 头像 **/
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.list_avatar);
            /** 姓名 **/
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.title_tv);
            /** 描述 **/
            holder.infoView = (TextView) convertView
                    .findViewById(R.id.daze_tv);
            /** 标签 **/
            holder.tagView = (TextView) convertView
                    .findViewById(R.id.tag_view);

            convertView.setTag(holder);
        } else {
            holder = (UserItemHolder) convertView.getTag();
        }
        // The tag and description use location, intro and notice.
        GroupSummary item = items.get(position);
        /** 设置用户姓名 **/
        holder.nameView.setText(InfoMethod.nullToEmpty(item.name));
        /** 设置用户头像 **/
        ImageLoadHelper.displayImageSafely(item.cover, holder.avatarView);
        /** 设置用户的标签 **/
        if (InfoMethod.isValidText(item.location)) {
            // The tag is shown only for a valid location and hidden otherwise, so a recycled row
            // never keeps a tag from its previous entry.
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(InfoMethod.nullToEmpty(item.location));
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        /** 设置用户的描述 **/
        // The intro, or the notice when there is no intro.
        holder.infoView.setText(InfoMethod.isValidText(item.intro)
                ? StringUtils.valueOf(item.intro) : StringUtils.valueOf(item.notice));
        return convertView;
    }

}
