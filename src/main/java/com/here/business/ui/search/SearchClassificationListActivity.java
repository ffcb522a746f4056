/*
 * Lists the people in one classification, using the title, name, type and cid extras of the
 * launching intent. initView reads the extras, initData sets up the list over friendships, and
 * initListener then chooses the request. Without a cid it calls the classification list endpoint;
 * with a cid it calls the relative users endpoint and sends name as the keyword. Two reply shapes
 * are declared: Result, whose rows are already DBFriendship, and GroupClassificationListResult,
 * whose items convert to DBFriendship.
 */
package com.here.business.ui.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.MessageMyAttentionsAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBFriendship;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ListUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SearchClassificationListActivity extends BaseActivity implements View.OnClickListener {
    MessageMyAttentionsAdapter adapter;
    List<DBFriendship> friendships = ListUtils.createList();
    private ListView listView;
    private String cid;
    private String name;
    private String title;
    private String type;

    /**
     * Unlike requestRelativeUsers, it shows no progress dialog before sending type and name. The
     * reply goes to ClassificationListCallback.
     */
    public void requestGroupContacts() {
        RequestVo vo = new RequestVo();
        // activity is a static field, so every RequestVo now points at this activity.
        RequestVo.activity = this;
        vo.url = "http://api.6clue.com/contactscountlist";
        HashMap<String, Object> params = new HashMap<>();
        params.put("apptoken", this.deviceName);
        params.put("uid", this.deviceId);
        params.put("type", this.type);
        params.put("name", this.name);
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        requestAsync(vo, new ClassificationListCallback(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.xj_activity_search_classification_contact_actv);
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.name = intent.getStringExtra("name");
        this.type = intent.getStringExtra("type");
        // Any missing extra stays null, and a null cid makes initListener choose
        // requestGroupContacts.
        this.cid = intent.getStringExtra("cid");
    }

    @Override
    protected void initData() {
        findViewById(R.id.back_button).setVisibility(View.VISIBLE);
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(this.title);
        this.listView = ((ListView) findViewById(R.id.listView));
        this.listView.setDividerHeight(1);
        this.adapter = new MessageMyAttentionsAdapter(this.context, this.friendships);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void initListener() {
        // TextUtils.isEmpty treats both a null cid and an empty cid as absent.
        if (TextUtils.isEmpty(this.cid)) {
            requestGroupContacts();
        } else {
            requestRelativeUsers();
        }
    }

    /**
     * Sends name under the key keyword, together with cid and type. The reply goes to
     * GroupClassificationCallback.
     */
    public void requestRelativeUsers() {
        showCancelableProgressDialog();
        RequestVo vo = new RequestVo();
        RequestVo.activity = this;
        vo.url = "http://feed.6clue.com/user/relative";
        HashMap<String, Object> params = new HashMap<>();
        params.put("apptoken", this.deviceName);
        params.put("uid", this.deviceId);
        params.put("type", this.type);
        params.put("keyword", this.name);
        params.put("cid", this.cid);
        params.put("client_info", RequestVo.getClientInfo());
        vo.params = params;
        requestAsync(vo, new GroupClassificationCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_button:
            finish();
            break;
        }
    }

    /**
     * One page of the reply: data holds the rows, and hasmore and limit are kept as strings.
     */
    class GroupClassificationListResult implements Serializable {
        public List<GroupClassificationResult> data;
        public String hasmore;
        public String limit;
        public int success;

        GroupClassificationListResult() {
        }
    }

    class GroupClassificationResult implements Serializable {
        public String app;
        public String area;
        public String commonClue;
        public String contactCount;
        public String friendsCount;
        public String id;
        public String name;
        public String post;
        public String rank;
        public String rec_score;
        public String sequence;
        public String time;

        GroupClassificationResult() {
        }

        /**
         * Copies only id, area, name, post and time, and stores commonClue in the attention field.
         * All other reply fields are dropped.
         */
        public DBFriendship convertToDBFriendship() {
            DBFriendship friendship = new DBFriendship();
            friendship.setUid(this.id);
            friendship.setArea(this.area);
            friendship.setName(this.name);
            friendship.setPost(this.post);
            friendship.setTime(this.time);
            friendship.setAttention(this.commonClue);
            return friendship;
        }
    }

    /**
     * Reply shape whose rows are already DBFriendship objects.
     */
    class Result implements Serializable {
        public List<DBFriendship> list;
        public int success;

        Result() {
        }
    }
}
