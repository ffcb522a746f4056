/*
 * Shows one event's detail to its organizer and offers editing, sign-up review, QR scanning, the
 * event's circle chat and sharing. The detail layout is the header of a pull-to-refresh list.
 * loadViewLayout reads the ids from the intent, findViewById binds the views, and processLogic
 * calls getData. getData's callback parses the response into hDetail and calls setData, which
 * fills the views and attaches most click listeners. hDetail is shared state read by the click
 * handlers, the share callbacks and setUserDate. The share dialog calls back into the rec*
 * methods, and the Weibo path stores a token after authorising, then retries.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.api.URLs;
import com.here.business.bean.HuodongDetail;
import com.here.business.bean.OpportunityPostBean;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.cache.ImageLoader;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.ProgressJoinCircle;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.parser.BaseParser;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.huodong.HuoDongVerifyActivity;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.XListView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zxing.activity.CaptureActivity;

/**
 * 发起人看到的活动详情
 */
public class ActiveDetailShortClass extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener,
		RecommendShareDialog.RecommendListener,
		SinaWeiboHelper.WeiboSinaAuthCallBackLisener,
		BusinessUtil.ReloadData {

	/**
	 * The whole detail layout sits in this list's header view; the list is used mainly for its
	 * pull-to-refresh callbacks.
	 */
	private XListView llll;

	/**
	 * page_size and skip are the last two request parameters; skip is never assigned here, so it
	 * is always sent as 0.
	 */
	private int page_size = 5;

	/**
	 * Stays null until the first response parses; setData, onClick, setUserDate and the share
	 * tasks all read it.
	 */
	private HuodongDetail hDetail;
	private ImageLoader loader;
	private TextView title, time, address;
	private int skip;
	private TextView date, right, scan, share, fugai, baoming;
	private GridView comeMemberimg;
	private TextView comemembers, comenum;

	private InfoMethod method = new InfoMethod();
	private String tid;
	private String targetId;
	/**
	 * Intent extra key under which the event id is passed to HuoDongVerifyActivity.
	 */
	protected static final String TID = "HuoDongVerifyActivity_TID";
	/**
	 * Static, so every instance shares one handle, and it is recreated each time findViewById
	 * runs; recWXFriend and recWXFriendCircle use it to check the installed app.
	 */
	private static IWXAPI _mWxapi;
	private RecommendShareDialog _mRecShareDialog;
	/**
	 * One payload object reused by every share route; setUserDate overwrites its fields before
	 * each use.
	 */
	private PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails = new PublicEntityComponent.UsersDynamicDeltails();
	private String TAG = "shortclass";
	private ImageView bigimg;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.search_friends_activity);
		llll = (XListView) findViewById(R.id.search_friend_list);
		View rootview = LayoutInflater.from(this).inflate(
				R.layout.active_short_detail_activity, null);
		llll.addHeaderView(rootview);
		llll.setAdapter(new UserPhotoAdapter(this));
		llll.setPullLoadEnable(true);
		llll.setPullRefreshEnable(true);
		llll.setXListViewListener(this);
		llll.mHeaderView.setVisibility(View.GONE);
		Intent intent = getIntent();
		// These extras become the targetId and tid request parameters; a missing extra is sent as
		// null.
		tid = intent.getStringExtra("tid");
		targetId = intent.getStringExtra("targetId");
		loader = ImageLoader.getInstance(this);
	}

	@Override
	protected void processLogic() {
		getData();
	}

	@Override
	protected void findViewById() {

		// Registration happens here so the WeChat share callbacks can query the installed app
		// later.
		_mWxapi = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID", false);
		// 将该app注册到微信
		_mWxapi.registerApp("YOUR_WX_APP_ID");
		WXShareHelper.getApi(context);

		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);

		right = (TextView) findViewById(R.id.main_head_title_publish);
		right.setText(getString(R.string.pub_active_detail_edit_sao));
		right.setVisibility(View.VISIBLE);

		bigimg = (ImageView) findViewById(R.id.active_item_out_img);
		title = (TextView) findViewById(R.id.pub_active_item_title);
		time = (TextView) findViewById(R.id.pub_active_item_time);
		date = (TextView) findViewById(R.id.pub_active_date);
		address = (TextView) findViewById(R.id.pub_active_address);
		comenum = (TextView) findViewById(R.id.pub_active_signup_num);
		comemembers = (TextView) findViewById(R.id.pub_active_signup_member);
		comeMemberimg = (GridView) findViewById(R.id.pub_active_sign_names);
		baoming = (TextView) findViewById(R.id.short_baoming);
		findViewById(R.id.bottom_layout).setVisibility(View.GONE);
		scan = (TextView) findViewById(R.id.short_detail_scan);
		share = (TextView) findViewById(R.id.short_detail_share);
		fugai = (TextView) findViewById(R.id.short_detail_up);

		// 进入群聊
		findViewById(R.id.go_circle_chat).setOnClickListener(this);
	}

	/**
	 * Runs only after getData has parsed a non-null hDetail, so the listeners attached here can
	 * rely on hDetail being set.
	 */
	private void setData() {
		right.setOnClickListener(this);
		findViewById(R.id.short_active_layout).setOnClickListener(this);
		findViewById(R.id.short_active_layout).setBackgroundColor(
				getResources().getColor(R.color.white));
		findViewById(R.id.short_come_circlechat).setOnClickListener(this);
		// The cover image is loaded only when method.isNull(hDetail.pics) returns true; the same
		// check gates the WeChat thumbnail download.
		if (method.isNull(hDetail.pics)) {
			loader.addTask(hDetail.pics, bigimg);
		}
		title.setText(method.isnull(hDetail.title));
		address.setText(method.isnull(hDetail.city));
		comenum.setText(String.format(
				getString(R.string.pub_active_list_sign_num), ""
						+ StringUtils.RepToInt(hDetail.join_num)));
		// Both time strings come from the same begin and end values, converted to longs by
		// StringUtils and split into a top and a bottom line by BusinessUtil.
		date.setText(BusinessUtil.getHuodongTimeTop(
				StringUtils.removePointbig10000ToLong(hDetail.begintime),
				StringUtils.removePointbig10000ToLong(hDetail.endtime)));
		time.setText(BusinessUtil.getHuodongTimeBottom(
				StringUtils.removePointbig10000ToLong(hDetail.begintime),
				StringUtils.removePointbig10000ToLong(hDetail.endtime)));
		method.setBlueName(method.isnull(hDetail.tips), comemembers, this);
		List<String> uids = new ArrayList<String>();
		// Caps the avatar grid at 9: 12 joiners give 9 photo URLs, 4 give 4, and a null list gives
		// an empty grid.
		int num = 0;
		if (hDetail.joinlist != null) {
			num = hDetail.joinlist.size() < 9 ? hDetail.joinlist.size() : 9;
		}
		for (int i = 0; i < num; i++) {
			uids.add(URLs.getPhoto(hDetail.joinlist.get(i).uid, "s"));
		}
		comeMemberimg
				.setAdapter(new UserPhotoAdapter(context, uids, false, 14.5f));
		// The height is computed for 9 items, matching the cap above.
		new UserDynamicMtthod().setGridHeight(comeMemberimg, 9);
		baoming.setText(getString(R.string.pub_active_detail_baonum)
				+ hDetail.apply_num);
		scan.setText(getString(R.string.pub_active_detail_short_scan) + "\n"
				+ hDetail.view_num);
		share.setText(getString(R.string.pub_active_detail_short_share) + "\n"
				+ hDetail.reposts_num);
		fugai.setText(getString(R.string.pub_active_detail_short_fugai) + "\n"
				+ hDetail.overlay_num);
		findViewById(R.id.short_detail_edit).setOnClickListener(this);
		findViewById(R.id.short_detail_share_btn).setOnClickListener(this);
		baoming.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			// Tapping the summary block or the chat entry opens the public detail page, passing
			// the organizer uid as targetId and the event id as tid.
			case R.id.short_active_layout:
				startActivity(new Intent(context, HuodongDetailActivity.class)
						.putExtra("targetId", hDetail.uid).putExtra("tid",
								hDetail.id));
				break;
			case R.id.short_come_circlechat:
				startActivity(new Intent(context, HuodongDetailActivity.class)
						.putExtra("targetId", hDetail.uid).putExtra("tid",
								hDetail.id));
				break;

			case R.id.go_circle_chat:
				// This listener is attached in findViewById, before any data may have arrived, so
				// a tap before the first response does nothing.
				if (hDetail == null) {
					break;
				}
				// Either text form of zero means the user is not in the event's circle yet;
				// ProgressJoinCircle runs the join and its okUpdateData opens the chat afterwards.
				if (hDetail.joingroupflag.equals("0") || hDetail.joingroupflag.equals("0.0")) {// 未加入圈
					new ProgressJoinCircle(mActivity,R.string.havevein_common_loading,	R.string.huodong_join_circle_fail, hDetail,	hDetail.id)
					{
						@Override
						public void okUpdateData()
						{
							// cid is parsed with Integer.parseInt, so a non-numeric cid throws
							// NumberFormatException here and in the branch below.
							UIUtils.startActivity(new Intent(ActiveDetailShortClass.this,	CircleChatActivity.class).putExtra("cid",Integer.parseInt(hDetail.cid)).putExtra("cname", hDetail.title));
						}
					}.execute(new String[0]);

				} else {// 已添加圈
					startActivity(new Intent(this, CircleChatActivity.class)
							.putExtra("cid", Integer.parseInt(hDetail.cid))
							.putExtra("cname", hDetail.title));
				}
				break;
			case R.id.short_baoming:
				Intent intentbao = new Intent(this, HuoDongVerifyActivity.class);
				intentbao.putExtra(TID, hDetail.id);
				startActivity(intentbao);
				break;

			case R.id.short_detail_edit:
				Intent intent = new Intent(this, OpportunityActivity.class);
				// The edit screen receives the event id plus a bean prefilled by getEditData.
				intent.putExtra("OPPORTUNITY_UID", hDetail.id);
				intent.putExtra("OPPORTUNITY_BEAN",
						getEditData());
				startActivity(intent);
				break;

			case R.id.short_detail_share_btn:
				// With this activity as listener, each share target chosen in the dialog arrives
				// in one of the rec* methods below.
				_mRecShareDialog = new RecommendShareDialog(context,RecommendShareDialog.SHARE_TYPE.NEW_HUODONG);
				_mRecShareDialog.setTitle(context.getString(R.string.recommend_title));
				_mRecShareDialog.setListener(this);
				_mRecShareDialog.show();
				break;

			case R.id.super_btn_back:
				finish();
				break;

			case R.id.main_head_title_publish:
				// The header button labelled in findViewById opens the QR capture screen.
				Intent captureIntent = new Intent(this, CaptureActivity.class);
				startActivity(captureIntent);
				break;

		}
	}

	// 编辑
	private OpportunityPostBean getEditData() {
		// Copies only the fields the edit screen posts back; the counters and join list are not
		// carried over.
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

	private void getData() {
		RequestVo vo = new RequestVo();
		// RequestVo.context is static and is reassigned before each request.
		RequestVo.context = context;
		vo.requestUrl = "https://api.app.example/openapi";
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("eventDetail");
		// Parameter order matters: version, app constant, IMEI, platform, token, uid, targetId,
		// tid, page size, skip.
		factory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI,
				"android", TOKEN, UIUtils.getUid(), targetId,
				tid, page_size, skip });
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String response, boolean isSuccess) {
				try {
					// An empty result leaves hDetail and the views unchanged; if Gson returns
					// null, hDetail becomes null and setData is skipped, so the views keep their
					// old values.
					String result = BaseParser.checkResult(response);
					if (!TextUtils.isEmpty(result)) {
						hDetail = GsonUtils.fromJson(result,
								HuodongDetail.class);
						if (null != hDetail) {
							setData();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// The refresh indicators stop at once rather than after the response; the request then
		// reloads all the detail fields.
		llll.stopLoadMore();
		llll.stopRefresh();
		getData();
	}

	/**
	 * Load-more is enabled on the list but does nothing.
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public void recSinaWeibo() {
		HashMap<String, String> _mQueryMap = new HashMap<String, String>();
		User user = appContext.getLoginInfo();
		// The stored JSON uses the keys platToken, platExpiresIn and platId written by
		// onSinaWeiboAuthComplete; with none stored, auth is shown, and its completion re-enters
		// this method.
		if (user.getSinaJson() != null && !user.getSinaJson().equals("")) {
			Map<String, String> jsonData = GsonUtils.fromJson(
					user.getSinaJson(), new TypeToken<Map<String, String>>() {
					});

			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(jsonData.get("platToken"));
			// Long.valueOf throws NumberFormatException if platExpiresIn is missing or not
			// numeric.
			token.setExpiresTime(Long.valueOf(jsonData.get("platExpiresIn")));
			token.setUid(jsonData.get("platId"));
			LogUtils.d("activedetailshortclass","token.isSessionValid():" + token.isSessionValid());
			// With an expired session nothing is shared and auth is not shown again.
			if (token.isSessionValid()) {
				// Sent as platId, token, "1", "2", organizer uid and event id, in the order
				// ShareUitls.weiboShare receives them.
				String[] params = { jsonData.get("platId"),
						jsonData.get("platToken"), "1", "" + 2,
						hDetail.uid + "", hDetail.id + "" };
				new WeiboDialog(this, R.string.recommend_are_sharing,
						R.string.recommend_are_sharing_failed).execute(params);
			}
		} else {
			SinaWeiboHelper.showAuth(this, this);
		}
	}

	public class WeiboDialog extends
	        BaseLoadingDialog<String, String[]> {

		public WeiboDialog(Activity activity, int loadingMsg, int failMsg) {
			super(activity, loadingMsg, failMsg);
		}

		@Override
		public String[] doInBackground(String... params) {
			// res[0] stays null if any step throws IOException, and doStuffWithResult then returns
			// early.
			String[] res = new String[1];
			try {
				String fileName = String.valueOf("1234567890abx")
						+ ".png";
				File file = FileUtils.createFile(
						Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH, fileName);
				// The current window is drawn into a screen-sized ARGB bitmap, saved as PNG under
				// the share path, and that file path goes to weiboShare.
				View view = ActiveDetailShortClass.this.getWindow().getDecorView();
				Bitmap bmp = Bitmap.createBitmap(
						DeviceInfoUtils.getScreenWidth(ActiveDetailShortClass.this),
						DeviceInfoUtils.getScreenHeight(ActiveDetailShortClass.this),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				view.draw(canvas);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(
						file));
				res[0] = ShareUitls.weiboShare(params,
						Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH + fileName);
			} catch (IOException e) {
				LogUtils.d("shortclass", e.getMessage());
			}
			return res;
		}

		@Override
		public void doStuffWithResult(String[] param) {
			if (param == null || param[0] == null) {
				return;
			}
			try {
				// The response's result field is itself a JSON string, so it is parsed twice; only
				// msg is shown to the user.
				JSONObject j = new JSONObject(new JSONObject(param[0])
						.getString("result"));
				String code = JSONUtils.getString(j, "code", "");
				String type = JSONUtils.getString(j, "type", "");
				final String msg = JSONUtils.getString(j, "msg", "");
				UIHelper.ToastMessage(mActivity, msg);
			} catch (JSONException e1) {
				LogUtils.d("shortclass", e1.getMessage());
			}
		}
	}

	@Override
	public void recDmContacts() {
		setUserDate();
		UIHelper.showMoreContact(context, usersDynamicDeltails, "recommend",
				"demai-growth");
	}

	@Override
	public void recDmMyCirlses() {
		setUserDate();
		UIHelper.showMoreMyCircle(context, usersDynamicDeltails, "recommend",
				"demai-growth");
	}

	@Override
	public void recWXFriendCircle() {

		// A share starts only when WeChat is installed and reports a support API of at least the
		// listed value; an older install gets no message.
		if (!_mWxapi.isWXAppInstalled()) {// 未安装
			UIHelper.ToastMessage(context, context
					.getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {// 安装
			new WXShareDialog(this, R.string.operating_report_process,
					R.string.operating_del_failed, context)
					.execute(new Boolean[] { true });
		}
	}

	@Override
	public void recWXFriend() {
		if (!_mWxapi.isWXAppInstalled()) {// 未安装
			UIHelper.ToastMessage(context, context
					.getString(R.string.havevein_send_invite_wx_cf_no_install));
		} else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {// 安装
			new WXShareDialog(this, R.string.operating_report_process,
					R.string.operating_del_failed, context)
					.execute(new Boolean[] { false });
		}
	}

	public class WXShareDialog extends
	        BaseLoadingDialog<Boolean, Boolean> {
		private Context context;

		public WXShareDialog(Activity activity, int loadingMsg, int failMsg) {
			super(activity, loadingMsg, failMsg);
		}

		/**
		 * Calls setUserDate at construction, so usersDynamicDeltails uid and id are filled before
		 * shareWebpage builds its "2,uid,id" string.
		 */
		public WXShareDialog(Activity activity, int loadingMsg, int failMsg,
				Context context) {
			this(activity, loadingMsg, failMsg);
			this.context = context;
			ActiveDetailShortClass.this.setUserDate();
		}

		@Override
		public Boolean doInBackground(Boolean... params) {
			return shareWebpage(params[0]);
		}

		protected boolean shareWebpage(boolean sendToOne) {
			String mShareWechat = "";
			String detailContent = "";
			String mDetailUrl;
			// Time and address text are added only when begintime is present; otherwise the
			// description is empty.
			if (null != hDetail && UIUtils.isNotNull(hDetail.begintime)) {
				mShareWechat = BusinessUtil.getHuodongWeixinTime(StringUtils
						.removePointbig10000ToLong(hDetail.begintime));
				detailContent = "\n活动地址:" + hDetail.address;
			}
			// The outside link is built from hDetail.id converted to a long by StringUtils.
			mDetailUrl = "http://app.example/t"
					+ StringUtils.RepToLong(hDetail.id);// 外链接

			String title = hDetail.title;
			Bitmap thumbBmp = null;

			// The thumbnail is fetched synchronously in the background task from the pics URL with
			// "_s" added; a bad URL or read error is logged and the share goes ahead without an
			// image.
			if (method.isNull(hDetail.pics)) {
				try {
					String imgurl = StringUtils.getImgUrl(hDetail.pics, "_s");
					thumbBmp = BitmapFactory.decodeStream(new java.net.URL(
							com.here.business.utils.ApiBase.apply(imgurl)).openStream());
				} catch (MalformedURLException e) {
					LogUtils.e(e.getMessage());
				} catch (IOException e) {
					LogUtils.e(e.getMessage());
				}
			}

			return WXShareHelper.shareWebpage(context, sendToOne, mDetailUrl,
					title, mShareWechat + detailContent, thumbBmp, "2" + ","
							+ usersDynamicDeltails.uid + ","
							+ usersDynamicDeltails.id);
		}

		@Override
		public void doStuffWithResult(Boolean isOK) {
			// Only the result is logged; success and failure are handled the same here.
			if (isOK) {
			}
			LogUtils.d("微信分享doStuffWithResult:" + isOK);
		}
	}

	@Override
	public void onSinaWeiboAuthComplete() {

		// Reads the token the Weibo SDK saved, stores it as JSON in the login info, then calls
		// recSinaWeibo again so the share continues without another tap.
		Oauth2AccessToken sinaToken = AccessTokenKeeper.readAccessToken(this);

		LogUtils.d(TAG, "onSinaWeiboAuthComplete platid:" + sinaToken.getUid());
		try {
			String platId = sinaToken.getUid();
			String platToken = sinaToken.getToken();
			String platExpiresIn = "" + sinaToken.getExpiresTime();
			Map<String, String> jsonData = new HashMap<String, String>();
			jsonData.put("platId", platId);
			jsonData.put("platToken", platToken);
			jsonData.put("platExpiresIn", platExpiresIn);
			User user = appContext.getLoginInfo();
			user.setSinaJson(GsonUtils.toJson(jsonData));
			appContext.saveLoginInfo(user);
			LogUtils.d(TAG, "recSinaWeibo 调用新浪分享");
			recSinaWeibo();
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());

		}
	}

	private void setUserDate() {

		// subtype and chatType are fixed values read by the share screens; the remaining fields
		// are copied from hDetail.
		usersDynamicDeltails.subtype = "10002";
		usersDynamicDeltails.id = hDetail.id + "";
		usersDynamicDeltails.name = hDetail.name;
		usersDynamicDeltails.post = hDetail.post;
		usersDynamicDeltails.company = hDetail.company;
		usersDynamicDeltails.uid = hDetail.uid;

		// 群聊sender 角色标签值
		usersDynamicDeltails.chatType = "demai-growth";
		// title
		String texttitle = context
				.getString(R.string.text_recommend_demai_resource02);
		// The template's "@name" placeholder is replaced with the event title.
		texttitle = texttitle.replace("@name", hDetail.title);
		usersDynamicDeltails.title = texttitle;

		// With no pics, the organizer's small profile photo is used as the thumbnail.
		if (null != hDetail.pics)
			usersDynamicDeltails.thumb_url = hDetail.pics;
		else
			usersDynamicDeltails.thumb_url = URLs.getPhoto(hDetail.uid + "", "s");// 此处缺少缩略图

		if (null != hDetail.title) {
			String text = hDetail.title;
			if (null == text)
				text = "";
			// Content is the title cut to 50 characters: a 70-character title keeps its first 50,
			// while a null title leaves content as it was.
			if (text.length() > 50)
				usersDynamicDeltails.content = text.substring(0, 50);
			else
				usersDynamicDeltails.content = text;

		}
	}

	/**
	 * Runs weiboShareStep2 on the shared thread pool with empty platform fields, "4", "2", and the
	 * given uid and id, so the caller is not blocked.
	 */
	public static void WXTongJiData(final String uid, final String id) {
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				String[] params = { "", "", "4", "2", uid, id };
				ShareUitls.weiboShareStep2(params);
			}
		});
	}

	@Override
	public void recDmMyFeed() {
		// Passes the event id and organizer uid to BusinessUtil's feed share, with this activity
		// as both context and the second argument.
		BusinessUtil.shareNewHuodongToDemaiFeed(ActiveDetailShortClass.this,
				this, "", hDetail.id, hDetail.uid);
	}

	@Override
	public void reload() {
		getData();
	}
}
