/*
 * Lists badges page by page from the server's GetAllBadges method, using a limit of 20 and a skip
 * offset. processLogic loads the first page, onLoadMore advances skip by limit and appends, and
 * onRefresh resets skip to 0 and replaces the adapter's contents. All three go through getData,
 * whose callback passes the result JSON to setData. Row taps go to the adapter's open, and the
 * header publish button opens a chat with a fixed recipient.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.DemaiBadgesListAdapter;
import com.here.business.bean.DemaiBadgesResult;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.SecretaryChatActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SquareBadgeActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private XListView listView;
    private DemaiBadgesListAdapter adapter;
    /**
     * Page size and offset sent with each request; after two load-mores skip is 40, so that
     * request asks for items 41 to 60.
     */
    private int limit = 20;
    private int skip = 0;
    private List<DemaiBadgesResult.BadgeInfo> list = new ArrayList<DemaiBadgesResult.BadgeInfo>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.square_badge_activity);

        TextView title = (TextView) findViewById(R.id.main_head_title_text);
        title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void processLogic() {

        getData(true);
    }

    /**
     * append true adds the page to the adapter, false replaces its contents.
     */
    private void getData(final boolean append) {
        RequestVo vo = new RequestVo();
        RequestVo.context = this;
        RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
        factory.setMethod("GetAllBadges");
        factory.setParams(new Object[]{"5.2", Constants.APP,
                this.getDeviceInfo().mIMEI, "android", TOKEN, UID,
                limit, skip});
        vo.requestJsonFactory = factory;
        getDataFromServer(vo, new DataCallback<String>() {

            @Override
            public void processData(String response, boolean isSuccess) {

                // Empty or "no request" responses are ignored; skip is not rolled back, so the
                // next load-more moves past that page.
                if (response != null && !response.equals("")
                        && !response.equals("no request")) {
                    FirstRequest fRequest = GsonUtils.fromJson(response,
                            FirstRequest.class);

                    if (fRequest.result != null) {
                        String str = GsonUtils.toJson(fRequest.result);
                        setData(str, append);
                    }
                }
            }
        });
    }

    private void setData(String param, boolean append) {
        DemaiBadgesResult dbr = GsonUtils.fromJson(param, DemaiBadgesResult.class);
        if (dbr.data != null) {
            // Holds only the most recent page; the accumulated rows live in the adapter.
            list = dbr.data;
            if (append) {
                adapter.add(list);
            } else {
                adapter.update(list);
            }
        }
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.main_head_title_text).setVisibility(View.GONE);
        findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
        findViewById(R.id.main_head_title_publish).setOnClickListener(this);
        ((TextView) findViewById(R.id.main_head_title_publish))
                .setText(getString(R.string.badges_create_apply));

        findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.super_btn_back).setOnClickListener(this);

        listView = (XListView) findViewById(R.id.square_badge_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // One adapter serves every page; setData feeds it through add or update instead of
        // replacing it.
        adapter = new DemaiBadgesListAdapter(
                SquareBadgeActivity.this, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one for the leading row, so position 1 opens adapter index 0.
                int n = position - 1;
                adapter.open(n);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Indicators stop before the request; skip returns to 0 so the first page replaces the old
        // rows.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setFreshTime(this, "GetAllBadges");
        skip = 0;
        getData(false);
    }

    @Override
    public void onLoadMore() {
        // skip advances before the request; for example 0 becomes 20 and the second page is
        // appended.
        skip = skip + limit;
        listView.stopLoadMore();
        getData(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_head_title_publish) {
            // Opens the chat with a fixed recipient uid 1374 and a fixed display name.
            Intent iPoint = new Intent(SquareBadgeActivity.this, SecretaryChatActivity.class);
            iPoint.putExtra("name", "得脉小秘书");
            iPoint.putExtra("uid", 1374);
            startActivity(iPoint);
        } else if (v.getId() == R.id.super_btn_back) {
            finish();
        }
    }
}
