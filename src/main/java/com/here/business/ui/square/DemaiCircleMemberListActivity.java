/*
 * Shows the members of one circle, chosen by the "cid" extra, in an expandable list of managers
 * and members, with the creator added as list headers, and lets creators and managers remove
 * members or change manager rights. getData starts InfoMethod's member download on a background
 * thread, waits for its static completion flag, and falls back to a page of the local member
 * table. MyHandler then hands the rows to setData on the main thread, which splits them by role
 * and fills BadgeExpandableAdapter. The manage dialog sets tag and toggles edit mode, and the
 * header button then sends the adapter's selected uids to the server. On success the local table
 * is updated and the screen closes.
 */
package com.here.business.ui.square;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.BadgeExpandableAdapter;
import com.here.business.api.URLs;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.RequestVo;
import com.here.business.cache.ImageLoader;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CreateCircleActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class DemaiCircleMemberListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Rows last loaded or found by search; setData reads them and saveDataForServer matches
     * selected uids against them.
     */
    private List<CircleDetail> mlist = new ArrayList<CircleDetail>();
    private List<CircleDetail> memberList = new ArrayList<CircleDetail>();
    private List<CircleDetail> managerList = new ArrayList<CircleDetail>();
    private BadgeExpandableAdapter memberadapter;
    private XListView listView;
    private TextView right;
    private Dialog dialog;
    private int source;
    private InfoMethod method = new InfoMethod();
    /**
     * Viewer's rights in this screen's coding: 2 creator, 1 manager, 0 plain member, and -1 if the
     * intent gave no role; anything above 0 may manage.
     */
    private int role = 0;
    /**
     * True while the adapter is in selection mode; the header button then confirms the action
     * instead of opening the manage dialog.
     */
    private boolean show = false;
    private int cid = 0;
    private MyHandler handler = new MyHandler();
    /**
     * Pending action chosen in the manage dialog: 0 remove members, 1 make managers, 2 cancel
     * manager rights.
     */
    private int tag = -1;
    private EditText editText;
    InputMethodManager inputManager;
    /**
     * Rows actually changed by the last save, kept so the server callback can apply the same rows
     * to the local database.
     */
    List<CircleDetail> cdl = new ArrayList<CircleDetail>();
    private Dialog sureDialog;
    private String type;
    /**
     * Cleared once a search shows results, which stops onLoadMore from paging over the search
     * results; onResume sets it again.
     */
    private boolean isSearch = true;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.circle_member_list);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getIntent() != null) {
            cid = getIntent().getIntExtra("cid", 0);
            source = getIntent().getIntExtra("source", 0);
            role = (getIntent().getIntExtra("role", -1));
            // The intent uses the list's role coding (0 creator, 2 member), so 0 and 2 are swapped
            // here; 1 (manager) and the default -1 pass through unchanged.
            if (role == 0) {
                role = 2;
            } else if (role == 2) {
                role = 0;
            }
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void processLogic() {
        // show is still false at start-up, so this gives the manage label; setData sets the label
        // again once rows arrive.
        if (show) {
            right.setText(getString(R.string.sure));
        } else {
            right.setText(getString(R.string.circle_edit_manage));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, such as coming back from the invite screen, reloads from
        // page zero and leaves search mode.
        mlist.clear();
        isSearch = true;
        startProgressDialog();
        getData(false);
    }

    private void getData(final boolean add) {
        // A fresh load resets the local page offset and the static completion flag before
        // getTotalMember starts, so the thread below waits for this download and not an earlier
        // one. With add true neither happens, and the flag keeps its earlier value.
        if (!add) {
            method.sqlpage = 0;
            InfoMethod.over = false;
            method.getTotalMember(this, this, cid + "");
        }
        new Thread() {
            public void run() {
                // wait until the member download has finished
                while (true) {
                    // The thread loops on the static InfoMethod.over flag until it is set, then
                    // takes InfoMethod.mlist as the result.
                    if (InfoMethod.over) {
                        break;
                    }
                }
                mlist = InfoMethod.mlist;
                if (mlist == null || mlist.size() == 0) {
                    // Only when the download gave no rows is the local table read, at the offset
                    // in method.sqlpage.
                    mlist = method.getLocalMember(DemaiCircleMemberListActivity.this, cid + "", method.sqlpage);
                }
                stopProgressDialog();
                // An empty result sends no message, so the list keeps what it showed before.
                if (mlist != null && mlist.size() > 0) {
                    Message msg = new Message();
                    msg.arg1 = 1;
                    // arg1 = 1 marks the rows as ready; obj carries the add flag so setData can
                    // append rather than replace.
                    msg.obj = add;
                    handler.sendMessage(msg);
                }
            }

            ;

        }.start();
    }

    private void setData(boolean add) {
        if (mlist != null && mlist.size() > 0) {
            managerList.clear();
            memberList.clear();
            for (int i = 0; i < mlist.size(); i++) {
                CircleDetail cDetail = mlist.get(i);
                if (mlist.get(i).role == 0) {
                    // setCreat adds two headers, so this check lets the creator row be added only
                    // while the list holds a single header; later reloads skip it.
                    if (listView.getHeaderViewsCount() == 1) {
                        setCreat(cDetail);
                    }

                } else if (mlist.get(i).role == 1) {
                    // The viewer's own row sets their role: as a manager they become 1, and as a
                    // plain member (below) they become 0.
                    if (cDetail.uid.equals(UID)) {
                        role = 1;
                    }
                    managerList.add(cDetail);

                } else if (mlist.get(i).role == 2) {
                    if (cDetail.uid.equals(UID)) {
                        role = 0;
                    }
                    memberList.add(cDetail);
                }
            }
            if (memberadapter == null) {
                memberadapter = new BadgeExpandableAdapter(this);
                listView.setAdapter(memberadapter);
            }

            // Creators and managers always get the manage button. Others see it only for circle
            // type "1" or "0", where the dialog still offers invites.
            if (role > 0) {
                if (show) {
                    right.setText(getString(R.string.sure));
                } else {
                    right.setText(getString(R.string.circle_edit_manage));
                }
                right.setVisibility(View.VISIBLE);
                right.setTextColor(getResources().getColor(R.color.message_demai_growth_content_l_color));
                right.setOnClickListener(this);
            } else {
                if (type != null && (type.equals("1") || type.equals("0"))) {
                    right.setVisibility(View.VISIBLE);
                    right.setOnClickListener(this);
                } else {
                    right.setVisibility(View.GONE);
                }
            }
            // With add true the adapter gets these rows added to what it holds, for load-more;
            // otherwise its groups are replaced.
            if (add) {
                if (managerList.size() >= 0) {
                    memberadapter.addManager(managerList, managerList.size());
                }
                if (memberList.size() >= 0) {
                    memberadapter.addMember(memberList);
                }
            } else {
                if (managerList.size() >= 0) {
                    memberadapter.updateManager(managerList, managerList.size());
                }
                if (memberList.size() >= 0) {
                    memberadapter.updateMember(memberList);
                }
            }

        }
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.super_btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.main_head_title_text))
                .setText(R.string.circle_member_title);
        right = (TextView) findViewById(R.id.main_head_title_publish);
        listView = (XListView) findViewById(R.id.managerlist);
        listView.setXListViewListener(this);
        // Paging happens only by pulling up, through onLoadMore; pull-to-refresh is off and
        // onRefresh is empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        editText = (EditText) findViewById(R.id.et_search);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search key or a plain enter (IME_NULL); requiring a null event or
                // ACTION_DOWN stops a hardware enter from searching on both key down and key up.
                if (((event == null) || (event.getAction() == KeyEvent.ACTION_DOWN))
                        && ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH))) {
                    String searchKey = editText.getText().toString().trim();
                    if (method.isNull(searchKey)) {
                        getSearchData(searchKey);
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_img).setOnClickListener(this);
        findViewById(R.id.circle_birth_member).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The table cleanup runs on a separate thread so database work does not hold up the main
        // thread while the activity pauses.
        new Thread() {
            public void run() {
                FinalDBDemai finalDBDemai = new FinalDBDemai(DemaiCircleMemberListActivity.this, "demaiThree.db");
                finalDBDemai.deleteItem(StringUtils.genMd5CircleMemberTableName(DemaiCircleMemberListActivity.this, cid
                        + ""), "role = ? ", new String[]{" -3 or -2 "});
            }

            ;
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.super_btn_back:
                finish();
                break;
            case R.id.main_head_title_publish:
                if (show) {
                    // In selection mode the adapter's checked uids are the targets; removal first
                    // asks for confirmation, while manager changes are sent at once.
                    List<String> uids = new ArrayList<String>();
                    uids.addAll(memberadapter.getUids());
                    if (uids != null && uids.size() > 0) {
                        if (tag == 0) {
                            ShowRemoveDialog(uids);
                        } else {
                            saveDataForServer(uids);
                        }
                    } else {
                        // Nothing selected gives a toast and leaves selection mode on.
                        Toast.makeText(this, getString(R.string.circle_noone), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showManageDialog();
                }
                break;
            case R.id.member_manage_invite: // 邀请
                startActivity(new Intent(this, CreateCircleActivity.class).putExtra("cid", cid + ""));
                dialog.dismiss();
                break;
            case R.id.member_manage_remove:
                tag = 0;
                // Each of these three entries toggles selection mode, so picking one again while
                // the mode is on turns it off.
                manageMember();
                break;
            case R.id.member_manage_condition:
                tag = 1;
                manageMember();
                break;
            case R.id.cancle_manage_condition:
                tag = 2;
                manageMember();
                break;
            case R.id.member_manage_cancle:
                dialog.dismiss();
                break;
            case R.id.search_img:
                String searchKey = editText.getText().toString().trim();
                if (method.isNull(searchKey)) {
                    getSearchData(searchKey);
                }
                break;
            case R.id.update_circle_ma_cancle:
                sureDialog.dismiss();
                break;
            case R.id.update_circle_ma_ok:
                // ShowRemoveDialog stored the selected uids on the confirm button's tag; they are
                // read back here.
                List<String> uidss = (List<String>) v.getTag();
                if (uidss != null && uidss.size() > 0) {
                    saveDataForServer(uidss);
                }
                break;
            case R.id.circle_birth_member:
                startActivity(new Intent(DemaiCircleMemberListActivity.this, SearchFriendsActivity.class)
                        .putExtra("title", getString(R.string.super_con_birth)).putExtra("type", "circle_birthday")
                        .putExtra("key", cid + ""));
                break;
        }
    }

    private void manageMember() {
        // The dialog is dismissed first, then the adapter gets the new mode together with the
        // action and the viewer's role.
        dialog.dismiss();
        show = !show;
        memberadapter.setShow(show, tag, role);
        if (show) {
            right.setText(getString(R.string.sure));
        } else {
            right.setText(getString(R.string.circle_edit_manage));
        }
    }

    private void showManageDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.circlr_member_manage_dialog, null);
        TextView invite = (TextView) view.findViewById(R.id.member_manage_invite);
        TextView remove = (TextView) view.findViewById(R.id.member_manage_remove);
        TextView manage = (TextView) view.findViewById(R.id.member_manage_condition);
        TextView managecancle = (TextView) view.findViewById(R.id.cancle_manage_condition);
        TextView cancle = (TextView) view.findViewById(R.id.member_manage_cancle);
        
        //小组成员邀请 是否可以
    	
        if (type != null && ((type.equals("3") && role == 2) || (type.equals("2") && role > 0) || type.equals("1") || type.equals("0"))) {
            invite.setVisibility(View.VISIBLE);
            invite.setOnClickListener(this);
        } else {
            invite.setVisibility(View.GONE);
        }
        if (role <= 0) {
            view.findViewById(R.id.man_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.man_layout).setVisibility(View.VISIBLE);
        }
        // The grant and revoke manager entries appear only for the creator (role 2) and only when
        // source is 3; managers and other sources never see them.
        if (role == 1 || source != 3) {
            manage.setVisibility(View.GONE);
            managecancle.setVisibility(View.GONE);
        } else {
            if (role == 2) {
                manage.setVisibility(View.VISIBLE);
                managecancle.setVisibility(View.VISIBLE);
                // mmm counts adapter entries that do not hold plain members: 1, or 2 when
                // memberadapter.tag shows a manager group. For example, tag above 0 and getCount()
                // 3 gives 3 - 2 = 1, so "make manager" is shown; getCount() 2 gives 0, so it is
                // hidden.
                int mmm = 1;
                if (memberadapter.tag > 0) {
                    mmm++;
                    managecancle.setVisibility(View.VISIBLE);
                } else {
                    managecancle.setVisibility(View.GONE);
                }

                if (memberadapter.getCount() - mmm > 0) {
                    manage.setVisibility(View.VISIBLE);
                } else {
                    manage.setVisibility(View.GONE);
                }
            }
        }
        remove.setOnClickListener(this);
        manage.setOnClickListener(this);
        managecancle.setOnClickListener(this);
        cancle.setOnClickListener(this);

        dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        // Anchors the dialog to the bottom centre of the screen, as an action sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.show();
    }

    private void saveDataForServer(List<String> uids) {

        if (mlist != null) {
            // Compares each loaded row with each selected uid. A promotion keeps only rows that
            // are role 2 and a demotion only rows that are role 1, changing role on those rows in
            // place; removal keeps every matching row.
            cdl.clear();
            for (int j = 0; j < mlist.size(); j++) {
                if (uids != null) {
                    for (int i = 0; i < uids.size(); i++) {
                        if (mlist.get(j).uid.equals(uids.get(i))) {
                            CircleDetail detail = mlist.get(j);
                            if (tag == 1 && detail.role == 2) {
                                detail.role = 1;
                                cdl.add(mlist.get(j));
                            } else if (tag == 2 && detail.role == 1) {
                                detail.role = 2;
                                cdl.add(mlist.get(j));
                            } else if (tag == 0) {
                                cdl.add(mlist.get(j));
                            }
                        }
                    }
                }
            }
        }


        RequestVo requestVo = new RequestVo();
        RequestVo.context = this;
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Removal and manager changes go to different endpoints; only setmanager gets "type", set
        // to tag, so 1 means grant and 2 means revoke.
        if (tag == 0) {
            requestVo.requestUrl = "http://service.example/api/delcirclemember";
        } else if (tag == 1 || tag == 2) {
            requestVo.requestUrl = "http://service.example/api/setmanager";
            map.put("type", tag);
        }
        map.put("apptoken", TOKEN);
        map.put("uid", UID);
        map.put("sendtime", System.currentTimeMillis());
        map.put("client_info", RequestVo.getClientInfos());
        map.put("cid", cid);
        // The server receives the full selected uid list, while cdl holds only the rows that
        // passed the role checks above.
        map.put("uids", uids);
        requestVo.requestDataMap = map;
        getDataFromServer(requestVo, new DataCallback<String>() {

            @Override
            public void processData(String result, boolean isSuccess) {
                stopProgressDialog();
                if (result != null && !result.equals("")) {
                    // Success is recognised by the substring "success":1 in the raw reply. A null
                    // or empty reply shows no toast.
                    if (result.contains("\"success\":1")) {
                        if (tag == 0) {
                            // After removal the same rows are deleted from the local member table;
                            // after a manager change the rows, already carrying their new role,
                            // are written back to it. Either way the activity then closes.
                            method.deleteMember(DemaiCircleMemberListActivity.this, cdl, cid + "");
                        } else {
                            FinalDBDemai finalDBDemai = new FinalDBDemai(DemaiCircleMemberListActivity.this,
                                    "demaiThree.db");
                            finalDBDemai.insertBeanList3(cdl, StringUtils.genMd5CircleMemberTableName(DemaiCircleMemberListActivity.this, cid + ""), null);
                        }
                        finish();

                    } else {
                        Toast.makeText(DemaiCircleMemberListActivity.this,
                                getString(R.string.badge_failed_circle_title), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

    }

    /**
     * The handler is created with the activity, so handleMessage runs on the main thread, where
     * setData may touch views.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                setData((Boolean) msg.obj);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Pages only while rows are loaded and no search is shown; each call moves the local
        // offset by 20, so 0, 20, 40 and so on.
        if (mlist.size() > 0) {
            if (isSearch) {
                mlist.clear();
                method.sqlpage = method.sqlpage + 20;
                getData(true);
            }
        }
        // Called whether or not a page was requested, so the load-more footer always resets.
        listView.stopLoadMore();
    }

    private void setCreat(final CircleDetail cDetail) {
        View userItem = LayoutInflater.from(this).inflate(R.layout.search_friends_item, null);
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.addTask(URLs.getPhoto(cDetail.uid, "s"), (ImageView) userItem.findViewById(R.id.userItem_iv_icon));
        ((TextView) userItem.findViewById(R.id.userItem_tv_name)).setText(cDetail.nickname);
        if (cDetail.uid.equals(UID)) {
            // If the viewer created the circle, the creator role is set here during setData,
            // before the manager and member checks later in the same loop.
            role = 2;
        }
        if (cDetail.status != null) {
            // status and flag must hold integer text when not null, since Integer.parseInt throws
            // on anything else.
            if (Integer.parseInt(cDetail.status) > 0) {
                userItem.findViewById(R.id.userItem_iv_email).setVisibility(View.VISIBLE);
            } else {
                userItem.findViewById(R.id.userItem_iv_email).setVisibility(View.GONE);
            }
        }
        if (cDetail.flag != null) {
            int idCertification = Integer.parseInt(cDetail.flag);

            // Bit 0 of flag shows the phone icon and bit 9 (value 512) the ID icon. For example,
            // 513 shows both, 1 shows only the phone, and 1024 shows neither, since 1024 / 512 = 2
            // is even.
            if (idCertification > 0 && idCertification % 2 == 1) {
                userItem.findViewById(R.id.userItem_iv_phone).setVisibility(View.VISIBLE);
            } else {
                userItem.findViewById(R.id.userItem_iv_phone).setVisibility(View.GONE);
            }
            if (idCertification / 512 > 0 && idCertification / 512 % 2 == 1) {
                userItem.findViewById(R.id.userItem_iv_id).setVisibility(View.VISIBLE);
            } else {
                userItem.findViewById(R.id.userItem_iv_id).setVisibility(View.GONE);
            }

        }

        TextView post = (TextView) userItem.findViewById(R.id.userItem_tv_belowName);
        // Shows "post | company" when method.isNull accepts both, or whichever one it accepts; if
        // it accepts neither, the layout's text is left as is.
        if (method.isNull(cDetail.post) && method.isNull(cDetail.company)) {
            post.setText(cDetail.post + " | " + cDetail.company);
        } else if (method.isNull(cDetail.post)) {
            post.setText(cDetail.post);
        } else if (method.isNull(cDetail.company)) {
            post.setText(cDetail.company);
        }
        View titleView = LayoutInflater.from(this).inflate(R.layout.expandable_group_item, null);
        TextView tt = (TextView) titleView.findViewById(R.id.group_item_tv);
        tt.setText(getString(R.string.circle_creato));
        userItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(DemaiCircleMemberListActivity.this, SuperCardActivity.class).putExtra("uid", cDetail.uid));
            }
        });
        // The group title goes in before the creator row, so it appears above it; together they
        // account for the header-count check in setData.
        listView.addHeaderView(titleView);
        listView.addHeaderView(userItem);
    }

    private void ShowRemoveDialog(List<String> uids) {
        final View view = LayoutInflater.from(this).inflate(R.layout.circle_update_success_dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.update_circle_ma_msg);
        TextView ok = (TextView) view.findViewById(R.id.update_circle_ma_ok);
        ok.setText(getString(R.string.sure));
        ok.setOnClickListener(this);
        // The uids travel on the confirm button's tag, so the click handler can read them back
        // without another field.
        ok.setTag(uids);
        msg.setText(getString(R.string.circle_change_remove_msg));
        view.findViewById(R.id.update_circle_ma_cancle).setOnClickListener(this);
        sureDialog = new Dialog(this, R.style.customDialog);
        sureDialog.setContentView(view);
        sureDialog.show();
    }

    private void getSearchData(String key) {
        List<CircleDetail> list = new ArrayList<CircleDetail>();
        // escape quotes so the search text cannot break out of the SQL literal
        String safeKey = key.replace("'", "''");
        // Matches the key anywhere in nickname, post or company of this circle's table. Ordering
        // by role ascending puts the creator (0) first, then managers (1), then members (2).
        String sql = "select * from " + StringUtils.genMd5CircleMemberTableName(this, cid + "") + " where nickname like '%" + safeKey + "%' or post like '%" + safeKey + "%' or company like '%" + safeKey + "%' order by role asc ";
        FinalDBDemai finalDBDemai = new FinalDBDemai(DemaiCircleMemberListActivity.this, "demaiThree.db");
        list.addAll(finalDBDemai.findAllBySql(CircleDetail.class, sql, StringUtils.genMd5CircleMemberTableName(DemaiCircleMemberListActivity.this, cid + "")));
        // A search with no matches leaves the current list and paging state untouched. The
        // keyboard is hidden below either way.
        if (list.size() > 0) {
            isSearch = false;
            mlist.clear();
            mlist.addAll(list);
            setData(false);
        }
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
