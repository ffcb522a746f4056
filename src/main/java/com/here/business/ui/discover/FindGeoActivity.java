/*
 * Shows a paged, pull-to-refresh list of people for one of three server queries, chosen by the
 * intent's type extra. initView reads type and title, initData builds the list with an adapter
 * over geoList (and over commonList for type 0), and initListener loads the first page. loadData
 * builds the request from skip and the saved location and passes a callback that carries the more
 * flag. parseResponse then either resets the lists or appends a page. Refresh resets skip,
 * load-more advances it by pageSize, and item taps open a super card using the item id and the
 * type-specific dataType.
 */
package com.here.business.ui.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.FindGeoAdapter;
import com.here.business.bean.FindGeo;
import com.here.business.bean.RequestVo;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.EditSuperCardActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.HorizontalListView;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindGeoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

    private FindGeoAdapter adapter;

    private XListView listView;

    /**
     * Values 0, 1 and 2 select the endpoint in loadData; 0 also selects the two-list adapter and a
     * placeholder head row.
     */
    private int type = 0;

    private String title;

    private boolean useCache = false;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_newpulse);
        activity = this;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
    }

    /**
     * Offset sent with each request: onLoadMore adds pageSize, giving 0, 50, 100 and so on, while
     * onRefresh and onNewIntent reset it to 0.
     */
    public int skip = 0;

    public int pageSize = 50;

    private List<FindGeo> geoList = new ArrayList<FindGeo>();

    private List<FindGeo> commonList = new ArrayList<FindGeo>();

    /**
     * Set per type in loadData, to 12, 3 or 48, and passed with the item id to Navigator on a list
     * tap; horizontal-list taps use 13 instead.
     */
    private int dataType = 0;

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_middle_text)).setText(title);
        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_btn).setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Type 0 gets both lists, with this activity as click and item listener; the other types
        // get only geoList.
        if (type == 0) {

            adapter = new FindGeoAdapter(getApplicationContext(), geoList, commonList, this, this);
        } else {
            adapter = new FindGeoAdapter(getApplicationContext(), geoList);
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    void parseResponse(String json, boolean more) {
        FindGeoInfo info = JsonUtils.fromJson(json, FindGeoInfo.class);
        if (info != null) {
            // A fresh load clears both lists; for type 0 it then puts a placeholder with id "-1"
            // first and refills commonList, while later pages only append.
            if (!more) {
                geoList.clear();
                commonList.clear();
                if (type == 0) {
                    FindGeo g = new FindGeo();
                    g.id = "-1";
                    geoList.add(g);
                    if (info.commonData != null) {
                        commonList.addAll(info.commonData);
                    }
                }
            }
            // hasmore 0 turns off pull-to-load-more, and any other value turns it back on.
            if (info.hasmore == 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            geoList.addAll(info.data);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadData(final boolean more) {
        if (useCache) {
            parseResponse("", more);
        } else {
            // The progress dialog is shown only for fresh loads, not when appending a page.
            if (!more) {
                showProgressDialog();
            }

            RequestVo requestVo = new RequestVo();
            RequestVo.context = this;
            // Uses the saved coordinates, not a new fix; latlng sends element 1 before element 0.
            double[] latLng = LocationHelper.getInstance(context).loadSavedLatLng();
            // A type outside 0 to 2 leaves requestUrl unset and dataType at its previous value.
            switch (type) {
                case 0:
                    requestVo.requestUrl = "http://server.example/geo/findGeo";
                    dataType = 12;
                    break;
                case 1:
                    dataType = 3;
                    requestVo.requestUrl = "http://server.example/user/freshUser";
                    break;
                case 2:
                    dataType = 48;
                    requestVo.requestUrl = "http://server.example/geo/sameIndustry";
                    break;
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("apptoken", deviceName);
            params.put("uid", deviceId);
            params.put("skip", skip);
            //经纬度
            params.put("latlng", latLng[1] + "," + latLng[0]);
            params.put("client_info", RequestVo.getClientInfo());
            requestVo.requestDataMap = params;
            // The more flag travels with the callback, so the matching response either replaces
            // the list or appends to it.
            requestAsync(requestVo, new FindGeoSearchCallback(this, more));
        }
    }

    @Override
    protected void initListener() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // Stops both pull indicators before going back to the first page.
        listView.stopLoadMore();
        listView.stopRefresh();
        skip = 0;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        skip += pageSize;
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.geocircle:
            case R.id.btn_create_group:
                ActivityLauncher.startFindGeoMyPeers(context);
                break;
            case R.id.geocircle_tip:
            case R.id.btn_edit_superid:
                Intent intent = new Intent(this, EditSuperCardActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
                break;
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof XListView) {
            // The position is shifted down by one before lookup, and a null result skips
            // navigation.
            FindGeo g = this.adapter.getGeo(position - 1);
            if (g != null) {
                Navigator.openSuperCardFrom(this, g.id, dataType);
            }
        } else if (parent instanceof HorizontalListView) {
            // Taps in the horizontal common list index commonList directly and use 13 as the
            // source value.
            Navigator.openSuperCardFrom(this, commonList.get(position).id, 13);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only title is re-read; type, the adapter and the title text view keep their first
        // values, and the reload replaces the list starting from offset 0.
        title = intent.getStringExtra("title");
        skip = 0;
        initListener();
    }

    /**
     * Response shape: hasmore controls load-more, data is appended to geoList, and commonData is
     * read only on type 0 fresh loads.
     */
    public static class FindGeoInfo  implements Serializable {


        public int success;

        public int hasmore;

        public List<FindGeo> data;

        public List<FindGeo> commonData;
    }
}
