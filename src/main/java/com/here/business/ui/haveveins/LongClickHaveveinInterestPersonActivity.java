/*
 * Paged list of nearby people with pull-to-refresh and load-more. initListener builds the adapter,
 * asks LocationHelper for coordinates and requests the first page. requestNearby posts the saved
 * coordinates with startIndex as the offset and hands the reply to LongClickInterestListCallback.
 * parseResult turns a reply into items, advances startIndex and then either appends the items or
 * replaces the list. onRefresh resets the offset to 0, while onLoadMore continues from it.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.here.business.R;
import com.here.business.adapter.SearchFriendsAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends.SearchAroundData;
import com.here.business.bean.StringValue;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UuidUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 长按添加有缘人-兴趣圈搜索界面
 */
public class LongClickHaveveinInterestPersonActivity extends BaseActivity implements OnClickListener, XListViewListener {
    private SearchFriendsAdapter adapter;
    public int pageNum = 2;
    public String keyword = "";
    List<SearchAroundData> people = new ArrayList<SearchAroundData>();
    List<StringValue> extraItems = new ArrayList<StringValue>();
    private double[] location;
    XListView listView;
    /**
     * Offset sent as "start": parseResult advances it by the number of items received, and
     * onRefresh sets it back to 0.
     */
    private int startIndex = 0;
    public Handler handler;
    PopupWindow popup;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_interest_person);
        activity = this;
    }

    @Override
    protected void initData() {
        // 返回按钮
        findViewById(R.id.top).setVisibility(View.VISIBLE);
        findViewById(R.id.top).setOnClickListener(this);

        listView = (XListView) findViewById(R.id.listview);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setListViewListener(this);
        listView.setOnItemClickListener(new InterestPersonItemClickListener(this));
    }

    @Override
    protected void initListener() {
        adapter = new SearchFriendsAdapter(this, this);
        listView.setAdapter(adapter);
        // requestNearby reads the saved coordinates through loadSavedLatLng, not this call's
        // return value.
        LocationHelper.getInstance(appContext).getLatLng();
        requestNearby(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top:
                finish();
                break;
            default:
                break;
        }
    }

    public void requestNearby(final boolean isLoadMore) {
        location = LocationHelper.getInstance(appContext).loadSavedLatLng();
        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = "https://api.business.example/nearby";
        Logger.debugWithTag("ZsxActivity", "vo.requestUrl: " + vo.requestUrl);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", UuidUtils.getUuid());
        params.put("apptoken", appContext.getUserInfo().getToken());
        params.put("uid", appContext.getUserInfo().getUid());
        params.put("start", startIndex);
        // The saved array is read as longitude at index 0 and latitude at index 1, so it must hold
        // at least two values.
        params.put("lng", location[0]);
        params.put("lat", location[1]);
        // Whole seconds as a string, for example 12345678 ms becomes "12345".
        params.put("sendtime", System.currentTimeMillis() / 1000 + "");
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        LongClickInterestListCallback callback = new LongClickInterestListCallback(this, isLoadMore);
        requestAsync(vo, callback);
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        requestNearby(false);
    }

    @Override
    public void onLoadMore() {
        requestNearby(true);
        // Load-more is stopped as soon as the request is sent, not when the reply arrives.
        listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause, pending messages with what 1 are removed and an open popup is dismissed.
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running initListener installs a fresh adapter and requests a non-append page, but it
        // keeps the current startIndex instead of resetting it.
        initListener();
    }

    /**
     * 解析兴趣圈列表参数实现
     */
    void parseResult(String result, final boolean isLoadMore) {
        // An empty reply or an empty list only stops the loading indicator. Otherwise startIndex
        // grows by the item count, so 0 plus 15 items gives 15. Load-more appends to both people
        // and the adapter, while a refresh scrolls to the top and replaces both.
        if (!UIUtils.isNotEmpty((Object) result)) {
            listView.stopLoading();
        } else {
            List<SearchAroundData> searchAroundDatas = JsonUtils.parseList(result, new SearchAroundDataListType(this));
            startIndex += searchAroundDatas == null ? 0 : searchAroundDatas.size();
            if (searchAroundDatas == null || searchAroundDatas.size() <= 0) {
                listView.stopLoading();
            } else {
                if (isLoadMore) {
                    people.addAll(searchAroundDatas);
                    adapter.addItems(searchAroundDatas);
                } else {
                    listView.setSelectionAfterHeaderView();
                    people.clear();
                    people.addAll(searchAroundDatas);
                    adapter.setItems(searchAroundDatas);
                }
            }
        }
    }
}
