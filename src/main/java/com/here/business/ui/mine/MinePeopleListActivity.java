/*
 * Shows one pageable list of people, with its kind chosen by the "tag" intent extra. initView maps
 * the tag to a server method name and a title, and for tags 2, 4 and 6 it also creates a
 * UserListAdapter2. initData then wires up the XListView and attaches that adapter, and
 * initListener sends the first request. Each request carries pageSize and skip, and the isLoadMore
 * flag is handed to MinePeopleListLoadCallback. updateList merges whatever is in newItems into
 * userItems and the adapter, appending on load-more and replacing otherwise. Pull-to-refresh
 * resets skip to 0, and load-more advances it by one page.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.UserListAdapter2;
import com.here.business.bean.GaoUsersBean;
import com.here.business.bean.MinePriaseList;
import com.here.business.bean.MineReviewMe;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 人员列表：赞、看过我的人、话题、黑名单、共同好友
 */
public class MinePeopleListActivity extends BaseActivity implements
        XListViewListener {

    /**
     * 赞
     */
    private List<MinePriaseList> praiseItems = new ArrayList<MinePriaseList>();
    /**
     * 赞的缓存
     */
    private List<MinePriaseList> praiseBuffer = new ArrayList<MinePriaseList>();

    /**
     * 评论
     */
    private List<MineReviewMe> reviewItems = new ArrayList<MineReviewMe>();
    /**
     * 评论缓存
     */
    private List<MineReviewMe> reviewBuffer = new ArrayList<MineReviewMe>();

    /**
     * Created only for tags 2, 4 and 6 and otherwise left null, so every use below sits behind the
     * same three-tag check.
     */
    public UserListAdapter2 adapter;

    XListView listView;
    private String title;
    private String apiMethod;
    /**
     * Offset of the first row to request: 0 on the first load and on refresh, and raised by
     * pageSize on each load-more, so after two load-mores it is 30.
     */
    int skip = 0;
    /**
     * Stays -1 when there is no intent or no "tag" extra; the default branch then sets neither
     * apiMethod nor title.
     */
    private int listType = -1;

    private int pageSize = 15;

    /**
     * Taken from the "num" extra and shown in the title only when it is positive.
     */
    private int count = 0;
    private String targetUid;

    /**
     * Set to 11 for tag 2 and to 43 for tag 6; every other tag leaves it at 0.
     */
    int typeCode = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.mine_people_list);
        showProgressDialog();
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("tag", -1);
            targetUid = intent.getStringExtra("uid");
            count = intent.getIntExtra("num", 0);
        }
        switch (listType) {
            case 1:
                apiMethod = "GetPraise";
                title = getString(R.string.mine_people_list_count_praise_title)
                        .trim();
                break;
            case 3:
                apiMethod = "TopicMsgList";
                title = getString(R.string.mine_people_list_count_topic_me_title)
                        .trim();

                break;
            // Tag 5 sets only the method name, with no title and no adapter.
            case 5:
                apiMethod = "CollectionList";
                break;
            case 4:
                apiMethod = "BlackList";
                title = getString(R.string.mine_black_list_main_title);
                adapter = new UserListAdapter2(this);
                break;
            case 2:
                apiMethod = "whosee";
                title = "看过我的人";
                adapter = new UserListAdapter2(this);
                typeCode = 11;
                break;
            case 6:
                apiMethod = "commonfriends";
                title = getString(R.string.common_friends_main_title);
                typeCode = 43;
                adapter = new UserListAdapter2(this);
                break;
            default:
                break;
        }

        // For example, a count of 12 turns the title "T" into "T(12)".
        if (count > 0) {
            title += "(" + count + ")";
        }

    }

    @Override
    protected void initData() {

        ((TextView) findViewById(R.id.main_header_custom_title_tv))
                .setText(title);

        findViewById(R.id.main_header_back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.main_header_back_btn).setOnClickListener(
                new MinePeopleListCloseListener(this));

        listView = (XListView) findViewById(R.id.mine_people_list_view);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new MinePeopleListItemClickListener(
                this));

        // Only these tags created an adapter in initView, so any other tag must not reach setMode;
        // the adapter receives the raw tag as its mode.
        if (listType == 4
                || listType == 2
                || listType == 6) {
            adapter.setMode(listType);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener() {
        requestList(false);
    }

    /**
     * Builds the request URL by appending apiMethod to a fixed base, and sends the current skip
     * and pageSize as "skip" and "limit".
     */
    private void requestList(final boolean isLoadMore) {
        RequestVo vo = new RequestVo();
        RequestVo.context = this;
        vo.requestUrl = "http://api.bizapp.example/" + apiMethod;

        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("apptoken", deviceName);
        dataMap.put("uid", deviceId);
        // Only the common-friends list (tag 6) needs a second user, so only it sends targetUid as
        // "target".
        if (listType == 6) {
            dataMap.put("target", targetUid);
        }
        dataMap.put("limit", pageSize);
        dataMap.put("skip", skip);
        dataMap.put("client_info", RequestVo.getClientInfo());
        vo.requestDataMap = dataMap;
        // isLoadMore is not used here; it is passed to the callback, which uses it to choose
        // between appending and replacing.
        requestAsync(vo, new MinePeopleListLoadCallback(this, isLoadMore));
    }

    /**
     * Works only for the three adapter-backed tags; other tags return without touching any list.
     */
    void updateList(boolean isLoadMore) {
        if (listType == 2
                || listType == 4
                || listType == 6) {
            // Load-more appends the new page to both the backing list and the adapter, for example
            // taking 15 rows to 30.
            if (isLoadMore) {
                userItems.addAll(newItems);
                adapter.addGaoUsers(newItems);
            } else {
                // A first load or refresh drops every earlier row, so after a refresh only the
                // first page remains.
                userItems.clear();
                userItems.addAll(newItems);
                adapter.replaceGaoUsers(newItems);
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 微博授权结果
                case 32973:
                    WeiboHelper.onActivityResult(this, requestCode, resultCode,
                            data);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * newItems holds the most recent page and userItems holds every row shown so far; updateList
     * copies the former into the latter.
     */
    public List<GaoUsersBean.GaoUsersItem> newItems = new ArrayList<GaoUsersBean.GaoUsersItem>();
    public List<GaoUsersBean.GaoUsersItem> userItems = new ArrayList<GaoUsersBean.GaoUsersItem>();

    @Override
    public void onRefresh() {
        // Stops both the header and footer animations at once and records the refresh time under
        // the apiMethod key, so each list kind keeps its own time.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(
                MinePeopleListActivity.this,
                apiMethod);
        // Restarts paging from the first row, and the false flag makes updateList replace the list
        // instead of appending.
        skip = 0;
        requestList(false);
    }

    @Override
    public void onLoadMore() {
        // The black list (type 4) does not page, so load more only stops the footer and skip
        // stays 0.
        if (listType == 4) {
            listView.stopLoadMore();
            return;
        }
        // Moves the window one page forward before asking, so with pageSize 15 skip goes from 0 to
        // 15.
        skip += pageSize;
        requestList(true);
    }

}
