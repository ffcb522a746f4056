/*
 * Shows the detail screen for one event. processLogic reads the tid and targetId extras, registers
 * an SMS receiver and requests eventDetail; setData then fills the header, apply buttons,
 * participants, content list and comments from the parsed HuodongDetail. Paging depends on skip
 * and page_size: a skip of 0 rebuilds the whole page, while a non-zero skip only appends another
 * page of comments. Liking, applying, commenting and deleting call the server and, on success,
 * reLoadData clears both lists, resets skip and fetches again; a reply is inserted locally
 * instead. The apply dialog, the captcha countdown and the SMS handler share et_mobile_verifycode
 * and btn_send_mobile_verify, which exist only once applyFirst has built the dialog.
 */
package com.here.business.ui.huodong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.HuoDongDetailCommentAdapter;
import com.here.business.adapter.HuodongDetailContentAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HuodongApply;
import com.here.business.bean.HuodongApply.TitleValue;
import com.here.business.bean.HuodongDetail;
import com.here.business.bean.HuodongDetail.CommentPerson;
import com.here.business.bean.OpportunityPostBean;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.common.ThreadPoolManager;
import com.here.business.common.UIHelper;
import com.here.business.component.SuperCardController;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.ConfirmDialog;
import com.here.business.dialog.HuodongCommentDialog;
import com.here.business.dialog.ProgressDeleteComment;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.dialog.ReplyDialog;
import com.here.business.dialog.WXShareDialog;
import com.here.business.parser.BaseParser;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.haveveins.HaveveinDynamicDetailsReportActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.mine.ActiveDetailShortClass;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GaussBlurUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.NetUtil;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.utils.ValidUtils;
import com.here.business.utils.ViewUtils;
import com.here.business.widget.pulltorefresh.PullToRefreshBase;
import com.here.business.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.here.business.widget.pulltorefresh.PullToRefreshScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces so that the comment adapter's operation dialogs, the reply
 * dialog, the Weibo authorisation helper, the share dialog and BusinessUtil's reload hook all call
 * back into this activity.
 */
@SuppressLint("HandlerLeak")
public class HuodongDetailActivity extends BaseActivity implements
		OnClickListener,
		HuoDongDetailCommentAdapter.SelfReplyOperationDialog.SelfReplyOperationListener,
		HuoDongDetailCommentAdapter.ReplyOperationDialog.ReplyOperationListener,
		ReplyDialog.SubmitListener,
		SinaWeiboHelper.WeiboSinaAuthCallBackLisener,
		RecommendShareDialog.RecommendListener,
		BusinessUtil.ReloadData {
	/**
	 * The pull-to-refresh container that wraps the whole page. It stays INVISIBLE until the first
	 * successful eventDetail response, and onClick checks its visibility before it opens the
	 * comment dialog.
	 */
	private PullToRefreshScrollView mPefreshScrolView;
	protected static final String TAG = "HuodongDetailActivity";
	private RelativeLayout rl_gauss;
	private float scaleFactor = 8;// 缩放系数
	private float radius = 15;// 模糊程度
	/**
	 * Uid of the event's publisher, taken from the intent. It is compared with the current uid to
	 * pick the popup menu items, and it is sent with the detail, comment, reply and approval
	 * requests.
	 */
	private String targetId;
	private ImageView huodong_poster;
	private TextView huodong_address_simple;
	private TextView huodong_time_top;
	private TextView huodong_title;
	private TextView huodong_time;
	private TextView huodong_address;
	private ImageView huodong_host_icon;
	private TextView huodong_host_person;
	private TextView huodong_join_person;
	private LinearLayout ll_huodong_join_pics;
	private TextView tv_huodong_join_count;
	private TextView tv_zan;
	private Button huodong_apply;
	private Button huodong_apply_success;
	private Button huodong_wait_check;
	private RelativeLayout rl_join_commit;
	private TextView people_join_commit_count;
	private ListView lv_text_pic_info;
	private TextView tv_view;
	private TextView tv_reposts;
	private TextView tv_zan1;
	private ImageView iv_zan_show_line;
	private TextView tv_zan_show;
	private HuoDongDetailCommentAdapter mHDetailCommentAdapter;
	private ListView lv_all_commit;
	private HuodongDetailContentAdapter mHDetailContentAdapter;
	/**
	 * Static references assigned in loadViewLayout; every new instance overwrites them. getData
	 * and goApply read the device info and TOKEN through activity.
	 */
	private static BaseActivity activity;
	private static Context contextShare;
	private TextView tv_commit_more;

	private RelativeLayout rl_change_history;
	/**
	 * Event id, first read from the intent and then replaced by hDetail.id on every full load
	 * (skip 0). Most requests use it, and it is passed to the child screens.
	 */
	private String tid;
	/**
	 * Starts empty and is filled from the cached card in applyFirst or the direct-apply branch of
	 * onClick. When it is non-empty, the form locks the name field and submits this value instead
	 * of the field text.
	 */
	private String apply_name = "";
	private String apply_company;
	private String apply_position;
	private String apply_mobile = "";
	/**
	 * Set to true when handler places an intercepted SMS code into the apply form.
	 */
	private boolean isMobileVerify = false;
	/**
	 * Also the comment page length sent to eventDetail; a page shorter than this hides the more
	 * link.
	 */
	private int page_size = 20;// 评论量>20时出现查看更多选项
	/**
	 * Advanced by page_size on each more click and reset to 0 by reLoadData. For example, after
	 * two more clicks skip is 40, so getData asks for comments from offset 40 and setData only
	 * appends them.
	 */
	private int skip;// 从第几条数据开始返回
	/**
	 * Backing list of HuodongDetailContentAdapter. setData appends to it on a full load, so
	 * reLoadData clears it first to avoid showing the content twice.
	 */
	private List<OpportunityPostBean.KeyValuePair> contentList = new ArrayList<OpportunityPostBean.KeyValuePair>();
	/**
	 * Starts as an empty instance and is replaced by each parsed eventDetail response. The click
	 * handlers, sharing and edit code all read this shared instance.
	 */
	private HuodongDetail hDetail = new HuodongDetail();
	/**
	 * 0 means the current user has not liked the event; any other value means liked. It is parsed
	 * from hDetail.approval_state and flipped locally before the approval request is sent.
	 */
	private int approval_state;
	private TextView tv_have_zan;
	private int poster_width;
	private int poster_height;
	/**
	 * Reference poster proportions, passed with a target width to DemaiDensityUtils.getRatioHeight
	 * to derive the height of both poster images.
	 */
	private int poster_value_w = 720;
	private int poster_value_h = 296;
	/**
	 * The same list instance is handed to HuoDongDetailCommentAdapter, so clearing it in
	 * reLoadData or inserting into it in addCommentDataSingle changes what the adapter shows.
	 */
	private List<HuodongDetail.CommentPerson> mCommentList = new ArrayList<HuodongDetail.CommentPerson>();
	/**
	 * Positional values for addCommentBussi: event id, publisher uid, an item type code and a
	 * fixed flag, all filled at the start of publishComment.
	 */
	private String[] pubCommentParms = new String[4];
	private TextView huodong_other_time_top;
	private TextView huodong_other_time_bottom;
	private TextView huodong_other_address_simple;
	private TextView huodong_other_title;
	private ImageView huodong_other_poster;
	/**
	 * First entry of hDetail.events, set by dealOtherHuodong; the ll_other click opens it only
	 * when it is non-null.
	 */
	private HuodongDetail.Event event;
	private TextView huodong_other_comment;
	private TextView huodong_other_approval;
	private TextView huodong_other_time;
	private TextView huodong_other_join_info;
	private View other_huodong;
	private TextView huodong_other_repost;
	private TextView huodong_other_view;

	/**
	 * WeChat API object created and registered in processLogic; recWXFriend and recWXFriendCircle
	 * call it, so they rely on processLogic having run.
	 */
	private static IWXAPI _mWxapi;
	/**
	 * Confirm dialog for removing a like, created lazily on first use and reused afterwards.
	 */
	private ConfirmDialog _mAlertDialog;

	/**
	 * Set by dealPoster. dealOtherHuodong derives the other poster's width from it, so the two
	 * must run in setData's order.
	 */
	private int screenWidth;
	/**
	 * Comment that the user chose to reply to. replyComment sets it and submit reads it; while it
	 * is null, submit sends nothing.
	 */
	private HuodongDetail.CommentPerson mCommentPerson;
	/**
	 * Views inside the apply dialog. They stay null until applyFirst inflates the dialog, which is
	 * why handler checks et_mobile_verifycode for null and why CaptchaCountdown depends on the
	 * button.
	 */
	private EditText et_mobile_verifycode;
	private Button btn_send_mobile_verify;
	/**
	 * The running captcha countdown. getCaptcha cancels the previous one before starting a new
	 * one, so only one timer updates the button at a time.
	 */
	protected CaptchaCountdown cCount;
	/**
	 * Set from the card's flag in applyFirst; when true, the dialog hides the captcha controls and
	 * locks the mobile field.
	 */
	private boolean isVertifyMobile = false;
	/**
	 * The apply form dialog; goApply dismisses it after a successful application.
	 */
	private Dialog mDialog;

	Handler handler2 = new Handler() {
	};

	@Override
	protected void loadViewLayout() {
		// Stores this instance in the static fields before the layout is set, because the request
		// builders read the device info and token through them.
		activity = this;
		contextShare = this.context;
		setContentView(R.layout.activity_huodongdetail);
	}

	@Override
	protected void processLogic() {
		// Listens for incoming SMS while this screen exists so a verification code can fill the
		// apply form. Priority 1000 places the receiver early among ordered receivers, and
		// onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(1000);
		context.registerReceiver(realTimeMonitoringSMS, intentFilter);
		poster_height = DemaiDensityUtils.dip2px(context, poster_value_h);
		poster_width = DemaiDensityUtils.dip2px(context, poster_value_w);
		// The WeChat API object must exist before either WeChat share callback runs; it is created
		// and registered with the app id here.
		_mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		_mWxapi.registerApp("YOUR_WX_APP_ID");
		// The comment adapter gets this activity as both its self-reply and reply listener, so
		// long-press actions on comments come back to selfDelete, selfCopy, replyComment,
		// replyReport and replyDelete.
		mHDetailCommentAdapter = new HuoDongDetailCommentAdapter(context,
				mCommentList, this, this);
		lv_all_commit.setAdapter(mHDetailCommentAdapter);
		mHDetailContentAdapter = new HuodongDetailContentAdapter(activity,
				contentList);
		lv_text_pic_info.setAdapter(mHDetailContentAdapter);
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");

		targetId = intent.getStringExtra("targetId");
		// setHead needs targetId to decide which items the More popup shows.
		setHead(targetId);

		// Both branches leave the page invisible. Only with a network is getData called; without
		// one, no request is made and the page stays hidden.
		if (NetUtil.isNetworkAvailable(this)) {
			mPefreshScrolView.setVisibility(View.INVISIBLE);
			getData();
		} else {
			mPefreshScrolView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting with a 500 ms delay makes the reset to the top run after the layout work already
		// queued on the view.
		mPefreshScrolView.postDelayed(new Runnable() {
			public void run() {
				mPefreshScrolView.scrollTo(0, 0);
			}
		}, 500);
	}

	/**
	 * Joins the bodies of every PDU in the broadcast, since a long SMS arrives in several parts.
	 * It forwards digits to handler only when the joined body contains the marker text.
	 */
	public BroadcastReceiver realTimeMonitoringSMS = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				StringBuilder body = new StringBuilder();// 短信内容
				StringBuilder number = new StringBuilder();// 手机号
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] _pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] message = new SmsMessage[_pdus.length];
					for (int i = 0; i < _pdus.length; i++) {
						message[i] = SmsMessage.createFromPdu((byte[]) _pdus[i]);
					}
					for (SmsMessage currentMessage : message) {
						body.append(currentMessage.getDisplayMessageBody());
						// The sender is appended only when it differs from the whole string
						// gathered so far. For a three-part message from one number, the first
						// part adds it and the next two leave it unchanged.
						String curNumber = number.toString();
						if (!curNumber.equals(currentMessage.getDisplayOriginatingAddress())) {
							number.append(currentMessage.getDisplayOriginatingAddress());
						}
						
					}
					String smsBody = body.toString();
					int index = smsBody.indexOf("(示例验证码)");
					if (index != -1) {
						// StringUtils.getStringNum derives the code from the full body, which is
						// passed to handler as an SMSCODE_OK message with the code as obj.
						String smsCode = StringUtils.getStringNum(smsBody);
						Message msg = new Message();
						msg.what = SMSCODE_OK;
						msg.obj = smsCode;
						handler.sendMessage(msg);
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in processLogic.
		context.unregisterReceiver(realTimeMonitoringSMS);
		super.onDestroy();
	}

	/**
	 * Requests eventDetail with the current tid, targetId, page_size and skip. The same call
	 * serves a full load (skip 0) and a comment page (skip greater than 0); setData tells the two
	 * apart.
	 */
	private void getData() {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.app.example/openapi";
		RequestJsonFactory factory = new RequestJsonFactory();
		factory.setMethod("eventDetail");
		// Positional parameters: version string, app constant, device IMEI, platform, session
		// token and current uid, followed by the event-specific values.
		Object[] param = new Object[] {
				"5.2",
				Constants.APP,
				activity.getDeviceInfo().mIMEI,
				"android",
				activity.TOKEN,
				UIUtils.getUid(), targetId, tid, page_size, skip };
		factory.setParams(param);
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isSuccess) {
				try {
					// An empty result leaves the page exactly as it was, including its visibility.
					String result = BaseParser.checkResult(response);
					if (!TextUtils.isEmpty(result)) {
						hDetail = GsonUtils.fromJson(result,
								HuodongDetail.class);
						// The adapter receives the new detail before setData adds comments, so
						// rows built for the new comments see the current event.
						mHDetailCommentAdapter.setHuodongDetail(hDetail);
						setData(hDetail);
						mPefreshScrolView.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the pull-to-refresh header is reset after
					// every response.
					mPefreshScrolView.onRefreshComplete();
				}

			}
		});

	}

	/**
	 * When skip is 0, rebuilds every section and then adds the first page of comments. For later
	 * pages it skips straight to addCommentDataList.
	 */
	private void setData(HuodongDetail hDetail) {
		if (hDetail != null) {
			if (skip == 0) {
				// Takes the id from the response, so requests made after this load use the
				// server's id even if the intent supplied a different tid.
				this.tid = hDetail.id;
				dealPoster(hDetail);
				huodong_address_simple.setText(hDetail.city);
				huodong_title.setText(hDetail.title);
				// Begin and end times are normalised by StringUtils.removePointbig10000ToLong
				// before BusinessUtil formats the top and bottom time lines.
				huodong_time_top.setText(BusinessUtil.getHuodongTimeTop(
						StringUtils.removePointbig10000ToLong(hDetail.begintime),
						StringUtils.removePointbig10000ToLong(hDetail.endtime)));
				String time = BusinessUtil
						.getHuodongTimeBottom(
								StringUtils.removePointbig10000ToLong(hDetail.begintime),
								StringUtils.removePointbig10000ToLong(hDetail.endtime));
				huodong_time.setText(StringUtils.setFormatString(
						R.string.huodong_time, time));
				UniversalImageLoadTool.disPlayUserFace(
						FaceUrls.getFaceUrlInFolder(hDetail.uid, "s"), huodong_host_icon);
				huodong_host_person.setText(hDetail.name);
				// The full address is shown only when isApply is "1", the same value that
				// dealApply shows as an accepted application.
				if (hDetail.isApply.equals("1")) {
					huodong_address.setVisibility(View.VISIBLE);
					huodong_address.setText(StringUtils.setFormatString(
							R.string.huodong_address, hDetail.address));
				} else {
					huodong_address.setVisibility(View.GONE);
				}
				// dealZan must parse approval_state before anything reads it; dealApply,
				// dealHuodongJoinPics and dealCommitCount also register click listeners for their
				// sections.
				dealZan(hDetail);
				dealApply(hDetail);
				dealHuodongJoinPics(hDetail);
				dealCommitCount(hDetail);
				// Content is appended, which depends on reLoadData having cleared contentList
				// before a full load.
				if (hDetail != null && hDetail.content != null
						&& hDetail.content.size() > 0) {
					contentList.addAll(hDetail.content);
					mHDetailContentAdapter.notifyDataSetChanged();
				}
				tv_view.setText(hDetail.view_num);
				tv_reposts.setText(hDetail.reposts_num);
				tv_zan1.setText(hDetail.approval_num);
				tv_reposts.setOnClickListener(this);
				tv_zan1.setOnClickListener(this);
				dealApprovalInfoShow(hDetail);

				dealOtherHuodong(hDetail);

			}
			// Runs for every load, so on later pages only the comment list and the more link
			// change.
			addCommentDataList(hDetail.comments);
		}
	}

	/**
	 * Stretches the poster to the full screen width and derives its height from the reference
	 * proportions. It also stores screenWidth for dealOtherHuodong.
	 */
	private void dealPoster(HuodongDetail hDetail) {
		screenWidth = DemaiDensityUtils.getScreenWidth(activity);
		ViewGroup.LayoutParams params = huodong_poster.getLayoutParams();
		params.width = screenWidth;
		params.height = (int) DemaiDensityUtils.getRatioHeight(screenWidth,
				poster_value_w, poster_value_h);
		huodong_poster.setLayoutParams(params);
		UniversalImageLoadTool.disPlayImg(hDetail.pics, huodong_poster);
	}

	/**
	 * Shows only the first related event. Its poster width is the screen width minus twice the
	 * left padding dimension, and its height keeps the same reference proportions.
	 */
	private void dealOtherHuodong(HuodongDetail hDetail) {
		if (hDetail.events != null && hDetail.events.length > 0) {
			other_huodong.setVisibility(View.VISIBLE);
			event = hDetail.events[0];

			ViewGroup.LayoutParams params = huodong_other_poster
					.getLayoutParams();
			params.width = (int) (screenWidth - getResources().getDimension(
					R.dimen.huodong_detail_simple_info_paddingleft) * 2);
			params.height = (int) DemaiDensityUtils.getRatioHeight(
					params.width, poster_value_w, poster_value_h);
			huodong_other_poster.setLayoutParams(params);
			UniversalImageLoadTool.disPlayImg(event.pics,
					huodong_other_poster);
			huodong_other_title.setText(event.title);
			huodong_other_time_top
					.setText(BusinessUtil
							.getHuodongTimeTop(
									StringUtils.removePointbig10000ToLong(event.begintime),
									StringUtils.removePointbig10000ToLong(event.endtime)));
			huodong_other_time_bottom
					.setText(BusinessUtil
							.getHuodongTimeBottom(
									StringUtils.removePointbig10000ToLong(event.begintime),
									StringUtils.removePointbig10000ToLong(event.endtime)));
			huodong_other_address_simple.setText(event.city);
		} else {
			other_huodong.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins the likers' names with commas and no trailing comma, so names A, B and C give "A,B,C".
	 * An empty list leaves an empty string in the formatted text.
	 */
	private void dealApprovalInfoShow(HuodongDetail hDetail) {
		StringBuffer approval_info = new StringBuffer();
		for (int i = 0; i < hDetail.approval.size(); i++) {

			if (i == hDetail.approval.size() - 1)
				approval_info.append(hDetail.approval.get(i).name);
			else
				approval_info.append(hDetail.approval.get(i).name + ",");

		}

		tv_zan_show.setText(StringUtils.setFormatString(
				R.string.huodong_zan_show, approval_info.toString()));
	}

	/**
	 * Posts a comment on this event and reloads the whole page when the server returns a positive
	 * result. An empty content gets the share-success toast instead of the comment-success toast.
	 */
	private void publishComment(final String content) {

		pubCommentParms[0] = tid;
		pubCommentParms[1] = targetId;
		// Same literal as the subtype that togetherNewHuodongBean sets for shares of this event.
		pubCommentParms[2] = "10002";
		pubCommentParms[3] = "1";

		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.app.example/openapi";
		RequestJsonFactory jsonFactory = new RequestJsonFactory();
		jsonFactory.setMethod("addCommentBussi");
		Object[] params = new Object[] {
				"5.2",
				Constants.APP,
				AppContext.getApplication().getDeviceInfo().mIMEI,
				"android",
				AppContext.getApplication().getLoginInfo().getToken(),
				AppContext.getApplication().getLoginInfo().getUid(), pubCommentParms[0],
				pubCommentParms[1], pubCommentParms[2], pubCommentParms[3],
				content, "", "" };
		jsonFactory.setParams(params);
		vo.requestJsonFactory = jsonFactory;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isSuccess) {
				try {
					if (BaseParser.checkRresult(response)) {
						// Only a result greater than 0 counts as success; 0 (also the default when
						// the key is missing) or a negative value shows the error toast.
						Integer res = JSONUtils.getInt(response, "result", 0);
						if (res > 0) {
							reLoadData();
							if (TextUtils.isEmpty(content)) {
								UIHelper.ToastMessage(context,
										R.string.wx_invite_demaishare_suc);
							} else {
								UIHelper.ToastMessage(context,
										R.string.havevein_comments_sub_success);
							}
						} else {
							UIHelper.ToastMessage(context,
									R.string.havevein_comments_sub_error);
						}
					} else {
						UIHelper.ToastMessage(context,
								R.string.havevein_comments_sub_error);
					}
				} catch (JSONException e) {
					LogUtils.d(TAG, e.getMessage());
				}

			}
		});

	}

	/**
	 * Maps isApply to exactly one visible button: "-2" shows apply, "-1" and "0" both show
	 * waiting-for-check, and "1" shows success. Any other value leaves the three buttons as they
	 * were.
	 */
	private void dealApply(HuodongDetail hDetailParm) {
		huodong_apply.setOnClickListener(this);
		if ("-2".equals(hDetailParm.isApply)) {
			huodong_apply.setVisibility(View.VISIBLE);
			huodong_wait_check.setVisibility(View.GONE);
			huodong_apply_success.setVisibility(View.GONE);
		} else if ("-1".equals(hDetailParm.isApply)) {
			huodong_wait_check.setVisibility(View.VISIBLE);
			huodong_apply.setVisibility(View.GONE);
			huodong_apply_success.setVisibility(View.GONE);
		} else if ("0".equals(hDetailParm.isApply)) {
			huodong_wait_check.setVisibility(View.VISIBLE);
			huodong_apply.setVisibility(View.GONE);
			huodong_apply_success.setVisibility(View.GONE);
		} else if ("1".equals(hDetailParm.isApply)) {
			huodong_apply_success.setVisibility(View.VISIBLE);
			huodong_wait_check.setVisibility(View.GONE);
			huodong_apply.setVisibility(View.GONE);
		}

	}

	/**
	 * On the first page, the more link is hidden for a null, empty or short list and shown for a
	 * full one. On later pages, it stays only when exactly page_size items arrive. With page_size
	 * 20: a first page of 20 shows it, a next page of 7 hides it.
	 */
	private void addCommentDataList(List<CommentPerson> list) {
		if (skip == 0) {

			if (list == null || list != null && list.size() == 0) {
				tv_commit_more.setVisibility(View.GONE);
			}

			if (list != null && list.size() < page_size) {
				tv_commit_more.setVisibility(View.GONE);
			} else if (list != null) {
				tv_commit_more.setVisibility(View.VISIBLE);
				tv_commit_more.setText(R.string.click_see_more_comment);
			}

		} else {
			if (list != null && list.size() == page_size) {
				tv_commit_more.setVisibility(View.VISIBLE);
				tv_commit_more.setText(R.string.click_see_more_comment);
			} else {
				tv_commit_more.setVisibility(View.GONE);
			}
		}
		if (list != null && list.size() > 0) {
			mHDetailCommentAdapter.add(list);
		}
	}

	/**
	 * Puts a new reply at the top of the shared list and refreshes the adapter without reloading
	 * from the server.
	 */
	private void addCommentDataSingle(CommentPerson entity) {
		mCommentList.add(0, entity);
		mHDetailCommentAdapter.notifyDataSetChanged();

	}

	/**
	 * Tapping the comment-count row opens the event's circle chat from onClick.
	 */
	private void dealCommitCount(HuodongDetail hDetail) {
		people_join_commit_count.setText(StringUtils.setFormatString(
				R.string.people_join_commit_count, hDetail.comment_count));
		rl_join_commit.setOnClickListener(this);
	}

	/**
	 * Loads at most six participant avatars into the existing ImageView children of
	 * ll_huodong_join_pics. With fewer participants, the remaining children keep whatever they
	 * showed before.
	 */
	private void dealHuodongJoinPics(HuodongDetail hDetail) {
		for (int i = 0; i < hDetail.joinlist.size() && i < 6; i++) {
			ImageView child = (ImageView) ll_huodong_join_pics.getChildAt(i);
			UniversalImageLoadTool.disPlayUserFace(
					FaceUrls.getFaceUrlInFolder(hDetail.joinlist.get(i).uid, "s"), child);
		}
		tv_huodong_join_count.setText(StringUtils.setFormatString(
				R.string.huodong_join_count, hDetail.join_num));
		ll_huodong_join_pics.setOnClickListener(this);
	}

	/**
	 * Parses the server's state and immediately updates the like views; all three like views share
	 * one click branch in onClick.
	 */
	private void dealZan(HuodongDetail hDetail) {
		approval_state = Integer.parseInt(hDetail.approval_state);
		dealZanState();
		tv_zan.setOnClickListener(this);
		tv_have_zan.setOnClickListener(this);
	}

	/**
	 * Sets up the back button and the More popup. The popup's items depend on whether targetId
	 * equals the current uid.
	 */
	private void setHead(String target) {
		findViewById(R.id.main_head_supercard).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.main_head_supercard))
				.setImageResource(R.drawable.back);
		findViewById(R.id.main_head_title_ll_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HuodongDetailActivity.this.finish();
					}
				});
		activity.findViewById(R.id.main_head_title_publish).setVisibility(
				View.VISIBLE);
		((TextView) activity.findViewById(R.id.main_head_title_publish))
				.setText(R.string.more);
		activity.findViewById(R.id.main_head_title_ll_right)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// A second tap on More while the popup is open just closes it; otherwise a
						// fresh popup is built each time.
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						} else {
							popupWindow = new PopupWindow(context);
							popupWindow.setWidth(v.getMeasuredWidth());
							popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

							View conentview = LayoutInflater.from(context)
									.inflate(R.layout.pop_new_huodong, null);
							popupWindow.setContentView(conentview);
							// A background drawable is what lets the popup react to outside
							// touches and the back key on older platform versions.
							popupWindow.setBackgroundDrawable(new BitmapDrawable());

							popupWindow.setFocusable(true);

							popupWindow.setOutsideTouchable(true);
							popupWindow.setTouchable(true);
							popupWindow.showAsDropDown(v);
							// Touches that no menu item consumes reach this listener, which closes
							// the popup and consumes the event.
							popupWindow.getContentView().setOnTouchListener(
									new OnTouchListener() {

										@Override
										public boolean onTouch(View view,
												MotionEvent motionEvent) {
											popupWindow.setFocusable(false);
											popupWindow.dismiss();
											return true;
										}
									});

							// 自己发布的活动可编辑、查看报名，他人的活动可举报
							if (targetId != null && targetId.equals(UIUtils.getUid())) {
								conentview.findViewById(R.id.edit)
										.setVisibility(View.VISIBLE);
								conentview.findViewById(R.id.see_report)
										.setVisibility(View.VISIBLE);
								conentview.findViewById(R.id.report_other)
										.setVisibility(View.GONE);
								conentview.findViewById(R.id.line_report_other)
										.setVisibility(View.GONE);

								conentview.findViewById(R.id.edit)
										.setOnClickListener(
												HuodongDetailActivity.this);
								conentview.findViewById(R.id.see_report)
										.setOnClickListener(
												HuodongDetailActivity.this);

							} else {
								conentview.findViewById(R.id.edit)
										.setVisibility(View.GONE);
								conentview.findViewById(R.id.line_edit)
										.setVisibility(View.GONE);
								conentview.findViewById(R.id.see_report)
										.setVisibility(View.GONE);
								conentview.findViewById(R.id.line_see_report)
										.setVisibility(View.GONE);
								conentview.findViewById(R.id.report_other)
										.setVisibility(View.VISIBLE);
								conentview.findViewById(R.id.report_other)
										.setOnClickListener(
												HuodongDetailActivity.this);
							}
							// Share is offered in both the publisher and non-publisher menus.
							conentview.findViewById(R.id.share)
									.setOnClickListener(
											HuodongDetailActivity.this);
						}

					}
				});

	}

	/**
	 * The currently open More popup, or null; menu item clicks in onClick dismiss it after acting.
	 */
	PopupWindow popupWindow = null;

	/**
	 * Opens the share chooser; whichever target the user picks calls back into one of the rec
	 * methods below.
	 */
	public void share() {
		RecommendShareDialog shareDialog = new RecommendShareDialog(context,
				RecommendShareDialog.SHARE_TYPE.NEW_HUODONG);
		shareDialog.setListener(this);
		shareDialog.setTitle(context.getString(R.string.recommend_title));
		shareDialog.show();

	}

	/**
	 * Request code for both report screens; onActivityResult has no case for it.
	 */
	public final int REQUESTCODE_DYNDETAILSREPORT = 1001;

	@Override
	protected void findViewById() {
		// Binds the views and registers click listeners. Pulling down reloads the whole page;
		// pulling up does nothing.
		findViewById(R.id.ll_huodong_join_pics_all).setOnClickListener(this);
		mPefreshScrolView = (PullToRefreshScrollView) findViewById(R.id.scroll);
		mPefreshScrolView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						reLoadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						
					}

				});

		rl_gauss = (RelativeLayout) findViewById(R.id.rl_gauss);
		huodong_poster = (ImageView) findViewById(R.id.huodong_poster);
		huodong_address_simple = (TextView) findViewById(R.id.huodong_address_simple);
		huodong_time_top = (TextView) findViewById(R.id.huodong_time_top);
		huodong_title = (TextView) findViewById(R.id.huodong_title);
		huodong_time = (TextView) findViewById(R.id.huodong_time);
		huodong_address = (TextView) findViewById(R.id.huodong_address);
		huodong_host_icon = (ImageView) findViewById(R.id.huodong_host_icon);
		huodong_host_person = (TextView) findViewById(R.id.huodong_host_person);
		huodong_join_person = (TextView) findViewById(R.id.huodong_join_person);
		ll_huodong_join_pics = (LinearLayout) findViewById(R.id.ll_huodong_join_pics);
		tv_huodong_join_count = (TextView) findViewById(R.id.tv_huodong_join_count);
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		tv_have_zan = (TextView) findViewById(R.id.tv_have_zan);
		huodong_apply = (Button) findViewById(R.id.huodong_apply);
		huodong_apply_success = (Button) findViewById(R.id.huodong_apply_success);
		huodong_wait_check = (Button) findViewById(R.id.huodong_wait_check);
		rl_join_commit = (RelativeLayout) findViewById(R.id.rl_join_commit);
		people_join_commit_count = (TextView) findViewById(R.id.people_join_commit_count);
		lv_text_pic_info = (ListView) findViewById(R.id.lv_text_pic_info);
		// A nested list view that takes focus can make the enclosing scroll view jump to it;
		// turning focus off keeps the scroll position.
		lv_text_pic_info.setFocusable(false);
		tv_view = (TextView) findViewById(R.id.tv_view);
		tv_reposts = (TextView) findViewById(R.id.tv_reposts);
		tv_zan1 = (TextView) findViewById(R.id.tv_zan1);
		iv_zan_show_line = (ImageView) findViewById(R.id.iv_zan_show_line);
		tv_zan_show = (TextView) findViewById(R.id.tv_zan_show);
		lv_all_commit = (ListView) findViewById(R.id.lv_all_commit);
		tv_commit_more = (TextView) findViewById(R.id.tv_commit_more);
		tv_commit_more.setOnClickListener(this);
		rl_change_history = (RelativeLayout) findViewById(R.id.rl_change_history);
		rl_change_history.setOnClickListener(this);
		findViewById(R.id.ll_comment).setOnClickListener(this);
		findViewById(R.id.ll_other).setOnClickListener(this);
		huodong_other_poster = (ImageView) findViewById(R.id.huodong_other_poster);
		huodong_other_address_simple = (TextView) findViewById(R.id.huodong_other_address_simple);
		huodong_other_time_top = (TextView) findViewById(R.id.huodong_other_time_top);
		huodong_other_title = (TextView) findViewById(R.id.huodong_other_title);
		huodong_other_time_bottom = (TextView) findViewById(R.id.huodong_other_time_bottom);
		other_huodong = findViewById(R.id.other_huodong);
		lv_all_commit.setFocusable(false);
	}

	/**
	 * 对Bitmap进行模糊
	 * 
	 * @param loadedImage
	 */
	@SuppressWarnings("deprecation")
	private void applyBlur(Bitmap loadedImage) {

		// 缩放
		Bitmap newBitmap = Bitmap.createScaledBitmap(loadedImage,
				DeviceInfoUtils.getScreenWidth(this),
				DemaiDensityUtils.dip2px(context, 390), false);
		// The bitmap is first scaled to the screen width by 390 dp, then blurred into rl_gauss
		// using scaleFactor and radius.
		GaussBlurUtil.blur(newBitmap, rl_gauss, scaleFactor, radius);

	}

	private void applyBlur() {

		// Waits for the poster's pre-draw pass so the drawing cache holds the rendered image. The
		// listener removes itself first, so the blur runs only once.
		huodong_poster.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						huodong_poster.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						huodong_poster.buildDrawingCache();
						
						Bitmap bmp = huodong_poster.getDrawingCache();
						Bitmap newBitmap = Bitmap.createScaledBitmap(bmp,
								DeviceInfoUtils.getScreenWidth(HuodongDetailActivity.this),
								DemaiDensityUtils.dip2px(context, 390), false);
						
						GaussBlurUtil.blur(newBitmap, rl_gauss, scaleFactor,
								radius);
						return true;
					}
				});
	}

	/**
	 * Checks the network first, then that the number is non-empty, then its format, showing a
	 * toast and stopping at the first failure. Otherwise it starts the 60-second,
	 * one-tick-per-second countdown before asking the server to send the code.
	 */
	public void getCaptcha(String mobile) {
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);
		} else if (StringUtils.isEmpty(mobile)) {
			UIHelper.ToastMessage(context, getString(R.string.havevein_v_m_enter_your_phone_number_null));
		} else if (!ValidUtils.isValidMobiNumber(mobile)) {
			UIHelper.ToastMessage(context, getString(R.string.havevein_v_m_enter_your_phone_number_format));
		} else {
			// Cancelling the old timer stops two countdowns from writing to the same button.
			if (cCount != null) {
				cCount.cancel();
			}
			cCount = new CaptchaCountdown(1000 * 60, 1000);
			cCount.start();

			final String module = "";
			final String type = "5";
			RequestVo vo = new RequestVo();
			RequestVo.context = context;
			vo.requestUrl = "http://api.app.example/openapi";
			RequestJsonFactory jsonFactory = new RequestJsonFactory();
			jsonFactory.setMethod("validAccount");
			Object[] params = new Object[] {
					"5.2",
					Constants.APP,
					getDeviceInfo().mIMEI,
					"android",
					appContext.getLoginInfo().getToken(),
					appContext.getLoginInfo().getUid(),
					module,
					mobile,
					type, false };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			super.getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response, boolean isSuccess) {
					if (response != null) {
						try {
							JSONObject json = new JSONObject(response);
							String msgCodeId = json.getString("error");
						} catch (JSONException e) {
							LogUtils.d(TAG, e.getMessage());
						}
					}
				}
			});
		}
	}

	protected static final int SMSCODE_OK = 1;
	
	/**
	 * Fills the apply form's code field with the intercepted SMS code, but only when the code is
	 * non-empty and the dialog has already been built.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SMSCODE_OK:
				String sms = (String) msg.obj;
				LogUtils.d("截取到短信验证码");
				if (sms != null && !sms.equals("")) {
					if(et_mobile_verifycode != null){
						isMobileVerify = true;
						et_mobile_verifycode.setText(sms);
					}
				}
				break;
			}
		};
	};

	@SuppressLint("HandlerLeak")
	private void goApply(final String json) {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.app.example/openapi";
		RequestJsonFactory factory = new RequestJsonFactory();
		factory.setMethod("eventApply");
		Object[] param = new Object[] { "5.2", Constants.APP,
				activity.getDeviceInfo().mIMEI, "android", activity.TOKEN, UIUtils.getUid(), tid, json };
		factory.setParams(param);
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response, boolean isSuccess) {
				try {
					if (BaseParser.checkRresult(response)) {
						if(mDialog != null){
							mDialog.dismiss();
						}
						UIUtils.showToastSafe(R.string.circle_baoming_suc);
						reLoadData();
					} else {
						UIUtils.showToastSafe(R.string.verify_code_error);
					}
				}  catch (JSONException e1) {
					UIUtils.showToastSafe(R.string.apply_fail);
					LogUtils.e(TAG, e1.getMessage());
				}

			}
		});

	}

	/**
	 * Clears both lists and resets skip before fetching, so setData takes the full-page path and
	 * appends into empty lists.
	 */
	public void reLoadData() {
		mCommentList.clear();
		contentList.clear();
		skip = 0;
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_join_commit:
			// When joingroupflag is "0", the user is first joined to the event's circle through
			// ProgressJoinCircle and the chat opens only if that succeeds; otherwise the chat
			// opens directly.
			if (hDetail.joingroupflag.equals("0")) {
				new ProgressJoinCircle(activity,
						R.string.havevein_common_loading,
						R.string.huodong_join_circle_fail) {
					@Override
					public void okUpdateData() {
						UIUtils.startActivity(new Intent(
								HuodongDetailActivity.this, CircleChatActivity.class)
								.putExtra("cid",
										Integer.parseInt(hDetail.cid))
								.putExtra("cname", hDetail.title)
								.putExtra("from", 1));
					}
				}.execute("");
			} else {
				UIUtils.startActivity(new Intent(this, CircleChatActivity.class)
						.putExtra("cid", Integer.parseInt(hDetail.cid))
						.putExtra("cname", hDetail.title).putExtra("from", 1));
			}
			break;
		case R.id.tv_commit_more:
			// Asks for the next page, e.g. skip goes from 0 to 20. addCommentDataList later
			// replaces the loading text or hides the link.
			skip += page_size;
			tv_commit_more.setText(R.string.xlistview_header_hint_loading);
			getData();
			break;
		case R.id.rl_change_history:
			UIUtils.startActivity(new Intent(this,
					HuodongChangeHistoryAcitivity.class).putExtra("tid", tid)
					.putExtra("targetId", targetId));
			break;
		case R.id.ll_comment:
			// The comment dialog opens only after the detail has loaded and made the page visible.
			if (mPefreshScrolView.getVisibility() == View.VISIBLE) {
				new HuodongCommentDialog(this,
						new HuodongCommentDialog.InsertCallback() {
							@Override
							public void callback(String result) {
								OperationUtils.hideSoftKeyBoard(activity);
								publishComment(result);
							}
						}, 2, HuodongCommentDialog.Type.DESC).show();
			}
			break;
		case R.id.ll_other:
			if (event != null) {
				// Opens the related event as a new detail screen and finishes this one, so it
				// replaces this screen instead of stacking on top of it.
				UIUtils.startActivity(new Intent(this, HuodongDetailActivity.class)
						.putExtra("tid", event.id)
						.putExtra("targetId", hDetail.uid));
				finish();
			}
			break;
		case R.id.tv_zan:
		case R.id.tv_have_zan:
		case R.id.tv_zan1:
			// An unliked event is liked at once: the count text goes up by one (e.g. "12" becomes
			// "13"), the request is sent with "1", and the views are switched. A count that does
			// not parse is logged and left unchanged. An already liked event asks for confirmation
			// instead.
			if (approval_state == 0) {
				approval_state = 1;
				String s = tv_zan1.getText().toString();
				try {
					int parseInt = Integer.parseInt(s);
					tv_zan1.setText(parseInt + 1 + "");
				} catch (Exception e) {
					Log.e(TAG, "e:" + e.toString());
				}
				this.approvalAndCancel(approval_state + "");
				dealZanState();

			} else {
				showAlertDlg();
			}
			break;
		case R.id.huodong_apply:
			// When needapply is "2", the application is sent straight away with only the name and
			// mobile from the cached card; any other value opens the form through applyFirst.
			if(hDetail.needapply.equals("2")){
				SuperCardFirstResult superCardResult = SuperCardController
						.getInstance().loadCardInfo(this,
								UIUtils.getUid(), true);
				// Nothing cached until the user has opened their own card: an empty form.
				if (superCardResult == null) {
					superCardResult = new SuperCardFirstResult();
				}
				if (!TextUtils.isEmpty(superCardResult.name)) {
					apply_name = superCardResult.name;
				}
				if (!TextUtils.isEmpty(superCardResult.mobile)) {
					apply_mobile = superCardResult.mobile;
				}
				HuodongApply apply = new HuodongApply();
				TitleValue beanName = new TitleValue();

				beanName.title = "姓名";
				beanName.value = apply_name;
				apply.data.add(beanName);
				TitleValue beanMobile = new TitleValue();
				beanMobile.title = "手机";
				beanMobile.value = apply_mobile;
				apply.data.add(beanMobile);
				String json = GsonUtils.toJson(apply);
				goApply(json);
			}else{
				applyFirst();
			}
			break;
		case R.id.ll_huodong_join_pics_all:
			UIUtils.startActivity(new Intent(this, HuodongJoinListActivity.class)
					.putExtra("tid", tid));
			break;
		case R.id.tv_reposts:
			share();
			break;
		case R.id.share:
			share();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.edit:
			Intent intent = new Intent(this, OpportunityActivity.class);
			intent.putExtra("OPPORTUNITY_UID", hDetail.id);
			intent.putExtra("OPPORTUNITY_BEAN", getEditData());
			startActivity(intent);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.see_report:
			UIUtils.startActivity(new Intent(this,
					ActiveDetailShortClass.class).putExtra("tid", tid)
					.putExtra("targetId", targetId));
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.report_other:
			String itemid = hDetail.uid;

			String type = "1";

			String[] params = { itemid, type };

			Intent intent1 = new Intent(context,
					HaveveinDynamicDetailsReportActivity.class);
			intent1.putExtra("params", params);
			activity.startActivityForResult(intent1,
					REQUESTCODE_DYNDETAILSREPORT);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the fields the edit screen needs from the current detail into a new
	 * OpportunityPostBean.
	 */
	private OpportunityPostBean getEditData() {
		OpportunityPostBean postBean = new OpportunityPostBean();
		postBean.title = hDetail.title;
		postBean.pics = hDetail.pics;
		postBean.begintime = hDetail.begintime;
		postBean.endtime = hDetail.endtime;
		postBean.address = hDetail.address;
		postBean.pernumber = hDetail.pernumber;
		postBean.content = hDetail.content;
		postBean.needapply = hDetail.needapply;
		postBean.applyendtime = hDetail.applyendtime;
		postBean.applyform = hDetail.applyform;
		postBean.applycheck = hDetail.applycheck;
		return postBean;
	}

	/**
	 * Prefills the apply form from the cached card, builds the dialog and wires its buttons. Card
	 * fields that are empty leave the values from earlier runs in place.
	 */
	private void applyFirst() {
			SuperCardFirstResult superCardResult = SuperCardController
					.getInstance().loadCardInfo(this,
							UIUtils.getUid(), true);
			if (superCardResult == null) {
				superCardResult = new SuperCardFirstResult();
			}
			if (!TextUtils.isEmpty(superCardResult.name)) {
				apply_name = superCardResult.name;
			}
			if (!TextUtils.isEmpty(superCardResult.company)) {
				apply_company = superCardResult.company;
			}
			if (!TextUtils.isEmpty(superCardResult.post)) {
				apply_position = superCardResult.post;
			}
			if (!TextUtils.isEmpty(superCardResult.mobile)) {
				apply_mobile = superCardResult.mobile;
				// For example, a flag of 3 marks the number verified, while 2, 0 or -1 do not.
				// When the card has no mobile, isVertifyMobile keeps its previous value.
				int id = superCardResult.flag;
				// flag为正奇数时手机号已验证
				if(id > 0 && id % 2 == 1){
					isVertifyMobile = true;
				} else {
					isVertifyMobile = false;
				}
			}
			mDialog = new Dialog(context, R.style.HuodongDialog);
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.dialog_huodong_apply, null);
			if (contentView != null) {
				final EditText et_name = (EditText) contentView
						.findViewById(R.id.et_name);
				final EditText et_mobile = (EditText) contentView
						.findViewById(R.id.et_mobile);
				final EditText et_company = (EditText) contentView
						.findViewById(R.id.et_company);
				final EditText et_position = (EditText) contentView
						.findViewById(R.id.et_position);
				final EditText et_custom0 = (EditText) contentView
						.findViewById(R.id.et_custom0);
				ImageView iv_close = (ImageView) contentView
						.findViewById(R.id.iv_close);
				et_mobile_verifycode = (EditText) contentView
						.findViewById(R.id.et_mobile_verifycode);
				final CheckBox checkBox = (CheckBox) contentView
						.findViewById(R.id.cb);

				btn_send_mobile_verify = (Button) contentView
						.findViewById(R.id.btn_send_mobile_verify);
				Button btn_poste = (Button) contentView
						.findViewById(R.id.btn_poste);
				
				if(hDetail != null) {
						// The company and position fields appear only when applyform contains
						// those exact labels.
						if(hDetail.applyform.contains("公司")) {			
							et_company.setVisibility(View.VISIBLE);
						} else {
							et_company.setVisibility(View.GONE);
						}
						if(hDetail.applyform.contains("职位")) {
							et_position.setVisibility(View.VISIBLE);
						} else {
							et_position.setVisibility(View.GONE);
						}
						// 报名表最后一项为自定义项
						if(hDetail.applyform.size() > 4) {
							et_custom0.setVisibility(View.VISIBLE);
							et_custom0.setHint(hDetail.applyform.get(hDetail.applyform.size() - 1 ));
						} else if(hDetail.applyform.size() == 3){
							if((!hDetail.applyform.contains("公司") && (!hDetail.applyform.contains("职位")))){
								et_custom0.setVisibility(View.VISIBLE);
								et_custom0.setHint(hDetail.applyform.get(hDetail.applyform.size() - 1 ));
							} else {
								et_custom0.setVisibility(View.GONE);
							}
						}else if(hDetail.applyform.size() == 4){
							if((!hDetail.applyform.contains("公司") || (!hDetail.applyform.contains("职位")))){
								et_custom0.setVisibility(View.VISIBLE);
								et_custom0.setHint(hDetail.applyform.get(hDetail.applyform.size() - 1 ));
							} else {
								et_custom0.setVisibility(View.GONE);
							}
						
						} else
							et_custom0.setVisibility(View.GONE);
				}
				// A known name is shown with a prefix and locked; at submission the stored
				// apply_name is used, not the field text.
				if (!TextUtils.isEmpty(apply_name)) {	
					et_name.setText("姓名:"+ apply_name);
					et_name.setBackground(null);
					et_name.setFocusable(false);
				} 
				
				// The mobile is prefilled. When the card marks it verified, the code controls are
				// hidden and the field locked, so the empty-field check at submission ignores the
				// code field.
				if (apply_mobile != null) {
					et_mobile.setText(apply_mobile);
					if(isVertifyMobile){
						btn_send_mobile_verify.setVisibility(View.GONE);
						et_mobile_verifycode.setVisibility(View.GONE);
						et_mobile.setBackground(null);
						et_mobile.setFocusable(false);
					}
					
				} else {
					btn_send_mobile_verify.setVisibility(View.VISIBLE);
					et_mobile_verifycode.setVisibility(View.VISIBLE);
					
				}
				// Company and position taken from the card are locked as read-only text.
				if (apply_company != null) {
					et_company.setText(apply_company);
					et_company.setBackground(null);
					et_company.setFocusable(false);
				} 
				if (apply_position != null) {
					et_position.setText(apply_position);
					et_position.setBackground(null);
					et_position.setFocusable(false);
				} 
				btn_send_mobile_verify.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String mobile = et_mobile.getText().toString().trim();
						getCaptcha(mobile);
					}
				});
				iv_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
				btn_poste.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every field that is visible must be non-empty after trimming; hidden
						// fields are never checked.
						if (et_name.getVisibility() == View.VISIBLE && TextUtils
								.isEmpty(et_name.getText().toString().trim())
								|| et_mobile.getVisibility() == View.VISIBLE && TextUtils
										.isEmpty(et_mobile.getText().toString()
												.trim())
								|| et_mobile_verifycode.getVisibility() == View.VISIBLE && TextUtils
										.isEmpty(et_mobile_verifycode.getText().toString().trim())
								|| et_company.getVisibility() == View.VISIBLE && TextUtils
										.isEmpty(et_company.getText().toString().trim())
								|| et_position.getVisibility() == View.VISIBLE && TextUtils
										.isEmpty(et_position.getText().toString().trim())
								|| et_custom0.getVisibility() == View.VISIBLE && TextUtils
										.isEmpty(et_custom0.getText().toString().trim())) {
							UIUtils.showToastSafe(R.string.huodong_apply_toast_no_empty);
						} else {
							// The form is serialised as title-value pairs in a fixed order: name,
							// mobile, then company, position and the custom field when visible.
							// The code and the privacy flag travel as separate properties.
							HuodongApply apply = new HuodongApply();
							TitleValue beanName = new TitleValue();

							beanName.title = "姓名";
							if(!TextUtils.isEmpty(apply_name))
								beanName.value = apply_name;
							else
								beanName.value = et_name.getText().toString().trim();
							apply.data.add(beanName);
							TitleValue beanMobile = new TitleValue();
							beanMobile.title = "手机";
							beanMobile.value = et_mobile.getText().toString()
									.trim();
							apply.data.add(beanMobile);
							apply.code = et_mobile_verifycode.getText().toString().trim();
							if (et_company.getVisibility() == View.VISIBLE) {
								TitleValue beanCompany = new TitleValue();
								beanCompany.title = "公司";
								beanCompany.value = et_company.getText()
										.toString().trim();
								apply.data.add(beanCompany);
							}
							if (et_position.getVisibility() == View.VISIBLE) {
								TitleValue beanPosition = new TitleValue();
								beanPosition.title = "职位";
								beanPosition.value = et_position.getText()
										.toString().trim();
								apply.data.add(beanPosition);
							}
							if(et_custom0.getVisibility() == View.VISIBLE) {
								TitleValue beanCustom0 = new TitleValue();
								// The custom entry's title is the last applyform label, the same
								// text used as the field's hint.
								beanCustom0.title = hDetail.applyform.get(hDetail.applyform.size()-1);
								beanCustom0.value = et_custom0.getText()
										.toString().trim();
								apply.data.add(beanCustom0);
							}
							if (checkBox.isChecked()) {
								apply.privateflag = 1;
							} else {
								apply.privateflag = 0;
							}
							String json = GsonUtils.toJson(apply);
							goApply(json);
						}
					}
				});

				mDialog.setContentView(contentView);
				mDialog.show();
			}
	}

	@SuppressWarnings("unused")
	private boolean isHuodongHost() {
		return targetId.equals(UIUtils.getUid());
	}

	/**
	 * Toggles between 0 and 1, so any non-zero state becomes 0.
	 */
	void changeZanFlag() {
		if (approval_state == 0) {
			approval_state = 1;
		} else {
			approval_state = 0;
		}
	}

	@SuppressWarnings("deprecation")
	void dealZanState() {
		if (approval_state == 0) {
			tv_zan.setVisibility(View.VISIBLE);
			tv_have_zan.setVisibility(View.GONE);

			getResources().getDrawable(R.drawable.hi_zan);
			ViewUtils.setTextViewDrawable(this, tv_zan1, 0,
					R.drawable.hi_zan, 0);
		} else {
			tv_zan.setVisibility(View.GONE);
			tv_have_zan.setVisibility(View.VISIBLE);
			ViewUtils.setTextViewDrawable(this, tv_zan1, 0,
					R.drawable.zan_after, 0);
		}
	}

	/**
	 * Sends the like ("1") or unlike ("0") flag for this event. Nothing is sent without a network,
	 * so the count changed optimistically in onClick stays until the next reload. A successful
	 * response reloads the page, and only a like shows a toast.
	 */
	public void approvalAndCancel(final String flag) {
		final String module = "2";
		if (appContext.isNetworkConnected()) {
			RequestVo vo = new RequestVo();
			RequestVo.context = context;
			vo.requestUrl = "http://api.app.example/openapi";
			RequestJsonFactory jsonFactory = new RequestJsonFactory();
			jsonFactory.setMethod("createapproval");
			Object[] params = new Object[] {
					"5.2",
					Constants.APP,
					getDeviceInfo().mIMEI,
					"android", appContext.getLoginInfo().getToken(),
					appContext.getLoginInfo().getUid(), tid, module, flag,
					targetId };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			super.getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response, boolean isSuccess) {
					try {
						if (BaseParser.checkRresult(response)) {
							if (flag.equals("1")) {
								UIHelper.ToastMessage(
										context,
										getString(R.string.havevein_dynamic_user_details_approve_suc_msg));
							}
							
							reLoadData();
						}
					} catch (JSONException e) {
						LogUtils.d(TAG, e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * The dialog is built once and reused, but its listener is replaced on every call so onOk
	 * always acts on the current state.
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
			public void onOk(int btnId) {
				// Removing the like lowers the count text by one (e.g. "13" becomes "12") before
				// the unlike request is sent with "0".
				approval_state = 0;
				String s = tv_zan1.getText().toString();
				try {
					int parseInt = Integer.parseInt(s);
					tv_zan1.setText(parseInt - 1 + "");
				} catch (Exception e) {
					Log.e(TAG, "e.getMessage:" + e.getMessage());
				}

				HuodongDetailActivity.this
						.approvalAndCancel(approval_state + "");
				dealZanState();
			}

			@Override
			public void onCancel(int btnId) {
			}
		});
		_mAlertDialog.setShowBtnCancel(true);
		_mAlertDialog.show();
	}

	@Override
	public void replySuperCards() {

	}

	@Override
	public void replyComment(CommentPerson commentPerson) {
		mCommentPerson = commentPerson;
		ReplyDialog dialog = new ReplyDialog(context, this);
		dialog.show();
	}

	/**
	 * 举报
	 */
	@Override
	public void replyReport(String cid) {
		// Comments are reported with type "3", while the event's publisher is reported from the
		// More menu with type "1".
		String type = "3";
		String[] params = { cid, type };

		Intent intent = new Intent(HuodongDetailActivity.this,
				HaveveinDynamicDetailsReportActivity.class);
		intent.putExtra("params", params);
		startActivityForResult(intent, REQUESTCODE_DYNDETAILSREPORT);
	}

	/**
	 * 删除评论
	 */
	@Override
	public void replyDelete(CommentPerson commentPerson) {
		selfDelete(commentPerson);
	}

	/**
	 * 删除自己的评论
	 * 
	 * @param commentPerson
	 */
	@Override
	public void selfDelete(final CommentPerson commentPerson) {
		final String[] params = new String[] { "5.2",
				Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(),
				appContext.getLoginInfo().getUid(), commentPerson.cid };
		new ProgressDeleteComment(this, R.string.operating_report_process,
				R.string.operating_del_failed) {
			@Override
			public void okUpdateData() {
				reLoadData();
			}
		}.execute(params);
	}

	@Override
	public void selfCopy(CommentPerson commentPerson) {
		StringUtils.copy(commentPerson.text, this);
		UIHelper.ToastMessage(this, context.getString(R.string.operating_edit_suc));
	}

	@Override
	public void submit(final String comment_content) {
		if (StringUtils.isEmpty(comment_content)) {
			UIHelper.ToastMessage(context,
					UIUtils.getString(R.string.havevein_comments_can_not_empty));
			return;
		}

		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		vo.requestUrl = "http://api.app.example/openapi";
		RequestJsonFactory jsonFactory = new RequestJsonFactory();
		jsonFactory.setMethod("replybussinesscomment");
		if (mCommentPerson != null) {
			final String[] paramsvStrings = { mCommentPerson.cid,
					mCommentPerson.c_uid, tid, targetId };
			Object[] params = new Object[] {
					"5.2",
					Constants.APP,
					getDeviceInfo().mIMEI,
					"android",
					appContext.getLoginInfo().getToken(),
					appContext.getLoginInfo().getUid(), paramsvStrings[0],
					paramsvStrings[1], paramsvStrings[2], paramsvStrings[3],
					comment_content };
			jsonFactory.setParams(params);
			vo.requestJsonFactory = jsonFactory;
			super.getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response, boolean isSuccess) {
					try {
						if (BaseParser.checkRresult(response)) {
							String res = JSONUtils.getString(response,
									"result", "");
							// A result that does not parse to a comment counts as a failure and
							// shows the error toast.
							CommentPerson commentPerson = GsonUtils.fromJson(
									res, CommentPerson.class);
							if (commentPerson != null) {
								String cString = context
										.getString(R.string.havevein_comments_sub_reply)
										+ context
												.getString(R.string.havevein_comments_sub_success);
								UIHelper.ToastMessage(context, cString);
								addCommentDataSingle(commentPerson);
							} else {
								String cString = context
										.getString(R.string.havevein_comments_sub_reply)
										+ context
												.getString(R.string.havevein_comments_sub_error);
								UIHelper.ToastMessage(context, cString);
							}
						} else {
							String cString = context
									.getString(R.string.havevein_comments_sub_reply)
									+ context
											.getString(R.string.havevein_comments_sub_error);

							UIHelper.ToastMessage(context, cString);
						}
					} catch (JSONException e) {
						LogUtils.d(TAG, e.getMessage());
					}

				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 32973:
				LogUtils.i("publish", "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
				SinaWeiboHelper.authorizeCallBack(this, requestCode, resultCode, data);
				break;
			}

		}
	}

	@Override
	public void onSinaWeiboAuthComplete() {
		Oauth2AccessToken sinaToken = AccessTokenKeeper
				.readAccessToken(HuodongDetailActivity.this);
		try {
			String platId = sinaToken.getUid();
			String platToken = sinaToken.getToken();
			String platExpiresIn = sinaToken.getExpiresTime() + "";

			Map<String, String> jsonData = new HashMap<String, String>();
			jsonData.put("platId", platId);
			jsonData.put("platToken", platToken);
			jsonData.put("platExpiresIn", platExpiresIn);

			User user = appContext.getLoginInfo();
			user.setSinaJson(GsonUtils.toJson(jsonData));
			appContext.saveLoginInfo(user);
			recSinaWeibo();
		} catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
		}
	}

	@Override
	public void recSinaWeibo() {
		Map<String, String> jsonData = new HashMap<String, String>();

		User user = appContext.getLoginInfo();
		if (user.getSinaJson() != null && !user.getSinaJson().equals("")) {
			jsonData = GsonUtils.fromJson(user.getSinaJson(),
					new TypeToken<Map<String, String>>() {
					});
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(jsonData.get("platToken"));
			token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
			token.setUid(jsonData.get("platId"));
			if (token.isSessionValid()) {
				String snstype = "1";
				String type = "2";
				String[] params = { jsonData.get("platId"), jsonData.get("platToken"), snstype, type,
						String.valueOf(UID), tid };
				new WeiboDialog(HuodongDetailActivity.this,
						R.string.recommend_are_sharing,
						R.string.recommend_are_sharing_failed).execute(params);
			}
		} else {
			FileUtils.writeFile("0=", Constants.GFile.DEFAULT_SAVE_OPPORTUNITY_PATH, "BACKUP0.TXT");
			SinaWeiboHelper.showAuth(HuodongDetailActivity.this,
					HuodongDetailActivity.this);
		}
	}

	/**
	 * Runs the Weibo share request in the background. It shows a toast with the msg field of a
	 * JSON object that is itself carried as a string in the outer result field, e.g.
	 * {"result":"{\"msg\":\"...\"}"}.
	 */
	public class WeiboDialog extends
			BaseLoadingDialog<String, String[]> {
		public WeiboDialog(Activity activity, int loadingMsg, int failMsg) {
			super(activity, loadingMsg, failMsg);
		}

		@Override
		public String[] doInBackground(String... params) {
			// If the request throws, res[0] stays null; parsing then fails in doStuffWithResult,
			// and the failure is only logged.
			String[] res = new String[1];

			try {
				res[0] = ShareUitls.weiboShareStep2(params);
			} catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
			}

			return res;
		}

		@Override
		public void doStuffWithResult(String[] result) {
			try {
				JSONObject json = new JSONObject(result[0]);
				String str = json.getString("result");
				JSONObject json2 = new JSONObject(str);
				String msg = JSONUtils.getString(json2, "msg", "");
				UIHelper.ToastMessage(mActivity, msg);
			} catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	public void recDmContacts() {
		// Recommends the event to in-app contacts using the shared description built by
		// togetherNewHuodongBean.
		PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = togetherNewHuodongBean();
		UIHelper.showMoreContact(this, usersDynamicDeltails, "recommend",
				"demai-growth");

	}

	private PublicEntityComponent.UsersDynamicDeltails togetherNewHuodongBean() {
		PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = new PublicEntityComponent.UsersDynamicDeltails();
		usersDynamicDeltails.chatType = "demai-growth";
		usersDynamicDeltails.title = context.getString(R.string.text_recommend_demai_resource02)
				.replace("@name",hDetail.name);
		usersDynamicDeltails.subtype = "10002";
		usersDynamicDeltails.thumb_url = hDetail.pics;
		usersDynamicDeltails.content = hDetail.title;
		usersDynamicDeltails.id = tid;
		usersDynamicDeltails.uid = targetId;
		usersDynamicDeltails.name = hDetail.name;
		return usersDynamicDeltails;
	}

	@Override
	// 我的圈子
	public void recDmMyCirlses() {
		final PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = togetherNewHuodongBean();
		UIHelper.showMoreMyCircle(this, usersDynamicDeltails, "recommend",
				"demai-growth");
	}

	@Override
	public void recDmMyFeed() {
		// Passes this activity as the reload hook, so BusinessUtil can trigger reload after
		// posting to the feed.
		BusinessUtil.shareNewHuodongToDemaiFeed(this, this, "", tid, targetId);
	}

	@Override
	// 微信朋友圈
	public void recWXFriendCircle() {
		if (!_mWxapi.isWXAppInstalled()) {
			UIHelper.ToastMessage(context,
					getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else {

			if (_mWxapi.getWXAppSupportAPI() >= 553779201) {
				shareToWxCommon(true);
			}
			WXTongJiData();
		}

	}

	/**
	 * recWXFriendCircle passes true and recWXFriend passes false for sendToOne. The share text is
	 * the formatted begin time plus an address line, or empty when begintime is missing, and the
	 * link is the event URL built from tid.
	 */
	public void shareToWxCommon(boolean sendToOne) {
		SuperCardFirstResult card = SuperCardController.getInstance()
				.loadCardInfo(this,
						UID, true);
		String name = null;
		if (card != null) {
			name = card.name;
		}
		String detailUrl = "http://app.example/t" + tid;
		String title = hDetail.title;
		String mShareWechat = "";
		String detailContent = "";

		if (hDetail != null && UIUtils.isNotNull(hDetail.begintime)) {
			mShareWechat = BusinessUtil.getHuodongWeixinTime(StringUtils
					.removePointbig10000ToLong(hDetail.begintime));
			detailContent = "\n活动地址:" + hDetail.address;
		}

		new WXShareDialog(mActivity, R.string.operating_report_process,
				R.string.operating_del_failed, sendToOne,
				detailUrl, title, mShareWechat + detailContent, hDetail.pics,"2,"+hDetail.uid+","+hDetail.id).execute();
	}

	/**
	 * Blocks the calling thread while the poster downloads for the thumbnail; a malformed URL or
	 * an I/O failure leaves thumbBmp null.
	 */
	protected boolean shareWebpage(boolean sendToOne) {
		SuperCardFirstResult card = SuperCardController.getInstance()
				.loadCardInfo(this,
						UID, true);
		String name = "";
		if (card != null) {
			name = card.name;
		}
		String mShareWechat = context.getString(R.string.havevein_demaishare)
				+ name + context.getString(R.string.havevein_have_share);

		String detailContent;
		if (hDetail == null) {
			detailContent = "";
		} else {
			detailContent = hDetail.title
					+ context.getString(R.string.havevein_have_detaillook);
		}
		String detailUrl = "http://app.example/t" + tid;
		String title = context.getString(R.string.wx_invite_demaishare);
		Bitmap thumbBmp = null;
		try {
			thumbBmp = BitmapFactory.decodeStream((new URL(com.here.business.utils.ApiBase.apply(hDetail.pics)))
					.openStream());
		} catch (MalformedURLException e1) {

			e1.printStackTrace();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		return WXShareHelper.shareWebpage(context, sendToOne, detailUrl, title,
				mShareWechat + detailContent, thumbBmp,"2,"+hDetail.uid+","+hDetail.id);

	}

	/**
	 * Joins the current user to the event's circle in the background. Callers supply okUpdateData,
	 * which runs only when the response's success field is 1.
	 */
	public abstract class ProgressJoinCircle extends BaseLoadingDialog<String, String> {
		private static final String TAG = "HuodongDetailActivity-ProgressJoinCircle";

		public ProgressJoinCircle(final Activity activity, int loadingMsg,
				int failMsg) {
			super(activity, loadingMsg, failMsg);
		}

		@SuppressWarnings("deprecation")
		@Override
		public String doInBackground(String... params) {
			// Without a network the result stays an empty string, so new JSONObject throws in
			// doStuffWithResult and the join-failure toast is shown.
			String result = "";
			if (((AppContext) UIUtils.getContext()).isNetworkConnected()) {
				RequestVo vo = new RequestVo();
				RequestVo.context = HuodongDetailActivity.this.context;
				vo.requestUrl = "http://service.app.example/api/joincircle";
				RequestStringFactory stringFactory = new RequestStringFactory();
				Map<String, Object> auditMap = new HashMap<String, Object>();
				auditMap.put("apptoken", AppContext.getApplication()
						.getLoginInfo().getToken());

				auditMap.put("uid", AppContext.getApplication().getLoginInfo()
						.getUid());
				auditMap.put("cid", hDetail.cid);
				auditMap.put("reason", "");
				auditMap.put("sendtime", BusinessUtil.getSystemTime10());
				auditMap.put("client_info", RequestVo.getClientInfos());
				auditMap.put("activityId", tid);
				stringFactory.setParaMap(auditMap);
				vo.requestStringFactory = stringFactory;
				result = (String) HttpUtil.postWithId(vo);
			}
			return result;
		}

		@Override
		public void doStuffWithResult(String result) {
			try {
				JSONObject json = new JSONObject(result);
				// Any success value other than 1 shows the network toast instead of calling
				// okUpdateData.
				int success = json.getInt("success");
				if (success == 1) {
					okUpdateData();
				} else {
					UIHelper.ToastMessage(mActivity,
							R.string.network_not_connected);
				}
			} catch (JSONException e) {
				UIHelper.ToastMessage(mActivity, R.string.huodong_join_circle_fail);
				LogUtils.d(TAG, e.getMessage());
			}
		}

		public abstract void okUpdateData();
	}

	/**
	 * Reports the WeChat share on a pool thread with fixed type codes; the result is ignored.
	 */
	public void WXTongJiData() {

		ThreadPoolManager.getInstance().addTask(new Runnable() {

			@Override
			public void run() {

				String snstype = "";
				String repostId = "";
				String type = "4";
				String snsrui = "2";
				String[] params = { snstype, repostId, type, snsrui,
						UID, tid };
				ShareUitls.weiboShareStep2(params);
			}

		});
	}

	@Override
	// 微信朋友
	public void recWXFriend() {
		if (!_mWxapi.isWXAppInstalled()) {
			UIHelper.ToastMessage(context,
					getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else {
			shareToWxCommon(false);
			WXTongJiData();
		}

	}

	@Override
	public void reload() {
		reLoadData();
	}
	
	/**
	 * Disables the send-code button and shows the whole seconds left (e.g. 45300 ms left shows
	 * "45"); when finished, it re-enables the button with the resend text. It relies on applyFirst
	 * having set btn_send_mobile_verify.
	 */
	public class CaptchaCountdown extends CountDownTimer {

		public CaptchaCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_send_mobile_verify.setClickable(false);
			btn_send_mobile_verify.setText(millisUntilFinished / 1000 + "");
		}

		@Override
		public void onFinish() {
			btn_send_mobile_verify.setClickable(true);
			btn_send_mobile_verify.setText(R.string.huodong_apply_mobile_resend);
		}

	}


}
