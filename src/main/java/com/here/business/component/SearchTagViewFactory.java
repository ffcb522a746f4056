/*
 * Builds search section views from SearchMainData, each call inflating a new view and storing the
 * section's data as JSON in its tag. createMainView re-parses that JSON into typed beans and fills
 * the linked tag view from beans or plain strings by type; createHotView sets up a horizontal user
 * RecyclerView with a far-off start position and click routing.
 */
package com.here.business.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.HorLinearLayoutManager;
import com.here.business.adapter.SearchGridAdapter;
import com.here.business.bean.SearchTagBean.HotDetailBean;
import com.here.business.bean.SearchTagBean.SearchMainData;
import com.here.business.bean.SearchTagBean.TagDetailBean;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.widget.MyLinkedView;

import java.util.ArrayList;
import java.util.List;

public class SearchTagViewFactory {

    public static View createMainView(final LayoutInflater inflater, final Context context, final SearchMainData datum) {
        final View convertView;
        int type = datum.type;
        convertView = inflater.inflate(R.layout.fragment_search_grid, null);
        SearchTagHolder holder = new SearchTagHolder(new SearchTagViewFactory());
        holder.linkedView = (MyLinkedView) convertView.findViewById(R.id.linkedview);
        holder.title = (TextView) convertView.findViewById(R.id.searchTitle);
        holder.container = convertView.findViewById(R.id.searchTagLayout);
        holder.title.setText(datum.name);
        // datum.data is serialised once; the JSON string both becomes the view tag and is
        // re-parsed below into the bean list that matches the type.
        String tagListStr = JsonUtils.toJson(datum.data);
        convertView.setTag(tagListStr);
        List<String> tagStrList = new ArrayList<String>();
        List<TagDetailBean> tagList;
        // Types 0 and 3 hold TagDetailBean items and type 4 holds HotDetailBean items; any other
        // type leaves tagStrList empty. A null parse result becomes an empty list, so the loops
        // run zero times.
        if (type == 0 || type == 3) {
            tagList = JsonUtils.fromJson(tagListStr, new TagDetailListToken());
            if (tagList == null) {
                tagList = new ArrayList<TagDetailBean>();
            }
            for (int j = 0; j < tagList.size(); j++) {
                tagStrList.add(tagList.get(j).name);
            }
            // Only type 0 fills the view from the beans themselves, capped at 3 lines; type 3 uses
            // only the collected names further down.
            if (type == 0) {
                holder.linkedView.setMaxLines(3);
                new InfoMethod().fillTagView(context, holder.linkedView, tagList);
            }
        } else if (type == 4) {
            List<HotDetailBean> hottList = JsonUtils.fromJson(tagListStr, new HotDetailListToken());
            if (hottList == null) {
                hottList = new ArrayList<HotDetailBean>();
            }
            for (int k = 0; k < hottList.size(); k++) {
                tagStrList.add(hottList.get(k).keyword);
            }
        }

        // Types 3 and 4 hide the divider, add 6dp horizontal padding, cap at 2 lines and fill from
        // the collected strings; every other type shows the divider and, apart from type 0, gets
        // no tags.
        if (type != 3 && type != 4) {
            convertView.findViewById(R.id.searchLine).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.searchLine).setVisibility(View.GONE);
            int padding = DeviceInfoUtils.dip2px(context, 6);
            holder.linkedView.setPadding(padding, 0, padding, 0);
            holder.linkedView.setMaxLines(2);
            new InfoMethod().fillStringTags(context, holder.linkedView, tagStrList);
        }
        // Only type 0 sections get a container click that opens the hot-tag search screen.
        if (datum.type == 0) {
            holder.container.setOnClickListener(new HotTagClickListener(context));
        }
        return convertView;
    }

    public static View createHotView(final LayoutInflater inflater, final Context context, final SearchMainData datum) {
        View convertView = inflater.inflate(R.layout.fragment_search_hot, null);
        HorizontalListHolder holder = new HorizontalListHolder(new SearchTagViewFactory());
        holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.searchRecyclerView);
        holder.title = (TextView) convertView.findViewById(R.id.searchTitle);
        holder.title.setText(datum.name);
        HorLinearLayoutManager horLinearLayoutManager = new HorLinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(horLinearLayoutManager);
        convertView.setTag(JsonUtils.toJson(datum.data));
        // Type 1 sections build a non-active adapter and route clicks as HotPeoper; every other
        // type counts as active and uses HabbyPeoper.
        boolean isActive = true;
        if (datum.type == 1) {
            isActive = false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        if (datum.data != null) {
            final SearchGridAdapter peoperAdapter = new SearchGridAdapter(datum.data, context, isActive);
            holder.recyclerView.setAdapter(peoperAdapter);
            // 滚动到列表中间,以便可以向两侧循环滑动
            if (datum.data.size() > 0) {
                // Picks the largest multiple of the list size not above 1073741823, so the start
                // sits far from both ends and on a multiple of the size; e.g. size 4: 1073741823 %
                // 4 = 3, giving 1073741820.
                int positon = 1073741823 - 1073741823 % datum.data.size();
                holder.recyclerView.scrollToPosition(positon);
            }
            peoperAdapter.setListener(new SearchPeoperClickListener(isActive, peoperAdapter, context));
        }

        convertView.findViewById(R.id.searchMore).setOnClickListener(new SearchResultClickListener(context, datum));
        return convertView;
    }
}
