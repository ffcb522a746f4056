/*
 * Shows the children of one GroupInfoStatics group in a grid, limited to four cells until the
 * group is expanded. The adapter shares the group's child list and its isShow flag. Toggling
 * expansion therefore writes back into the group, and the state survives when GroupInfoAdapter
 * rebuilds this adapter on the next bind. The inflater, resources and context all come from the
 * owning GroupInfoAdapter.
 */
package com.here.business.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.GroupInfo.GroupInfoStatics;
import com.here.business.bean.GroupInfo.GroupInfoStaticsChild;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class ChildItemAdapter extends BaseAdapter {
    private List<GroupInfoStaticsChild> children = new ArrayList<GroupInfoStaticsChild>();
    /**
     * Mirrors group.isShow; when true, getCount returns every child instead of at most four.
     */
    public boolean expanded = false;
    final GroupInfoAdapter owner;
    GroupInfoStatics group;

    public ChildItemAdapter(GroupInfoAdapter infoAdapter, GroupInfoStatics gis) {
        super();
        owner = infoAdapter;
        this.group = gis;
        this.children = this.group.child;
        this.expanded = this.group.isShow;
    }


    /**
     * Writes the flipped state into the group first, then into this adapter, and redraws so the
     * four-cell limit changes. Callers must then re-fit the grid height, as GroupMoreClickListener
     * does.
     */
    final void toggleExpanded() {
        group.isShow = !expanded;
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public int getCount() {
        int sizeOfChildren = children.size();
        // Example: 6 children give 4 cells when collapsed and 6 when expanded; 3 children give 3
        // either way.
        if (sizeOfChildren <= 4 || expanded) {
            return sizeOfChildren;
        } else {
            return 4;
        }
    }

    public Object getItem(int position) {
        return children.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // No holder is kept, so every call looks up each child view again, whether or not the view
        // was recycled.
        if (convertView == null) {
            view = owner.inflater.inflate(R.layout.supercard_group_childitem, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.supercard_childitem_text);
        view.findViewById(R.id.supercard_childitem_middleline).setVisibility(View.VISIBLE);
        view.findViewById(R.id.supercard_childitem_bottomline).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) view.findViewById(R.id.supercard_childitem_icon);
        GroupInfoStaticsChild child = children.get(position);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.supercard_childitem_layout);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Fixes the text row at 39dp, converted to pixels, so that cells share one height.
        layoutParams.height = DeviceInfoUtils.dip2px(owner.context, 39.0F);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A null or empty icon URL hides the icon; otherwise the image is loaded at 33 by 24 dp,
        // converted to pixels.
        if (child.icon == null || child.icon.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImageWithSize(child.icon, imageView, DensityUtils.dip2px(owner.context, 33.0F), DensityUtils.dip2px(owner.context, 24.0F));
        }
        textView.setText(children.get(position).name);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // A bold value of 1 selects the edit colour; any other value selects the normal name
        // colour.
        if (child.bold == 1) {
            textView.setTextColor(owner.context.getResources().getColor(R.color.supercard_edit_color));
        } else {
            textView.setTextColor(owner.context.getResources().getColor(R.color.clickname));
        }
        // Only children with a positive num get a listener that opens their detail list.
        if (child.num > 0) {
            textView.setOnClickListener(new ChildClickListener(this));
        }
        return view;
    }
}
