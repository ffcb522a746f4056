/*
 * Searches groups related to the keyword in the intent's "key" extra, showing a cached copy first
 * and then pages from the server. initListener loads the cached JSON file for that keyword into
 * the adapter and then requests the first page. Refresh restarts at offset 0, and load-more
 * advances by the page size of 30, passing a hasmore flag to GroupListLoadCallback. Without a
 * non-empty keyword nothing is loaded.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.MyCircleAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonParseUtils;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupList extends BaseActivity implements View.OnClickListener, XListViewListener {
    MyCircleAdapter adapter;
    XListView listView;
    private int offset = 0;
    private int pageSize = 30;
    /**
     * Starts empty but becomes null when the intent lacks the key extra, so every loader checks
     * for both cases.
     */
    String keyword = "";
    private List<DBMyCircle> groups = new ArrayList();

    private void loadCachedGroups() {
        // The file name joins searchgroup and the keyword, so each keyword has its own cache. For
        // keyword abc it is searchgroupabc.data under the URL directory.
        String circlePath = StoragePaths.getUrlDir(this) + "/" + "searchgroup" + keyword + ".data";
        String data = FileUtils.readFile(this, circlePath);
        // A missing or empty file leaves the adapter untouched.
        if ((data != null) && (!data.equals(""))) {
            if ((data != null) && (!data.equals(""))) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only the data member is parsed into circles. A malformed document is logged
                    // and otherwise ignored.
                    String dataStr = JSONUtils.getString(json, "data", "");
                    if (StringUtils.isNotEmpty(dataStr)) {
                        List<DBMyCircle> circles = JsonParseUtils.parseList(dataStr, new MyCircleListToken(this));
                        if (circles != null) {
                            // The cached groups replace the adapter's items before the network
                            // request is sent.
                            this.adapter.setCircles(circles);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a progress dialog and sends the page size as limit, the offset as skip, and the
     * keyword. The hasmore flag goes to GroupListLoadCallback along with the reply.
     */
    private void loadGroups(boolean hasmore) {
        showProgressDialog();
        RequestVo vo = new RequestVo();
        vo.activity = this;
        vo.url = "http://feed.6clue.com/tag/relativeGroup";
        HashMap<String, Object> params = new HashMap<>();
        params.put("apptoken", this.deviceName);
        params.put("uid", this.deviceId);
        params.put("limit", this.pageSize);
        params.put("skip", this.offset);
        params.put("keyword", this.keyword);
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        requestAsync(vo, new GroupListLoadCallback(this, hasmore));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.xj_attfunstar_search_activity);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, which the keyword checks in the
            // loaders guard against.
            this.keyword = intent.getStringExtra("key");
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.back_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_main_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.group));
        this.listView = ((XListView) findViewById(R.id.search_activity_listview));
        this.listView.setListViewListener(this);
        this.listView.setLoadMoreEnabled(true);
        this.listView.setRefreshEnabled(true);
        this.adapter = new MyCircleAdapter(this.context, this.groups);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    @Override
    protected void initListener() {
        if ((this.keyword != null) && (!this.keyword.equals(""))) {
            loadCachedGroups();
            loadGroups(false);
        }
    }

    @Override
    public void onRefresh() {
        if ((this.keyword != null) && (!this.keyword.equals(""))) {
            // Refresh always restarts at skip 0.
            this.offset = 0;
            loadGroups(false);
        }
    }

    @Override
    public void onLoadMore() {
        if ((this.keyword != null) && (!this.keyword.equals(""))) {
            // Each load-more asks for the next 30 rows: skip 30, then 60, and so on.
            this.offset += this.pageSize;
            loadGroups(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_main_layout:
            finish();
            break;
        }
    }
}
