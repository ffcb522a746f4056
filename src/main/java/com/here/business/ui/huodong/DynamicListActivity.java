/*
 * Shows a list of notifications. Opening the screen requests new notices from the server through
 * LoadDynamicListCallback. The footer's load-more button pages older rows from a local table named
 * by StringUtils.getTableName, and saveNotifies writes into that same table. offset and pageIndex
 * record how far paging has gone.
 */
package com.here.business.ui.huodong;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.NotifyAdapter;
import com.here.business.bean.NotifyBean;
import com.here.business.bean.RequestVo;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private View footerView;
    LinearLayout footerLayout;

    List<NotifyBean> notifyList = new ArrayList<NotifyBean>();
    NotifyAdapter adapter;
    /**
     * Holds the page read by the latest load-more click before it is appended to notifyList.
     */
    private List<NotifyBean> newNotifyList = new ArrayList<NotifyBean>();
    /**
     * Row offset for the next local query; it never decreases.
     */
    private int offset = 0;// 偏移量
    /**
     * Counts load-more clicks and stays 0 until the first one.
     */
    private int pageIndex = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notification);
        // initData reads footerView, so it must be inflated here first.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.listview);
        ((TextView) findViewById(R.id.title)).setText("动态通知");
        findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_left).setOnClickListener(this);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.load_more);
        listView.addFooterView(footerLayout);
        footerLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // adapter wraps notifyList directly, so appending to notifyList and notifying is enough to
        // show new rows.
        adapter = new NotifyAdapter(this, notifyList);
        listView.setAdapter(adapter);
        bindListeners();
        // 网络请求
        requestNotifies();
    }

    private void requestNotifies() {
        RequestVo vo = new RequestVo();
        // context is stored in a static field of RequestVo, so every request shares it.
        RequestVo.context = context;
        vo.url = "http://feed.backend.example/notice/new";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // apptoken carries deviceName and uid carries deviceId.
        map.put("apptoken", deviceName);
        map.put("uid", deviceId);
        map.put("client_info", RequestVo.getClientInfo());
        vo.params = map;
        requestAsync(vo, new LoadDynamicListCallback(this));
    }

    void saveNotifies(List<NotifyBean> notifyList) {
        // Rows go to the same database file and table that loadLocalNotifies queries.
        FinalDb finalDb = new FinalDb(DynamicListActivity.this, "demaiThree.db");
        finalDb.insertList(notifyList, StringUtils.getTableName(DynamicListActivity.this));
    }

    private List<NotifyBean> loadLocalNotifies() {
        String sql = "select * from " + StringUtils.getTableName(context);
        String limit = " order by time_long desc  limit " + offset + ",10";
        // offset starts at 0 and never decreases, so the order and limit clause is always added.
        // Rows come newest first, 10 at a time.
        if (offset > -1) {
            sql += limit;
        }
        List<NotifyBean> tempList = new ArrayList<NotifyBean>();
        FinalDb fdb = new FinalDb(context, "demaiThree.db");
        List<NotifyBean> notifyList = fdb.findAllByQuery(NotifyBean.class, sql,
                StringUtils.getTableName(context));
        tempList.addAll(notifyList);
        return tempList;
    }

    private void bindListeners() {
        listView.setOnScrollListener(new DynamicListScrollListener(this));
        listView.setOnItemClickListener(new DynamicListItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.load_more:
                // The first click skips the rows already shown, and later clicks step by 10. With
                // 12 rows shown, the first click queries from offset 12 and the second from offset
                // 22.
                if (pageIndex == 0) {
                    offset += adapter.getCount();
                } else {
                    offset += 10;
                }
                pageIndex++;
                newNotifyList = loadLocalNotifies();
                if (newNotifyList != null && newNotifyList.size() > 0) {
                    notifyList.addAll(newNotifyList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page still advances offset and pageIndex, so the next click queries
                    // further on.
                    Toast.makeText(context, "暂无更多！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

}
