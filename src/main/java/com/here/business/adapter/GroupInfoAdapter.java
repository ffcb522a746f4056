/*
 * Lists the groups of a super card, each with a title, a hint and an embedded grid of its
 * children, followed by one trailing row that offers to edit everything. Each bind builds a fresh
 * ChildItemAdapter for the group and sizes the grid to its content through ViewLayoutHelper.
 * Groups with more than four children also get a GroupMoreClickListener to expand or collapse
 * them. Hints open the edit screen through EditSuperCardClickListener. Expansion state lives in
 * each group's isShow flag, so it carries over between binds.
 */
package com.here.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends BaseAdapter {
    private List<GroupInfoStatics> groups = new ArrayList<GroupInfoStatics>();
    Context context;
    LayoutInflater inflater;

    public GroupInfoAdapter(Context c) {
        this.context = c;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Shows the hide icon when expanded and the show icon when collapsed; GroupMoreClickListener
     * also calls this after each toggle.
     */
    public void setExpandIcon(ImageView imageview, boolean expanded) {
        if (expanded) {
            imageview.setBackgroundResource(R.drawable.supercard_hide);
            return;
        } else {
            imageview.setBackgroundResource(R.drawable.supercard_show);
            return;
        }
    }

    /**
     * Keeps the given list itself; it must not be null, because getCount reads its size.
     */
    public void setGroups(List<GroupInfoStatics> list) {
        this.groups = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The extra position is the edit-all row, and with no groups nothing is shown, not even
        // that row. Example: 3 groups give 4 rows, with positions 0 to 2 as groups and 3 as the
        // edit row.
        return (this.groups.size() != 0) ? this.groups.size() + 1 : 0;
    }

    public Object getItem(int position) {
        return groups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup group) {
        // A new holder is filled on every call rather than read from the tag; it stays alive only
        // through the listeners that capture it.
        GroupViewHolder holder = new GroupViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.supercard_group_item, null);
        }
        holder.titleView = (TextView) view.findViewById(R.id.supercard_group_title);
        holder.hintView = (TextView) view.findViewById(R.id.supercard_hint_view);
        holder.infoView = (TextView) view.findViewById(R.id.supercard_child_hint_view);
        holder.gridView = (MyGridView) view.findViewById(R.id.supercard_group_detail_gridview);
        holder.moreLayout = (LinearLayout) view.findViewById(R.id.supercard_child_more_layout);
        holder.expandIcon = (ImageView) view.findViewById(R.id.supercard_child_expand_icon);
        holder.emptyView = view.findViewById(R.id.supercard_empty_hint);
        // from stays 0 except for the "mytag" group, where it becomes 3; it is passed on to the
        // edit screen.
        int from = 0;
        if (position < groups.size()) {
            holder.gridView.setVisibility(View.VISIBLE);
            GroupInfoStatics groupInfoStatics = groups.get(position);
            if ("mytag".equals(groupInfoStatics.type))
                from = 3;
            holder.titleView.setText(groupInfoStatics.title);
            // A hasset of "true" hides the hint. Any other value shows a hint formatted from the
            // title with the fixed prefix removed, or from a fixed word for the "constellation"
            // type.
            if (groupInfoStatics.hasset.equals("true")) {
                holder.hintView.setVisibility(View.GONE);
            } else {
                holder.hintView.setVisibility(View.VISIBLE);
                String text = groupInfoStatics.title.replace("他/她们的", "");
                if (groupInfoStatics.type.equals("constellation")) {
                    text = "生日";
                }
                holder.hintView.setText(String.format(context.getString(R.string.supercard_item_none), text));
            }
            setExpandIcon(holder.expandIcon, groupInfoStatics.isShow);
            // The fresh child adapter reads its expansion from groupInfoStatics.isShow, so the
            // grid reopens in the state last set by toggleExpanded.
            ChildItemAdapter childItemAdapter = new ChildItemAdapter(this, groupInfoStatics);
            holder.gridView.setAdapter(childItemAdapter);
            // Runs after setAdapter, because the helper measures rows produced by the grid's
            // adapter; here two columns are used with no extra height.
            new ViewLayoutHelper().fitGridToContentWithPadding(holder.gridView, 2, 0);
            childItemAdapter.notifyDataSetChanged();
            // The more toggle appears only for more than four children, which matches the
            // four-cell limit in ChildItemAdapter.
            if (groupInfoStatics.child.size() > 4) {
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.moreLayout.setOnClickListener(new GroupMoreClickListener(this, childItemAdapter, holder));
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }
            holder.emptyView.setVisibility(View.GONE);
        } else {
            // The trailing position has no group: the grid and more toggle are hidden, the title
            // is blanked and the hint becomes the edit-all prompt.
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.titleView.setText("");
            holder.hintView.setText(context.getString(R.string.supercard_edit_all));
            holder.hintView.setVisibility(View.VISIBLE);
        }
        // Every row's hint opens the edit screen, including the trailing row, with from set to 3
        // for the mytag group and 0 otherwise.
        holder.hintView.setOnClickListener(new EditSuperCardClickListener(this, from));
        return view;
    }
}
