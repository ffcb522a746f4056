/*
 * Shows one feed post with its comment list and lets the viewer praise, comment, collect,
 * recommend, share, report, delete or pin it, with a registration block for activity posts. The
 * post extras are read in loadViewLayout and views are bound in findViewById; each resume or
 * pull-to-refresh then sends a topicDetail request, whose result fills the header through
 * setUsersDynamicDeltailsData and the comments through setListViewData. The parsed
 * usersDynamicDeltails object and the entity ids are shared state: most actions read them, and
 * several change them in place, updating the screen before the server answers. Menu, comment-row
 * and recommend dialogs call back into this activity through the listener interfaces it
 * implements. Deletions and shares run through BaseLoadingDialog subclasses, each with a request
 * step and a result step.
 */
package com.here.business.ui.haveveins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.HaveveinsUsersDynamicDetailsAdapter;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HaveveinIndex.BlockData;
import com.here.business.bean.HaveveinIndex.KVFeedDetail;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.bean.SavaInputInfo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.common.IntentHelper;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.common.UIHelper;
import com.here.business.component.UsersDynamicDetailsService;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.ConfirmDialog;
import com.here.business.dialog.DynamicOperationDialog.DynOperationDialog;
import com.here.business.dialog.DynamicOperationDialog.DynOperationDialog.DynOperationListener;
import com.here.business.dialog.DynamicOperationDialog.ReplyOperationDialog.ReplyOperationListener;
import com.here.business.dialog.DynamicOperationDialog.SelfReplyOperationDialog.SelfReplyOperationListener;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.dialog.RecommendShareDialog.RecommendListener;
import com.here.business.parser.BaseParser;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.mine.ActiveDetailShortClass;
import com.here.business.ui.mine.PublishTextShow;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.signinwith.SinaWeiboHelper.WeiboSinaAuthCallBackLisener;
import com.here.business.ui.square.BaoMingDetailAcivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.widget.SmiliesTextView;
import com.here.business.widget.XListView;
import com.here.business.widget.XListView.IXListViewListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态主体和评论详细页面.
 *
 *    下拉刷新
 * 	   自定义adapter和view
 *    图片预览
 *    popRight POP窗口控制
 *    DynOperationListener注册方法回掉
 */
public class HaveveinsUsersDynamicDetailsActivity extends BaseActivity implements OnClickListener, IXListViewListener, RecommendListener,
        DynOperationListener, ReplyOperationListener, SelfReplyOperationListener, WeiboSinaAuthCallBackLisener {
    /**
     * Intent extra key for a source name; when the extra carries text, initVisibility shows the
     * source row with that text.
     */
    public static final String LZNAME="mlzname";
    private static final String TAG = "HaveveinsUsersDynamicDetailsActivity";
    /**
     * WeChat app id, used on every resume to create and register _mWxapi.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private RelativeLayout _mRelativeLayoutLeft = null;

    private ImageView _mM_u_d_d_ivUserFace;
    private TextView _mMH_u_d_d_tvUsername;
    private TextView _mH_u_d_d_tvCompanyAPost;
    private ImageView _mMIv_phone_verified_icon, _mMIv_id_verified_icon;
    private ImageView _mMIv_authenticate;
    private SmiliesTextView _mTvBusinessInfoContent;
    private TextView priasebox;
    private GridView imgGrid;
    private LinearLayout _mH_u_d_d_ll_zan_layout;
    private TextView _mH_u_d_d_tvTime;
    private TextView _mH_u_d_d_tv_report;
    private LinearLayout _mH_u_d_d_ll_zan_container, _mH_u_d_d_sj_cgz, _mH_u_d_d_sj_zcr_rl;
    private TextView middlePraise,topPraise;
    private TextView _mH_u_d_d_tv_zan_num;
    private TextView _mH_u_d_d_tvComments_num;
    private TextView _mH_u_d_d_reposts_num;
    private TextView _mH_u_d_d_tvReposts_num;
    private RelativeLayout _mH_u_d_d_sj_hf_rl_jb;

    //转发部分
    private TextView _mH_u_d_d_laizi_gname;
    private View _mH_u_d_d_h_cf;
    private ImageView _mM_u_d_d_ivUserFace_ZF;
    private TextView _mMH_u_d_d_tvUsername_ZF;
    private TextView _mH_u_d_d_tvCompanyAPost_ZF;
    private TextView _mTvBusinessInfoContent_ZF;
    private GridView originGrid;
    private TextView _mH_u_d_d_tv_zan_num_ZF;
    private TextView _mH_u_d_d_tvTime_ZF;
    private TextView _mH_u_d_d_tvReposts_num_ZF;
    private TextView _mH_u_d_d_tvComments_num_ZF;


    private TextView _mH_u_dynamic_detail_fxx;
    private TextView _mH_u_dynamic_detail_tv_zan;
    private TextView _mH_u_dynamic_detail_c_w_f;
    private TextView _mH_u_dynamic_detail_tv_tuijian;
    private TextView _mH_u_dynamic_detail_tv_other_action;
    private TextView _mMain_head_title_text;

    private RelativeLayout _mRl_link_supercard;

    private XListView _mListView;
    private View _mLVHeader;

    private LayoutInflater _mInflater;

    private ImageView _mMainHeadSupercard;// 返回按钮
    private TextView _mMainHeadTitleSupercard;// 返回
    private TextView _mMainHeadTitlePublish;// 操作

    private IWXAPI _mWxapi;
    /**
     * Recreated on every recommend tap; it reports the chosen target through the RecommendListener
     * methods (recSinaWeibo, recWXFriend, recDmContacts and the rest).
     */
    private RecommendShareDialog _mRecShareDialog = null;
    /**
     * Built when the header's right button is tapped; report and a successful post deletion
     * dismiss it.
     */
    private DynOperationDialog _mDynOperationDialog = null;
    /**
     * Identifies the post on screen: mFeedDetail.uid is the author and mFeedDetail.id the post id,
     * and both go into nearly every request. It comes from the intent, has its id overwritten by
     * each load, and is replaced by the original post when the preview of a forwarded post is
     * tapped.
     */
    private BlockData entity = null;
    /**
     * Null until the first topicDetail response parses, and onClick refuses every control but back
     * while it is null. Several handlers write approval_state, approval_num, collection_state,
     * title or content into it directly, so it is both server data and local screen state.
     */
    private UsersDynamicDeltails usersDynamicDeltails = null;
    private HaveveinsUsersDynamicDetailsAdapter _mAdapter;
    private UsersDynamicDetailsService uddSrvice;
    /**
     * Holds only the comment page from the latest response, not every comment shown; onLoadMore
     * checks its size to decide whether another page may exist.
     */
    public List<Reviews> _mListData;
    /**
     * Offset of the comment page to request, moved in steps of the page size 20; refresh and
     * resume reset it to 0.
     */
    public int _mSkip;
    /**
     * When it equals "0", onClick blocks every control except back with a deleted-forward toast;
     * it starts as "1".
     */
    private String _mCForwarding = "1";
    private ConfirmDialog _mAlertDialog;
    /**
     * From the "role" extra, default -1; passed as a string to DynOperationDialog when the
     * operation menu opens.
     */
    private Integer _mRole = -1;
    /**
     * From the "cid" extra; sent as the circle id when pinning the post in dynamicZding.
     */
    private Integer _mCid = 0;
    private LinearLayout top_h_u_d_d_sj_zcr_rl;

    private String LZname="";

    /**
     * Latch that keeps a second comment dialog from opening while one is up; cleared on dismiss,
     * on resume and on a comment or forward result.
     */
    private boolean iscanclickReport = true;


    /**
     * Request codes matched in onActivityResult: a RESULT_OK for REQUESTCODE_COMMENT_FROWARD
     * reloads the page and one for REQUESTCODE_REPLYCOMMENT updates a single comment.
     * REQUESTCODE_DYNDETAILSREPORT has no case there, so returning from a report changes nothing
     * on this screen.
     */
    public final int REQUESTCODE_COMMENT_FROWARD = 1000;

    public final int REQUESTCODE_DYNDETAILSREPORT = 1001;
    public final int REQUESTCODE_REPLYCOMMENT = 1002;
    private TextView bao, close;
    private Dialog dialog;
    /**
     * Set when a forward-type post (subtype 8008, 1201 or 1202) arrives with a null or "0"
     * origin_id; setUsersDynamicDeltailsData then shows the deleted-original notice instead of the
     * forwarded block.
     */
    private boolean isDele = false;
    private boolean baoTag = false;
    /**
     * Popup of the operation menu; it is handed to each new DynOperationDialog and dismissed
     * before switching to a forwarded post's original.
     */
    public PopupWindow popRight;
    /**
     * Set by selfDelete just before DeleteCommentDialog starts; the dialog's success step removes
     * whichever comment this field holds at that moment.
     */
    public Reviews _mReviews = null;
    List<SavaInputInfo.PubUser> listrecom = new ArrayList<SavaInputInfo.PubUser>();

    /**
     * By the time super.onCreate returns, the views must be bound and the extras read, since
     * initVisibility uses both the header views and LZname. The no-network toast only warns; setup
     * goes on, and getListViewData sends nothing while offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!appContext.isNetworkConnected()) {
            UIHelper.ToastMessage(this, R.string.network_not_connected);
        }
        initVisibility();
        initOnClickListener();
        initPageData();
    }

    /**
     * Besides setting the layout, reads the post to show. The "entityudynamic" extra must be
     * present, because its mFeedDetail is dereferenced at once. The progress dialog started here
     * is stopped only by the topicDetail callback in getListViewData.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.haveveins_users_dynamic_details_list);
        _mInflater = LayoutInflater.from(this);


        startProgressDialog();
        Intent intent = getIntent();
        entity = (BlockData) intent.getSerializableExtra("entityudynamic");
        LogUtils.d(TAG,"entity uid:"+entity.mFeedDetail.uid+", id:"+entity.mFeedDetail.id);


        if (intent.hasExtra(LZNAME)){
            LZname =intent.getStringExtra(LZNAME);
        }
        // role defaults to -1 and cid to a fixed circle id when these extras are absent.
        _mRole = intent.getIntExtra("role", -1);
        _mCid = intent.getIntExtra("cid", 10012805);
    }

    /**
     * Replaces the post to show with the one in the new intent. No reload happens here; onResume,
     * which the platform calls after onNewIntent when the activity comes back to the front,
     * requests the new post from offset 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        entity = (BlockData) intent.getSerializableExtra("entityudynamic");
        LogUtils.d(TAG,"entity uid:"+entity.mFeedDetail.uid+", id:"+entity.mFeedDetail.id);


        if (intent.hasExtra(LZNAME)){
            LZname =intent.getStringExtra(LZNAME);
        }
        _mRole = intent.getIntExtra("role", -1);
        _mCid = intent.getIntExtra("cid", 10012805);
    }

    /**
     * The list header is inflated and attached before any views inside it are looked up. The
     * counter ids appear twice, once in the list header and once in top_h_u_d_d_sj_zcr_rl, so the
     * top copies are always found through that container, while a plain activity lookup returns
     * whichever copy the view tree yields first.
     */
    @Override
    protected void findViewById() {
        _mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);

        _mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);// 返回按钮
        _mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);// 返回文字
        _mMainHeadTitlePublish = (TextView) findViewById(R.id.main_head_title_publish);
        _mMain_head_title_text = (TextView) findViewById(R.id.main_head_title_text);

        _mListView = (XListView) findViewById(R.id.h_u_dynamic_detail_xlv);
        _mLVHeader = _mInflater.inflate(R.layout.haveveins_users_dynamic_details_list_header, null);
        _mListView.addHeaderView(_mLVHeader);
        // Both pull gestures are enabled; the list calls onRefresh and onLoadMore on this
        // activity.
        _mListView.setPullLoadEnable(true);
        _mListView.setPullRefreshEnable(true);
        _mListView.setXListViewListener(this);
        //动态头部
        _mRl_link_supercard=(RelativeLayout)findViewById(R.id.rl_link_supercard);
        _mM_u_d_d_ivUserFace = (ImageView) findViewById(R.id.h_u_d_d_ivUserFace);
        _mMH_u_d_d_tvUsername = (TextView) findViewById(R.id.h_u_d_d_tvUsername);
        _mH_u_d_d_tvCompanyAPost = (TextView) findViewById(R.id.h_u_d_d_tvCompanyAPost);

        _mMIv_phone_verified_icon = (ImageView) findViewById(R.id.iv_phone_verified_icon);
        _mMIv_authenticate = (ImageView) findViewById(R.id.iv_authenticate);
        _mMIv_id_verified_icon = (ImageView) findViewById(R.id.iv_id_verified_icon);

        _mTvBusinessInfoContent = (SmiliesTextView) findViewById(R.id.tvBusinessInfoContent);
        priasebox =(TextView)findViewById(R.id.detail_check_priase);
        imgGrid=(GridView)findViewById(R.id.havedynamic_imgs_gridview);



        _mH_u_d_d_ll_zan_layout = (LinearLayout) findViewById(R.id.h_u_d_d_ll_zan_layout);
        _mH_u_d_d_tvTime = (TextView) findViewById(R.id.h_u_d_d_tvTime);
        _mH_u_d_d_tv_report = (TextView) findViewById(R.id.h_u_d_d_User_tv_report);

        _mH_u_d_d_ll_zan_container = (LinearLayout) findViewById(R.id.h_u_d_d_ll_zan_container);
        _mH_u_d_d_tv_zan_num = (TextView) findViewById(R.id.h_u_d_d_tv_zan_num);
        _mH_u_d_d_tvComments_num = (TextView) findViewById(R.id.h_u_d_d_tvComments_num);
        _mH_u_d_d_reposts_num = (TextView) findViewById(R.id.h_u_d_d_report_num);
        _mH_u_d_d_tvReposts_num = (TextView) findViewById(R.id.h_u_d_d_tvReposts_num);
        _mH_u_d_d_sj_hf_rl_jb = (RelativeLayout) findViewById(R.id.h_u_d_d_sj_hf_rl_jb);
        _mH_u_d_d_sj_zcr_rl = (LinearLayout) findViewById(R.id.h_u_d_d_sj_zcr_rl);
        top_h_u_d_d_sj_zcr_rl = (LinearLayout) findViewById(R.id.top_h_u_d_d_sj_zcr_rl);
        middlePraise=(TextView)findViewById(R.id.h_u_d_d_tv_zan_num);
        topPraise=(TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tv_zan_num);

        _mH_u_d_d_sj_cgz = (LinearLayout) findViewById(R.id.h_u_d_d_sj_cgz);

        _mH_u_d_d_laizi_gname = (TextView) findViewById(R.id.h_u_d_d_laizi_gname);
        _mH_u_d_d_h_cf = findViewById(R.id.h_u_d_d_h_cf);
        _mM_u_d_d_ivUserFace_ZF = (ImageView) findViewById(R.id.h_u_d_d_ivUserFace_ZF);
        _mMH_u_d_d_tvUsername_ZF = (TextView) findViewById(R.id.h_u_d_d_tvUsername_ZF);
        _mH_u_d_d_tvCompanyAPost_ZF = (TextView) findViewById(R.id.h_u_d_d_tvCompanyAPost_ZF);
        _mTvBusinessInfoContent_ZF = (TextView) findViewById(R.id.tvBusinessInfoContent_ZF);
        originGrid=(GridView)findViewById(R.id.havedynamic_imgs_grid_zf);
        _mH_u_d_d_tvTime_ZF = (TextView) findViewById(R.id.h_u_d_d_tvTime_ZF);
        _mH_u_d_d_tv_zan_num_ZF = (TextView) findViewById(R.id.h_u_d_d_tv_zan_num_ZF);
        _mH_u_d_d_tvComments_num_ZF = (TextView) findViewById(R.id.h_u_d_d_tvComments_num_ZF);
        _mH_u_d_d_tvReposts_num_ZF = (TextView) findViewById(R.id.h_u_d_d_tvReposts_num_ZF);


        _mH_u_dynamic_detail_fxx = (TextView) findViewById(R.id.h_u_dynamic_detail_fxx);
        _mH_u_dynamic_detail_tv_zan = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_zan);
        _mH_u_dynamic_detail_c_w_f = (TextView) findViewById(R.id.h_u_dynamic_detail_c_w_f);
        _mH_u_dynamic_detail_tv_tuijian = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_tuijian);
        _mH_u_dynamic_detail_tv_other_action = (TextView) findViewById(R.id.h_u_dynamic_detail_tv_other_action);

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Makes the header buttons visible; the source-name row appears only when LZNAME carried text
     * as judged by StringUtils.StrTxt, so LZname must be read before this runs.
     */
    private void initVisibility() {

        _mMainHeadSupercard.setVisibility(View.VISIBLE);
        _mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
        _mMainHeadTitlePublish.setVisibility(View.VISIBLE);


        if (StringUtils.StrTxt(LZname)){

            _mH_u_d_d_sj_cgz.setVisibility(View.VISIBLE);
            _mH_u_d_d_laizi_gname.setText(LZname);

        }
    }

    /**
     * Each control registered here goes to the single onClick below. The top counter copies are
     * wired through top_h_u_d_d_sj_zcr_rl so both copies react; priasebox is wired later, in
     * setUsersDynamicDeltailsData.
     */
    private void initOnClickListener() {
        _mRelativeLayoutLeft.setOnClickListener(this);
        findViewById(R.id.main_head_title_ll_right).setOnClickListener(this);
        _mRl_link_supercard.setOnClickListener(this);
        _mM_u_d_d_ivUserFace.setOnClickListener(this);
        _mMH_u_d_d_tvUsername.setOnClickListener(this);
        _mH_u_d_d_tvCompanyAPost.setOnClickListener(this);

        _mH_u_d_d_tv_zan_num.setOnClickListener(this);
        _mH_u_d_d_tvComments_num.setOnClickListener(this);
        _mH_u_d_d_reposts_num.setOnClickListener(this);
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tv_zan_num)).setOnClickListener(this);
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tvComments_num)).setOnClickListener(this);
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_report_num)).setOnClickListener(this);


        _mH_u_dynamic_detail_tv_zan.setOnClickListener(this);
        _mH_u_dynamic_detail_fxx.setOnClickListener(this);
        _mH_u_dynamic_detail_c_w_f.setOnClickListener(this);
        _mH_u_dynamic_detail_tv_tuijian.setOnClickListener(this);
        _mH_u_dynamic_detail_tv_other_action.setOnClickListener(this);
        _mH_u_d_d_tv_report.setOnClickListener(this);
    }

    /**
     * Fills the fixed header: back icon and text on the left, the 'more' text on the right whose
     * container opens the operation menu, and the page title.
     */
    private void initPageData() {
        _mMainHeadSupercard.setImageResource(R.drawable.back);// 返回按钮
        _mMainHeadTitlePublish.setText(R.string.more);// 操作文字
        _mMainHeadTitleSupercard.setText(R.string.back);// 返回按钮文字

        _mMain_head_title_text.setText(R.string.havevein_dynamic_user_details_tite);
    }


    @Override
    protected void onResume() {
        iscanclickReport = true;
        super.onResume();
        // The details reload on every resume, replacing the comment list with its first page.
        _mSkip = 0;
        getListViewData(false);
        // The WeChat API object is recreated and registered on each resume; recWXFriend and
        // recWXFriendCircle use it to check the installed client.
        _mWxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        _mWxapi.registerApp(WX_APP_ID);
        WXShareHelper.getApi(this);
    }

    /**
     * Single click handler for the header, the author area, the counters and the bottom action
     * bar; it branches on the view id.
     */
    @Override
    public void onClick(View v) {
        // Back is always allowed. Any other control needs loaded details, since the branches below
        // dereference usersDynamicDeltails, and is refused when _mCForwarding is "0".
        if (v.getId() != R.id.main_head_title_ll_left) {
            if (usersDynamicDeltails == null) {
                UIHelper.ToastMessage(context, R.string.please_wait_data_loading);
                return;
            }

            if (_mCForwarding.equals("0")){
                UIHelper.ToastMessage(context, R.string.havevein_cf_deleted);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.h_u_dynamic_detail_tv_zan:
            case R.id.h_u_d_d_tv_zan_num:
            case R.id.detail_check_priase:
                // approval_state "0" means not yet praised, so praising goes ahead at once;
                // undoing an existing praise first asks for confirmation through showAlertDlg.
                if ("0".equals(usersDynamicDeltails.approval_state)) {
                    approvalAndCancel();
                } else {
                    showAlertDlg();
                }
                break;

            case R.id.h_u_dynamic_detail_c_w_f:
            case R.id.h_u_d_d_tvComments_num:
                if (iscanclickReport) {
                    iscanclickReport = false;
                    String repost = "0";//0:评论  1:转发
                    // Dialog params: post id, author uid, subtype, and "0" to select comment
                    // rather than forward; the post id is also passed on its own as the third
                    // constructor argument.
                    String[] params = new String[]{entity.mFeedDetail.id + "", entity.mFeedDetail.uid + "", usersDynamicDeltails.subtype, repost};
                    Dialog dialog =new HaveveinCommentsForwardActivity(this, this,
                            params[0], params);
                    // The dialog is anchored to the bottom of the window; its dismiss listener
                    // releases the latch so the next tap can open a new one.
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            iscanclickReport = true;

                        }
                    });
                    dialog.show();

                }
                break;
            case R.id.h_u_dynamic_detail_fxx:
                // *发消息
                LogUtils.d(TAG,"usersDynamicDeltails.uid.equals(appContext.getLoginUid():"+usersDynamicDeltails.uid.equals(Integer.valueOf(appContext.getLoginUid())));
                // Chat opens when attention is "0" or "2", or when the viewer is the post's
                // author; any other attention value gets a reminder toast instead.
                if (usersDynamicDeltails.attention.equals("0") || usersDynamicDeltails.attention.equals("2") || UID.equals(usersDynamicDeltails.uid)) {
                    Intent i = new Intent(context, PointChatActivity.class);
                    i.putExtra("uid", Integer.parseInt(entity.mFeedDetail.uid));
                    i.putExtra("name", usersDynamicDeltails.name);
                    context.startActivity(i);
                    UIHelper.unfinish((Activity) context);
                } else {
                    UIHelper.ToastMessage(this, getString(R.string.super_send_msg_remind));
                }
                break;
            // Both the bottom recommend action and the recommend counter open the same recommend
            // dialog.
            case R.id.h_u_dynamic_detail_tv_tuijian:
            case R.id.h_u_d_d_report_num:
                _mRecShareDialog = new RecommendShareDialog(context);
                _mRecShareDialog.setTitle(context.getString(R.string.recommend_title));
                _mRecShareDialog.setListener(this);
                _mRecShareDialog.show();
                break;

            case R.id.h_u_dynamic_detail_tv_other_action:
                collectAndCancel();
                break;

            // Avatar, name, company line and the card row all open the author's super card in the
            // same way.
            case R.id.h_u_d_d_ivUserFace:
                UIHelper.showSuperCard(context, entity.mFeedDetail.uid + "");
                UIHelper.unfinish((Activity) context);
                break;
            case R.id.rl_link_supercard:
                UIHelper.showSuperCard(context, entity.mFeedDetail.uid + "");
                UIHelper.unfinish((Activity) context);
                break;
            case R.id.h_u_d_d_tvUsername:
                UIHelper.showSuperCard(context, entity.mFeedDetail.uid + "");
                UIHelper.unfinish((Activity) context);
                break;
            case R.id.h_u_d_d_tvCompanyAPost:
                UIHelper.showSuperCard(context, entity.mFeedDetail.uid + "");
                UIHelper.unfinish((Activity) context);
                break;

            // Logs the back tap before leaving, then takes the same backHome path as the hardware
            // back key.
            case R.id.main_head_title_ll_left:
                addWriteLog("dynamicuserdetail_back");
                backHome();
                UIHelper.unfinish((Activity) context);
                break;

            // The previous popRight goes into the new DynOperationDialog and the dialog's popup is
            // stored back, so postsPreviewClickListener can dismiss it later.
            case R.id.main_head_title_ll_right:
                _mDynOperationDialog = new DynOperationDialog(context, usersDynamicDeltails,
                        new String[]{_mRole + ""}, v, popRight);
                _mDynOperationDialog.setListener(this);
                popRight=_mDynOperationDialog.getPop();
                break;
        }
    }


    /**
     * Back key down is consumed here and runs backHome, so the platform's default back handling
     * never runs for it; key up and all other keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    backHome();
                    UIHelper.unfinish((Activity) context);
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 评论、回复和新浪微博授权的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "resultCode:" + resultCode + ",requestCode:" + requestCode);

        // Only RESULT_OK results are handled; cancelled comment, reply or Weibo authorisation
        // results are ignored.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {

                // Weibo authorisation result, passed to SinaWeiboHelper, which in turn leads to
                // onSinaWeiboAuthComplete.
                case 32973:
                    LogUtils.i(TAG, "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
                    SinaWeiboHelper.authorizeCallBack(this, requestCode, resultCode, data);
                    break;
                // A comment or forward was posted, so the page reloads from offset 0 to bring
                // counts and comments in line with the server.
                case REQUESTCODE_COMMENT_FROWARD:
                    iscanclickReport = true;
                    onRefresh();
                    break;
                case REQUESTCODE_REPLYCOMMENT:
                    // The reply screen returns the changed comment in "mReviews", and the adapter
                    // replaces its match without reloading the page.
                    Reviews mReviews = (Reviews) data.getSerializableExtra("mReviews");
                    if (_mAdapter != null) {
                        _mAdapter.updateReviews(mReviews);
                    }

                    break;
            }
        }


    }



    /**
     * 下拉刷新加载列表数据.
     *
     * @param addOrModify
     */
    private void getListViewData(final boolean addOrModify) {

        // Fetches the post and one page of 20 comments from offset _mSkip. addOrModify true
        // appends the page for load more; false replaces the list. When offline nothing is sent
        // and the screen stays as it was.
        if (appContext.isNetworkConnected()) {

            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://api.app.example/openapi";

            RequestJsonFactory jsonFactory = new RequestJsonFactory();
            jsonFactory.setMethod("topicDetail");
            // Parameter order for topicDetail: API version, app, IMEI, platform, token, viewer
            // uid, author uid, post id, page size 20, offset.
            jsonFactory.setParams(new Object[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android", appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), entity.mFeedDetail.uid, entity.mFeedDetail.id, 20, _mSkip});
            vo.requestJsonFactory = jsonFactory;

            super.getDataFromServer(vo, new DataCallback<String>() {
                @Override
                public void processData(String result, boolean isSuccess) {
                    // The progress dialog is stopped on every answer, before the result is
                    // checked, so it also closes on errors.
                    stopProgressDialog();
                    LogUtils.d(HaveveinsUsersDynamicDetailsActivity.class.getName(), "paramObject:" + result);
                    try {
                        if (BaseParser.checkRresult(result)) {
                            String res = JSONUtils.getString(result, "result", "");
                            // An empty or "[]" result returns early and leaves the screen and
                            // usersDynamicDeltails unchanged.
                            if (res.equals("") || res.equals("[]")) {
                                return;
                            }
                            usersDynamicDeltails = GsonUtils.fromJson(res, UsersDynamicDeltails.class);
                            System.out.println(usersDynamicDeltails.id+"  getdata id");
                            if (usersDynamicDeltails != null) {
                                // The server's id, converted with StringUtils.RepToLong, replaces
                                // the local one, so later requests use the id the server returned.
                                entity.mFeedDetail.id = StringUtils.RepToLong(usersDynamicDeltails.id);
                                _mListData = usersDynamicDeltails.comments;


                                // A forward-type post without a usable origin_id marks the
                                // original as deleted before the header is drawn.
                                if ((usersDynamicDeltails.subtype.equals("8008") ||usersDynamicDeltails.subtype.equals("1201")||usersDynamicDeltails.subtype.equals("1202"))
                                        &&(usersDynamicDeltails.origin_id==null ||usersDynamicDeltails.origin_id.equals("0")) ){
                                    isDele = true;
                                }

                                // Header before list: setUsersDynamicDeltailsData creates
                                // uddSrvice, which approvalAndCancel needs, and the adapter is
                                // built with the freshly loaded details.
                                setUsersDynamicDeltailsData(usersDynamicDeltails);
                                setListViewData(addOrModify);
                                // Unless InfoMethod.isNull flags the returned id, it is rewritten
                                // as the string form of the long held in entity.
                                if (!new InfoMethod().isNull(usersDynamicDeltails.id)) {
                                    usersDynamicDeltails.id = entity.mFeedDetail.id + "";
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSON errors are caught here, and only logged; the screen keeps its
                        // previous content.
                        LogUtils.d("HaveveinsUsersDynamicDetailsActivity", e.getMessage());

                    }
                }

            });
        }

    }

    /**
     * 设置动态评论列表数据.
     *
     * @param addOrModify
     */
    private void setListViewData(boolean addOrModify) {
        // The first call creates the adapter with this page and the details and attaches it. Later
        // calls with true append the new page through add; with false they swap in the page
        // through update.
        if (_mAdapter == null) {
            _mAdapter = new HaveveinsUsersDynamicDetailsAdapter(context, _mListData, this, this, usersDynamicDeltails);
            _mListView.setAdapter(_mAdapter);
        } else if (addOrModify) {
            _mAdapter.add(_mListData);
        } else {
            _mAdapter.update(_mListData);
        }
    }

    private void setGoneOrVisibility(TextView tv, String num) {
        if (StringUtils.StrTxt(num) && !"0".equals(num) && Integer.parseInt(num) > 0) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    /**
     * 显示活动报名信息
     *
     * @param detail
     */
    private void showDetailHuodong(final UsersDynamicDeltails detail) {
        // Runs only for posts with actstatus "1" and a non-null deadline that the pub_time_bao
        // label text does not contain. The deadline is parsed with the time_paten_two_point
        // pattern and compared with the current time to choose between the register button and the
        // closed or registered label.
        if (detail.actstatus != null && detail.actstatus.equals("1") && detail.deadline != null && !getString(R.string.pub_time_bao).contains(detail.deadline)) {
            baoTag = true;
            findViewById(R.id.user_dynamic_huodong_layout).setVisibility(View.VISIBLE);
            // The source-circle row appears only when circlename is non-empty.
            if (detail.circlename != null && !detail.circlename.equals("")) {
                findViewById(R.id.ll_from_circle).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_from_which_circle)).setText(detail.circlename);
            }

            final String deadline = detail.deadline;
            ((TextView) findViewById(R.id.huodong_baoming_time)).setText(getString(R.string.pub_time_bao) + deadline);

            long now = System.currentTimeMillis();
            try {
                Date date = new SimpleDateFormat(getString(R.string.time_paten_two_point))
                        .parse(deadline);
                bao = (TextView) findViewById(R.id.huodong_baoming_but);
                close = (TextView) findViewById(R.id.huodong_baoming_close);
                // Before the deadline: isApply "1" shows the registered label with its fullwidth
                // exclamation mark removed, "0" shows the register button, and any other value
                // hides the divider. After the deadline only the closed label is shown.
                if (date.getTime() > now) {
                    if (detail.isApply != null && detail.isApply.equals("1")) {
                        close.setVisibility(View.VISIBLE);
                        close.setText(getString(R.string.pub_tag_9).replace("！", ""));
                        bao.setVisibility(View.GONE);
                    } else if (detail.isApply != null && detail.isApply.equals("0")) {
                        close.setVisibility(View.GONE);
                        bao.setVisibility(View.VISIBLE);

                        bao.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The register button sends the registration with an empty mobile
                                // number.
                                baoMing("");
                            }
                        });
                    } else {
                        findViewById(R.id.devider_baoming).setVisibility(View.GONE);
                    }
                } else {
                    close.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                // If the deadline does not match the pattern, the buttons keep their layout state
                // and the registration count below is still filled in.
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.baoming_num)).setText(detail.applyNum + getString(R.string.pub_detail_want_num));

            // The registrant list opens only when applyNum is above zero; "tag" tells that screen
            // whether the viewer is the post's author.
            if (detail.applyNum > 0) {
                findViewById(R.id.baoming_huodong_layout).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean tag = false;
                        if (detail.uid.equals(UID)) {
                            tag = true;
                        }


                        startActivity(new Intent(HaveveinsUsersDynamicDetailsActivity.this,
                                BaoMingDetailAcivity.class).putExtra("tag", tag).putExtra("id", entity.mFeedDetail.id));
                    }
                });
            }
        }
    }

    private void showApply() {
        View v = LayoutInflater.from(this).inflate(R.layout.apply_baoming_dialog, null);
        final EditText phone = (EditText) v.findViewById(R.id.edit_huodong_edit);
        v.findViewById(R.id.baoming_apply_close_button).setOnClickListener(this);
        v.findViewById(R.id.ok_text_baoming).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String phString = phone.getText().toString().trim();
                if (phString == null || phString.equals("")) {
                    String third = FileUtils.read(HaveveinsUsersDynamicDetailsActivity.this, "SuperCard" + UID + ".data", true);
                    if (third != null && !third.equals("")) {
                        SuperCardFirstResult thirdResult = GsonUtils.fromJson(third, SuperCardFirstResult.class);
                        if (thirdResult.mobile != null) {
                            phString = thirdResult.mobile;
                        }
                    }
                }

                baoMing(phString);
            }
        });
        dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Posts a registration to the apply service with both sendtime and id set to the current time
     * in milliseconds. Success is detected by the literal text "success":1 in the raw response,
     * without JSON parsing; the register button is then replaced by the registered label. Any
     * other response leaves the button in place with no message.
     */
    private void baoMing(String mobile) {
        RequestVo vo = new RequestVo();
        vo.context = this;
        vo.requestUrl = "https://service.app.example/api/apply";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apptoken", TOKEN);
        map.put("uid", UID);
        map.put("activity_id", entity.mFeedDetail.id);
        map.put("sendtime", System.currentTimeMillis());
        map.put("id", System.currentTimeMillis());
        map.put("mobile", mobile);
        map.put("client_info", RequestVo.getClientInfos());
        vo.requestDataMap = map;

        getDataFromServer(vo, new DataCallback<String>() {

            @Override
            public void processData(String result, boolean isSuccess) {
                stopProgressDialog();
                if (result != null) {
                    if (result.contains("\"success\":1")) {
                        bao.setVisibility(View.GONE);
                        close.setText(getString(R.string.pub_tag_9));
                        close.setVisibility(View.VISIBLE);
                        Toast.makeText(HaveveinsUsersDynamicDetailsActivity.this, getString(R.string.circle_baoming_suc), Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

    }

    /**
     * Draws the post header from the details: counters, praise and collect state, author info and
     * badges, the text with its tag padding, praise avatars, and either the forwarded block or the
     * post's own images.
     */
    private void setUsersDynamicDeltailsData(UsersDynamicDeltails uDDeltails) {
        // Pairs the fixed top counter bar with the in-list counter row; every count below is
        // written to both copies so they agree.
        _mListView.setTochTopListner(top_h_u_d_d_sj_zcr_rl,_mH_u_d_d_sj_zcr_rl);

        // Activity subtypes 9004 and 8005 also get the registration block.
        if (uDDeltails.subtype.equals("9004") || uDDeltails.subtype.equals("8005")) {
            showDetailHuodong(uDDeltails);
        }
        _mH_u_d_d_tvTime.setText(StringUtils.format2(uDDeltails.time));
        _mH_u_d_d_tv_zan_num.setText(uDDeltails.approval_num + "");
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tv_zan_num)).setText(uDDeltails.approval_num + "");
        _mH_u_d_d_tvComments_num.setText(uDDeltails.comments_num + "");
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tvComments_num)).setText(uDDeltails.comments_num + "");
        // view_num goes to the tvReposts_num views and reposts_num to the report_num views.
        _mH_u_d_d_tvReposts_num.setText(uDDeltails.view_num + "");
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tvReposts_num)).setText(uDDeltails.view_num + "");
        _mH_u_d_d_reposts_num.setText(uDDeltails.reposts_num);
        ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_report_num)).setText(uDDeltails.reposts_num + "");
        priasebox.setOnClickListener(this);


        // Any approval_state other than "0" counts as praised and gets the cancel label and
        // praised icons.
        if (!"0".equals(uDDeltails.approval_state)) {
            setPrase(1);
            _mH_u_dynamic_detail_tv_zan.setText(getString(R.string.zan_text_cancle));
        } else {
            _mH_u_dynamic_detail_tv_zan.setText(getString(R.string.zan_text));
            setPrase(0);
        }

        // collection_state "0" shows the collect label; any other value shows the
        // remove-from-collection label.
        if ("0".equals(uDDeltails.collection_state)) {
            _mH_u_dynamic_detail_tv_other_action.setText(R.string.havevein_dynamic_user_details_keep);
        } else {
            _mH_u_dynamic_detail_tv_other_action.setText(R.string.havevein_dynamic_user_details_keep_cal);
        }



        _mMH_u_d_d_tvUsername.setText(uDDeltails.name);
        _mH_u_d_d_tvCompanyAPost.setText(uDDeltails.company + "|" + uDDeltails.post);

        // A status above zero shows the authenticated badge; status and flag must be numeric
        // strings, or parseInt throws here.
        if (uDDeltails.status != null && Integer.parseInt(uDDeltails.status) > 0) {
            _mMIv_authenticate.setVisibility(View.VISIBLE);
        }

        // flag is read as bits: the lowest bit shows the phone icon and bit 9 (value 512) the ID
        // icon. Example: 513 gives 513 % 2 = 1 and 513 / 512 = 1, odd, so both show; 1024 gives
        // 1024 / 512 = 2, even, so neither shows.
        if (uDDeltails.flag != null) {
            int id = Integer.parseInt(uDDeltails.flag);
            if (id > 0 && id % 2 == 1) {
                _mMIv_phone_verified_icon.setVisibility(View.VISIBLE);
            }
            if ((id / 512) > 0 && ((id / 512) % 2 == 1)) {
                _mMIv_id_verified_icon.setVisibility(View.VISIBLE);
            }
        }

        UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(entity.mFeedDetail.uid + "", "s"), _mM_u_d_d_ivUserFace);
        // setTitelTag must run before the text is built, because it computes blankTitel.
        setTitelTag();
        String str = uDDeltails.text.replace("www.", "http://www.").replace("http://http://www.", "http://www.");
        str=blankTitel+str;
        _mTvBusinessInfoContent.setText(str);
        StringUtils.setLinktfy(_mTvBusinessInfoContent);
        // A new UsersDynamicDetailsService is made on every load; approvalAndCancel uses it to add
        // or remove the viewer in the praise avatar row.
        uddSrvice=new UsersDynamicDetailsService(this,entity.mFeedDetail.uid+"");

        // The praise avatar row appears only when the approval list is non-empty.
        if (uDDeltails.approval != null && uDDeltails.approval.size() > 0) {
            _mH_u_d_d_ll_zan_layout.setVisibility(View.VISIBLE);
            uddSrvice.createZanView(uDDeltails.approval, _mH_u_d_d_ll_zan_layout, _mH_u_d_d_ll_zan_container);
        }

        LogUtils.d(TAG,"uDDeltails.subtype:"+uDDeltails.subtype);
        // Forward subtypes show either the original's block or, when isDele is set, the
        // deleted-original notice.
        if (uDDeltails.subtype.equals("8008") || uDDeltails.subtype.equals("1201")||uDDeltails.subtype.equals("1202")) {
            if(!isDele){
                setUsersDynamicDeltailsDataZF(uDDeltails);
                _mH_u_d_d_h_cf.setVisibility(View.VISIBLE);
                findViewById(R.id.h_u_d_show_dele).setVisibility(View.GONE);
            }else {
                findViewById(R.id.h_u_d_show_dele).setVisibility(View.VISIBLE);
            }
        } else {
            // A post of its own: its text markers and image grid are shown and the forwarded block
            // hidden. Tapping an image previews the list stored in the grid's tag, starting at the
            // tapped position.
            setPubItem(uDDeltails.maps, str, false);
            imgGrid.setVisibility(View.VISIBLE);
            imgGrid.setAdapter(new UserPhotoAdapter(context, uDDeltails.image, false, 3.4f));
            imgGrid.setTag(uDDeltails.image);
            imgGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    UIHelper.showPicturePreview(context, arg2 + "", (List<String>) arg0.getTag(), uDDeltails.uid);
                }
            });
            new UserDynamicMtthod().setGridHeight(imgGrid, 3);
            _mH_u_d_d_h_cf.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the forwarded block from the origin_ fields of the same details object; the image grid
     * uses the top-level image list. The block and its text become clickable only when origin_id
     * names a post, that is non-null and not "0".
     */
    public void setUsersDynamicDeltailsDataZF(UsersDynamicDeltails uDDeltails) {
        _mH_u_d_d_tvTime_ZF.setText(TimeUtil.getDynamicTime(uDDeltails.origin_time));
        UniversalImageLoadTool.disPlayUserFace(FaceUrls.getFaceUrlInFolder(uDDeltails.origin_uid, "s"), _mM_u_d_d_ivUserFace_ZF);
        _mMH_u_d_d_tvUsername_ZF.setText(uDDeltails.origin_name);
        _mH_u_d_d_tvCompanyAPost_ZF.setText(uDDeltails.origin_company + "|" + uDDeltails.origin_post);
        String str = uDDeltails.origin_text.replace("www.", "http://www.").replace("http://http://www.", "http://www.");

        if (uDDeltails.origin_title != null) {
            // A non-null origin_title is put in front of the original's text with one space.
            str = uDDeltails.origin_title + " " + str;
        }
        _mTvBusinessInfoContent_ZF.setText(str);

        setPubItem(uDDeltails.maps, str, true);



        originGrid.setVisibility(View.VISIBLE);
        originGrid.setAdapter(new UserPhotoAdapter(context,uDDeltails.image,false, 3.7f));
        originGrid.setTag(uDDeltails.image);
        originGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                UIHelper.showPicturePreview(context, arg2 + "", (List<String>) arg0.getTag(),uDDeltails.uid);
            }
        });
        new UserDynamicMtthod().setGridHeight(originGrid,3);

        if (!(uDDeltails.origin_id == null || uDDeltails.origin_id.equals("0"))) {
            _mH_u_d_d_h_cf.setOnClickListener(postsPreviewClickListener(context, uDDeltails));
            _mTvBusinessInfoContent_ZF.setOnClickListener(postsPreviewClickListener(context, uDDeltails));
        }


    }

    /**
     * Switches to the original of a forwarded post: entity is rebuilt from origin_uid and
     * origin_id, then origin_subtype decides the target. 8023 opens the vote screen and finishes
     * this one; 10002 opens an activity detail screen, the viewer's own or another's, and also
     * reloads here; any other subtype reloads this screen in place.
     */
    private OnClickListener postsPreviewClickListener(final Context context,
                                                      final UsersDynamicDeltails uDDeltails) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popRight != null) {
                    popRight.dismiss();
                }
                entity = new BlockData();
                KVFeedDetail vk_Feeds = new KVFeedDetail();
                vk_Feeds.uid = uDDeltails.origin_uid;
                vk_Feeds.id = StringUtils.RepToLong(uDDeltails.origin_id);
                entity.mFeedDetail = vk_Feeds;
                if (usersDynamicDeltails != null && usersDynamicDeltails.origin_subtype != null) {
                    if (usersDynamicDeltails.origin_subtype.equals("8023")) {
                        UIHelper.showVoteDetails(v.getContext(), entity, null);
                        finish();
                        return;
                    } else if(usersDynamicDeltails.origin_subtype.equals("10002")) {
                        Intent intent;
                        // The viewer's own activity opens ActiveDetailShortClass; anyone else's
                        // opens HuodongDetailActivity, each given the origin uid and id.
                        if(usersDynamicDeltails.origin_uid.equals(AppContext.getApplication().getLoginInfo().getUid())) {
                            intent = new Intent(HaveveinsUsersDynamicDetailsActivity.this, ActiveDetailShortClass.class);
                        } else {
                            intent = new Intent(HaveveinsUsersDynamicDetailsActivity.this, HuodongDetailActivity.class);
                        }
                        startActivity(intent.putExtra("targetId", usersDynamicDeltails.origin_uid).putExtra("tid", usersDynamicDeltails.origin_id));
                    }
                }
                // The reload keeps the current _mSkip and uses addOrModify false, so the comment
                // list is replaced with the original's comments.
                getListViewData(false);
            }
        };
    }
    /**
     * The confirm dialog is built once and reused; title, content and the OK listener are set
     * again on each call. OK runs approvalAndCancel, which cancels the praise because the post is
     * praised at this point; cancel does nothing.
     */
    private void showAlertDlg() {
        if (_mAlertDialog == null) {
            _mAlertDialog = new ConfirmDialog(this);
            _mAlertDialog.setTitle(getString(R.string.havevein_comments_uddetails));
            _mAlertDialog.setContent(getString(R.string.havevein_comments_dislike));
            _mAlertDialog.createDlg();
        } else {
            _mAlertDialog.setTitle(getString(R.string.havevein_comments_uddetails));
            _mAlertDialog.setContent(getString(R.string.havevein_comments_dislike));
        }
        _mAlertDialog.setOnDlgClickListener(new ConfirmDialog.OnDlgClickListener() {
            @Override
            public void onOk(int id) {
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
     * 点赞 和取消赞的操作
     */
    public void approvalAndCancel() {

        // Toggles praise locally first: label, approval_state, avatar row and count change before
        // the request. Example: state "0" with approval_num "5" becomes "1" and "6"; a second call
        // goes back to "0" and "5". Offline only the local change happens. createapproval carries
        // type "2" and flag "1" to praise or "0" to cancel.
        String type = "2";
        String flag;
        LogUtils.d(TAG,"usersDynamicDeltails.approval_state:"+usersDynamicDeltails.approval_state);
        if ("0".equals(usersDynamicDeltails.approval_state)) {
            _mH_u_dynamic_detail_tv_zan.setText(getString(R.string.zan_text_cancle));
            usersDynamicDeltails.approval_state = "1";

            addWriteLog("dynamicuserdetail_zan");
            flag = "1";
            uddSrvice.addZan(_mH_u_d_d_ll_zan_layout, _mH_u_d_d_ll_zan_container);
            // approval_num must be a numeric string, or parseInt throws before the request is
            // sent.
            usersDynamicDeltails.approval_num = (Integer.parseInt(usersDynamicDeltails.approval_num) + 1) + "";
            _mH_u_d_d_tv_zan_num.setText(" " + usersDynamicDeltails.approval_num);
            ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tv_zan_num)).setText(" " + usersDynamicDeltails.approval_num);
        } else {
            _mH_u_dynamic_detail_tv_zan.setText(getString(R.string.zan_text));
            usersDynamicDeltails.approval_state = "0";
            addWriteLog("dynamicuserdetail_canclezan");
            flag = "0";
            uddSrvice.cancleZan(_mH_u_d_d_ll_zan_container);
            usersDynamicDeltails.approval_num = (Integer.parseInt(usersDynamicDeltails.approval_num) - 1) + "";
            _mH_u_d_d_tv_zan_num.setText(" " + usersDynamicDeltails.approval_num);
            ((TextView)top_h_u_d_d_sj_zcr_rl.findViewById(R.id.h_u_d_d_tv_zan_num)).setText(" " + usersDynamicDeltails.approval_num);
        }
        if (appContext.isNetworkConnected()) {
            RequestVo vo = new RequestVo();
            vo.context = context;
            vo.requestUrl = "https://api.app.example/openapi";
            RequestJsonFactory jsonFactory = new RequestJsonFactory();
            jsonFactory.setMethod("createapproval");
            jsonFactory.setParams(new Object[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
                    appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), entity.mFeedDetail.id, type,
                    flag, entity.mFeedDetail.uid});
            vo.requestJsonFactory = jsonFactory;
            super.getDataFromServer(vo, new DataCallback<String>() {
                @Override
                public void processData(String result, boolean isSuccess) {
                    // The callback reads approval_state as it is when the answer arrives, so the
                    // style follows the latest local state, not this request's flag. A failed
                    // answer does not undo the local change.
                    try {
                        if (BaseParser.checkRresult(result)) {
                            if (usersDynamicDeltails.approval_state.equals("1")) {
                                if (!"0".equals(usersDynamicDeltails.approval_state)) {
                                    _mH_u_dynamic_detail_tv_zan.setText(getString(R.string.zan_text_cancle));
                                    setPrase(1);
                                }
                                UIHelper.ToastMessage(context, getString(R.string.havevein_dynamic_user_details_approve_suc_msg));
                            } else {
                                setPrase(0);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.d(TAG, e.getMessage());
                    }

                }

            });
        }

    }

    /**
     * 加入或取消收藏
     */
    public void collectAndCancel() {
        // Like praise, the collection state and label flip before the request, and the old state
        // picks Createcollection or Delcollection. The request is only sent when online; offline
        // the flip stays local.
        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = "https://api.app.example/openapi";
        RequestJsonFactory jsonFactory = new RequestJsonFactory();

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

            jsonFactory.setParams(new Object[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
                    appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), entity.mFeedDetail.id});
            vo.requestJsonFactory = jsonFactory;
            super.getDataFromServer(vo, new DataCallback<String>() {
                @Override
                public void processData(String result, boolean isSuccess) {
                    try {
                        if (BaseParser.checkRresult(result)) {
                            // A passing result whose error field is empty, null or "null" counts
                            // as success and toasts for the new state; every other answer shows
                            // the failure toast, without rolling the local state back.
                            String res = JSONUtils.getString(result, "error", "");
                            if (res == null || res.equals("") || res.equals("null")) {
                                if (usersDynamicDeltails.collection_state.equals("1")) {
                                    UIHelper.ToastMessage(context, getString(R.string.havevein_dynamic_user_details_keep_suc));
                                } else {
                                    UIHelper.ToastMessage(context, getString(R.string.havevein_dynamic_user_details_keep_cal_suc));
                                }
                                return;
                            }
                        }

                        UIHelper.ToastMessage(context, getString(R.string.havevein_recommend_concern_failure));

                    } catch (JSONException e) {
                        LogUtils.d(TAG, e.getMessage());
                    }

                }

            });
        }
    }

    /**
     * The pull indicators stop at once, before the request answers, and the refresh time is stored
     * under its own key; the list then reloads from offset 0.
     */
    @Override
    public void onRefresh() {
        LogUtils.d(TAG, "onRefresh");

        _mListView.stopLoadMore();
        _mListView.stopRefresh();
        _mListView.setFreshTime(context, "HaveveinUsersDynamicFrushTime");
        _mSkip = 0;
        getListViewData(false);
    }

    @Override
    public void onLoadMore() {
        LogUtils.d(TAG, "onLoadMore");
        // A full page of 20 is the only sign of more comments. Example: pages of 20, 20 and 7 move
        // the offset 0 to 20 to 40; after the 7-comment page a further pull does nothing.
        if (_mListData != null && _mListData.size() == 20) {
            _mSkip = _mSkip + 20;
            getListViewData(true);
        }
    }

    /**
     * 动态主体分享到新浪微博
     */
    @Override
    public void recSinaWeibo() {
        // Shares using Weibo credentials saved as JSON in the login info under platId, platToken
        // and platExpiresIn. With no saved JSON it starts authorisation, whose completion saves
        // the credentials and calls this method again. With saved credentials whose session is not
        // valid, nothing is shared.
        HashMap<String, String> params = new HashMap<String, String>();
        User user = appContext.getLoginInfo();
        LogUtils.d(TAG, "user json present:" + (user.getSinaJson() != null));
        if (user.getSinaJson() != null && !user.getSinaJson().equals("")) {
            Map<String, String> jsonData = GsonUtils.fromJson(user.getSinaJson(), new TypeToken<Map<String, String>>() {
            });

            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setToken(jsonData.get("platToken"));
            // platExpiresIn must be a numeric string, or Long.valueOf throws.
            token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
            token.setUid(jsonData.get("platId"));
            LogUtils.d(TAG, "token.isSessionValid():" + token.isSessionValid());
            if (token.isSessionValid()) {
                // WeiboDialog params: platform id, token, two fixed codes "1" and "2", author uid,
                // post id.
                String[] params2 = new String[]{jsonData.get("platId"), jsonData.get("platToken"), "1", "2", entity.mFeedDetail.uid + "", entity.mFeedDetail.id + ""};
                new WeiboDialog(this, R.string.recommend_are_sharing, R.string.recommend_are_sharing_failed).execute(params2);
            }

        } else {
            SinaWeiboHelper.showAuth(this, this);
        }

    }

    @Override
    public void recDmMyFeed() {

    }

    @Override
    public void recDmContacts() {
        usersDynamicDeltails.chatType = "demai-growth";
        String texttitle = context.getString(R.string.text_recommend_demai_resource02).replace("@name", usersDynamicDeltails.name);
        usersDynamicDeltails.title = texttitle;
        if (usersDynamicDeltails.image != null && usersDynamicDeltails.image.size() > 0) {
            usersDynamicDeltails.thumb_url = usersDynamicDeltails.image.get(0);
        } else {
            usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(usersDynamicDeltails.uid, "s");
        }
        LogUtils.d(TAG, "usersDynamicDeltails.thumb_url:" + usersDynamicDeltails.thumb_url);
        if (usersDynamicDeltails.text != null && !usersDynamicDeltails.text.equals("")) {
            if (usersDynamicDeltails.text.length() > 50) {
                usersDynamicDeltails.content = usersDynamicDeltails.text.substring(0, 50);
            } else {
                usersDynamicDeltails.content = usersDynamicDeltails.text;
            }
        }
        UIHelper.showMoreContact(this, usersDynamicDeltails, "recommend", "demai-growth");

    }

    /**
     * Same card preparation as recDmContacts, passed to the circle picker instead of the contact
     * picker.
     */
    @Override
    public void recDmMyCirlses() {
        usersDynamicDeltails.chatType = "demai-growth";
        String texttitle = context.getString(R.string.text_recommend_demai_resource02).replace("@name", usersDynamicDeltails.name);
        usersDynamicDeltails.title = texttitle;
        if (usersDynamicDeltails.image != null && usersDynamicDeltails.image.size() > 0) {
            usersDynamicDeltails.thumb_url = usersDynamicDeltails.image.get(0);
        } else {
            usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(usersDynamicDeltails.uid, "s");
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

    // 点击授权后的回掉
    @Override
    public void onSinaWeiboAuthComplete() {

        // Copies the token that AccessTokenKeeper holds into the login info as the JSON
        // recSinaWeibo reads, saves the login info, then retries the share. Any exception is
        // logged and the share is dropped.
        Oauth2AccessToken sinaToken = AccessTokenKeeper.readAccessToken(this);
        LogUtils.d(TAG, "onSinaWeiboAuthComplete platid:" + sinaToken.getUid());
        try {
            String platId = sinaToken.getUid();
            String platToken = sinaToken.getToken();
            String platExpiresIn = sinaToken.getExpiresTime() + "";
            Map<String, String> jsonData = new HashMap<String, String>();
            jsonData.put("platId", platId);
            jsonData.put("platToken", platToken);
            jsonData.put("platExpiresIn", platExpiresIn);

            User user = appContext.getLoginInfo();
            LogUtils.d(TAG, "save sina json");
            user.setSinaJson(GsonUtils.toJson(jsonData));
            appContext.saveLoginInfo(user);
            // 保管授权结果,后再次调用
            LogUtils.d(TAG, "recSinaWeibo 调用新浪分享");
            recSinaWeibo();
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    public void WXTongJiData() {
        ThreadPoolQueue.execute(new Runnable() {

            @Override
            public void run() {
                String[] params = new String[]{"", "", "4", "2", entity.mFeedDetail.uid + "", entity.mFeedDetail.id + ""};
                ShareUitls.weiboShareStep2(params);
            }
        });
    }

    /**
     * Needs WeChat installed and a client API level of at least the given constant; an older
     * client gets no message. true is passed through WXShareDialog to shareWebpage.
     */
    @Override
    public void recWXFriendCircle() {
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, getString(R.string.havevein_send_invite_wx_cf_no_install));
        } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
            new WXShareDialog(mActivity, R.string.operating_report_process, R.string.operating_del_failed).execute(new Boolean[]{true});

        }
    }

    /**
     * Only the install check applies here; false is passed through WXShareDialog to shareWebpage.
     */
    @Override
    public void recWXFriend() {
        if (!_mWxapi.isWXAppInstalled()) {
            UIHelper.ToastMessage(context, getString(R.string.havevein_send_invite_wx_cf_no_install));
        } else {
            new WXShareDialog(mActivity, R.string.operating_report_process, R.string.operating_del_failed).execute(new Boolean[]{false});
        }
    }

    /**
     * 微信网页分享
     *
     * @param sendToOne
     * @return
     */
    protected boolean shareWebpage(boolean sendToOne) {


        // Title and description are the same string: the fixed share text with the author's name,
        // plus up to 50 characters of post text and the see-details suffix. The link is the site
        // base plus the numeric post id. The thumbnail is the small variant of the first image,
        // downloaded and decoded; on a bad URL or I/O error it stays null and the share goes ahead
        // without it.
        String mShareWechat = getString(R.string.havevein_demaishare) + usersDynamicDeltails.name + getString(R.string.havevein_have_share);

        if (usersDynamicDeltails.text != null && !usersDynamicDeltails.text.equals("")) {
            if (usersDynamicDeltails.text.length() > 50) {
                usersDynamicDeltails.content = usersDynamicDeltails.text.substring(0, 50);
            } else {
                usersDynamicDeltails.content = usersDynamicDeltails.text;
            }
        } else {
            // With no text, content is reset to "" so the description does not carry text left by
            // an earlier share.
            usersDynamicDeltails.content = "";
        }

        String detailContent = usersDynamicDeltails.content + getString(R.string.havevein_have_detaillook);
        String detailUrl = "http://app.example/t" + StringUtils.RepToLong(entity.mFeedDetail.id + "");
        String imgpath = getString(R.string.wx_invite_demaishare);

        Bitmap thumbBmp = null;

        if (usersDynamicDeltails.image != null && usersDynamicDeltails.image.size() > 0) {
            try {
                String imgurl = StringUtils.getImgUrl(usersDynamicDeltails.image.get(0), "_s");
                LogUtils.d("imgurl:" + imgurl);
                thumbBmp = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(imgurl)).openStream());

            } catch (MalformedURLException e) {
                LogUtils.e(e.getMessage());
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
            }

        }


        // The last argument packs type "2", the author uid and the post id, comma-separated.
        return WXShareHelper.shareWebpage(context, sendToOne, detailUrl, mShareWechat + detailContent, mShareWechat + detailContent, thumbBmp,
                "2" + "," + usersDynamicDeltails.uid+ "," + usersDynamicDeltails.id  );
    }

    /**
     * Sends delTopicBussi with the common header fields, the post id and its subtype through
     * DeleteDynamicDeltailsDialog; success closes this screen.
     */
    @Override
    public void dynamicDeltailsDelete() {

        String[] params = new String[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
                appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), entity.mFeedDetail.id + "", usersDynamicDeltails.subtype};
        new DeleteDynamicDeltailsDialog(this, R.string.operating_report_process, R.string.operating_del_failed).execute(params);

    }

    /**
     * Report type "2" targets the post itself, while replyReport uses "3" for a comment; only this
     * one dismisses the operation menu.
     */
    @Override
    public void report() {

        String type = "2";
        String[] params = new String[]{entity.mFeedDetail.id + "", type};

        Intent intent = new Intent(this, HaveveinDynamicDetailsReportActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_DYNDETAILSREPORT);
        _mDynOperationDialog.dismiss();

    }

    @Override
    public void replySuperCards() {

    }

    /**
     * params: comment id, commenter uid, post id and post author uid; the changed comment comes
     * back through REQUESTCODE_REPLYCOMMENT.
     */
    @Override
    public void replyComment(Reviews mReviews) {
        String[] params = new String[]{mReviews.cid, mReviews.c_uid, entity.mFeedDetail.id + "", usersDynamicDeltails.uid};
        Intent intent = new Intent(this, HaveveinDynamicCommentReplyActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_REPLYCOMMENT);
    }

    @Override
    public void replyReport(String cid) {

        String type = "3";
        String[] params = new String[]{cid, type};

        Intent intent = new Intent(this, HaveveinDynamicDetailsReportActivity.class);
        intent.putExtra("params", params);
        startActivityForResult(intent, REQUESTCODE_DYNDETAILSREPORT);

    }

    @Override
    public void replyDelete(Reviews mReviews) {
        // the post's author deletes another's comment the way an own one is deleted
        selfDelete(mReviews);
    }

    /**
     * Sends delCommentBussi with the common header fields and the comment id; the comment leaves
     * the list only when the server reports success.
     */
    @Override
    public void selfDelete(Reviews mReviews) {
        String[] params = new String[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
                appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), mReviews.cid};
        this._mReviews = mReviews;
        new DeleteCommentDialog(this, R.string.operating_report_process, R.string.operating_del_failed).execute(params);
    }

    /**
     * Copies the comment text through StringUtils.copy and confirms with a toast.
     */
    @Override
    public void selfCopy(Reviews mReviews) {
        StringUtils.copy(mReviews.text, this);
        UIHelper.ToastMessage(this, context.getString(R.string.operating_edit_suc));
    }

    @Override
    public void collect() {
        collectAndCancel();
    }

    /**
     * Copies the post text the same way as selfCopy does for a comment.
     */
    @Override
    public void dynamicCopy() {
        StringUtils.copy(usersDynamicDeltails.text, this);
        UIHelper.ToastMessage(this, context.getString(R.string.operating_edit_suc));
    }

    /**
     * The edit screen receives the whole details object and this screen finishes, so leaving the
     * editor does not return here.
     */
    @Override
    public void dynamicEdit() {
        Intent intent = new Intent(this, HaveveinsUsersDynamicEditActivity.class);
        intent.putExtra("entity", usersDynamicDeltails);
        startActivity(intent);
        finish();
    }

    /**
     * Pins the post in circle _mCid through SetCircleThemeFlag with flag 1. A numeric result of 1
     * is success; otherwise the second element from StringUtils.getErrorMsg is shown when it
     * returns one. Empty responses are ignored.
     */
    @Override
    public void dynamicZding() {
        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = "https://api.app.example/openapi";

        RequestJsonFactory jsonFactory = new RequestJsonFactory();
        jsonFactory.setMethod("SetCircleThemeFlag");

        jsonFactory.setParams(new Object[]{"5.2", Constants.APP, getDeviceInfo().mIMEI, "android", appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(),
                _mCid, entity.mFeedDetail.id, 1});
        vo.requestJsonFactory = jsonFactory;

        super.getDataFromServer(vo, new DataCallback<String>() {
            @Override
            public void processData(String response, boolean isSuccess) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject result = new JSONObject(response);
                        Integer resultcode = JSONUtils.getInt(result, "result", 0);
                        LogUtils.d("paramObject:" + response);
                        if (resultcode == 1) {
                            UIHelper.ToastMessage(context, R.string.operating_suczding);
                        } else {
                            String[] msg = StringUtils.getErrorMsg(response);
                            if (msg != null) {
                                UIHelper.ToastMessage(context, msg[1]);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(e.getMessage());
                    }
                }
            }
        });
        return;
    }

    /**
     * 删除评论
     */
    public class DeleteCommentDialog extends BaseLoadingDialog<String, String> {

        public DeleteCommentDialog(Activity mActivity, int loadingMsg, int failMsg) {
            super(mActivity, loadingMsg, failMsg);
        }

        /**
         * Returns "" when offline or on any exception; checkRresult then rejects it and the result
         * step shows the network toast.
         */
        @Override
        public String doInBackground(String... params) {
            String response = "";
            try {
                if (appContext.isNetworkConnected()) {
                    RequestVo vo = new RequestVo();
                    vo.context = context;
                    vo.requestUrl = "https://api.app.example/openapi";

                    RequestStringFactory stringFactory = new RequestStringFactory();
                    Map<String, Object> cqparaMap = new HashMap<String, Object>();
                    // The request id is the hash code of a random UUID, as a string; the method
                    // name and the params array follow.
                    cqparaMap.put("id", UUID.randomUUID().hashCode() + "");
                    cqparaMap.put("method", "delCommentBussi");
                    cqparaMap.put("params", params);
                    stringFactory.setParaMap(cqparaMap);
                    vo.requestStringFactory = stringFactory;
                    response = (String) HttpUtil.postWithId(vo);
                }
            }catch (Exception e){
                LogUtils.d(TAG,e.getMessage());
            }
            return response;
        }

        @Override
        public void doStuffWithResult(String result) {
            try {
                if (BaseParser.checkRresult(result)) {
                    // The result field must be boolean true; any other value is reported as a
                    // failed deletion.
                    boolean res = JSONUtils.getBoolean(result, "result", false);
                    if (res) {
                        UIHelper.ToastMessage(context, R.string.operating_del_suc);
                        _mAdapter.updateRemoveReviews(_mReviews);
                    } else {
                        UIHelper.ToastMessage(context, R.string.operating_del_failed);
                    }
                } else {
                    UIHelper.ToastMessage(context, R.string.network_not_connected);
                }
            } catch (JSONException e) {
                UIHelper.ToastMessage(context, R.string.operating_del_failed);
                LogUtils.d(TAG, e.getMessage());
            }

        }
    }

    /**
     * 删除动态主体
     */
    public class DeleteDynamicDeltailsDialog extends BaseLoadingDialog<String, String> {

        public DeleteDynamicDeltailsDialog(Activity mActivity, int loadingMsg, int failMsg) {
            super(mActivity, loadingMsg, failMsg);
        }

        /**
         * Same request shape as DeleteCommentDialog, with delTopicBussi and the post's params.
         */
        @Override
        public String doInBackground(String... params) {
            String response = "";
            try {
                if (appContext.isNetworkConnected()) {
                    RequestVo vo = new RequestVo();
                    vo.context = context;
                    vo.requestUrl = "https://api.app.example/openapi";

                    RequestStringFactory stringFactory = new RequestStringFactory();
                    Map<String, Object> cqparaMap = new HashMap<String, Object>();
                    cqparaMap.put("id", UUID.randomUUID().hashCode() + "");
                    cqparaMap.put("method", "delTopicBussi");
                    cqparaMap.put("params", params);
                    stringFactory.setParaMap(cqparaMap);
                    vo.requestStringFactory = stringFactory;
                    response = (String) HttpUtil.postWithId(vo);
                }
            }catch (Exception e){
                LogUtils.d(TAG,e.getMessage());}
            return response;}
            /**
             * On success the menu closes, IntentHelper sends the com.here.data.Refresh broadcast,
             * and this screen finishes.
             */
            @Override
            public void doStuffWithResult(String result) {
                try {
                    if (BaseParser.checkRresult(result)) {
                        boolean res = JSONUtils.getBoolean(result, "result", false);
                        if (res) {
                            UIHelper.ToastMessage(context, R.string.operating_del_suc);
                            if (_mDynOperationDialog != null) {
                                _mDynOperationDialog.dismiss();
                            }
                            IntentHelper.send(HaveveinsUsersDynamicDetailsActivity.this, "com.here.data.Refresh");
                            HaveveinsUsersDynamicDetailsActivity.this.finish();


                        } else {
                            UIHelper.ToastMessage(context, R.string.operating_del_failed);
                        }
                    } else {
                        UIHelper.ToastMessage(context, R.string.network_not_connected);
                    }
                } catch (JSONException e) {
                    UIHelper.ToastMessage(context, R.string.operating_del_failed);
                    LogUtils.d(TAG, e.getMessage());
                }

            }
        }
        /**
         * Runs shareWebpage from doInBackground so the thumbnail download happens there; the
         * returned flag is not used by doStuffWithResult.
         */
        public class WXShareDialog extends BaseLoadingDialog<Boolean, Boolean> {

            public WXShareDialog(Activity mActivity, int loadingMsg, int failMsg) {
                super(mActivity, loadingMsg, failMsg);
            }

            @Override
            public Boolean doInBackground(Boolean... params) {
                return shareWebpage(params[0]);
            }

            @Override
            public void doStuffWithResult(Boolean result) {

            }
        }

        /*------------------------------新浪微网站分享--------------------------------------*/
        public class WeiboDialog extends BaseLoadingDialog<String, String[]> {

            public WeiboDialog(Activity mActivity, int loadingMsg, int failMsg) {
                super(mActivity, loadingMsg, failMsg);

            }

            /**
             * Shares a screenshot: the window's decor view is drawn into a screen-sized ARGB_8888
             * bitmap and written as PNG under a fixed file name in the share folder, so each share
             * overwrites the last; ShareUitls.weiboShare then uploads it with the given params. On
             * an I/O error the entry stays null.
             */
            @Override
            public String[] doInBackground(String... params) {
                // 先截屏并保存，然后分享
                String[] res = new String[1];
                try {
                    String fileName = "1234567890abx.png";
                    File file = FileUtils.createFile(Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH, fileName);
                    View view = getWindow().getDecorView();
                    Bitmap bmp = Bitmap.createBitmap(DeviceInfoUtils.getScreenWidth((Activity) context), DeviceInfoUtils.getScreenHeight((Activity) context),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    view.draw(canvas);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                    res[0] = ShareUitls.weiboShare(params, Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH + fileName);
                } catch (final IOException e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                return res;
            }

            @Override
            public void doStuffWithResult(String[] result) {
                // A null entry means the capture or upload failed; nothing is shown.
                if (result == null || result[0] == null) {
                    return;
                }
                try {
                    // The response's result field is itself a JSON string; of its code, type and
                    // msg, only msg is shown.
                    JSONObject j = new JSONObject(new JSONObject(result[0]).getString("result"));
                    String code = JSONUtils.getString(j, "code", "");
                    String type = JSONUtils.getString(j, "type", "");
                    String msg = JSONUtils.getString(j, "msg", "");
                    UIHelper.ToastMessage(mActivity, msg);
                } catch (JSONException e) {
                    LogUtils.d(TAG, e.getMessage());
                }
            }
        }

    /**
     * Applies text markers from maps: keys 1 to 3 are checked but only key 1 is handled, and its
     * list must hold Strings only. If any element is not a String the method returns without
     * styling. zhuan picks the forwarded block's text view over the main one.
     */
    private void setPubItem(Map<Integer, List<Object>> maps, String str, boolean zhuan) {
        if (maps != null) {
            for (int i = 1; i < 4; i++) {
                List<Object> listInfo = maps.get(i);
                if (listInfo != null && listInfo.size() > 0) {
                    switch (i) {
                        case 1:
                            List<String> info = new ArrayList<String>();
                            for (int k = 0; k < listInfo.size(); k++) {
                                if (listInfo.get(k) instanceof String) {
                                    info.add((String) listInfo.get(k));
                                } else {
                                    return;
                                }
                            }
                            if (zhuan) {
                                new PublishTextShow().setPubItem(str, this, _mTvBusinessInfoContent_ZF, info);
                            } else {
                                new PublishTextShow().setPubItem(str, this, _mTvBusinessInfoContent, info);
                            }
                            break;
                    }
                }
            }
        }
    }

    //点赞 样式控制
    private void setPrase(int state) {
        // state 1 shows the praised icons and label, 0 the unpraised ones; the detail box gets its
        // icon on the right and both counter copies get theirs on the left.
        int dra = 0, iddr = R.drawable.hi_zan;
        if (state == 1) {
            iddr = R.drawable.zan_after;
            dra = R.drawable.detai_priase_have;
            priasebox.setText(getString(R.string.have_zan_text));
        } else if (state == 0) {
            iddr = R.drawable.hi_zan;
            dra = R.drawable.detail_priase_no;
            priasebox.setText(getString(R.string.zan_text));
        }
        Drawable drawable = context.getResources().getDrawable(dra);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priasebox.setCompoundDrawables(null, null, drawable, null);
        Drawable drawa = context.getResources().getDrawable(iddr);
        /// 这一步必须要做,否则不会显示.
        drawa.setBounds(0, 0, drawa.getMinimumWidth(), drawa.getMinimumHeight());
        topPraise.setCompoundDrawables(drawa, null, null, null);
        middlePraise.setCompoundDrawables(drawa, null, null, null);
    }

    /**
     * Leading spaces put before the post text; setTitelTag recomputes it on each load.
     */
    String blankTitel = " ";
    /**
     * Picks the tag label from the subtype and sizes blankTitel from it: two spaces plus four per
     * label character. Example: a two-character label gives 2 + 8 = 10 spaces. Forward subtypes
     * come first, 1001 uses a non-empty post title, listed subtypes use their labels, and any
     * other hides the label.
     */
    private void setTitelTag(){
        blankTitel = "  ";
        TextView text = (TextView) findViewById(R.id.detail_tag_h);
        String subtype = usersDynamicDeltails.subtype;
        String title = usersDynamicDeltails.title;
        text.setVisibility(View.VISIBLE);
        if (usersDynamicDeltails.subtype.equals("8008")||usersDynamicDeltails.subtype.equals("1201")||usersDynamicDeltails.subtype.equals("1202")) {
            title = getString(R.string.havevein_publish_fommentsforwarding);
            text.setText(title);
        } else if (usersDynamicDeltails.title != null && !usersDynamicDeltails.title.equals("") && subtype.equals("1001")) {
            text.setText(usersDynamicDeltails.title);
        } else if (subtype.equals("8012")) {
            text.setText(getString(R.string.pub_tag_dream));
        } else if (usersDynamicDeltails.subtype.equals("8005") || usersDynamicDeltails.subtype.equals("9004")) {
            text.setText(getString(R.string.pub_tag_activities));
        } else if (usersDynamicDeltails.subtype.equals("8013")) {
            text.setText(getString(R.string.pub_tag_project));
        } else if (usersDynamicDeltails.subtype.equals("8004")) {
            text.setText(getString(R.string.pub_tag_job));
        } else if (usersDynamicDeltails.subtype.equals("8014")) {
            text.setText(getString(R.string.havevein_publish_raise_public));
        } else {
            text.setVisibility(View.GONE);
        }
        String te = text.getText().toString();
        if(te!=null && te.length()>0){
            for(int i = 0;i<te.length();i++){
                blankTitel = blankTitel+"    ";
            }
        }
    }
}
