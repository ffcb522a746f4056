/*
 * Shows search keywords as a grid of choices and opens SearchFriendsActivity for the keyword that
 * is tapped. The "item" argument picks the mode. For 0, the first element of the parcelable "data"
 * list is a list of UserSearch categories: their names fill a side list, and picking one fills a
 * 3-column grid with its values. For 1, a plain string list fills a 4-column grid and the side
 * list is hidden. Both views use the inner MyAdapter, which keeps one highlighted position and
 * styles its rows by tag.
 */
package com.here.business.ui.square.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.square.SearchActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class UsersFragment extends Fragment {
    /**
     * Mode chosen by the caller: 0 gives categories with a 3-column grid and search type "user", 1
     * gives a 4-column grid only and type "busi".
     */
    private int item;

    private ArrayList<SearchActivity.SeachKeyBean.UserSearch> list2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments must be set before the view is created, because the bundle is read without a
        // null check.
        item = bundle.getInt("item");
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.squar_user_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.search_list);
        GridView gridView = (GridView) view.findViewById(R.id.search_list_item);
        adapter = new MyAdapter(1);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectColor(position);
                String type = "user";
                if (item == 1) {
                    type = "busi";
                }
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity to work from it. The keyword is sent as both title and key.
                context.startActivity(new Intent(context, SearchFriendsActivity.class).putExtra("title", (String) adapter.getItem(position))
                        .putExtra("type", type).putExtra("key", (String) adapter.getItem(position)).putExtra("from", "super").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        switch (item) {
            case 0:
                gridView.setNumColumns(3);
                listView.setVisibility(View.VISIBLE);
                adapterItem = new MyAdapter(0);
                listView.setAdapter(adapterItem);
                ArrayList list = bundle.getParcelableArrayList("data");
                // Unchecked cast: the first parcelable element is expected to be the whole
                // category list itself.
                list2 = (ArrayList<SearchActivity.SeachKeyBean.UserSearch>) list.get(0);
                if (list2 != null) {
                    ArrayList<String> title = new ArrayList<>();
                    for (int i = 0; i < list2.size(); i++) {
                        title.add(list2.get(i).name);
                    }
                    adapterItem.updateData(title);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a category replaces the grid's keywords with its values;
                        // updateData also clears the grid highlight, because the old position no
                        // longer applies.
                        adapter.updateData(list2.get(position).value);
                        adapterItem.setSelectColor(position);
                    }
                });
                // The first category is selected up front so that the grid is not empty when the
                // screen opens.
                if (list2 != null && !list2.isEmpty()) {
                    adapter.updateData(list2.get(0).value);
                    adapterItem.setSelectColor(0);
                }
                break;
            case 1:
                gridView.setNumColumns(4);
                listView.setVisibility(View.GONE);
                List<String> data = bundle.getStringArrayList("data");
                if (data != null) {
                    adapter.updateData(data);
                }
                break;
        }
        return view;
    }

    private Context context;
    private MyAdapter adapterItem, adapter;

    /**
     * tag 0 styles rows for the category list and tag 1 for the keyword grid. posi is the
     * highlighted index, and -1 means no row is highlighted.
     */
    class MyAdapter extends BaseAdapter {
        private List<String> dataList = new ArrayList<>();
        private int posi = -1;
        private int tag = -1;

        public MyAdapter(int type) {
            tag = type;
        }

        /**
         * The list passed in must not be null. The selection is reset before the data is swapped
         * so that a stale index cannot highlight a new row.
         */
        public void updateData(List<String> list) {
            this.posi = -1;
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        public void setSelectColor(int po) {
            this.posi = po;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row's look
            // depends only on dataList and posi.
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item, null);
            TextView tv = (TextView) convertView.findViewById(R.id.text_item_content);
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            // Category rows are 50dp tall and grid cells 30dp, converted to pixels for the current
            // screen.
            if (tag == 0) {
                params.height = DeviceInfoUtils.dip2px(context, 50);
            } else {
                params.height = DeviceInfoUtils.dip2px(context, 30);
            }
            tv.setLayoutParams(params);
            tv.setText(dataList.get(position));
            tv.setTextSize(16);
            tv.setSingleLine();
            tv.setDuplicateParentStateEnabled(true);
            // A selected category row gets blue text on white, while the others use the guide
            // background. A selected grid cell gets white text on the circle_text drawable.
            if (tag == 0) {
                if (position == posi) {
                    tv.setTextColor(context.getResources().getColor(R.color.blue_search_bg3));
                    tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.main_header_txt_left));
                    tv.setBackgroundColor(context.getResources().getColor(R.color.industryguide_background_color));
                }
            } else if (tag == 1) {
                if (position == posi) {
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.circle_text);
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.message_demai_growth_content_l_color));
                    tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
            return convertView;
        }
    }
}
