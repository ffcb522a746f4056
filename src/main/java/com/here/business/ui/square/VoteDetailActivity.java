/*
 * Shows one vote post: a header with the author, the vote subject, like, comment and recommend
 * counts and the vote options with their tallies, above a pull-to-refresh list of comments.
 * onResume and onRefresh send two independent requests: getListViewData loads the post and its
 * comments, and getVoteDetail loads the options and voting state. Their callbacks fill the shared
 * fields usersDynamicDeltails and voteInfo, and onClick ignores most actions until
 * usersDynamicDeltails is set. Liking and collecting change the screen before the server replies.
 * Nested BaseLoadingDialog subclasses handle comment deletion, post deletion and Weibo and WeChat
 * sharing, and onActivityResult brings results from other screens back in.
 */
package com.here.business.ui.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.HaveveinsUsersDynamicDetailsAdapter;
import com.here.business.api.URLs;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.VoteInfoBean;
import com.here.business.bean.VoteResult;
import com.here.business.common.ThreadPoolManager;
import com.here.business.common.UIHelper;
import com.here.business.component.UsersDynamicDetailsService;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.ConfirmDialog;
import com.here.business.dialog.DynamicOperationDialog;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.parser.BaseParser;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.haveveins.HaveveinCommentsForwardActivity;
import com.here.business.ui.haveveins.HaveveinDynamicCommentReplyActivity;
import com.here.business.ui.haveveins.HaveveinDynamicDetailsReportActivity;
import com.here.business.ui.haveveins.HaveveinsUsersDynamicDetailsActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.widget.VoteXListView;
import com.here.business.widget.XListView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the list's pull gestures, every clickable view, the comment and post operation
 * popups, the recommend/share dialog and the Weibo auth result, so all of these lead into methods
 * of this one activity.
 */
public class VoteDetailActivity extends BaseActivity
        implements XListView.IXListViewListener,
        View.OnClickListener,
        DynamicOperationDialog.ReplyOperationDialog.ReplyOperationListener,
        DynamicOperationDialog.SelfReplyOperationDialog.SelfReplyOperationListener,
        RecommendShareDialog.RecommendListener,
        DynamicOperationDialog.DynOperationDialog.DynOperationListener, SinaWeiboHelper.WeiboSinaAuthCallBackLisener {
    private final static String TAG = VoteDetailActivity.class.getSimpleName();
    /** listview */
    private VoteXListView _mListView;
    /** listview header */
    private View _mLVHeader;

    // header
    /** header layout start */
    // all user title start
    private RelativeLayout _mRelativeLayoutLeft = null;// 顶部点击事件Layout
    private ImageView _mMainHeadSupercard = null;// 回退图片
    private TextView _mMainHeadTitleSupercard = null;// 回退字样
    private TextView _mMain_head_title_text = null;// 标题显示View
    private TextView _mMainHeadTitlePublish = null;// 更多显示View
    // all user title end
    /** header item end */

    private RelativeLayout rl_userinfo;
    private TextView tv_friendly_time;
    private ImageView iv_phone;
    private ImageView iv_identifier;
    private ImageView iv_card;
    private ImageView iv_icon;
    public PopupWindow popRight;
    private TextView tv_deadline;
    private TextView priasebox;
    private Button btn_commit_vote;
    private TextView tv_single_or_multi;
    private IWXAPI _mWxapi;
    private HaveveinIndex.BlockData entity = null;// 跳转详情传递过来的数据
    private PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = null;
    private HaveveinsUsersDynamicDetailsAdapter _mAdapter = null;
    private LayoutInflater _mInflater = null;
    private UsersDynamicDetailsService uddService = null;
    /**
     * Offset of the first comment to request. onResume and onRefresh reset it to 0, and onLoadMore
     * advances it by the page size of 20 before getListViewData sends it.
     */
    public int _mSkip = 0;
    private LinearLayout _mH_u_d_d_ll_zan_layout = null;
    private TextView _mH_u_d_d_tvTime = null;
    private LinearLayout _mH_u_d_d_ll_zan_container = null;
    private TextView _mH_u_d_d_tv_zan_num = null;
    private TextView _mH_u_d_d_tvComments_num = null;
    private TextView _mH_u_d_d_tvReposts_num = null;
    private TextView _mH_u_dynamic_detail_fxx = null;// 发消息
    private TextView _mH_u_dynamic_detail_tv_zan = null;// 赞
    private TextView _mH_u_dynamic_detail_c_w_f = null;// 评论或转发
    private TextView _mH_u_dynamic_detail_tv_tuijian = null;// 推荐
    private TextView _mH_u_dynamic_detail_tv_other_action = null;// 收藏
    private TextView tv_username;
    private TextView tv_description;
    private TextView tv_vote_subject;
    private LinearLayout ll_vote;
    /**
     * Holds only the comments of the latest response, not the whole list. onLoadMore checks its
     * size to decide whether another page may exist.
     */
    public List<PublicEntityComponent.UsersDynamicDeltails.Reviews> _mListData = null;
    /**
     * Only the field initializer sets "1". Once getListViewData sets "0", onClick refuses every
     * action except back for the rest of this instance.
     */
    private String _mCForwarding = "1";// 评论或转发是否已被删除 0：已删除
    private ConfirmDialog _mAlertDialog = null;
    private RecommendShareDialog _mRecShareDialog = null;
    private DynamicOperationDialog.DynOperationDialog _mDynOperationDialog = null;
    /**
     * Last parsed vote response. The option touch and checkbox listeners write its options'
     * checked flags, and the commit click reads them to build the ballot.
     */
    private VoteInfoBean voteInfo = null;
    private Integer _mRole = -1;// 群组角色
    /**
     * The intent falls back to a fixed group id when no cid extra is sent. dynamicZding sends this
     * value.
     */
    private Integer _mCid = 0;// 群组ID

    /**
     * Copied from voteInfo.option_type on each vote fetch. The touch handler uses the
     * single-choice logic only for OPTION_TYPE_SINGLE, and any other value gets the multi-select
     * toggle.
     */
    private int option_type = 1;
    private static final int OPTION_TYPE_SINGLE = 1;
    private static final int OPTION_TYPE_MULTI = 2;
    /**
     * Server codes for voteInfo.can_vote. getVoteDetail maps each one to a commit button state and
     * decides from it whether option checkboxes are shown.
     */
    public static final int CAN_VOTE = 1;
    public static final int VOTED_CAN_NOT_VOTE = 2;
    public static final int EXPIRED_CAN_NOT_VOTE = 3;
    public static final int OUT_CIRCLE_CAN_NOT_VOTE = 4;
    /**
     * Values of VoteResult.success checked in vote(). Any other value leaves the result tip empty.
     */
    private static final int VOTE_OK = 1;
    private static final int VOTE_FAIL = 0;
    /**
     * Reused ballot buffer. Each commit click clears it, refills it from the checked options, and
     * vote() sends it as the options list.
     */
    private List<String> optionIds = new ArrayList<String>();
    /**
     * Sum of option.number over all options, recomputed from 0 on each vote fetch. It is the
     * progress-bar maximum and the denominator of each percentage.
     */
    private int wholeVoteNum;
    /**
     * Starts true, so the commit button is refused until the first comment request returns. It
     * follows the comment request, not the vote request.
     */
    private boolean isLoading = true;// 列表是否正在加载中
    private String vote_id;
    /**
     * Number of entries in voteInfo.uids, shown in the single/multi caption.
     */
    private int wholeVotePersonNum;
    private VoteResult voteResult;
    /**
     * Copy of voteInfo.can_vote. It stays 0, which matches none of the codes, until the first vote
     * response arrives.
     */
    private int can_vote = 0;
    /**
     * Running count of checked options, changed by the option touch and checkbox listeners and
     * held at 0 or above. The single-choice branch uses it to tell whether another option is
     * already checked.
     */
    private int checkedNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being offline only shows a toast and the screen is still built. The list and vote
        // requests later skip themselves, because each checks the connection again.
        if (!appContext.isNetworkConnected())
            UIHelper.ToastMessage(this, R.string.network_not_connected);
        // These three calls use view fields assigned in findViewById, so those fields must be
        // bound before this point.
        initVisibility();
        initOnClickListener();
        initPageData();

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_vote_detail);
        // The inflater is stored here because findViewById uses it to inflate the list header, so
        // this method must run before findViewById.
        _mInflater = LayoutInflater.from(this);
        // The serialized entity carries mFeedDetail, whose uid and id go into many requests here.
        // It is used at once in the log line, so the extra must be present.
        entity = (HaveveinIndex.BlockData) getIntent().getSerializableExtra("entityudynamic");
        vote_id = getIntent().getStringExtra("vote_id");
        LogUtils.d(VoteDetailActivity.class.getCanonicalName(), "entity uid:" + entity.mFeedDetail.uid);
        _mRole = getIntent().getIntExtra("role", -1);// 群组角色
        _mCid = getIntent().getIntExtra("cid", 10012805);// 群组ID
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The fields are refreshed here,
        // and the reload happens in onResume, which Android calls after onNewIntent when it reuses
        // an existing instance.
        setIntent(intent);
        entity = (HaveveinIndex.BlockData) getIntent().getSerializableExtra("entityudynamic");
        vote_id = getIntent().getStringExtra("vote_id");
        _mRole = getIntent().getIntExtra("role", -1);// 群组角色
        _mCid = getIntent().getIntExtra("cid", 10012805);// 群组ID
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the offset makes the comment request fetch the first page, and passing false
        // makes the list replace its rows instead of appending.
        _mSkip = 0;
        getListViewData(false);
        // The vote request runs separately from the comment request, and either callback may
        // arrive first.
        getVoteDetail();
        // A WeChat API handle is created and registered on every resume. recWXFriend and
        // recWXFriendCircle read _mWxapi, so WeChat sharing depends on a resume having run.
        _mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        _mWxapi.registerApp("YOUR_WX_APP_ID");
        WXShareHelper.getApi(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void findViewById() {
        // head title start
        // 设置更多view
        findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
        // The right title slot is the "more" button. Clicking its parent layout opens the post
        // operation popup through onClick.
        findViewById(R.id.main_head_title_ll_right).setOnClickListener(this);
        ((TextView)findViewById(R.id.main_head_title_publish))
                .setText(getString(R.string.more));

        _mListView = (VoteXListView) findViewById(R.id.h_u_dynamic_detail_xlv);
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // comments and takes list position 0.
        _mLVHeader = _mInflater.inflate(
                R.layout.vote_detail_header,
                null);
        _mListView.addHeaderView(_mLVHeader);
        // Both pull directions are enabled, and this activity receives them in onRefresh and
        // onLoadMore.
        _mListView.setPullLoadEnable(true);
        _mListView.setPullRefreshEnable(true);
        _mListView.setXListViewListener(this);
        priasebox = (TextView) findViewById(R.id.detail_check_priase_vo);
        rl_userinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_description = (TextView) findViewById(R.id.tv_description);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_card = (ImageView) findViewById(R.id.iv_card);
        iv_identifier = (ImageView) findViewById(R.id.iv_identifier);
        tv_friendly_time = (TextView) findViewById(R.id.tv_friendly_time);
        tv_vote_subject = (TextView) findViewById(R.id.tv_vote_subject);
        _mH_u_d_d_ll_zan_layout = (LinearLayout) findViewById(R.id.h_u_d_d_ll_zan_layout);
        _mH_u_d_d_tvTime = (TextView) findViewById(R.id.h_u_d_d_tvTime);
        _mH_u_d_d_ll_zan_container = (LinearLayout) findViewById(R.id.h_u_d_d_ll_zan_container);
        _mH_u_d_d_tv_zan_num = (TextView) findViewById(R.id.h_u_d_d_tv_zan_num);
        _mH_u_d_d_tvComments_num = (TextView) findViewById(R.id.h_u_d_d_tvComments_num);
        _mH_u_d_d_tvReposts_num = (TextView) findViewById(R.id.h_u_d_d_tvReposts_num);

        // initVisibility
        /** title start */
        _mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
        _mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);
        _mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);
        _mMainHeadTitlePublish = (TextView) findViewById(R.id.main_head_title_publish);
        _mMain_head_title_text = (TextView) findViewById(R.id.main_head_title_text);
        /** title end */

        // initOnClickListener
        _mH_u_dynamic_detail_fxx = (TextView) findViewById(R.id.h_u_dynamic_detail_fxx);
        _mH_u_dynamic_detail_tv_zan = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_zan);
        _mH_u_dynamic_detail_c_w_f = (TextView) findViewById(R.id.h_u_dynamic_detail_c_w_f);
        _mH_u_dynamic_detail_tv_tuijian = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_tuijian);
        _mH_u_dynamic_detail_tv_other_action = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_other_action);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        btn_commit_vote = (Button) findViewById(R.id.btn_commit_vote);
        tv_single_or_multi = (TextView) findViewById(R.id.tv_single_or_multi);
        ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
    }

    @Override
    public void onRefresh() {
        // Both indicators stop before the reload is sent, so neither waits for the network. The
        // refresh time is saved under a fixed key.
        _mListView.stopLoadMore();
        _mListView.stopRefresh();
        _mListView.setFreshTime(context, "HaveveinUsersDynamicFrushTime");
        _mSkip = 0;
        // 获取列表数据
        getListViewData(false);
        getVoteDetail();
    }

    @Override
    public void onLoadMore() {

        // Pages are requested 20 rows at a time, so a page of exactly 20 is taken to mean more may
        // follow. With 20 rows at offset 0 the next call asks for offset 20, while 19 rows or
        // fewer end paging.
        if (_mListData != null && _mListData.size() == 20) {
            _mSkip += 20;
            getListViewData(true);
        }
    }

    /**
     * 初始化控件Visible
     */
    private void initVisibility() {
        // 标题图片
        _mMainHeadSupercard.setVisibility(View.VISIBLE);
        // 标题文字 回退
        _mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
        // 标题文字 标题说明
        _mMain_head_title_text.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化点击事件
     */
    private void initOnClickListener() {
        // Every view here goes to onClick. priasebox is wired later, in
        // setUsersDynamicDeltailsData, once data exists.
        _mRelativeLayoutLeft.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        tv_description.setOnClickListener(this);
        _mH_u_dynamic_detail_tv_zan.setOnClickListener(this);
        _mH_u_dynamic_detail_fxx.setOnClickListener(this);
        _mH_u_dynamic_detail_c_w_f.setOnClickListener(this);
        _mH_u_dynamic_detail_tv_tuijian.setOnClickListener(this);
        _mH_u_dynamic_detail_tv_other_action.setOnClickListener(this);
        btn_commit_vote.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initPageData() {
        // 标题图片
        _mMainHeadSupercard.setImageResource(R.drawable.back);
        // 标题文字 回退
        _mMainHeadTitleSupercard.setText(R.string.back);
        // 标题文字 标题说明
        _mMain_head_title_text.setText(R.string.havevein_dynamic_user_details_tite);
    }

    @Override
    public void onClick(View view) {
        // All clicks except back are gated. Nothing happens before the comment response fills
        // usersDynamicDeltails, or after that response marks the post deleted.
        if (view.getId() != R.id.main_head_title_ll_left) {
            if (usersDynamicDeltails == null) {
                UIHelper.ToastMessage(context, R.string.please_wait_data_loading);
                return;
            }
            if (_mCForwarding.equals("0")) {
                UIHelper.ToastMessage(context, R.string.havevein_cf_deleted);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.h_u_dynamic_detail_tv_zan:
            case R.id.detail_check_priase_vo:
                // An approval_state of "0" means not yet liked, so the like is sent directly. Any
                // other value asks for confirmation before cancelling.
                if ("0".equals(usersDynamicDeltails.approval_state))
                    approvalAndCancel();
                else
                    showAlertDlg();// 显示是否取消赞
                break;
            case R.id.h_u_dynamic_detail_c_w_f: {
                // 评论跟转发
                String repost = "0";
                // The params are the feed id, the author uid, the subtype and repost "0". The
                // first element is also passed to the dialog on its own.
                String[] params = {"" + entity.mFeedDetail.id, "" + entity.mFeedDetail.uid,
                        usersDynamicDeltails.subtype,
                        repost};
                Dialog dialog = new HaveveinCommentsForwardActivity(this, this, params[0], params);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                break;
            }
            // Chat opens only when attention is "0" or "2", or the post's uid equals UID. Any
            // other attention value shows a reminder toast instead.
            case R.id.h_u_dynamic_detail_fxx: {
                // 发消息
                if (usersDynamicDeltails.attention.equals("0") || usersDynamicDeltails.attention.equals("2")
                        || usersDynamicDeltails.uid.equals(UID)) {
                    Intent i = new Intent(context, PointChatActivity.class);
                    // The uid extra is parsed to an int, so a non-numeric uid throws
                    // NumberFormatException here.
                    i.putExtra("uid", Integer.parseInt(entity.mFeedDetail.uid));
                    i.putExtra("name", usersDynamicDeltails.name);
                    context.startActivity(i);
                    UIHelper.unfinish((Activity) context);
                } else {
                    UIHelper.ToastMessage(this, getString(R.string.super_send_msg_remind));
                }
                break;
            }
            // When both objects exist, the vote id and subtype "9003" are written onto the shared
            // detail object before the dialog opens. The recommend callbacks below send that same
            // object to the contact and circle pickers.
            case R.id.h_u_dynamic_detail_tv_tuijian:
                // 推荐该条投票
                if (usersDynamicDeltails != null && voteInfo != null) {
                    usersDynamicDeltails.vote_id = voteInfo.vote_id;
                    usersDynamicDeltails.subtype = "9003";
                }
                _mRecShareDialog = new RecommendShareDialog(context);
                _mRecShareDialog.setTitle(context.getString(R.string.recommend_title));
                _mRecShareDialog.setListener(this);
                LogUtils.d(TAG, _mRecShareDialog.getListener().toString());
                _mRecShareDialog.show();
                break;
            case R.id.h_u_dynamic_detail_tv_other_action:
                // 加入收藏
                collectAndCancel();
                break;
            case R.id.rl_userinfo:
                UIHelper.showSuperCard(context, entity.mFeedDetail.uid + "");
                // The activity finishes after opening the author's card, so pressing back on the
                // card does not return here.
                finish();// 跳转名片结束自己
                break;
            case R.id.main_head_title_ll_left://回退
                finish();
                break;
            case R.id.main_head_title_ll_right:
                // The previous popRight is passed into the new dialog, and the field then holds
                // the popup that this dialog returns.
                _mDynOperationDialog = new DynamicOperationDialog.DynOperationDialog(
                        context, usersDynamicDeltails,
                        new String[]{_mRole + ""},
                        view,
                        popRight);
                _mDynOperationDialog.setListener(this);
                popRight = _mDynOperationDialog.getPop();

                break;
            case R.id.btn_commit_vote:
                // isLoading blocks submitting while the comment request is in flight, including
                // before its first reply.
                if (!isLoading) {
                    optionIds.clear();
                    // A missing or empty option list gets the same prompt as a ballot with nothing
                    // checked.
                    if (voteInfo == null || voteInfo.options == null || voteInfo.options.size() == 0) {
                        Toast.makeText(this, R.string.text_choose_vote_item, Toast.LENGTH_SHORT).show();
                    } else {
                        // Only option ids whose checked flag is set go into the ballot, in option
                        // order.
                        for (int i = 0; i < voteInfo.options.size(); i++) {
                            if (voteInfo.options.get(i).checked) {
                                optionIds.add(voteInfo.options.get(i).option_id);
                            }
                        }
                        if (optionIds.size() > 0) {
                            vote(optionIds);
                        } else {
                            Toast.makeText(this, R.string.text_choose_vote_item, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.text_data_loading, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取列表数据
     * 
     * @param addOrModify true 为加载更多，反之为刷新
     */
    private void getListViewData(final boolean addOrModify) {
        // Does nothing when offline, which leaves isLoading and the current list as they were.
        if (appContext.isNetworkConnected()) {
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://api.app.example/openapi";
            RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
            jsonFactory.setMethod("topicDetail");
            LogUtils.d(TAG, "entity.mFeedDetail.id:" + entity.mFeedDetail.id);
            // Positional params: client version, app id, device IMEI, platform, token and viewer
            // uid, then the author uid, the feed id, the page size 20 and the current skip.
            Object[] params = {
                    "5.2",
                    Constants.APP,
                    this.getDeviceInfo().mIMEI,
                    "android", appContext.getLoginInfo().getToken(),
                    appContext.getLoginInfo().getUid(),
                    entity.mFeedDetail.uid,
                    entity.mFeedDetail.id,
                    20, _mSkip
            };

            jsonFactory.setParams(params);
            vo.requestJsonFactory = jsonFactory;
            // Set before the request and cleared at the top of the callback whatever the outcome,
            // so the commit button unlocks after any reply.
            isLoading = true;
            super.getDataFromServer(vo, new DataCallback<String>() {

                @Override
                public void processData(String result, boolean isSuccess) {
                    isLoading = false;
                    LogUtils.d(HaveveinsUsersDynamicDetailsActivity.class.getName(), "paramObject:" + result);
                    try {
                        if (BaseParser.checkRresult(result)) {
                            // An empty or "[]" result is ignored, which keeps the earlier data on
                            // screen.
                            String res = JSONUtils.getString(result, "result", "");
                            if (res.equals("") || res.equals("[]")) {

                            } else {
                                usersDynamicDeltails = GsonUtils
                                        .fromJson(res,
                                                PublicEntityComponent.UsersDynamicDeltails.class);
                                if (usersDynamicDeltails != null) {
                                    // The server's id, converted with StringUtils.toLong, replaces
                                    // the feed id used by later requests.
                                    if (usersDynamicDeltails.id != null)
                                        entity.mFeedDetail.id = StringUtils.toLong(usersDynamicDeltails.id);

                                    // 评论数据
                                    _mListData = usersDynamicDeltails.comments;
                                    // Subtypes 8008 and 1201 with a null or "0" origin_id trigger
                                    // the deleted state. _mCForwarding becomes "0", the header and
                                    // list are not filled, and onClick blocks from then on.
                                    if ((usersDynamicDeltails.subtype.equals("8008")
                                            || usersDynamicDeltails.subtype.equals("1201"))
                                            && (usersDynamicDeltails.origin_id == null
                                                    || usersDynamicDeltails.origin_id.equals("0"))) {
                                        _mCForwarding = "0";
                                        UIHelper.ToastMessage(context, R.string.havevein_cf_deleted);
                                    } else {

                                        // usersDynamicDeltails放置数据并显示
                                        setUsersDynamicDeltailsData(usersDynamicDeltails);

                                        // 设置列表数据
                                        setListViewData(addOrModify);
                                        // When InfoMethod.isNull returns false, the detail's id is
                                        // overwritten with the feed id as a string.
                                        if (!new InfoMethod().isNull(usersDynamicDeltails.id))
                                            usersDynamicDeltails.id = "" + entity.mFeedDetail.id;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException is only logged. isLoading was already cleared, so the
                        // screen stays as it was.
                        LogUtils.d(VoteDetailActivity.class.getCanonicalName(), e.getMessage());

                    }// 解析失败
                }
            });

        }
    }


    /**
     * usersDynamicDeltails放置数据
     */
    private void setUsersDynamicDeltailsData(PublicEntityComponent.UsersDynamicDeltails uDDeltails) {

        // Each count label joins a resource prefix with the raw server value. setGoneOrVisibility
        // then hides any label whose count is empty or not positive.
        _mH_u_d_d_tv_zan_num.setText(getString(R.string.zan_text) + " " + uDDeltails.approval_num);
        _mH_u_d_d_tvComments_num.setText(getString(R.string.pinglun_text) + " " + uDDeltails.comments_num);
        _mH_u_d_d_tvReposts_num.setText(context.getString(R.string.havevein_dynamic_user_details_recommend) + " "
                + uDDeltails.reposts_num);
        setGoneOrVisibility(_mH_u_d_d_tvComments_num, uDDeltails.comments_num);
        setGoneOrVisibility(_mH_u_d_d_tvReposts_num, uDDeltails.reposts_num + "");
        setGoneOrVisibility(_mH_u_d_d_tv_zan_num, uDDeltails.approval_num + "");
        // priasebox gets its listener only here, so it does nothing before the first detail
        // response that is not in the deleted state.
        priasebox.setOnClickListener(this);
        // Any approval_state other than "0" is shown as liked.
        if (!"0".equals(uDDeltails.approval_state)) {
            setPrase(1);
            _mH_u_dynamic_detail_tv_zan.setText(context.getString(R.string.zan_text_cancle));
        } else {
            setPrase(0);
        }
        if ("0".equals(uDDeltails.collection_state))
            _mH_u_dynamic_detail_tv_other_action.setText(R.string.havevein_dynamic_user_details_keep);
        else
            _mH_u_dynamic_detail_tv_other_action.setText(R.string.havevein_dynamic_user_details_keep_cal);
        tv_username.setText(uDDeltails.name);
        tv_description.setText(uDDeltails.company + "|" + uDDeltails.post);
        // status is parsed as an integer, and a positive value shows the card icon.
        if (uDDeltails.status != null && Integer.parseInt(uDDeltails.status) > 0) {// 名片状态判定
            iv_card.setVisibility(View.VISIBLE);
        }
        if (uDDeltails.flag != null) {// 名片认证和手机认证判定
            // flag is read as bits. An odd value shows the phone icon, and bit 9 (value 512) shows
            // the identifier icon. Flag 513 shows both, 512 only the identifier, and 1 only the
            // phone.
            int id = Integer.parseInt(uDDeltails.flag);
            if (id > 0 && id % 2 == 1)
                iv_phone.setVisibility(View.VISIBLE);
            if (id / 512 > 0 && (id / 512) % 2 == 1)
                iv_identifier.setVisibility(View.VISIBLE);
        }
        // The avatar is built from the feed entity's uid at size "s", not from the detail's uid
        // field.
        UniversalImageLoadTool.disPlayUserFace(URLs.getPhoto(entity.mFeedDetail.uid + "", "s"), iv_icon);

        String str = uDDeltails.text.replace("www.", "http://www.").replace("http://http://www.", "http://www.");
        tv_vote_subject.setText(getString(R.string.text_vote_subject_colon) + str);

        // Each response creates a new service bound to the author uid. approvalAndCancel uses it
        // for the like avatar row, so a like needs this method to have run first, which onClick's
        // gating provides.
        uddService = new UsersDynamicDetailsService(this, entity.mFeedDetail.uid + "");
        // 赞layout
        if (uDDeltails.approval != null && uDDeltails.approval.size() > 0) {// 赞图标判定
            _mH_u_d_d_ll_zan_layout.setVisibility(View.VISIBLE);
            uddService.createZanView(uDDeltails.approval, _mH_u_d_d_ll_zan_layout, _mH_u_d_d_ll_zan_container);
        }

    }

    /**
     * 设置列表数据
     * 
     * @param addOrModify true 为加载更多，反之为刷新
     */
    private void setListViewData(boolean addOrModify) {
        // The first response creates the adapter together with the detail object. Later responses
        // either append a page or replace the rows, depending on addOrModify.
        if (_mAdapter == null) {
            _mAdapter = new HaveveinsUsersDynamicDetailsAdapter(context,
                    _mListData, this, this, usersDynamicDeltails);
            _mListView.setAdapter(_mAdapter);
        } else {
            if (addOrModify) {
                _mAdapter.add(_mListData);
            } else {
                _mAdapter.update(_mListData);
            }
        }
    }

    /**
     * 自己删除评论
     */
    @Override
    public void selfDelete(PublicEntityComponent.UsersDynamicDeltails.Reviews mReviews) {
        // Params: version, app, IMEI, platform, token, viewer uid and the comment's cid.
        String[] params = {"5.2", Constants.APP, this.getDeviceInfo().mIMEI, "android",
                appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), mReviews.cid};
        // The comment is stored before the request starts because DeleteCommentDialog removes
        // _mReviews from the adapter when the server confirms the deletion.
        _mReviews = mReviews;
        new DeleteCommentDialog(this, R.string.operating_report_process, R.string.operating_del_failed).execute(params);
    }

    /**
     * 复制评论
     */
    @Override
    public void selfCopy(PublicEntityComponent.UsersDynamicDeltails.Reviews mReviews) {
        // Copies the comment text to the clipboard through StringUtils.copy, then confirms with a
        // toast.
        StringUtils.copy(mReviews.text, this);
        UIHelper.ToastMessage(this, context.getString(R.string.operating_edit_suc));
    }

    /**
     * 回复SuperCard
     */
    @Override
    public void replySuperCards() {
    }

    /**
     * 回复评论
     */
    @Override
    public void replyComment(PublicEntityComponent.UsersDynamicDeltails.Reviews mReviews) {
        // The reply screen receives the comment id, the comment author uid, the feed id and the
        // post author uid. Its result comes back under REQUESTCODE_REPLYCOMMENT and is merged in
        // onActivityResult.
        String[] params = {mReviews.cid, mReviews.c_uid, entity.mFeedDetail.id + "",
                usersDynamicDeltails.uid};
        Intent intent = new Intent(this, HaveveinDynamicCommentReplyActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_REPLYCOMMENT);
    }

    /**
     * Request codes for screens started from here. onActivityResult switches on them and acts only
     * on RESULT_OK.
     */
    public final int REQUESTCODE_COMMENT_FROWARD = 1000;
    public final int REQUESTCODE_DYNDETAILSREPORT = 1001;
    public final int REQUESTCODE_REPLYCOMMENT = 1002;
    /**
     * The comment waiting to be deleted, shared by selfDelete and DeleteCommentDialog. A second
     * delete before the first reply overwrites it.
     */
    public PublicEntityComponent.UsersDynamicDeltails.Reviews _mReviews = null;

    /**
     * 举报回复
     */
    @Override
    public void replyReport(String cid) {
        // Comment reports send type "3", while post reports in report() send "2". Both open the
        // same report screen.
        String type = "3";
        String[] params = {cid, type};
        Intent intent = new Intent(this, HaveveinDynamicDetailsReportActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_DYNDETAILSREPORT);
    }

    /**
     * 删除回复
     */
    @Override
    public void replyDelete(PublicEntityComponent.UsersDynamicDeltails.Reviews mReviews) {
        // Deleting a reply sends the same request as deleting one's own comment.
        selfDelete(mReviews);
    }

    private void setGoneOrVisibility(TextView tv, String num) {
        // A count is shown only when StringUtils.StrTxt accepts it, it is not "0" and it parses
        // above 0. "5" shows, "0" and "-1" hide, and a non-numeric string throws
        // NumberFormatException.
        if (StringUtils.StrTxt(num)
                && !"0".equals(num)
                && Integer.parseInt(num) > 0)
            tv.setVisibility(View.VISIBLE);
        else
            tv.setVisibility(View.GONE);
    }

    /**
     * 删除评论方法_请求网络
     * 
     */
    public class DeleteCommentDialog extends BaseLoadingDialog<String, String> {

        public DeleteCommentDialog(Activity activity, int idofpress, int idoffail) {
            super(activity, idofpress, idoffail);
        }

        /**
         * Builds a string request whose params are the array given to execute and posts it with
         * HttpUtil.postWithId. When offline, or after any exception, it returns the empty string.
         */
        @Override
        public String doInBackground(String... params) {
            String result = "";
            try {
                if (VoteDetailActivity.this.appContext.isNetworkConnected()) {
                    RequestVo vo = new RequestVo();
                    vo.context = VoteDetailActivity.this.context;
                    vo.requestUrl = "https://api.app.example/openapi";
                    RequestVo.RequestStringFactory stringFactory = new RequestVo.RequestStringFactory();
                    Map<String, Object> cqparaMap = new HashMap<String, Object>();
                    // The request id is the hash of a random UUID as a string, so it may be
                    // negative.
                    cqparaMap.put("id", UUID.randomUUID().hashCode() + "");
                    cqparaMap.put("method", "delCommentBussi");
                    cqparaMap.put("params", params);
                    stringFactory.setParaMap(cqparaMap);
                    vo.requestStringFactory = stringFactory;
                    result = (String) HttpUtil.postWithId(vo);
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
            return result;
        }

        @Override
        public void doStuffWithResult(String result) {
            try {
                // A deletion counts as done only when checkRresult passes and the result field is
                // true. A failing check is reported as a network problem.
                if (BaseParser.checkRresult(result)) {
                    boolean res = JSONUtils.getBoolean(result, "result", false);
                    if (res) {
                        // The adapter then removes the stored _mReviews, so the list updates
                        // without reloading.
                        UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_suc);
                        // 更新界面
                        _mAdapter.updateRemoveReviews(_mReviews);
                    } else {
                        UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_failed);
                    }
                } else {
                    UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.network_not_connected);

                }
            } catch (JSONException e) {
                UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_failed);// 解析失败
                LogUtils.d(TAG, e.getMessage());
            }

        }
    }

    /**
     * 获取投票信息
     */
    private void getVoteDetail() {
        // Does nothing when offline; the previous voteInfo and option rows stay on screen.
        if (appContext.isNetworkConnected()) {
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://service.app.example/api/voteinfo";
            vo.requestDataMap = new HashMap<String, Object>();
            vo.requestDataMap.put("client_info", RequestVo.getClientInfos());
            // The request id is the current millisecond clock as a string.
            vo.requestDataMap.put("id", System.currentTimeMillis() + "");
            vo.requestDataMap.put("apptoken",
                    appContext.getLoginInfo().getToken());
            vo.requestDataMap.put("uid",
                    appContext.getLoginInfo().getUid());
            vo.requestDataMap.put("vote_id", vote_id);
            // topic_id stays empty when vote_id passes StrTxt. Otherwise the feed id is sent so
            // the vote is found through its post.
            vo.requestDataMap.put("topic_id", "");
            if (!StringUtils.StrTxt(vote_id)) {
                vo.requestDataMap.put("topic_id", entity.mFeedDetail.id);
            }
            // sendtime is in seconds with a fraction: 1.0 * ms / 1000 turns 2500 ms into 2.5.
            vo.requestDataMap.put("sendtime", 1.0 * System.currentTimeMillis() / 1000);
            super.getDataFromServer(vo, new DataCallback<String>() {
                @Override
                public void processData(String result, boolean isSuccess) {
                    // The callback ignores isSuccess and parses straight away with Gson. A null
                    // result leaves the old screen as it is.
                    voteInfo = GsonUtils.fromJson(result, VoteInfoBean.class);
                    if (voteInfo != null) {
                        option_type = voteInfo.option_type;
                        wholeVoteNum = 0;
                        can_vote = voteInfo.can_vote;
                        vote_id = voteInfo.vote_id;
                        // uids must be non-null, because its size is read without a check.
                        wholeVotePersonNum = voteInfo.uids.size();
                        // CAN_VOTE enables the button. The expired and voted codes show it
                        // disabled with a reason, and the outside-circle code hides it. An unknown
                        // code leaves the button as it was.
                        if (can_vote == CAN_VOTE) {
                            btn_commit_vote.setText(R.string.text_commit_vote);
                            btn_commit_vote.setVisibility(View.VISIBLE);
                            btn_commit_vote.setEnabled(true);
                        } else if (can_vote == EXPIRED_CAN_NOT_VOTE) {
                            setCanNotVoteView(R.string.text_vote_expired);
                        } else if (can_vote == VOTED_CAN_NOT_VOTE) {
                            setCanNotVoteView(R.string.text_vote_voted);
                        } else if (can_vote == OUT_CIRCLE_CAN_NOT_VOTE) {
                            btn_commit_vote.setVisibility(View.GONE);
                        }
                        // deadline is multiplied by 1000 because Date takes milliseconds, so the
                        // server value is read as seconds. A value of 0 or less shows the "have
                        // not" text instead.
                        if (voteInfo.deadline > 0) {
                            // 设置截止时间
                            String deadline_time = TimeUtil.dateFormatDeadline.format(new Date(voteInfo.deadline * 1000));
                            tv_deadline.setText(String.format(getString(R.string.text_deadline), deadline_time));
                        } else {
                            tv_deadline
                                    .setText(String.format(getString(R.string.text_deadline),
                                            getString(R.string.text_have_not)));
                        }

                        // 设置选择列表
                        if (voteInfo.options != null && voteInfo.options.size() > 0) {
                            // Rows are rebuilt from scratch on each response, together with a new
                            // local list of checkboxes for the single-choice logic.
                            ll_vote.removeAllViews();
                            final List<CheckBox> cb_item_circles = new ArrayList<CheckBox>();
                            // This first pass only adds up the votes, so the total is known before
                            // any row computes its share.
                            for (int optionIndex = 0; optionIndex < voteInfo.options.size(); optionIndex++) {
                                final VoteInfoBean.Options option = voteInfo.options.get(optionIndex);
                                wholeVoteNum += option.number;
                            }
                            voteInfo.wholeNum = wholeVoteNum;
                            for (int optionIndex = 0; optionIndex < voteInfo.options.size(); optionIndex++) {
                                final VoteInfoBean.Options option = voteInfo.options.get(optionIndex);
                                View vItem = LayoutInflater.from(VoteDetailActivity.this)
                                        .inflate(R.layout.vote_item, null);
                                final CheckBox cb_item_circle = (CheckBox) vItem.findViewById(R.id.cb_item_circle);
                                final RelativeLayout vote_item = (RelativeLayout) vItem.findViewById(R.id.vote_item);
                                cb_item_circle.setTag(option.option_id);
                                cb_item_circles.add(cb_item_circle);
                                ProgressBar pb_vote = (ProgressBar) vItem.findViewById(R.id.pb_vote);
                                TextView tv_item = (TextView) vItem.findViewById(R.id.tv_item);
                                TextView tv_each_item_vote_num = (TextView) vItem
                                        .findViewById(R.id.tv_each_item_vote_num);
                                TextView tv_each_item_vote_percent = (TextView) vItem
                                        .findViewById(R.id.tv_each_item_vote_percent);
                                // When there are no votes, the count and percent views are hidden
                                // and the progress bar is not set.
                                if (wholeVoteNum <= 0) {
                                    tv_each_item_vote_num.setVisibility(View.INVISIBLE);
                                    tv_each_item_vote_percent.setVisibility(View.INVISIBLE);
                                } else {
                                    // The percent uses integer division, so 1 of 3 votes shows 33%
                                    // and 2 of 3 shows 66%.
                                    pb_vote.setProgress(option.number);
                                    pb_vote.setMax(wholeVoteNum);
                                    tv_each_item_vote_num.setText(option.number + "");
                                    tv_each_item_vote_percent.setText(String.format(
                                            getString(R.string.text_vote_percent), (option.number * 100 / wholeVoteNum)
                                                    + "%"));
                                }
                                // Checkboxes show and respond only for CAN_VOTE. Each one starts
                                // from the option's checked flag as parsed.
                                if (can_vote == CAN_VOTE) {
                                    cb_item_circle.setVisibility(View.VISIBLE);
                                    if (option.checked) {
                                        cb_item_circle.setChecked(true);
                                    } else {
                                        cb_item_circle.setChecked(false);
                                    }
                                    // The touch listener on the whole row drives selection. It
                                    // returns false, so the event carries on to the row's other
                                    // handlers.
                                    vote_item.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {
                                            LogUtils.d("rawx=" + String.valueOf(event.getRawX()) + "rawy="
                                                    + String.valueOf(event.getRawY()) + "\n");
                                            LogUtils.d("x=" + String.valueOf(event.getX()) + "y="
                                                    + String.valueOf(event.getY()) + "\n");
                                            LogUtils.d(":" + view.getId() + ",event:" + event.getAction()
                                                    + ",option_type:" + option_type + ",isc:" + cb_item_circle
                                                    .isChecked()
                                                    + ",checkedNum:" + checkedNum);
                                            // x 超过 400 像素的触摸不处理
                                            if (event.getX() > 400) return false;
                                            // Only ACTION_DOWN changes state, so one tap flips an
                                            // option once rather than on both press and release.
                                            switch (event.getAction()) {
                                                case MotionEvent.ACTION_DOWN:
                                                    // Single choice: tapping an unchecked option while
                                                    // checkedNum is at least 1 unchecks every other
                                                    // checkbox, matched by its option_id tag, and checks
                                                    // this one; otherwise the tap toggles. Multi choice
                                                    // always toggles.
                                                    if (option_type == OPTION_TYPE_SINGLE) {// 单选
                                                        if (!cb_item_circle.isChecked()
                                                                && checkedNum >= 1) {
                                                            for (int i = 0; i < cb_item_circles.size(); i++) {
                                                                String checkbox_tag = (String) cb_item_circles.get(i)
                                                                        .getTag();
                                                                if (!TextUtils.equals(checkbox_tag, option.option_id)) {
                                                                    cb_item_circles.get(i).setChecked(false);
                                                                }
                                                            }
                                                            cb_item_circle.setChecked(true);
                                                        } else {
                                                            cb_item_circle.setChecked(!cb_item_circle.isChecked());
                                                        }
                                                    } else {// 多选
                                                        cb_item_circle.setChecked(!cb_item_circle.isChecked());
                                                    }
                                                    // The option's checked flag follows the checkbox,
                                                    // and the commit click reads that flag to build
                                                    // optionIds.
                                                    option.checked = cb_item_circle.isChecked();
                                                    if (cb_item_circle.isChecked()) {
                                                        checkedNum++;
                                                    } else {
                                                        checkedNum--;
                                                        if (checkedNum < 1){
                                                            checkedNum = 0;
                                                        }
                                                    }
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                    break;
                                            }
                                            return false;
                                        }
                                    });
                                    // This listener also records the flag and adjusts checkedNum.
                                    // CompoundButton calls it for every setChecked that changes
                                    // the state, including those made by the touch handler.
                                    cb_item_circle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                            option.checked = checked;
                                            if (checked) {
                                                checkedNum++;
                                            } else {
                                                checkedNum--;
                                                if (checkedNum < 1){
                                                    checkedNum = 0;
                                                }
                                            }
                                        }
                                    });
                                } else if (can_vote == EXPIRED_CAN_NOT_VOTE ||
                                        can_vote == VOTED_CAN_NOT_VOTE ||
                                        can_vote == OUT_CIRCLE_CAN_NOT_VOTE) {
                                    // For the three non-voting codes the checkbox is made
                                    // invisible, which hides it but keeps its space.
                                    cb_item_circle.setVisibility(View.INVISIBLE);
                                }
                                tv_item.setText(option.value);
                                ll_vote.addView(vItem);
                            }

                            // TimeUtil.getFriendlyTime formats addtime. This time and the caption
                            // below update only when the vote has options.
                            tv_friendly_time.setText(TimeUtil.getFriendlyTime(voteInfo.addtime + "", false));

                            // The caption gives single or multi choice and the voter count. Any
                            // other option_type leaves it unchanged.
                            if (option_type == OPTION_TYPE_SINGLE) {
                                tv_single_or_multi.setText(String.format(getString(R.string.text_single_multi),
                                        getString(R.string.text_single), wholeVotePersonNum));
                            } else if (option_type == OPTION_TYPE_MULTI) {
                                tv_single_or_multi.setText(String.format(getString(R.string.text_single_multi),
                                        getString(R.string.text_multi), wholeVotePersonNum));
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 投票
     * 
     * @param optionIds 选中的选项ID
     */
    private void vote(List<String> optionIds) {
        // When offline, the ballot is dropped without any message.
        if (appContext.isNetworkConnected()) {
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://service.app.example/api/vote";
            vo.requestDataMap = new HashMap<String, Object>();
            // Unlike in getVoteDetail, client_info is built by hand here, with type android and
            // version 5.2.
            Map<String, String> client_info = new HashMap<String, String>();
            client_info.put("type", "android");
            client_info.put("version", "5.2");
            vo.requestDataMap.put("client_info", client_info);
            vo.requestDataMap.put("id", System.currentTimeMillis() + "");
            vo.requestDataMap.put("apptoken",
                    appContext.getLoginInfo().getToken());
            vo.requestDataMap.put("uid",
                    appContext.getLoginInfo().getUid());
            vo.requestDataMap.put("vote_id", vote_id);
            vo.requestDataMap.put("sendtime", 1.0 * System.currentTimeMillis() / 1000);
            // options is the optionIds list from onClick, sent as it is.
            vo.requestDataMap.put("options", optionIds);
            super.getDataFromServer(vo, new DataCallback<String>() {
                @Override
                public void processData(String result, boolean isSuccess) {
                    voteResult = GsonUtils.fromJson(result, VoteResult.class);
                    String voteResultTip = "";
                    if (voteResult != null) {
                        // On success the vote detail is fetched again for new tallies. The button
                        // is disabled with the voted label right away, and the new fetch then sets
                        // it again from the new can_vote.
                        if (VOTE_OK == voteResult.success) {
                            getVoteDetail();
                            voteResultTip = getString(R.string.text_vote_success);
                            btn_commit_vote.setText(R.string.text_vote_voted);
                            btn_commit_vote.setEnabled(false);
                        } else if (VOTE_FAIL == voteResult.success) {
                            // A failure without an error object leaves the tip empty. With one,
                            // its message is used, or the generic fail text when the message is
                            // empty.
                            if (voteResult.error != null) {
                                if (TextUtils.isEmpty(voteResult.error.message)) {
                                    voteResultTip = getString(R.string.text_vote_fail);
                                } else {
                                    voteResultTip = voteResult.error.message;
                                }
                            }
                        }
                    } else {
                        // A reply that does not parse counts as a failure.
                        voteResultTip = getString(R.string.text_vote_fail);
                    }
                    Toast.makeText(VoteDetailActivity.this, voteResultTip, Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * Reads deadline as seconds. It returns true once the current time in milliseconds reaches
     * deadline × 1000, and a deadline of 0 or less never expires.
     */
    private boolean isExpired(long deadline) {
        return
                deadline > 0 &&
                        (System.currentTimeMillis() - 1000 * deadline >= 0);
    }

    /**
     * Keeps the button visible but disabled, showing the given reason text.
     */
    private void setCanNotVoteView(int resId) {
        btn_commit_vote.setVisibility(View.VISIBLE);
        btn_commit_vote.setEnabled(false);
        btn_commit_vote.setText(resId);
    }

    /**
     * 赞和取消赞
     */
    public void approvalAndCancel() {
        // type is fixed at "2" for likes from this screen. flag is "1" to add a like and "0" to
        // remove it.
        String type = "2";
        String flag;
        LogUtils.d(TAG, "usersDynamicDeltails.approval_state:" + usersDynamicDeltails.approval_state);
        // The label, state, avatar row and counter change first, before any request and whatever
        // its outcome.
        if ("0".equals(usersDynamicDeltails.approval_state)) {
            _mH_u_dynamic_detail_tv_zan.setText(context.getString(R.string.zan_text_cancle));
            usersDynamicDeltails.approval_state = "1";
            addWriteLog("dynamicuserdetail_zan");
            flag = "1";
            uddService.addZan(_mH_u_d_d_ll_zan_layout,
                    _mH_u_d_d_ll_zan_container);
            // approval_num is a string that is parsed and rewritten: "4" becomes "5" on a like and
            // "3" on a cancel.
            usersDynamicDeltails.approval_num = Integer.parseInt(usersDynamicDeltails.approval_num) + 1 + "";
            _mH_u_d_d_tv_zan_num.setText(getString(R.string.zan_text) + " " + usersDynamicDeltails.approval_num);
            setGoneOrVisibility(_mH_u_d_d_tv_zan_num, usersDynamicDeltails.approval_num);

        } else {
            _mH_u_dynamic_detail_tv_zan.setText(context.getString(R.string.zan_text));
            usersDynamicDeltails.approval_state = "0";
            addWriteLog("dynamicuserdetail_canclezan");
            flag = "0";
            uddService.cancleZan(_mH_u_d_d_ll_zan_container);
            usersDynamicDeltails.approval_num = Integer.parseInt(usersDynamicDeltails.approval_num) - 1 + "";
            _mH_u_d_d_tv_zan_num
                    .setText(getString(R.string.zan_text) + " " + usersDynamicDeltails.approval_num);
            setGoneOrVisibility(_mH_u_d_d_tv_zan_num, usersDynamicDeltails.approval_num);
        }

        // When offline, the local toggle still happens but nothing is sent.
        if (appContext.isNetworkConnected()) {
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://api.app.example/openapi";
            RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
            jsonFactory.setMethod("createapproval");
            // After the common client fields, the params are the feed id, the type, the flag and
            // the author uid.
            Object[] params = {
                    "5.2",
                    Constants.APP,
                    this.getDeviceInfo().mIMEI,
                    "android", appContext.getLoginInfo().getToken(),
                    appContext.getLoginInfo().getUid(), entity.mFeedDetail.id, type,
                    flag, entity.mFeedDetail.uid
            };
            jsonFactory.setParams(params);
            vo.requestJsonFactory = jsonFactory;
            super.getDataFromServer(vo, new DataCallback<String>() {

                @Override
                public void processData(String result, boolean isSuccess) {
                    try {
                        if (BaseParser.checkRresult(result)) {
                            // The praise box follows approval_state at the moment the reply
                            // arrives, normally the state set above.
                            if (usersDynamicDeltails.approval_state.equals("1")) {
                                setPrase(1);
                                UIHelper.ToastMessage(context,
                                        context.getString(R.string.havevein_dynamic_user_details_approve_suc_msg));
                            } else {
                                setPrase(0);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.d(TAG, e.getMessage());

                    }// 解析失败
                }
            });
        }
    }

    /**
     * 取消赞确认对话框
     */
    private void showAlertDlg() {
        // One ConfirmDialog is created on first use and reused. Its texts and listener are set
        // again on every call.
        if (_mAlertDialog == null) {
            _mAlertDialog = new ConfirmDialog(this);
            _mAlertDialog.setTitle(context.getString(R.string.havevein_comments_uddetails));
            _mAlertDialog.setContent(context.getString(R.string.havevein_comments_dislike));
            _mAlertDialog.createDlg();
        } else {
            _mAlertDialog.setTitle(context.getString(R.string.havevein_comments_uddetails));
            _mAlertDialog.setContent(context.getString(R.string.havevein_comments_dislike));
        }

        _mAlertDialog.setOnDlgClickListener(new ConfirmDialog.OnDlgClickListener() {

            @Override
            public void onOk(int id) {
                // Confirming calls approvalAndCancel. This dialog opens only when approval_state
                // is not "0", so the call cancels the like.
                approvalAndCancel();
            }

            @Override
            public void onCancel(int id) {

            }
        });

        _mAlertDialog.setShowBtnCancel(true);
        _mAlertDialog.show();
    }

    /**
     * 动态操作_删除动态
     */
    @Override
    public void dynamicDeltailsDelete() {
        // Params: version, app, IMEI, platform, token, viewer uid, feed id and subtype.
        String[] params = {"5.2", Constants.APP, this.getDeviceInfo().mIMEI, "android",
                appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), entity.mFeedDetail.id + "",
                usersDynamicDeltails.subtype};
        new DeleteDynamicDeltailsDialog(this, R.string.operating_report_process, R.string.operating_del_failed)
                .execute(params);

    }

    /**
     * 动态操作_删除动态_请求网络
     * 
     */
    public class DeleteDynamicDeltailsDialog extends BaseLoadingDialog<String, String> {

        public DeleteDynamicDeltailsDialog(Activity activity, int idofpress, int idoffail) {
            super(activity, idofpress, idoffail);
        }

        @Override
        public String doInBackground(String... params) {
            String result = "";
            try {
                if (VoteDetailActivity.this.appContext.isNetworkConnected()) {
                    RequestVo vo = new RequestVo();
                    vo.context = VoteDetailActivity.this.context;
                    vo.requestUrl = "https://api.app.example/openapi";
                    RequestVo.RequestStringFactory stringFactory = new RequestVo.RequestStringFactory();
                    Map<String, Object> cqparaMap = new HashMap<String, Object>();
                    cqparaMap.put("id", UUID.randomUUID().hashCode() + "");
                    // The request has the same shape as in DeleteCommentDialog, with the method
                    // set to delTopicBussi.
                    cqparaMap.put("method", "delTopicBussi");
                    cqparaMap.put("params", params);
                    stringFactory.setParaMap(cqparaMap);
                    vo.requestStringFactory = stringFactory;
                    result = (String) HttpUtil.postWithId(vo);
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
            return result;
        }

        @Override
        public void doStuffWithResult(String result) {
            try {
                if (BaseParser.checkRresult(result)) {
                    boolean res = JSONUtils.getBoolean(result, "result", false);
                    // On success the operation popup is dismissed if it exists, the refresh
                    // broadcast is sent and the activity finishes, in that order.
                    if (res) {
                        UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_suc);
                        if (_mDynOperationDialog != null)
                            _mDynOperationDialog.dismiss();// 关闭弹出操作
                        // 发送刷新广播
                        OperationUtils.sendBroadCast("com.here.data.Refresh");
                        VoteDetailActivity.this.finish();// 删除完成则关闭界面
                    } else {
                        UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_failed);
                    }
                } else {
                    UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.network_not_connected);

                }
            } catch (JSONException e) {
                UIHelper.ToastMessage(VoteDetailActivity.this.context, R.string.operating_del_failed);// 解析失败
                LogUtils.d(TAG, e.getMessage());
            }

        }
    }

    /**
     * 动态操作_投诉动态
     */
    @Override
    public void report() {
        String type = "2";
        // Post reports send the feed id with type "2".
        String[] params = {entity.mFeedDetail.id + "", type};
        Intent intent = new Intent(this, HaveveinDynamicDetailsReportActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_DYNDETAILSREPORT);
        // This dismiss assumes _mDynOperationDialog was already set by the more button.
        _mDynOperationDialog.dismiss();// 关闭弹出操作
    }

    /**
     * 动态操作_收藏动态
     */
    @Override
    public void collect() {
        // Same toggle as the collect button in the action bar.
        collectAndCancel();

    }

    /**
     * 动态操作_复制动态
     */
    @Override
    public void dynamicCopy() {
        StringUtils.copy(usersDynamicDeltails.text, this);
        UIHelper.ToastMessage(this, context.getString(R.string.operating_edit_suc));
    }

    /**
     * 动态操作_编辑动态
     */
    @Override
    public void dynamicEdit() {
    }

    /**
     * 置顶
     */
    @Override
    public void dynamicZding() {

        // Pins the post in group _mCid. This request is sent without a connectivity check.
        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = "https://api.app.example/openapi";
        RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
        jsonFactory.setMethod("SetCircleThemeFlag");
        // After the common client fields, the params are the group id, the feed id and 1.
        Object[] params = {
                "5.2",
                Constants.APP,
                this.getDeviceInfo().mIMEI,
                "android", appContext.getLoginInfo().getToken(),
                appContext.getLoginInfo().getUid(), _mCid, entity.mFeedDetail.id,
                1
        };
        jsonFactory.setParams(params);
        vo.requestJsonFactory = jsonFactory;
        super.getDataFromServer(vo, new DataCallback<String>() {

            @Override
            public void processData(String response, boolean isSuccess) {
                // An empty response is ignored. Otherwise result 1 means success, and any other
                // value shows the second element from StringUtils.getErrorMsg when it returns an
                // array.
                if (!TextUtils.isEmpty(response))
                    try {
                        JSONObject j = new JSONObject(response);
                        Integer result = JSONUtils.getInt(j, "result", 0);
                        LogUtils.d("paramObject:" + response);
                        if (result == 1) {
                            UIHelper.ToastMessage(context, R.string.operating_suczding);
                        } else {
                            String[] msg = StringUtils.getErrorMsg(response);
                            if (msg != null) {
                                UIHelper.ToastMessage(context, msg[1]);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(e.getMessage());

                    }// 解析失败
            }
        });
    }

    @Override
    public void recDmMyFeed() {
    }

    /**
     * 分享给新浪微博业务实现
     */
    @Override
    public void recSinaWeibo() {
        // 分享给新浪微博
        Map<String, String> jsonData = new HashMap<String, String>();
        // Without stored Weibo credentials, the auth flow starts and this method returns.
        // onSinaWeiboAuthComplete then stores them and calls this method again.
        User user = appContext.getLoginInfo();
        LogUtils.d(TAG, "user has sina json:" + !TextUtils.isEmpty(user.getSinaJson()));
        if (user.getSinaJson() == null || user.getSinaJson().equals("")) {// 若是第一次
            SinaWeiboHelper.showAuth(this, this);
            return;
        } else {
            // The stored JSON map holds platToken, platExpiresIn and platId, as written by
            // onSinaWeiboAuthComplete. platExpiresIn must parse as a long.
            jsonData = GsonUtils.fromJson(user.getSinaJson(),
                    new TypeToken<Map<String, String>>() {
                    });
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setToken(jsonData.get("platToken"));
            token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
            token.setUid(jsonData.get("platId"));
            LogUtils.d(TAG, "token.isSessionValid():" + token.isSessionValid());
            // An invalid session ends the method with no message. Only a valid token starts the
            // share.
            if (token.isSessionValid()) {
                // Params: the platform id and token, then "1" and "2", then the author uid and the
                // feed id.
                String[] params = {jsonData.get("platId"), jsonData.get("platToken"), "1", "2",
                        entity.mFeedDetail.uid + "", entity.mFeedDetail.id + ""};
                new WeiboDialog(
                        this, R.string.recommend_are_sharing, R.string.recommend_are_sharing_failed)
                                .execute(params);
            }
        }

    }

    /**
     * 方法 用于新浪微博分享 WeiboDialog 放回<返回值,解析后的msg>
     * 
     */
    public class WeiboDialog extends BaseLoadingDialog<String, String[]> {

        public WeiboDialog(Activity activity, int idofpress, int idoffail) {
            super(activity, idofpress, idoffail);
        }

        @Override
        public String[] doInBackground(String... params) {
            // res has one slot. It stays null when an IOException is thrown, and doStuffWithResult
            // then returns with nothing to show.
            String res[] = new String[1];

            try {
                // The same file name is used every time, so each share overwrites the previous
                // screenshot.
                String fileName = "1234567890abx.png";
                File file = FileUtils.createFile(Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH, fileName);
                View view = VoteDetailActivity.this.getWindow().getDecorView();
                // The screen is captured by drawing the window's decor view into a screen-sized
                // ARGB_8888 bitmap and saving it as PNG. PNG is lossless, so the quality value of
                // 100 has no effect.
                Bitmap bmp = Bitmap.createBitmap(DeviceInfoUtils.getScreenWidth((Activity) VoteDetailActivity.this.context),
                        DeviceInfoUtils.getScreenHeight((Activity) VoteDetailActivity.this.context), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                view.draw(canvas);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                // ShareUitls.weiboShare gets the params and the saved path, and its raw reply is
                // returned for parsing.
                res[0] = ShareUitls.weiboShare(params, Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH + fileName);

            } catch (IOException e) {
                LogUtils.d(TAG, e.getMessage());

            }
            return res;
        }

        @Override
        public void doStuffWithResult(String[] result) {
            if (result == null || result[0] == null) {
                return;
            }
            try {
                // The reply's result field holds a JSON string that is parsed a second time. Only
                // msg is shown; the code and type values are read and discarded.
                JSONObject j = new JSONObject(new JSONObject(result[0]).getString("result"));
                JSONUtils.getString(j, "code", "");
                JSONUtils.getString(j, "type", "");
                String msg = JSONUtils.getString(j, "msg", "");
                UIHelper.ToastMessage(mActivity, msg);

            } catch (JSONException e) {
                LogUtils.d(TAG, e.getMessage());

            }
        }
    }

    /**
     * 分享给同事
     */
    @Override
    public void recDmContacts() {
        // Prepares the detail for the contact picker. It sets the chat type, a title with the
        // author name in place of @name, and a thumbnail from the first image or, failing that,
        // the author's small avatar.
        usersDynamicDeltails.chatType = "demai-growth";
        String textreplestring = context.getString(R.string.text_recommend_demai_resource02);
        String texttitle = textreplestring.replace("@name", usersDynamicDeltails.name);
        usersDynamicDeltails.title = texttitle;
        if (usersDynamicDeltails.image != null && usersDynamicDeltails.image.size() > 0) {
            usersDynamicDeltails.thumb_url = usersDynamicDeltails.image.get(0);
        } else {
            usersDynamicDeltails.thumb_url = URLs.getPhoto(usersDynamicDeltails.uid, "s");
        }
        LogUtils.d(TAG, "usersDynamicDeltails.thumb_url:" + usersDynamicDeltails.thumb_url);
        if (usersDynamicDeltails.text != null && !usersDynamicDeltails.text.equals("")) {
            // Text longer than 50 characters is cut to its first 50. Null or empty text leaves
            // content as any earlier call set it.
            if (usersDynamicDeltails.text.length() > 50)
                usersDynamicDeltails.content = usersDynamicDeltails.text.substring(0, 50);
            else
                usersDynamicDeltails.content = usersDynamicDeltails.text;
        }
        UIHelper.showMoreContact(this, usersDynamicDeltails, "recommend", "demai-growth");
    }

    /**
     * 分享给我的圈子
     */
    @Override
    public void recDmMyCirlses() {
        // Prepares the detail exactly as recDmContacts does; only the picker it opens is
        // different.
        usersDynamicDeltails.chatType = "demai-growth";
        String textreplestring = context.getString(R.string.text_recommend_demai_resource02);
        String texttitle = textreplestring.replace("@name", usersDynamicDeltails.name);
        usersDynamicDeltails.title = texttitle;
        if (usersDynamicDeltails.image != null && usersDynamicDeltails.image.size() > 0) {
            usersDynamicDeltails.thumb_url = usersDynamicDeltails.image.get(0);
        } else {
            usersDynamicDeltails.thumb_url = URLs.getPhoto(usersDynamicDeltails.uid, "s");
        }
        LogUtils.d(TAG, "usersDynamicDeltails.thumb_url:" + usersDynamicDeltails.thumb_url);
        if (usersDynamicDeltails.text != null && !usersDynamicDeltails.text.equals("")) {
            if (usersDynamicDeltails.text.length() > 50) {
                usersDynamicDeltails.content = usersDynamicDeltails.text.substring(0, 50);
            } else {
                usersDynamicDeltails.content = usersDynamicDeltails.text;
            }
        }
        UIHelper.showMoreMyCircle(this, usersDynamicDeltails, "recommend", "demai-growth");
    }

    /**
     * 分享给微信朋友圈
     */
    @Override
    public void recWXFriendCircle() {
        // Friend-circle sharing needs WeChat installed and a reported API level at or above the
        // fixed threshold. When WeChat is installed but below it, nothing happens.
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, context.getString(R.string.havevein_send_invite_wx_cf_no_install));
        } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
            new WXShareDialog(mActivity, R.string.operating_report_process, R.string.operating_del_failed)
                    .execute(true);
        }
    }

    /**
     * 分享给微信朋友
     */
    @Override
    public void recWXFriend() {
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, context.getString(R.string.havevein_send_invite_wx_cf_no_install));
        } else {
            // Friend sharing checks only that WeChat is installed.
            new WXShareDialog(mActivity, R.string.operating_report_process, R.string.operating_del_failed)
                    .execute(false);
        }
    }

    /**
     * 微信分享系统
     * 
     * @param sendToOne true 分享给朋友圈，false 分享给朋友
     */
    protected boolean shareWebpage(boolean sendToOne) {

        // The message is a resource prefix, the author name and a resource suffix, followed by the
        // content and a second suffix. The same text is passed as both text arguments.
        String mShareWechat = getString(R.string.havevein_demaishare)
                + usersDynamicDeltails.name
                + getString(R.string.havevein_have_share);
        String detailContent = "";
        if (usersDynamicDeltails.text != null && !usersDynamicDeltails.text.equals("")) {
            if (usersDynamicDeltails.text.length() > 50)
                usersDynamicDeltails.content = usersDynamicDeltails.text.substring(0, 50);
            else
                usersDynamicDeltails.content = usersDynamicDeltails.text;
        }
        // When text is null or empty, content is whatever an earlier share left, which may be
        // null.
        detailContent = usersDynamicDeltails.content + getString(R.string.havevein_have_detaillook);
        // The page link is a fixed base followed by StringUtils.RepToLong of the feed id.
        String detailUrl = "http://app.example/t" + StringUtils.RepToLong("" + entity.mFeedDetail.id);
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.vote_logo);
        // The last argument joins "2", the author uid and the feed id with commas.
        return WXShareHelper.shareWebpage(
                context, sendToOne, detailUrl, mShareWechat + detailContent, mShareWechat + detailContent, thumbBmp,
                "2" + "," + entity.mFeedDetail.uid + "," + entity.mFeedDetail.id);

    }

    /**
     * 微信分享系统
     * 
     */
    public class WXShareDialog extends BaseLoadingDialog<Boolean, Boolean> {

        public WXShareDialog(Activity activity, int idofpress, int idoffail) {
            super(activity, idofpress, idoffail);
        }

        @Override
        public Boolean doInBackground(Boolean... params) {
            // Runs shareWebpage with the flag given to execute. doStuffWithResult ignores its
            // boolean result.
            return shareWebpage(params[0]);
        }

        @Override
        public void doStuffWithResult(Boolean result) {

        }
    }

    /**
     * 微信统计信息入库
     */
    public void WXTongJiData() {
        // Queues the upload on the shared thread pool, so the caller does not wait for it. The
        // params are two empty strings, "4", "2", the author uid and the feed id.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String[] params = {"", "", "4", "2", entity.mFeedDetail.uid + "", entity.mFeedDetail.id + ""};
                ShareUitls.weiboShareStep2(params);
            }
        });

    }

    /**
     * 收藏和取消收藏
     */
    public void collectAndCancel() {

        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = "https://api.app.example/openapi";
        RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
        // The label and collection_state flip before the request, even when offline and nothing is
        // sent. The chosen method, Createcollection or Delcollection, follows the state before the
        // flip.
        if ("0".equals(usersDynamicDeltails.collection_state)) {
            _mH_u_dynamic_detail_tv_other_action.setText(getString(R.string.havevein_dynamic_user_details_keep_cal));
            usersDynamicDeltails.collection_state = "1";
            addWriteLog("dynamicuserdetail_collect");
            jsonFactory.setMethod("Createcollection");
        } else {
            _mH_u_dynamic_detail_tv_other_action.setText(getString(R.string.havevein_dynamic_user_details_keep));
            usersDynamicDeltails.collection_state = "0";
            addWriteLog("dynamicuserdetail_canclecollect");
            jsonFactory.setMethod("Delcollection");
        }
        if (appContext.isNetworkConnected()) {

            Object[] params = {
                    "5.2",
                    Constants.APP,
                    this.getDeviceInfo().mIMEI,
                    "android", appContext.getLoginInfo().getToken(),
                    appContext.getLoginInfo().getUid(), entity.mFeedDetail.id
            };
            jsonFactory.setParams(params);
            vo.requestJsonFactory = jsonFactory;
            super.getDataFromServer(vo, new DataCallback<String>() {

                @Override
                public void processData(String result, boolean isSuccess) {
                    try {
                        if (BaseParser.checkRresult(result)) {
                            // An empty, missing or literal "null" error field means success, and
                            // the toast then matches the new collection_state.
                            String res = JSONUtils.getString(result, "error", "");
                            if (res == null || res.equals("") || res.equals("null")) {
                                if (usersDynamicDeltails.collection_state.equals("1"))
                                    UIHelper.ToastMessage(
                                            context,
                                            context.getString(R.string.havevein_dynamic_user_details_keep_suc));
                                else
                                    UIHelper.ToastMessage(
                                            context,
                                            context.getString(R.string.havevein_dynamic_user_details_keep_cal_suc));

                            } else {
                                UIHelper.ToastMessage(context,
                                        context.getString(R.string.havevein_recommend_concern_failure));
                            }
                        } else {
                            UIHelper.ToastMessage(context,
                                    context.getString(R.string.havevein_recommend_concern_failure));
                        }
                    } catch (JSONException e) {
                        LogUtils.d(TAG, e.getMessage());

                    }// 解析失败
                }
            });

        }
    }

    /**
     * 回调接口 新浪微博授权
     */
    @Override
    public void onSinaWeiboAuthComplete() {
        // Reads the token saved by the auth flow and stores platId, platToken and platExpiresIn as
        // JSON on the user. It then saves the login info and calls recSinaWeibo again, which now
        // finds credentials. Any exception is only logged.
        Oauth2AccessToken sinaToken = AccessTokenKeeper.readAccessToken(this);
        LogUtils.i(TAG, "onSinaWeiboAuthComplete platid:" + sinaToken.getUid());
        try {
            String platId = sinaToken.getUid();
            String platToken = sinaToken.getToken();
            String platExpiresIn = sinaToken.getExpiresTime() + "";
            final Map<String, String> jsonData = new HashMap<String, String>();
            jsonData.put("platId", platId);
            jsonData.put("platToken", platToken);
            jsonData.put("platExpiresIn", platExpiresIn);
            User user = appContext.getLoginInfo();
            user.setSinaJson(GsonUtils.toJson(jsonData));
            appContext.saveLoginInfo(user);
            LogUtils.i(TAG, "recSinaWeibo 调用新浪分享");
            recSinaWeibo();
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, the Weibo auth case included.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 评论转发返回后刷新界面
                case REQUESTCODE_COMMENT_FROWARD:
                    onRefresh();
                    break;
                // 回复评论返回后更新列表
                case REQUESTCODE_REPLYCOMMENT:
                    PublicEntityComponent.UsersDynamicDeltails.Reviews mReviews = (PublicEntityComponent.UsersDynamicDeltails.Reviews) data
                            .getSerializableExtra("mReviews");
                    // The toast shows the request code and the reply's text.
                    UIHelper.ToastMessage(this, REQUESTCODE_REPLYCOMMENT + "," + mReviews.text);
                    if (_mAdapter != null) {
                        _mAdapter.updateReviews(mReviews);
                        // Position 1 is the first row after the header, which sits at position 0.
                        _mListView.setSelection(1);
                    }
                    break;
                // 新浪微博授权回调
                case 32973:
                    LogUtils.i(TAG, "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
                    SinaWeiboHelper.authorizeCallBack(this, requestCode, resultCode, data);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 
     * @param state 1已赞 0没有赞
     */
    private void setPrase(int state) {
        // Callers in this class pass only 1 (liked) or 0 (not liked).
        int dra = 0;
        if (state == 1) {
            dra = R.drawable.detai_priase_have;
            priasebox.setText(getString(R.string.have_zan_text));
        } else if (state == 0) {
            dra = R.drawable.detail_priase_no;
            priasebox.setText(getString(R.string.zan_text));
        }
        Drawable drawable = context.getResources().getDrawable(dra);
        // setCompoundDrawables uses the drawable's bounds, so they are first set to its minimum
        // size. The icon goes in the right-hand slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priasebox.setCompoundDrawables(null, null, drawable, null);
    }
}
