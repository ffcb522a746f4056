/*
 * Lists phone contacts of the signed-in user from a contacts table, 20 rows per page, in a
 * pull-to-refresh list. initData opens the database and loads the first page. onRefresh reloads
 * from offset 0, and onLoadMore moves the offset on by 20 and appends. onResume reruns initData
 * unless a stored flag equals 1, so the list usually reloads each time the fragment returns.
 */
package com.here.business.ui.messages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.MobileContactsAdapter;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.component.ContactCounter;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.BaseListFragment;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.ListUtils;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.widget.XListView;

import java.util.List;

/**
 * Lint is silenced because the fragment has a constructor that takes arguments; that
 * constructor sets host, and initData takes it from the attached activity when it is unset.
 */
@SuppressLint("ValidFragment")
public class MobileContactsFragement extends BaseListFragment {

    private LinearLayout headerLayout;

    private LinearLayout tipLayout;

    public int pageOffset;

    private XListView contactListView;

    private RelativeLayout hintCloseButton;

    private MobileContactsAdapter contactsAdapter;

    private FinalDb contactDb;

    private List<DBMobileListinfo> contactList = ListUtils.newArrayList();

    /**
     * Read once when the fragment object is constructed. baseQuery is built from it at the same
     * time and compares OWNERID without quotes.
     */
    public String ownerUid = AppContext.getInstance().getLoginUser().getUid() + "";

    public String baseQuery = "SELECT * FROM T_CONTACTSFRIENDS " + "WHERE OWNERID=" + ownerUid
            + " AND name !='null' AND mobile != 'null' ";

    private BaseActivity host;

    public MobileContactsFragement() {
    }

    public MobileContactsFragement(BaseActivity activity) {
        host = activity;

    }

    /**
     * Contacts are ranked by type: 1 first, then -2, 2 and 0, with any other type last. A
     * pageOffset of 40 gives "limit 40,20". contactList is replaced by the result, and an empty
     * page leaves the adapter untouched.
     */
    private void loadPage(boolean append) {
        String query = baseQuery + "order by " + "case type " + "when 1 then 1 " + "when -2 then 2 "
                + "when 2 then 3 " + "when 0 then 4" + " else 5 end " + "limit " + pageOffset + ","
                + 20;
        contactList = contactDb.findAllByQuery(DBMobileListinfo.class, query,
                "T_CONTACTSFRIENDS");
        if (contactList != null && contactList.size() > 0) {
            updateAdapter(append);
        }
    }

    /**
     * The first non-empty page creates the adapter. Later pages either append or replace the
     * items. Exceptions are printed and the adapter is left as it was.
     */
    private void updateAdapter(boolean append) {
        try {
            if (contactsAdapter == null) {
                contactsAdapter = new MobileContactsAdapter(
                        getActivity(), contactList, ContactCounter.getMobileCount(), host);

                contactListView.setAdapter(contactsAdapter);
            } else {
                if (append) {
                    contactsAdapter.addItems(contactList);
                } else {
                    contactsAdapter.setItems(contactList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void emptyHook() {
    }

    /**
     * -----------------------------------------------------------------------------------------
     */
    /** 重载 */

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_mobile_contacts, container, false);

        headerLayout = (LinearLayout)inflater.inflate(R.layout.activity_mobile_header, null);

        return rootView;
    }

    @Override
    protected void initViews() {
        hintCloseButton = (RelativeLayout)headerLayout
                .findViewById(R.id.jiyou_recom_mine_secretary_hint_close);
        tipLayout = (LinearLayout) headerLayout.findViewById(R.id.hint_layout);
        contactListView = (XListView)rootView.findViewById(R.id.attention_friends_fragment_lv);
        contactListView.addHeaderView(headerLayout);
        contactListView.setLoadMoreEnabled(true);
        contactListView.setRefreshEnabled(true);
        contactListView.setListViewListener(this);
        hintCloseButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The database is opened through host, taken from the attached activity when unset.
        if (host == null && getActivity() instanceof BaseActivity) {
            host = (BaseActivity) getActivity();
        }
        // A new database helper is made on each call, and onResume can call this again.
        contactDb = new FinalDb(host, "demaiThree.db");

        pageOffset = 0;
        loadPage(false);
        emptyHook();
    }

    @Override
    public void onRefresh() {
        if (contactsAdapter != null) {
            contactsAdapter.setMode(0);
        }
        if (contactList != null) {
            contactList.clear();
        }
        pageOffset = 0;
        contactListView.stopLoadMore();
        contactListView.stopRefresh();
        contactListView.setRefreshTime(host, "MessageMyAttentionsFrushTime");

        loadPage(false);
    }

    @Override
    public void onLoadMore() {
        // Loads more only if the last page was full: after a page of 13 rows, nothing more is
        // requested. contactList holds only the most recent page, not the whole list.
        if (contactList != null && contactList.size() == 20) {
            pageOffset += 20;
            loadPage(true);
        }
        contactListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jiyou_recom_mine_secretary_hint_close) {
            tipLayout.setVisibility(View.GONE);
            // The negative top padding equal to the tip's height collapses it. onResume resets the
            // padding to 0 and shows it again.
            tipLayout.setPadding(0, -tipLayout.getHeight(), 0, 0);
            ActivityLauncher.startMsgAndFriendSearch(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        tipLayout.setVisibility(View.VISIBLE);
        tipLayout.setPadding(0, 0, 0, 0);
        SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
        // Any value other than 1, including the default 0, reloads from offset 0.
        Integer flag = prefs.getInt("flag_demai_contact_to_search_no_reflesh", 0);
        if (flag != 1) {
            initData();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
