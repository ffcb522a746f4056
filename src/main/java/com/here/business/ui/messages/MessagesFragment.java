/*
 * Shows the signed-in user's conversation list from a local table, loaded 20 rows per page with
 * pinned rows first and newer rows next, above a header of shortcut entries and a nearby-circle
 * card. createView captures the context. initViews opens the databases, loads page 0 and wires the
 * adapter, swipe menu and click handlers. initData registers a broadcast receiver that onDestroy
 * unregisters. Each onResume reloads the first page through loadMessages and refreshes the header.
 * Deleting and pinning change messageList and the adapter at once and write to the database.
 * Helper classes get the fragment itself and use its package-private fields.
 */
package com.here.business.ui.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.ImageGridAdapter2;
import com.here.business.adapter.MessageListAdapter;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.NearCircleBean;
import com.here.business.bean.db.DBMessageList;
import com.here.business.common.CpuThreadPool;
import com.here.business.component.ContactCounter;
import com.here.business.config.DraftConfig;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseFragment;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.search.MsgAndFriendSearchActivity;
import com.here.business.ui.square.CreateCircleMiddleActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.AppHelper;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.NetUtil;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.UIUtils;
import com.here.business.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.zxing.activity.CaptureActivity;

/**
 * activity_messages
 */
public class MessagesFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /** 所有对话列表 */
    List<DBMessageList> messageList = new ArrayList<DBMessageList>();

    /** 上一页消息时间 */
    private double lastTime = 0.0d;

    /** 数据库操作 */
    FinalDb messageDb;
    private FinalDb contactDb;

    /**
     * Built anew on each showPopupMenu call. onResume dismisses it if it is still showing.
     */
    PopupWindow popupMenu;// 创建按钮时候的popuwindow

    private RelativeLayout attFunLayout;

    /** 对话列表listview */
    SwipeMenuListView messageListView;

    /** header按钮区域dom */
    private LinearLayout systemMsgLayout;

    /** header按钮区域dom */
    private LinearLayout newFriendLayout;

    private LinearLayout tipLayout;

    /** header按钮区域dom */
    private RelativeLayout dynamicLayout;

    /**
     * newFriendCount and systemMsgCount are found in the content view, but circleBadge is found in
     * the inflated list header.
     */
    private TextView topText, newFriendCount, systemMsgCount,circleBadge;

    private ImageView topIcon;

    public TextView titleText;

    public ImageView searchIcon;

    /**
     * Inflated in addHeaderAndFooter. It must exist before initViews looks up circleBadge and
     * before refreshNearCircle runs.
     */
    private View headerView = null;

    /**
     * Sum of getNumber over the rows in memory, recomputed by each broadcastUnreadCount call.
     */
    private int unreadCount;

    MessageListAdapter messageAdapter;

    private RelativeLayout searchLayout;

    /**
     * Pasted into the owner filter of every page query, so it must be set before buildMessageQuery
     * runs. initViews and loadMessages set it.
     */
    String ownerUid = "";

    // 用于判断是否引导导入手机通讯录用户
    private int newFriendNum = -1;

    ArrayList<DBMessageList> cachedList = new ArrayList<DBMessageList>();

    AppContext appContext2;

    /**
     * Registered in initData and unregistered in onDestroy. Unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver receiver = new MessagesReceiver(this);

    /**
     * Nothing in this class assigns it, so the avatar refreshes only if it was set elsewhere.
     */
    ImageView headerAvatar;

    Context context4;

    MainActivity mainActivity;

    View anchorView;

    // 获取最近群聊
    private String circleName;
    /**
     * circleId and circleName are filled from the nearby-circle JSON in refreshNearCircle and
     * passed to joinCircle when the card is tapped.
     */
    private long circleId;
    private int circleIsMember=0;


    private LayoutInflater inflater;

    private SharedPrefsHelper prefs;

    /**
     * Page n skips n*20 rows: page 0 gives LIMIT 0,20 and page 2 gives LIMIT 40,20. Only point and
     * circlemsg rows of this owner are kept, minus the secretary row and rows whose uid is empty
     * or the text 'null'. Rows with top '1' sort before the rest, then newest first.
     */
    private String buildMessageQuery(int page) {
        return "SELECT * FROM T_MESSAGELIST WHERE ownerId='" + ownerUid + "' and"
                + " ( type='point' or type='circlemsg') and uid!='secretary_system_msg' and uid!='null' and uid !=''"
                + " ORDER BY CASE WHEN top = '1' THEN 0 ELSE 1 END ,"
                + " time DESC LIMIT " + page * 20 + ",20";
    }

    /**
     * The top column holds the strings "1" and "0", which the query's top = '1' test relies on.
     */
    private String boolToFlag(boolean flag) {
        return flag ? "1" : "0";
    }

    /**
     * The row leaves the in-memory list and the adapter first, so the screen updates at once. The
     * database delete runs on a pool thread. The unread total is then recomputed from memory, so
     * it already leaves out the deleted row.
     */
    void deleteMessage(DBMessageList message) {
        messageList.remove(message);
        messageAdapter.notifyDataSetChanged();
        CpuThreadPool.getInstance().execute(new DeleteMessageListTask(this, message));
        broadcastUnreadCount();
    }

    /**
     * Saves the new top flag by rowId, then re-sorts with the comparator. A pinned row is then
     * moved to index 0, so it shows first whatever order the comparator gives among pinned rows.
     */
    void setMessageTop(DBMessageList message, boolean flag) {
        message.setTop(boolToFlag(flag));
        messageDb.updateObject("T_MESSAGELIST", "rowId=?", new String[] {
                message.getRowId() + ""
        }, message);
        sortMessageList();// 重新排序列表
        // 如果为置顶，需要把该项移动到顶部
        if (flag) {
            messageList.remove(message);
            messageList.add(0, message);
        }
        messageAdapter.notifyDataSetChanged();
    }

    private void openActivity(Class<?> activity) {
        startActivity(new Intent(mainActivity, activity));
    }

    /**
     * The badge shows only while the counter total is above zero.
     */
    private void updateCircleBadge() {
        if (ContactCounter.getTotalCount() <= 0) {
            circleBadge.setVisibility(View.GONE);
        } else {
            circleBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews calls this before setAdapter, because older platform versions of ListView require
     * headers to be added before an adapter is set. The one header and one footer added here count
     * in the last-position test in onScrollStateChanged.
     */
    private void addHeaderAndFooter() {
        LayoutInflater li = (LayoutInflater) context4
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = li.inflate(R.layout.app_message_header, null);

        messageListView.addHeaderView(headerView);
        headerView.findViewById(R.id.newfriend_notice).setOnClickListener(this);
        headerView.findViewById(R.id.system_notice).setOnClickListener(this);
        headerView.findViewById(R.id.birthday_remind).setOnClickListener(this);

        View footView = li.inflate(R.layout.activity_messages_foot, null);

        messageListView.addFooterView(footView);
    }

    /**
     * Reads the cached JSON stored under a key built from the user's uid, with "a" as the default.
     * The card is shown only if InfoMethod accepts the text and it parses to a non-null bean;
     * otherwise it is hidden.
     */
    private void refreshNearCircle() {
        String json = (String) PreferenceHelper
                .getValue(context4, "near_by_circle" + AppContext.getInstance().getLoginUser().getUid(), "a");
        InfoMethod cm = new InfoMethod();
        if (cm.isValidText(json)) {
            headerView.findViewById(R.id.info_card_circle).setVisibility(View.VISIBLE);
            NearCircleBean nc = JsonUtils
                    .fromJson(json, NearCircleBean.class);
            if (nc != null) {
                headerView.findViewById(R.id.info_card_circle).setVisibility(View.VISIBLE);
                circleIsMember=nc.isMember;
                circleName=nc.name;
                circleId=nc.cid;
                headerView.findViewById(R.id.info_card_circle).setOnClickListener(this);
                TextView name = (TextView) headerView
                        .findViewById(R.id.circle_name);
                GridView avatarContainer = (GridView) headerView
                        .findViewById(R.id.circle_entries);
                TextView num = (TextView) headerView.findViewById(R.id.circle_entries_num);
                num.setText(String.valueOf(nc.total));
                name.setText(nc.name);
                List<String> avatars = new ArrayList<String>();
                if (nc.uids != null) {
                    // At most six faces are shown: 9 uids give 6 avatars and 4 uids give 4.
                    int len = nc.uids.size() < 6 ? nc.uids.size() : 6;
                    for (int i = 0; i < len; i++) {
                        avatars.add(FaceUrls.getFaceUrlInFolder("" + nc.uids.get(i), "s"));
                    }
                }
                ImageGridAdapter2 entriesAdapter = new ImageGridAdapter2(context, avatars,
                        false, 9.5f);
                avatarContainer.setAdapter(entriesAdapter);
                new ViewLayoutHelper().fitGridToContent(avatarContainer, 6);
                avatarContainer.setFocusable(false);
            } else {
                headerView.findViewById(R.id.info_card_circle).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(R.id.info_card_circle).setVisibility(View.GONE);
        }
    }

    // 展开按钮
    private void showPopupMenu() {

        // The popup does not take focus when built; the focus and touch setters below enable that.
        // A key listener on the content view handles Back.
        View view = View.inflate(context4, R.layout.main_window, null);

        popupMenu = new PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        LinearLayout groupItem = (LinearLayout)view.findViewById(R.id.group);

        LinearLayout addrItem = (LinearLayout)view.findViewById(R.id.addr);

        LinearLayout circleItem = (LinearLayout)view.findViewById(R.id.circle);

        LinearLayout codeItem = (LinearLayout)view.findViewById(R.id.catcode);

        groupItem.setOnClickListener(this);
        circleItem.setOnClickListener(this);
        addrItem.setOnClickListener(this);
        codeItem.setOnClickListener(this);
        // 点击弹窗外部使其消失
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));

        // The colour's alpha byte is zero, so the background is fully transparent. Older platform
        // versions of PopupWindow only react to outside touches when a background drawable is set.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        popupMenu.setBackgroundDrawable(dw);
        popupMenu.setAnimationStyle(R.style.popwindow_anim_style);
        popupMenu.setFocusable(true);
        popupMenu.setTouchable(true);
        popupMenu.setOutsideTouchable(true);

        float screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        // The offset is scaled from a 720-pixel-wide reference: 720 px gives -190 and 1080 px
        // gives -285.
        int xOffset = (int)(screenWidth / 720 * -190);
        int yOffset = 6;
        popupMenu.showAsDropDown(anchorView, xOffset, yOffset);

    }

    /** ----------------------------------------------------------------------------------------- */
    /** 重载 */

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Stores the context first, because later methods read context4. Views are looked up
        // later, in initViews.
        context4 = context;
        mainActivity = (MainActivity)getActivity();
        this.inflater = LayoutInflater.from(context4);
        prefs = new SharedPrefsHelper(context4);
        appContext2 = (AppContext)context4.getApplicationContext();
        return inflater.inflate(R.layout.activity_messages, container, false);
    }

    /**
     * 更新按钮数目
     *
     * @param newFs 新朋友
     * @param newNs 系统新消息
     */
    public void updateBadgeCounts(int newFs, int newNs) {
        // Until the phone-contact flag is true, the count of imported contacts is computed once
        // (-1 means not yet computed) and added to newFs. onStop sets the flag, so after the first
        // stop only newFs is shown.
        boolean isAddPhoneContact = (Boolean)PreferenceHelper.getValue(context,
                "isAddPhoneNewFriend" + deviceId, false);
        // Both badges are made visible first and hidden below when their count is zero.
        newFriendCount.setVisibility(View.VISIBLE);
        systemMsgCount.setVisibility(View.VISIBLE);
        if (!isAddPhoneContact) {
            if (newFriendNum < 0) {
                newFriendNum = ChatUtils.importContactsAsNewFriends();
            }
            if (newFriendNum > 0 && newFs > 0) {
                // For example, 3 imported contacts and 2 new friends show "5". 0 and 2 show "2",
                // and 0 and 0 hide the badge.
                newFriendCount.setText(new StringBuilder(String.valueOf(newFriendNum + newFs)).
                        toString());
            } else if (newFriendNum > 0) {
                newFriendCount.setText(new StringBuilder(String.valueOf(newFriendNum)).toString());
            } else if (newFs > 0) {
                newFriendCount.setText(new StringBuilder(String.valueOf(newFs)).toString());
            } else {
                newFriendCount.setVisibility(View.GONE);
            }
        } else {
            if (newFs > 0) {
                newFriendCount.setText(new StringBuilder(String.valueOf(newFs)).toString());
            } else {
                newFriendCount.setVisibility(View.GONE);
            }
        }

        if (newNs > 0) {
            systemMsgCount.setText(new StringBuilder(String.valueOf(newNs)).toString());
        } else {
            systemMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View contentView) {
        contentView.findViewById(R.id.addimg_message_icon).setOnClickListener(this);
        anchorView = contentView.findViewById(R.id.add_btn_toolbar);
        anchorView.setOnClickListener(this);
        // Set before the first query is built below, because the query filters on it.
        ownerUid = AppContext.getInstance().getLoginUser().getUid();

        messageDb = new FinalDb(context4, "demaiOne.db");
        contactDb = new FinalDb(context4, "demaiThree.db");

        // 初始化对话列表ListView相关
        messageListView = (SwipeMenuListView)contentView
                .findViewById(R.id.activity_messages_lv);

        addHeaderAndFooter();
        lastTime = ChatUtils.getCurrentTimeTicks();
        // Loads page 0 directly. Later reloads go through loadMessages.
        messageList = messageDb.findAllBySql(DBMessageList.class,
                buildMessageQuery(0), "T_MESSAGELIST");

        systemMsgLayout = (LinearLayout)contentView.findViewById(R.id.system_msg_btn);
        newFriendLayout = (LinearLayout)contentView.findViewById(R.id.new_friend);
        newFriendCount = (TextView)contentView.findViewById(R.id.new_friend_count);
        systemMsgCount = (TextView)contentView.findViewById(R.id.system_msg_count);

        dynamicLayout = (RelativeLayout)contentView.findViewById(R.id.near_circle);// 最近群落

        searchLayout = (RelativeLayout)contentView.findViewById(R.id.msg_and_friend_search);
        tipLayout = (LinearLayout)contentView.findViewById(R.id.hint_layout);

        newFriendLayout.setOnClickListener(this);
        systemMsgLayout.setOnClickListener(this);

        searchLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);

        Logger.debugWithTag("ZsxActivity", "MessagesFragment dataList:" + messageList);

        // Sorted before the adapter is created, so the first draw already has pinned rows on top.
        sortMessageList();// 排序
        messageAdapter = new MessageListAdapter(context4, this,
                messageListView, messageList, messageDb);
        messageListView.setAdapter(messageAdapter);

        /** ------------------------------------------------------------------------------------- */
        // 初始化页面顶部titleBar相关

        topText = (TextView)contentView.findViewById(R.id.top_text);

        topIcon = (ImageView)contentView.findViewById(R.id.top_icon);

        topIcon.setVisibility(View.VISIBLE);

        attFunLayout = (RelativeLayout)contentView.findViewById(R.id.msg_top_bar);
        attFunLayout.setOnClickListener(this);

        searchIcon = (ImageView)contentView.findViewById(R.id.titlebar_left_icon);
        titleText = (TextView)contentView.findViewById(R.id.titlebar_title);

        searchIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.activity_messages_top_title);

        // Found in headerView, so addHeaderAndFooter must have run first.
        circleBadge = (TextView) headerView.findViewById(R.id.circle_badge);

        /** ------------------------------------------------------------------------------------- */
        // 初始化消息列表ListView相关数据
        messageListView.setOnScrollListener(this);

        // The creator and the click listeners hold this fragment and act on its list, database and
        // adapter.
        MessagesSwipeMenuCreator swipeMenuCreator = new MessagesSwipeMenuCreator(this);

        messageListView.setMenuCreator(swipeMenuCreator);

        // set SwipeListener
        messageListView
                .setOnMenuItemClickListener(new SwipeMenuClickListener(this));

        // 消息点击事件
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * Only logs.
     */
    public void onRestart() {
        Logger.debugWithTag("ZsxActivity", "消息activity 方法onRestart");
    }

    /**
     * 加载消息
     */
    public void loadMessages() {
        // Goes back to page 0, so after a reload the list holds only the first 20 rows, and the
        // next scroll to the end asks for page 1 again.
        lastTime = ChatUtils.getCurrentTimeTicks();
        pageIndex = 0;

        ownerUid = AppContext.getInstance().getLoginUser().getUid();
        if (TextUtils.isEmpty(ownerUid)) {
            ownerUid = AppContext
                    .getInstance().getLoginUser().getUid();
        }
        // 加载所有会话
        if (messageDb == null) {
            messageDb = new FinalDb(context4, "demaiOne.db");
        }
        // Clears the existing list rather than replacing it. setMessages below hands the list to
        // the adapter again.
        if (messageList != null) {
            messageList.clear();
        } else {
            messageList = new ArrayList<DBMessageList>();
        }
        List<DBMessageList> dbl = messageDb.findAllByQuery(
                DBMessageList.class, buildMessageQuery(pageIndex),
                "T_MESSAGELIST");
        if (dbl != null) {
            messageList.addAll(dbl);
        }
        // Sent before drafts are applied, because the count depends only on each row's number.
        broadcastUnreadCount();

        sortMessageList();

        // 显示草稿
        Properties props = AppHelper
                .loadProperties(DraftConfig.draftPrefKey);
        // A draft is looked up by the login uid plus "_" plus the row's uid. A found draft
        // replaces the row's name, subtype and text on the loaded objects only; this method writes
        // nothing back to the database.
        for (int i = 0; i < messageList.size(); i++) {
            DBMessageList item = messageList.get(i);
            String draft = props.getProperty(UIUtils.getLoginUid() + "_" + item.getUid());
            if (!TextUtils.isEmpty(draft)) {
                item.setName("我");
                item.setSubType("draft");
                item.setText(getString(R.string.search_item_sub_prefix_draft) + draft);
            }
        }
        // 获取是否有草稿，如果有放到列表的第一位
        String id = null;
        DBMessageList draftMessageList = null;
        // If the saved "draft_id" equals this row's key (login uid "u1" and row uid "42" give
        // "u1_42"), the row is taken out and put first below.
        for (int i = 0; i < messageList.size(); i++) {
            DBMessageList item = messageList.get(i);
            id = UIUtils.getSavedString("draft_id", "");
            if (UIUtils.isNotEmpty(id)) {
                String tid = UIUtils.getLoginUid() + "_" + item.getUid();
                if (tid.equals(id)) {
                    draftMessageList = messageList.remove(i);
                }
            }
        }
        if (draftMessageList != null) {
            messageList.add(0, draftMessageList);
        }
        // Cleared after use, so the draft row moves to the top only on the reload that follows
        // saving it.
        UIUtils.saveString("draft_id", "");

        messageAdapter.setMessages(messageList);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 传播未读数目
     */
    public void broadcastUnreadCount() {
        // For example, rows with counts 2, 0 and 5 send 7 in the "number" extra of the broadcast.
        unreadCount = 0;
        for (int i = 0; i < messageList.size(); i++) {
            unreadCount += messageList.get(i).getNumber();
        }
        Intent mIntent = new Intent();
        mIntent.setAction("com.jiyu.message.maintain");
        mIntent.putExtra("number", unreadCount);
        context4.sendBroadcast(mIntent);
    }

    @Override
    protected void initData() {
        // 接收广播跟新列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jiyu.message.quit.chat");
        filter.addAction("com.jiyu.message.onRemind.point");
        filter.addAction("com.jiyu.message.onRemind.");
        filter.addAction("com.jiyu.message.onRemind.circlehint");
        filter.addAction("com.jiyu.message.onRemind.circlemsg");
        filter.addAction("com.jiyu.message.onRemind.notice_msg");
        filter.addAction("com.jiyu.message.login");
        filter.addAction("com.jiyu.message.logout");
        filter.addAction("com.jiyu.message.clear");
        filter.addAction("com.jiyu.message.quit.secratary");
        filter.addAction("com.jiyu.message.quit.system.message");
        filter.addAction("com.jiyu.message.publish");
        context4.registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Several ids share a case because the content view, the list header and the popup each
        // have entries that lead to the same screen.
        switch (v.getId()) {
            case R.id.addimg_message_icon:
            case R.id.msg_top_bar:// 关注一级页面

                openActivity(AttFunStarFragmentActivity.class);
                break;
            case R.id.add_btn_toolbar:// 跳转按钮

                // The popup opens only when a network is available; otherwise a toast is shown.
                if (!NetUtil.isNetworkAvailable(context4)) {
                    UIUtils.showToast(R.string.toast_network_failed_please_try_later);
                } else {
                    showPopupMenu();
                }

                break;
            case R.id.info_card_circle:// 跳转最近群落

                InfoMethod cm = new InfoMethod();
                cm.joinCircle(context,activity,circleId,circleName);
                break;
            case R.id.addr: // 手机通信录好友
            case R.id.new_friend:// 点击新朋友
            case R.id.newfriend_notice:
                // Zeroing newFriendNum stops updateBadgeCounts from adding the imported-contact
                // count again. The stored counter is reset too.
                newFriendNum = 0;
                PreferenceHelper.putValue(context, "NewJiyou"
                        + deviceId, 0);
                openActivity(NewFriendsActivity.class);
                break;
            case R.id.system_msg_btn: // 点击系统通知
            case R.id.system_notice:
                // Resets the stored system-message counter before the message centre opens.
                PreferenceHelper.putValue(context, "MineCircleSysMsgNumber" + deviceId,
                        0);
                openActivity(MessageCenterActivity.class);
                break;
            case R.id.birthday_remind: // 点击生日提醒
                openActivity(BirthdayActivity.class);
                break;
            case R.id.msg_and_friend_search:
                tipLayout.setVisibility(View.GONE);
                openActivity(MsgAndFriendSearchActivity.class);
                break;
            case R.id.group: // 群聊

                ActivityLauncher.startSelectContactWithFaceToFace(context, 0,
                        new String[] {
                        }, getResources().getString(R.string.create_circle_chat),
                        true);
                break;
            case R.id.catcode: // catch code
                openActivity(CaptureActivity.class);
                break;
            case R.id.circle: // 群落
                openActivity(CreateCircleMiddleActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initData.
        context4.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 排序list表
     */
    final void sortMessageList() {
        // The comparator is built with this fragment. A null list is skipped.
        if (messageList != null) {
            Collections.sort(messageList, new MessageListComparator(this));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again after being hidden, the user's small avatar is reloaded
        // if the view is set.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (headerAvatar != null) {
                String faceurl = FaceUrls.getFaceUrlInFolder(UIUtils.getLoginUid(), "s");
                ImageLoadHelper.displayImage(faceurl, headerAvatar);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The tip is shown again, the first page is reloaded, any open popup is closed, and the
        // avatar and nearby-circle card are refreshed before the circle badge is updated.
        tipLayout.setVisibility(View.VISIBLE);
        loadMessages();
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        if (headerAvatar != null) {
            String faceurl = FaceUrls.getFaceUrlInFolder(UIUtils.getLoginUid(), "s");
            ImageLoadHelper.displayImage(faceurl, headerAvatar);
        }
        refreshNearCircle();
        messageAdapter.notifyDataSetChanged();
        Logger.debugWithTag("ZsxActivity", "消息activity 方法onResume调用了");
        super.onResume();
        updateCircleBadge();
        // Clears the "from_chat" preference if it was set.
        if ((Boolean)PreferenceHelper.getValue(context4, "from_chat", false)) {
            PreferenceHelper.putValue(context4, "from_chat", false);
        }

        AppContext.getInstance().initTaskQueue();

        needRefresh = true;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
    }

    /**
     * Paging runs only when scrolling stops. The next page loads when the last visible position is
     * the last adapter position, headers and footers included: with 1 header, 1 footer and 20
     * rows, that is position 21.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                int header = messageListView.getHeaderViewsCount();
                int foot = messageListView.getFooterViewsCount();
                int innerCount = messageList.size();
                if (innerCount > 0) {
                    if (messageList.size() - 1 >= 0) {
                        lastTime = messageList.get(messageList.size() - 1).getTime();
                    } else {
                        break;
                    }
                    if (innerCount > 0
                            && messageListView.getLastVisiblePosition() == header + foot
                            + messageList.size() - 1) {
                        ArrayList<DBMessageList> list = new ArrayList<DBMessageList>();
                        // The local copy shadows the field and holds the page number just
                        // incremented. The field stays incremented even when the page comes back
                        // empty.
                        int pageIndex = ++this.pageIndex;
                        List<DBMessageList> dbl = messageDb.findAllByQuery(
                                DBMessageList.class, buildMessageQuery(pageIndex),
                                "T_MESSAGELIST");
                        if (dbl != null && dbl.size() > 0) {
                            // Rows already present (by the rows' equals) are removed before the
                            // page is added, so the same row is not listed twice. The list is then
                            // sorted again.
                            messageList.removeAll(dbl);
                            messageList.addAll(dbl);
                            sortMessageList();
                            messageAdapter.setMessages(messageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Number of the last page fetched. loadMessages resets it to 0.
     */
    private int pageIndex = 0;

    private boolean needRefresh = true;

    @Override
    public void onStop() {
        // After the first stop, updateBadgeCounts leaves out the imported phone-contact count.
        PreferenceHelper.putValue(context, "isAddPhoneNewFriend" + deviceId, true);
        super.onStop();
    }

}
