/*
 * Lists the sign-ups for one activity, given as a DynamicInfo in the "info" extra. A "type" extra
 * of 0 shows a read-only list with the edit and more buttons hidden, and 1 shows the management
 * view. Rows are fetched from the server with skip set to the current row count. A sign-up whose
 * join state is 0 opens BaomingShenheActivity, and that screen's result updates the row in place;
 * tapping a row opens the user's card.
 */
package com.here.business.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.ActivityManagerAdapter;
import com.here.business.adapter.IndexListener;
import com.here.business.bean.ActivityManagerBean;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.RequestVo;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuodongManagerActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, IndexListener,
        XListViewListener {
    TextView titleView;
    XListView listView;
    ActivityManagerAdapter adapter;

    /**
     * Read from the Intent in initView; requestActivities and modifyHuodong depend on it.
     */
    private DynamicInfo info;

    /**
     * 0 selects the read-only sign-up list and 1 the management view; it is set from the Intent in
     * initView.
     */
    private int type = 0;
    List<ActivityManagerBean> activityList = new ArrayList<ActivityManagerBean>();

    private void requestActivities() {
        RequestVo vo = new RequestVo();
        RequestVo.context = context;
        HashMap<String, Object> map = new HashMap<String, Object>();

        vo.url = "http://api.backend.example/activityapplylist";
        map.put("apptoken", deviceName);
        map.put("uid", deviceId);
        // tid is the id of info, so info must be non-null by the time this runs.
        map.put("tid", info.getId());
        // skip equals the number of rows already held, so it is 0 right after onRefresh clears the
        // list. Each request asks for up to 50 rows.
        map.put("skip", activityList.size());
        map.put("limit", 50);
        map.put("client_info", RequestVo.getClientInfo());
        vo.params = map;

        requestAsync(vo, new HuodongManagerLoadCallback(this));
    }

    @Override
    public void onIndexChanged(int pos) {
        ActivityManagerBean bean = activityList.get(pos);
        // Only join state 0 opens the review screen; for other rows the index change is ignored.
        // Request code 8001 comes back through onActivityResult.
        if (bean.getJoin_state() == 0) {
            Intent intent = new Intent(context, BaomingShenheActivity.class);
            intent.putExtra("content", bean);
            startActivityForResult(intent, 8001);
        }
    }

    // 初始化
    @Override
    protected void initView() {
        setContentView(R.layout.activity_huodong_manager);
        info = (DynamicInfo) getIntent().getSerializableExtra("info");
        type = getIntent().getIntExtra("type", 0);
    }

    // 初始化数据
    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.count);
        listView = (XListView) findViewById(R.id.activityListview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        ((Button) findViewById(R.id.btn_left)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btn_left)).setOnClickListener(this);

        boolean isManager = true;
        // A type other than 0 or 1 keeps the default title and leaves isManager true.
        switch (type) {
            case 0:
                ((TextView) findViewById(R.id.title)).setText("报名列表");
                findViewById(R.id.btn_huodong_edit).setVisibility(View.GONE);
                findViewById(R.id.btn_huodong_more).setVisibility(View.GONE);
                isManager = false;
                break;
            case 1:
                ((TextView) findViewById(R.id.title)).setText("活动管理");
                isManager = true;
                break;
        }

        adapter = new ActivityManagerAdapter(context, activityList, this,
                isManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {
        // 网络请求
        requestActivities();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the next request start at skip 0.
        activityList.clear();
        adapter.notifyDataSetChanged();
        requestActivities();
    }

    @Override
    public void onLoadMore() {
        // Load more only stops the footer spinner; it sends no further request.
        listView.stopLoadMore();
    }

    public void modifyHuodong(View v) {
        if (info != null) {
            // Does nothing when info is null.
            ActivityLauncher.startOpportunity(activity, info);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every RESULT_OK result is handled here, whatever the request code. join_state defaults
        // to 1 if the extra is absent.
        if (resultCode == RESULT_OK) {
            String id = data.getStringExtra("id");
            int join_state = data.getIntExtra("join_state", 1);
            for (ActivityManagerBean bean : activityList) {
                // Only the first row whose id matches is updated; if none matches, the list is
                // unchanged.
                if (bean.getId().equals(id)) {
                    bean.setJoin_state(join_state);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ActivityManagerBean temp = (ActivityManagerBean) ((Adapter) parent
                .getAdapter()).getItem(position);
        // The uid is turned into a string by appending "".
        Navigator.openSuperCardFrom(context, temp.getUid()+ "", 34);
    }
}
