/*
 * Searches the local contact and message databases in one of three modes picked by the intent's
 * "type" extra: 1 mixes friends, groups and messages, 2 searches mobile contacts, and 3 searches
 * groups. initData builds only the adapter for the chosen mode and attaches the text, clear and
 * cancel listeners, while initListener opens the two FinalDb databases. Each search method reads
 * those databases and its own mode's adapter, so it can only run in that mode and after both setup
 * steps. Every search shows either the result list or the empty view, depending on whether rows
 * came back.
 */
package com.here.business.ui.search;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.MixedListAdapter;
import com.here.business.adapter.MobileContactsAdapter;
import com.here.business.adapter.MyCircleAdapter;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgAndFriendSearchActivity extends BaseActivity {
    /**
     * Caps the search input at 48 characters through the length filter set in styleSearchBox.
     */
    private final int maxLength;
    private TextView cancelButton;
    private ImageView clearButton;
    TextView emptyView;
    private FinalDb contactDb;
    private MixedListAdapter friendAdapter;
    private MobileContactsAdapter mobileAdapter;
    private MyCircleAdapter circleAdapter;
    private FinalDb messageDb;
    EditText searchInput;
    ListView resultList;
    /**
     * Search mode from the intent: 1 is mixed, 2 is mobile contacts and 3 is groups. Any other
     * value leaves every adapter null.
     */
    int type;
    private List<DBMyCircle> circleList;

    private List<DBMessageList> messageList;
    private List<DBFriendship> friendList;
    private List<DBMobileListinfo> mobileList;

    /**
     * Lists start empty rather than null, so the adapters built in initData get real lists before
     * any search runs.
     */
    public MsgAndFriendSearchActivity() {
        this.maxLength = 48;
        this.circleList = new ArrayList();
        this.messageList = new ArrayList();
        this.friendList = new ArrayList();
        this.mobileList = new ArrayList();
    }

    /**
     * Applies the title background, and the hint and text colors only when the gray color list
     * resolves. The length filter and the 13sp text size are set in every case.
     */
    private void styleSearchBox() {
        findViewById(R.id.title_main).setBackground(getResources().getDrawable(
                R.drawable.title_background));
        ColorStateList lColor = getResources().getColorStateList(R.color.gray);
        if (lColor != null) {
            searchInput.setHintTextColor(lColor);
            searchInput.setTextColor(lColor);
        }
        searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength) });
        searchInput.setTextSize(13.0f);
    }

    // Doubles single quotes so the text can sit inside an SQL string literal
    private static String escapeSqlLiteral(String text) {
        // For example, O'Neil becomes O''Neil, which the quoted LIKE pattern reads back as O'Neil.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Matches rows owned by this device id whose name, mobile number or pyname contains the query
     * anywhere, as the %query% pattern allows.
     */
    void searchMobileContacts(String query) {
        query = escapeSqlLiteral(query);
        String mobileQueryStr = "SELECT * FROM T_CONTACTSFRIENDS WHERE ownerId=" + this.deviceId
                + " and ( (name like '%" + query + "%') or (mobile like '%" + query + "%')" + " or (pyname like '%"
                + query + "%')" + " )";

        // A null or empty result shows the empty view and returns before the adapter is touched,
        // so the hidden list keeps its previous items.
        this.mobileList = this.contactDb.findAllByQuery(DBMobileListinfo.class, mobileQueryStr, "T_CONTACTSFRIENDS");
        if (this.mobileList == null || this.mobileList.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.resultList.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.resultList.setVisibility(View.VISIBLE);
        this.mobileAdapter.replaceItems(this.mobileList);
    }

    /**
     * Runs three LIKE queries: friends over six columns and groups from the contact database, and
     * messages from the message database. All three lists then go to the mixed adapter together.
     */
    final void searchFriendsAndMessages(String query) {
        this.resultList.setVisibility(View.VISIBLE);
        query = escapeSqlLiteral(query);
        String friendQueryStr = "SELECT * FROM T_FRIENDSRELATIONS WHERE ownerId=" + this.deviceId
                + " and ( (name like '%" + query + "%') or (pyname like '%" + query + "%')"
                + " or (noteName like '%" + query + "%')" + " or (area like '%" + query + "%')"
                + " or (post like '%" + query + "%')" + " or (company like '%" + query + "%'))";
        String messageQueryStr = "SELECT * FROM T_MESSAGELIST WHERE ownerId=" + this.deviceId + " and (text like '%"
                + query + "%')";
        String queryCircleStr = "SELECT * FROM T_MYCIRCLE WHERE ownerId=" + this.deviceId + " and (name like '%"
                + query + "%')";

        this.friendList = this.contactDb.findAllByQuery(DBFriendship.class, friendQueryStr, "T_FRIENDSRELATIONS");
        this.circleList = this.contactDb.findAllByQuery(DBMyCircle.class, queryCircleStr, "T_MYCIRCLE");
        this.messageList = this.messageDb.findAllByQuery(DBMessageList.class, messageQueryStr, "T_MESSAGELIST");
        // Null results from findAllByQuery become empty lists, so the size checks below and the
        // adapter never receive null.
        if (this.friendList == null) this.friendList = new ArrayList();
        if (this.circleList == null) this.circleList = new ArrayList();
        if (this.messageList == null) this.messageList = new ArrayList();
        // The empty view appears only when all three lists are empty. A hit in any one list shows
        // the whole mixed adapter.
        if (((this.friendList == null) && (this.circleList == null) && (this.messageList == null))
                || ((this.friendList.size() <= 0) && (this.circleList.size() <= 0) && (this.messageList.size() <= 0))) {
            this.resultList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.resultList.setVisibility(View.VISIBLE);
            this.friendAdapter.setData(this.friendList, this.circleList, this.messageList);
        }
    }

    /**
     * Follows the same pattern as the mobile search, but over group names only, and feeds the rows
     * to MyCircleAdapter.resetCircles.
     */
    final void searchCircles(String query) {
        query = escapeSqlLiteral(query);
        String queryCircleStr = "SELECT * FROM T_MYCIRCLE WHERE ownerId=" + this.deviceId + " and (name like '%"
                + query + "%')";
        this.circleList = this.contactDb.findAllByQuery(DBMyCircle.class, queryCircleStr, "T_MYCIRCLE");
        if (this.circleList == null || this.circleList.size() <= 0) {
            this.resultList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.resultList.setVisibility(View.VISIBLE);
            this.circleAdapter.resetCircles(this.circleList);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void initView() {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xj_activity_searchframelayout);
    }

    @Override
    protected void initData() {
        this.searchInput = ((EditText) findViewById(R.id.title_edit_search));
        this.resultList = ((ListView) findViewById(R.id.listView));
        this.clearButton = ((ImageView) findViewById(R.id.clear_button));
        this.cancelButton = ((TextView) findViewById(R.id.cancel_button));
        this.emptyView = ((TextView) findViewById(R.id.empty_view));

        // Defaults to 1, the mixed friend, group and message search, when the extra is absent.
        this.type = getIntent().getIntExtra("type", 1);
        styleSearchBox();
        // Only the adapter for this mode is created; the other two stay null.
        switch (this.type) {
        case 1:
            this.friendAdapter = new MixedListAdapter(this, this.friendList, this.circleList, this.messageList);
            this.resultList.setAdapter(this.friendAdapter);
            this.searchInput.setHint(getString(R.string.search_hint));
            break;
        case 2:
            this.mobileAdapter = new MobileContactsAdapter(this, this.mobileList);
            this.resultList.setAdapter(this.mobileAdapter);
            this.searchInput.setHint(getString(R.string.search_mobile_hint));
            break;
        case 3:
            this.circleAdapter = new MyCircleAdapter(this, this.circleList);
            this.resultList.setAdapter(this.circleAdapter);
            this.searchInput.setHint("搜索群");
            break;
        }
        this.searchInput.addTextChangedListener(new MsgSearchTextWatcher(this));
        this.clearButton.setOnClickListener(new ClearTextClickListener(this));
        this.cancelButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initListener() {
        // Messages are read from one database file, and friends, groups and mobile contacts from
        // the other, which is why the searches use two FinalDb handles.
        this.messageDb = new FinalDb(this, "demaiOne.db");
        this.contactDb = new FinalDb(this, "demaiThree.db");
    }
}
