package com.here.business.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.AttFunStarSearchActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ListUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;
import com.here.business.wrapper.CircleFriendshipItem;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    private FriendSearchAdapter adapter;
    private FinalDb friendDb;
    private List<DBFriendship> friends = ListUtils.createList();
    private LinearLayout recommendBar;
    private List<DBFriendship> searchResults = ListUtils.createList();
    private TextView titleView;
    private XListView listView;
    private String title;
    private RelativeLayout titleBar;
    public String userId = String.valueOf(AppContext.getInstance().getLoginUser().getUid());
    public String baseQuery = "SELECT DISTINCT uid,name,noteName,company,post,attention,status,flag FROM T_FRIENDSRELATIONS WHERE OWNERID=" + this.userId + " ";
    public int offset = 0;
    private boolean showGroup = true;
    private boolean doubleFocus = false;

    private void loadFriends(boolean hm) {
        StringBuilder baseQueryBuilder = new StringBuilder(this.baseQuery);
        baseQueryBuilder.append(" and ");

        if (doubleFocus) {
            baseQueryBuilder.append("attention=2");
        } else {
            baseQueryBuilder.append("(STARFLAG=1 or attention=0 or attention=2)");

        }
        baseQueryBuilder.append(" order by time desc limit " + this.offset + "," + 20);
        this.searchResults = this.friendDb.findAllByQuery(DBFriendship.class, baseQueryBuilder.toString(), "T_FRIENDSRELATIONS");
        if (searchResults != null && searchResults.size() > 0) {
            updateList(hm);
        } else if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }

    }

    private void updateList(boolean hm) {
        if (hm) {
            this.friends.addAll(this.searchResults);
            adapter.notifyDataSetChanged();
        } else {
            this.friends.clear();
            // A null first row stands for the group card entry
            if (showGroup)
                this.friends.add(null);
            this.friends.addAll(this.searchResults);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.xj_activity_search_friends);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            showGroup = intent.getBooleanExtra("showgroup", true);
            doubleFocus = intent.getBooleanExtra("doublefocus", false);
        }
    }

    @Override
    protected void initData() {
        titleBar = (RelativeLayout) findViewById(R.id.title_main_layout);
        titleBar.setOnClickListener(this);
        ((Button) findViewById(R.id.back_button)).setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(title);
        View view = View.inflate(this, R.layout.xj_layout_findfriends_header, null);
        recommendBar = (LinearLayout) view.findViewById(R.id.find_friend_llayout_search);
        recommendBar.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.listView);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        listView.setListViewListener(this);
        listView.addHeaderView(view);
        adapter = new FriendSearchAdapter(this, context, friends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initListener() {
        friendDb = new FinalDb(this, "demaiThree.db");
        offset = 0;
        loadFriends(false);
    }

    @Override
    public void onRefresh() {
        friends.clear();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(this, "MessageMyAttentionsFrushTime");
        offset = 0;
        loadFriends(false);
    }

    @Override
    public void onLoadMore() {
        if (searchResults != null) {
            searchResults.clear();
        }
        offset += 20;
        loadFriends(true);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (2009 == arg0) {
            if (Activity.RESULT_OK == arg1) {
                DBMyCircle circle = (DBMyCircle) arg2.getSerializableExtra("res");
                EventBus.getDefault().post(
                        new CircleFriendshipItem(circle, null, getIntent().getIntExtra("uuid", 0), getIntent().getSerializableExtra("entity"), getIntent().getIntExtra("requestCode", -1)));
                finish();
            }
        } else if (2100 == arg0) {
            if (Activity.RESULT_OK == arg1 && arg2 != null) {
                DBFriendship searchResult = (DBFriendship) arg2.getSerializableExtra("SEARCH_RESULT_ENTITY");
                if (searchResult != null) {
                    EventBus.getDefault().post(
                            new CircleFriendshipItem(null, searchResult, getIntent().getIntExtra("uuid", 0), getIntent().getSerializableExtra("entity"), getIntent().getIntExtra("requestCode", -1)));
                }
                finish();
            }
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.find_friend_llayout_search:
            recommendBar.setVisibility(8);
            AttFunStarSearchActivity.start2(this, "SEARCH_TYPE_VALUE_REC_FRIENDS");
            break;
        case R.id.title_main_layout:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two header rows come before the data rows
        int index = position - 2;
        if (friends.get(index) == null) {
            ActivityLauncher.startRecMoreCircleForResult(this.context, userId, "选择群名片", 2009);
        } else {
            EventBus.getDefault().post(
                    new CircleFriendshipItem(null, friends.get(index), getIntent().getIntExtra("uuid", 0), getIntent().getSerializableExtra("entity"), getIntent().getIntExtra("requestCode", -1)));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recommendBar.setVisibility(View.VISIBLE);
    }
}
