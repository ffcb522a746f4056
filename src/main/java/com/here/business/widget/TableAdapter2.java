/*
 * Tag grid adapter for a TableView. Each GroupInfoStaticsChild item shows an icon, a name and a
 * count, and bold items use a separate layout. The list is cut to maxCount unless showAll is set.
 * When the item count is odd, getCount adds one blank cell, which bindView and getItemViewType
 * recognise because its position equals the real item count.
 */
package com.here.business.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.BaseListAdapter;
import com.here.business.bean.GroupInfo;
import com.here.business.bean.GroupInfo.GroupInfoStaticsChild;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.StringUtils;

import java.util.List;

/**
 * 标签组件内部数据适配器
 */
class TableAdapter2 extends BaseListAdapter<GroupInfoStaticsChild> {
    final TableView owner;
    /**
     * When true, the full list is shown; it is changed through setShowAll, which also refreshes
     * the views.
     */
    private boolean showAll = false;

    /**
     * Set by getCount once the item count is odd; nothing in this class sets it back to false.
     */
    private boolean oddPadded = false;

    public TableAdapter2(TableView tableview, Context context, List<GroupInfoStaticsChild> list, int count) {
        super(context, list);
        owner = tableview;
        this.inflater = LayoutInflater.from(context);
        this.maxCount = count;
    }

    private LayoutInflater inflater;

    private final int maxCount;

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        View view = null;
        // Type 1 inflates the bold layout; type 0, which includes the padding cell, inflates the
        // normal one.
        switch (getItemViewType(position)) {
            case 0:
                view = this.inflater.inflate(R.layout.table_item_normal, null);
                break;
            case 1:
                view = this.inflater.inflate(R.layout.table_item_bold, null);
                break;
            default:
                break;
        }
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindView(View view, Context context, int position) {
        // The padding cell has no backing item, so its icon is hidden and its texts are cleared
        // instead of reading an item.
        if (this.oddPadded && position == super.getCount()) {
            view.findViewById(R.id.table_icon).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.table_text)).setText("");
            ((TextView) view.findViewById(R.id.table_text_number)).setText("");
        } else {
            GroupInfoStaticsChild ele = getItem(position);
            // Without an icon URL, sex and constellation tags fall back to a bundled drawable
            // looked up by name; an id that is not positive hides the icon.
            if (StringUtils.isEmpty(ele.icon)) {
                int rid = -1;
                if ("sex".equalsIgnoreCase(owner.info.type))
                {
                    rid = GroupInfo.SEX_TYPE.getRidByName(ele.name);
                }
                if ("constellation".equalsIgnoreCase(owner.info.type)) {
                    rid = GroupInfo.CONSTELLATION_TYPE.getRidByName(ele.name);
                }
                if (rid > 0) {
                    ((ImageView) view.findViewById(R.id.table_icon)).setImageResource(rid);
                    view.findViewById(R.id.table_icon).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.table_icon).setVisibility(View.GONE);
                }
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.table_icon);
                imageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.displayImageSafely(ele.icon,imageView);
            }
            ((TextView) view.findViewById(R.id.table_text)).setText(ele.name);
            ((TextView) view.findViewById(R.id.table_text_number)).setText(ele.num + "");
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * 需要放置的标签的个数为:奇数。需要补一个空view占位
     */
    @Override
    public int getCount() {
        // For example, 5 items with maxCount 6 and showAll off give 6 cells (one blank). With 9
        // items, the result is 6 when collapsed and 10 when showAll is set.
        if (super.getCount() % 2 != 0)
            oddPadded = true;
        if (showAll) {
            return super.getCount() + (this.oddPadded ? 1 : 0);
        } else if (super.getCount() > maxCount) {
            return maxCount;
        } else {
            return super.getCount() + (this.oddPadded ? 1 : 0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The padding position has no backing item, so it is answered before getItem is called.
        if (this.oddPadded && position == super.getCount())
            return 0;
        else if (1 == getItem(position).bold)
            return 1;
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are used: normal (0) and bold (1).
        return 2;
    }
}
