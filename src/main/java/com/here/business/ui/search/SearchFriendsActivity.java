/*
 * Shows a paged list of people in two modes, chosen by the intent's "type" extra. Without a type
 * it is a friend picker: loadFriends pages the local friend relations table 20 rows at a time, and
 * a null first row stands for the group card. Picking a friend or a group posts a
 * CircleFriendshipItem on EventBus and finishes the activity. With a type it loads users through
 * the SearchUsers server method, after a sign-in step for sign_in types, and a tap opens that
 * user's card. Both loaders leave their page in searchResults and hand it to updateList.
 */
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
import com.here.business.bean.FirstRequest;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDb;
import com.here.business.dialog.HSignInDialog;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.AttFunStarSearchActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LocationHelper;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;
import com.here.business.wrapper.CircleFriendshipItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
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
    /**
     * The login user is read when the activity object is constructed. userId also scopes baseQuery
     * below.
     */
    public String userId = String.valueOf(AppContext.getInstance().getLoginUser().getUid());
    /**
     * Field initializers run in order, so userId is already set here. The query keeps only this
     * owner's rows and drops duplicates across the selected columns.
     */
    public String baseQuery = "SELECT DISTINCT uid,name,noteName,company,post,attention,status,flag FROM T_FRIENDSRELATIONS WHERE OWNERID=" + this.userId + " ";
    /**
     * Row offset of the next page: set to 0 on start and on refresh, and raised by 20 on each
     * load-more, for both loaders.
     */
    public int offset = 0;
    /**
     * Controls whether updateList puts a null group-card row first. The intent can override it;
     * the default is true only in picker mode.
     */
    private boolean showGroup = true;
    /**
     * When true, loadFriends keeps only rows with attention=2.
     */
    private boolean doubleFocus = false;
    /**
     * The people lists that the square, the search screens and the cards open: SearchUsers' list
     * type ("user" with a keyword, "sign_in" ...) and its key. Without a type this is the friend
     * picker.
     */
    private String type;
    private String key;

    /** Signs in (the sign-in lists), then the people SearchUsers gives for the type and key. */
    private void loadUsers(final boolean hm) {
        // Indexes 0 and 1 of the saved location are sent as latitude and longitude.
        double[] latlng = LocationHelper.getInstance(this).loadSavedLatLng();
        RequestVo vo = new RequestVo();
        // context is a static field of RequestVo, so this sets it for every request.
        RequestVo.context = this;
        RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
        factory.setMethod("SearchUsers");
        // Positional SearchUsers arguments, including the saved location, a page size of 20, the
        // current offset, the type and the key. A missing key is sent as an empty string.
        factory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android", TOKEN, UID,
                latlng[0], latlng[1], 20, offset, type, key == null ? "" : key });
        vo.jsonFactory = factory;
        getDataFromServer(vo, new DataCallback<String>() {
            @Override
            public void processData(String result, boolean isSuccess) {
                // The reply's result is serialized again and parsed as SearchFriends. A missing
                // reply or result leaves found null, and the page stays empty.
                FirstRequest reply = JsonUtils.fromJson(result, FirstRequest.class);
                SearchFriends found = reply == null || reply.result == null ? null
                        : JsonUtils.fromJson(JsonUtils.toJson(reply.result), SearchFriends.class);
                // A fresh list replaces the previous results every time, so an empty or failed
                // reply still reaches updateList with zero rows.
                searchResults = new ArrayList<DBFriendship>();
                if (found != null && found.data != null) {
                    for (SearchFriends.SearchAroundData user : found.data) {
                        DBFriendship row = new DBFriendship();
                        row.setUid(user.uid);
                        row.setName(user.name);
                        row.setCompany(user.company);
                        row.setPost(user.post);
                        searchResults.add(row);
                    }
                }
                // Loading stops before the rows are applied, for both refresh and load-more.
                listView.stopLoading();
                updateList(hm);
            }
        });
    }

    /**
     * A null type means picker mode, read from the local database. Any non-null type, even an
     * empty one, goes to the server.
     */
    private void load(boolean hm) {
        if (type == null) {
            loadFriends(hm);
        } else {
            loadUsers(hm);
        }
    }

    /** The cards went to everyone listed (UserDynamicMtthod.allChangeCard). */
    public void setChangeIcon() {
        UIHelper.ToastMessage(this, R.string.fang_feng_disong);
    }

    /**
     * For the third page this builds "... and (STARFLAG=1 or attention=0 or attention=2) order by
     * time desc limit 40,20", or "attention=2" in place of the bracket when doubleFocus is set.
     */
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
        // An empty page leaves friends unchanged. It hides the list only when the adapter has no
        // rows at all, and otherwise keeps the list shown.
        if (searchResults != null && searchResults.size() > 0) {
            updateList(hm);
        } else if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When hm is true the page is appended to friends. When false, friends is cleared, the null
     * group row is added if showGroup is set, and then the page follows. For example, a refresh in
     * picker mode yields the null row plus up to 20 rows, and each load-more adds up to 20 more.
     */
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
            type = intent.getStringExtra("type");
            key = intent.getStringExtra("key");
            // showgroup defaults to true only when no type is given, so typed user lists start
            // without the group row.
            showGroup = intent.getBooleanExtra("showgroup", type == null);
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
        // This inflated view, holding the recommend bar, becomes a list header and so shifts the
        // item positions seen in onItemClick.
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
        // Types ending in sign_in first run an HSignInDialog service with the intent's BlockData,
        // or an empty one, and then load(false) requests the first page.
        if (type != null && type.endsWith("sign_in")) {
            HaveveinIndex.BlockData block = (HaveveinIndex.BlockData) getIntent().getSerializableExtra(Constants.ENTITY_PARAM.BLOCKDATA);
            new HSignInDialog(this, this, block == null ? new HaveveinIndex.BlockData() : block).processService(this);
        }
        load(false);
    }

    @Override
    public void onRefresh() {
        // friends is cleared at once, and updateList(false) clears it again when it rebuilds the
        // list.
        friends.clear();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(this, "MessageMyAttentionsFrushTime");
        offset = 0;
        load(false);
    }

    @Override
    public void onLoadMore() {
        if (searchResults != null) {
            searchResults.clear();
        }
        // Offsets step by the page size of 20: 0, then 20, then 40.
        offset += 20;
        load(true);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Request 2009 returns a chosen group, which is posted as a CircleFriendshipItem with the
        // circle set and no friend. The uuid, entity and requestCode are copied over from this
        // activity's own intent.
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
            // The recommend bar stays hidden while the recommended-friends search is open, and
            // onResume shows it again.
            recommendBar.setVisibility(View.GONE);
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
        // With a type, every row opens the user's card. In picker mode the null row opens the
        // group card chooser for result 2009, and any other row is posted as the chosen friend.
        if (type != null) {
            UIHelper.showSuperCard(context, friends.get(index).getUid());
        } else if (friends.get(index) == null) {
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
