/*
 * Fragment for the discover tab, with a row of shortcut entries that open other screens, a count
 * of people nearby and a list of discover items fetched from the server. createView inflates the
 * layout, initViews wires the shortcuts and binds the list to an adapter over discoverInfoList,
 * and initData sends the location-based request. handleResponse parses response text, appends the
 * rows to the shared list and refreshes the adapter, so it depends on initViews having run. List
 * taps are routed by the adapter's view type for the tapped position.
 */
package com.here.business.ui.discover;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.search.SearchResultDetailListActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zxing.activity.CaptureActivity;

public class DiscoverActivity extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public LayoutInflater layoutInflater;
    public View rootView;


    private TextView aroundCountText;
    private MyListView listView;
    /**
     * Backing list shared with the adapter; handleResponse appends to it and never clears it, so
     * every successful response adds rows after the existing ones.
     */
    private List<DiscoverInfoData> discoverInfoList = new ArrayList<DiscoverInfoData>();
    private DiscoverInfoAdapter adapter;


    /**
     * A null parse result changes nothing, while a null data list still updates the count text,
     * where aroundCount 0 shows as "0".
     */
    void handleResponse(String response) {
        DiscoverInfo info = JsonUtils.fromJson(response, DiscoverInfo.class);
        if (info != null) {
            if (info.data != null) {
                discoverInfoList.addAll(info.data);
            }
            aroundCountText.setText("" + info.aroundCount);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestDiscoverInfo() {

        RequestVo requestVo = new RequestVo();
        // context is assigned on the RequestVo class itself, not on this instance.
        RequestVo.context = getActivity();
        // 求坐标
        double[] location = LocationHelper.getInstance(getActivity()).getLatLng();

        requestVo.requestUrl = "http://server.example/found/home";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apptoken", deviceName);
        params.put("uid", deviceId);
        // Sends element 1 of the location array before element 0, joined by a comma.
        params.put("latlng", location[1] + "," + location[0]);
        params.put("client_info", RequestVo.getClientInfo());
        requestVo.requestDataMap = params;

        // The callback is handed this fragment and receives the server response.
        requestData(requestVo, new DiscoverSearchCallback(this));

    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.activity_discover, parent, false);
        return rootView;
    }


    @Override
    protected void initViews(View view) {

        view.findViewById(R.id.find_saoyisao).setOnClickListener(this);
        view.findViewById(R.id.find_peoplesearch).setOnClickListener(this);
        view.findViewById(R.id.find_qunliao).setOnClickListener(this);
        view.findViewById(R.id.find_pink_pulse).setOnClickListener(this);
        view.findViewById(R.id.find_flightgroup).setOnClickListener(this);
        view.findViewById(R.id.find_hotspeople).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.title_middle_text)).setText("发现");
        aroundCountText = (TextView) view.findViewById(R.id.find_aroundpeople);
        listView = (MyListView) view.findViewById(R.id.discover_infolist);
        // The adapter gets the same list object, which is why notifyDataSetChanged after addAll is
        // enough to show new rows.
        adapter = new DiscoverInfoAdapter(this, getActivity(), discoverInfoList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


    }

    @Override
    protected void initData() {
        requestDiscoverInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_saoyisao:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;

            case R.id.find_qunliao:
                ActivityLauncher.startGroupFaceCreate(getActivity());
                break;

            case R.id.find_pink_pulse:
                ActivityLauncher.startFindGeoActivity(getActivity());
                break;

            case R.id.find_peoplesearch:
                ActivityLauncher.startPeopleSearch(getActivity());
                break;

            case R.id.find_flightgroup:
                ActivityLauncher.startEventType1(getActivity());
                break;

            case R.id.find_hotspeople:
                // Opens the search result list directly, with from set to 1 and a fixed title,
                // instead of going through an ActivityLauncher helper.
                Intent intent = new Intent(getActivity(),SearchResultDetailListActivity.class);
                intent.putExtra("from",1);
                intent.putExtra("title","热点人物");
                startActivity(intent);

                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item view types are assigned by the adapter
        switch (adapter.getItemViewType(position)) {
            // Only view types 3, 4 and 5 navigate; taps on rows of any other type do nothing.
            case 3:
                ActivityLauncher.startEventType2(getActivity());
                break;
            case 4:
                ActivityLauncher.startEventType3(getActivity());
                break;
            case 5:
                ActivityLauncher.startFindGeoNewPulse(getActivity());
                break;

        }

    }

    /**
     * 发现栏信息bean
     */
    public class DiscoverInfo  implements Serializable {

        /**
         * Parsed but not read here; only aroundCount and data drive the screen.
         */
        public int success;
        public int aroundCount;
        public List<DiscoverInfoData> data;

    }

    public class DiscoverInfoData implements Serializable {

        /**
         * One row of the discover list, stored in discoverInfoList and rendered by the adapter.
         */
        public String icon;

        public int id;

        public String name;

        public int type;
        public int seq;
    }
}
