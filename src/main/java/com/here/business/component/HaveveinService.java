/*
 * Binds each kind of home-feed block (a BlockData) to its row layout, using the view-holder
 * classes from HaveveinListAdapter, and attaches tap handlers that open details, editors, search,
 * login or share flows. Every *ListItemViewProcess method follows the same path: when convertView
 * is null it inflates the layout and caches a holder in the view tag, otherwise it reuses the
 * tagged holder, then resets recycled state, fills views from the block and returns the row. Most
 * tap handlers check login first, then network, and only then navigate. The feed, vote and
 * activity row builders store the Context, the activity and the WeChat API handle in static
 * fields. The like popup, the listener from setShare and the WXShareDialog and WeiboDialog tasks
 * read those fields later, so one of those builders must have run before a like or share tap.
 * Banner rows use the two pager adapters at the end, whose page taps all go through one banner
 * click handler.
 */
package com.here.business.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.HaveveinListAdapter.BannerListItemView;
import com.here.business.adapter.HaveveinListAdapter.ContactListListItemView;
import com.here.business.adapter.HaveveinListAdapter.EventBannerListItemView;
import com.here.business.adapter.HaveveinListAdapter.FriendsNewsListItemView;
import com.here.business.adapter.HaveveinListAdapter.GroupDetailListItemView;
import com.here.business.adapter.HaveveinListAdapter.InviteCodeListItemView;
import com.here.business.adapter.HaveveinListAdapter.MishuSourceListItemView;
import com.here.business.adapter.HaveveinListAdapter.NewActiveListItemView;
import com.here.business.adapter.HaveveinListAdapter.PersonmarkListItemView;
import com.here.business.adapter.HaveveinListAdapter.PostTopicListItemView;
import com.here.business.adapter.HaveveinListAdapter.ProfessionListItemView;
import com.here.business.adapter.HaveveinListAdapter.PropertyListItemView;
import com.here.business.adapter.HaveveinListAdapter.RecEightListItemView;
import com.here.business.adapter.HaveveinListAdapter.RecFourListItemView;
import com.here.business.adapter.HaveveinListAdapter.RecGroupFourListItemView;
import com.here.business.adapter.HaveveinListAdapter.RecSixListItemView;
import com.here.business.adapter.HaveveinListAdapter.RelationListItemView;
import com.here.business.adapter.HaveveinListAdapter.SearchKeyListItemView;
import com.here.business.adapter.HaveveinListAdapter.SetMytagListItemView;
import com.here.business.adapter.HaveveinListAdapter.SetPartcompanyListItemView;
import com.here.business.adapter.HaveveinListAdapter.SetPasswordListItemView;
import com.here.business.adapter.HaveveinListAdapter.SetPhotosListItemView;
import com.here.business.adapter.HaveveinListAdapter.SetSchoolListItemView;
import com.here.business.adapter.HaveveinListAdapter.SignInListItemView;
import com.here.business.adapter.HaveveinListAdapter.SupercardLevelListItemView;
import com.here.business.adapter.HaveveinListAdapter.WeiboBindListItemView;
import com.here.business.adapter.HaveveinListAdapter.WelcomeBackListItemView;
import com.here.business.adapter.HaveveinListAdapter.phoneBindListItemView;
import com.here.business.adapter.HaveveinListAdapter.phoneIdentifyListItemView;
import com.here.business.adapter.TextAdapter;
import com.here.business.adapter.UserDynamicMtthod;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.HaveveinIndex.BlockData;
import com.here.business.bean.HaveveinIndex.KVBanner;
import com.here.business.bean.HaveveinIndex.KVEventBanner;
import com.here.business.bean.HaveveinIndex.KVFeedDetail;
import com.here.business.bean.HaveveinIndex.KVRecGroupSty;
import com.here.business.bean.HaveveinIndex.KVRecUser;
import com.here.business.bean.HaveveinIndex.KVString;
import com.here.business.bean.HuodongDetail;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.bean.db.DBUsersDynamicView;
import com.here.business.common.IntentHelper;
import com.here.business.common.ThreadPoolQueue;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.config.PreferenceConstants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.share.SinaWeiBoShareActivity;
import com.here.business.share.WXShareHelper;
import com.here.business.task.GetUserDynNewTask;
import com.here.business.ui.haveveins.HaveveinActivity;
import com.here.business.ui.haveveins.HaveveinCommentsForwardActivity;
import com.here.business.ui.haveveins.HaveveinContactInviteActivity;
import com.here.business.ui.haveveins.HaveveinEditPwd;
import com.here.business.ui.haveveins.HaveveinHobbyActivity;
import com.here.business.ui.haveveins.HaveveinSupercardLevelActivity;
import com.here.business.ui.haveveins.IndustryPostActivity01;
import com.here.business.ui.haveveins.IndustryPostSeledActivity;
import com.here.business.ui.haveveins.RecCircleSearchActivity;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.mine.ActiveDetailShortClass;
import com.here.business.ui.mine.PublishActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.ShareUitls;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.square.VoteDetailActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperEditPhotoActivity;
import com.here.business.ui.supercard.SuperPersonEditActivity;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.PicassoUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;
import com.here.business.utils.TimeUtil;
import com.here.business.utils.UniversalImageLoadTool;
import com.here.business.widget.MyListView;
import com.here.business.widget.SmiliesTextView;
import com.here.business.widget.autoscrollviewpager.AutoScrollViewPager;
import com.here.business.widget.autoscrollviewpager.RecyclingPagerAdapter;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds static row builders plus two non-static inner task classes. In this file it is
 * instantiated only so that those inner tasks can be created, as in new HaveveinService().new
 * WXShareDialog(...).
 */
@SuppressLint("NewApi")
public class HaveveinService {

	/**
	 * Leading blank padding put in front of every vote row's text, whether or not the raise-title
	 * label is shown over the start of that text.
	 */
	private final static String BLANKTWO = "              ";
	/**
	 * Leading blank padding for friend-feed text, applied only when a publish-type label from
	 * Constants.PublishType.publishMap is made visible (every mapped type except 8012).
	 */
	private final static String BLANK = "                   ";
	/**
	 * Leading blank padding for group rows of type 9003, where the vote label is shown over the
	 * start of the text.
	 */
	private final static String BLANKTHREE = "         ";


	/**
	 * 微信分享
	 */
	private static IWXAPI _mWxapi;

	/**
	 * Last Context passed to a feed, vote or activity row builder. Share listeners, setUserDate
	 * and WeiboDialog read it long after that bind call has returned, so it always refers to the
	 * most recently bound row's context.
	 */
	private static Context context;

	/**
	 * Activity captured by the same builders. It is passed to comment dialogs, like requests and
	 * the share tasks, and WeiboDialog draws this activity's window decor view into the screenshot
	 * it shares.
	 */
	private static BaseActivity activity;

	/**
	 * Like-animation popup. showRight creates it on first use and reuses it for every later tap.
	 * The handler below dismisses it, so a message may only arrive after showRight has run at
	 * least once.
	 */
	private static PopupWindow popupWindow;
	/**
	 * Replaced with a new dialog on each share tap. Only the newest dialog is referenced here.
	 */
	private static RecommendShareDialog shareDialog;

	/**
	 * Receives the delayed message posted from the Timer thread in showRight and runs the popup
	 * dismissal on this handler's looper thread, because popup windows must not be touched from
	 * the Timer thread.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 == 2 is the only message code handled; any other message is ignored.
			switch (msg.arg1) {
				case 2: {
					popupWindow.dismiss();
					break;
				}
			}
		}
	};

	private static final String TAG = "HaveveinService";

	/**
	 * Binds a vote-type feed row: author header, verification badges, vote text, and the like,
	 * comment, share and collect counters with their tap handlers. It expects entitie.mFeedDetail
	 * to be non-null and its status and flag fields to hold integer strings.
	 */
	public static View friendsNewsVotoListItemViewProcess(LayoutInflater _mListContainer, View convertView,
														  final Context _mContext, HaveveinActivity mactivity, final BlockData entitie,
														  final FinalDBDemai mDbDemaiDb3) {
		System.out.println(entitie.mFeedDetail.type + "  friendsNewsVotoListItemViewProcess");
		final FriendsNewsListItemView listItemView;
		// A fresh row inflates the vote layout and looks up every child view once. The holder is
		// stored in the view tag so recycled rows skip the findViewById calls.
		if (null == convertView) {
			convertView = _mListContainer
					.inflate(R.layout.havevein_list_item_friendsnews_vote, null);
			listItemView = new FriendsNewsListItemView();

			listItemView._mHavevein_item_nextpage_ll_01 = (LinearLayout) convertView
					.findViewById(R.id.havevein_item_nextpage_ll_vote);

			listItemView._mHaveveinItemUserFace = (ImageView) convertView
					.findViewById(R.id.havevein_item_ivUserFace);
			listItemView._mHaveveinNewIcon = (ImageView) convertView
					.findViewById(R.id.havevein_new_icon);

			listItemView._mHaveveinRecommendUserName = (TextView) convertView
					.findViewById(R.id.havevein_item_ivUserName);
			listItemView._mTv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
			listItemView._mIv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone);
			listItemView._mIv_card = (ImageView) convertView
					.findViewById(R.id.iv_card);
			listItemView._mIv_identifier = (ImageView) convertView
					.findViewById(R.id.iv_identifier);
			listItemView._mPublishedTime = (TextView) convertView.findViewById(R.id.iv_item_id_published_time);
			listItemView._mRaisePublicTitle = (TextView) convertView.findViewById(R.id.tv_raise_public_title);

			listItemView._mSmiliesDescription = (SmiliesTextView) convertView
					.findViewById(R.id.tv_item_text_description);

			listItemView._mTv_item_multiple_zans = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_zans_vote);
			listItemView._mTv_item_multiple_pls = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_pls_vote);
			listItemView._mTv_item_multiple_fxs = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_fxs_vote);
			listItemView._mTv_item_multiple_scs = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_scs_vote);
			LogUtils.d(
					"friendsNewsVotoListItemViewProcess 动态创建。。。。。。。。。。。");
			convertView.setTag(listItemView);
		} else {
			LogUtils.d(
					"friendsNewsVotoListItemViewProcess  动态创建复用。。。。。。。。。。。");
			// A recycled row must have been created by this same method, otherwise the cast of the
			// tag to FriendsNewsListItemView fails.
			listItemView = (FriendsNewsListItemView) convertView.getTag();
		}

		// The static fields are overwritten on every bind, so they always describe the most
		// recently bound row, not necessarily the row whose button is later tapped.
		context = _mContext;
		HaveveinService.activity = mactivity;

		// The WeChat API handle is recreated and registered on every bind. recWXFriendCircle and
		// recWXFriend in setShare read this static handle to check install state and supported API
		// level.
		_mWxapi = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID", false);
		_mWxapi.registerApp("YOUR_WX_APP_ID");
		WXShareHelper.getApi(context);


		// Clears the four counters first so that stale text from a recycled row never shows if a
		// later setText fails.
		listItemView._mTv_item_multiple_zans.setText("");
		listItemView._mTv_item_multiple_pls.setText("");
		listItemView._mTv_item_multiple_fxs.setText("");
		listItemView._mTv_item_multiple_scs.setText("");

		listItemView._mTv_item_multiple_zans.setText(entitie.mFeedDetail.approvals
				+ "");
		listItemView._mTv_item_multiple_zans.setVisibility(View.VISIBLE);
		// This tag holds the approval count only until a few lines below, where it is replaced
		// with approval_state; the click handler reads that later value.
		listItemView._mTv_item_multiple_zans.setTag(entitie.mFeedDetail.approvals);


		// approval_state 1 selects the already-liked icon; every other value, including 0, selects
		// the plain like icon.
		int tag = entitie.mFeedDetail.approval_state;

		int iddr = 0;

		if (tag == 1) {
			iddr = R.drawable.zan_after;
		} else {
			iddr = R.drawable.hi_zan;
		}

		Drawable drawable = context.getResources().getDrawable(
				iddr);
		// setCompoundDrawables draws nothing for a drawable whose bounds are unset, so the bounds
		// are sized to the drawable's own minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		listItemView._mTv_item_multiple_zans.setCompoundDrawables(
				drawable, null, null, null);
		// Final tag value read by the like handler: 1 means already liked, so taps are ignored; 0
		// allows one like.
		listItemView._mTv_item_multiple_zans.setTag(tag);

		listItemView._mTv_item_multiple_zans.setOnClickListener(new View.OnClickListener() {
			@SuppressLint({"NewApi", "InlinedApi"})
			@Override
			public void onClick(View v) {
				int flag = 0;
				// A view without a tag is treated as not liked (flag 0).
				if (v.getTag() != null) {
					flag = (Integer) v.getTag();
				}
				// Only an un-liked item reacts. It shows the popup and sends the like through
				// InfoMethod.zanOrCancleset, which also receives the TextView so that it can
				// update the counter.
				if (flag == 0) {

					showRight(context, v);
					new InfoMethod().zanOrCancleset(context, activity,
							entitie.mFeedDetail.id + "", "2", flag,
							entitie.mFeedDetail.uid + "", (TextView) v);

				}
			}
		});
		listItemView._mTv_item_multiple_pls.setText(entitie.mFeedDetail.comment
				+ "");
		listItemView._mTv_item_multiple_pls.setVisibility(View.VISIBLE);

		// Opens the comment dialog with params {feed id, author uid, "", "0"}. The fourth value,
		// repost, is fixed at "0" here, and the third is empty for feed rows, whereas activity
		// rows pass "10002".
		listItemView._mTv_item_multiple_pls
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String repost = "0";
						String[] params = {entitie.mFeedDetail.id + "",
								entitie.mFeedDetail.uid + "", "", repost};
						Dialog dialog = new HaveveinCommentsForwardActivity(
								context, activity, params);

						// Pins the dialog window to the bottom edge of the screen before it is
						// shown.
						dialog.getWindow().setGravity(Gravity.BOTTOM);
						dialog.show();
					}
				});

		listItemView._mTv_item_multiple_fxs.setText(entitie.mFeedDetail.reposts
				+ "");
		listItemView._mTv_item_multiple_fxs.setVisibility(View.VISIBLE);

		// Each tap builds a new share dialog whose listener comes from setShare with the feed
		// block and no activity detail, so the share branches use mrm.
		listItemView._mTv_item_multiple_fxs
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialog = new RecommendShareDialog(
								context);
						shareDialog.setTitle(context
								.getString(R.string.recommend_title));
						shareDialog.setListener(setShare(
								entitie, null));
						shareDialog.show();
					}
				});

		listItemView._mTv_item_multiple_scs.setText(entitie.mFeedDetail.collection
				+ "");
		listItemView._mTv_item_multiple_scs.setVisibility(View.VISIBLE);

		listItemView._mHaveveinRecommendUserName.setText("");
		listItemView._mTv_description.setText("");
		listItemView._mSmiliesDescription.setText("");

		listItemView._mHaveveinItemUserFace
				.setImageResource(R.drawable.ownerface);
		// The "new" marker is hidden first so that a recycled row never shows the previous item's
		// marker. GetUserDynNewTask then receives the icon, the DB and the uid, id and time of
		// this item.
		listItemView._mHaveveinNewIcon.setVisibility(View.INVISIBLE);
		new GetUserDynNewTask(listItemView._mHaveveinNewIcon, _mContext,
				mDbDemaiDb3, entitie.mFeedDetail.uid + "",
				entitie.mFeedDetail.id + "", entitie.time).execute(new String[]{""});

		listItemView._mHaveveinRecommendUserName.setText(entitie.title);

		// Subtitle is company and post joined by a bar; for example company "X" and post "Manager"
		// give "X|Manager".
		listItemView._mTv_description
				.setText(entitie.mFeedDetail.company
						+ "|" + entitie.mFeedDetail.post);
		listItemView._mPublishedTime.setText(TimeUtil.getFriendlyTime(entitie.time, false));

		String mTxt = "";
		String mtype = entitie.mFeedDetail.type + "";
		listItemView._mRaisePublicTitle.setVisibility(View.GONE);

		// The face is loaded only when the block has a non-empty icon, but the URL comes from the
		// author uid's "s" face folder, not from the icon string itself.
		if (!StringUtils.isEmpty(entitie.icon)) {
			PicassoUtils.withFace(listItemView._mHaveveinItemUserFace, FaceUrls.getFaceUrlInFolder(entitie.mFeedDetail.uid + "", "s"));
		}
		mTxt = entitie.text;

		// BLANKTWO is prepended before the blue spannable is built, so the padding becomes part of
		// the spannable text.
		Spannable mSpTxt = StringUtils.getSpannableStrblue(BLANKTWO + mTxt,
				_mContext, R.color.blue_search_bg2, 16);
		// A type found in publishMap shows its mapped label text; otherwise the label stays
		// hidden. In both cases the same padded text is set.
		if (Constants.PublishType.publishMap.containsKey(mtype)) {
			listItemView._mRaisePublicTitle.setText(Constants.PublishType.publishMap.get(mtype));
			listItemView._mRaisePublicTitle.setVisibility(View.VISIBLE);
			listItemView._mSmiliesDescription.setText(mSpTxt);
		} else {
			listItemView._mRaisePublicTitle.setVisibility(View.GONE);
			listItemView._mSmiliesDescription.setText(mSpTxt);
		}
		// autoLinkParse runs after setText because it works on the text already in the view.
		listItemView._mSmiliesDescription.autoLinkParse();
		listItemView._mIv_phone.setVisibility(View.GONE);
		listItemView._mIv_card.setVisibility(View.GONE);
		listItemView._mIv_identifier.setVisibility(View.GONE);
		// status must parse as an integer. Any positive value shows the card badge; for example
		// "0" keeps it hidden and "2" shows it.
		int num = Integer.parseInt(entitie.mFeedDetail.status);
		if (num > 0) {
			listItemView._mIv_card.setVisibility(View.VISIBLE);
		}

		// 最低位表示手机已认证，第 10 位（512）表示身份已认证
		int id = Integer.parseInt(entitie.mFeedDetail.flag);
		// For example, flag 513 is odd, so the phone badge shows, and flag 512 is even, so it does
		// not. A flag of 0 or less never shows the phone badge.
		if (id > 0) {
			if (id % 2 == 1) {
				listItemView._mIv_phone.setVisibility(View.VISIBLE);
			}
		}
		// The check is id / 512 odd. For example, 513 / 512 = 1 shows the identity badge, 1024 /
		// 512 = 2 does not, and 1536 / 512 = 3 does.
		if (id / 512 > 0 && id / 512 % 2 == 1) {
			listItemView._mIv_identifier.setVisibility(View.VISIBLE);
		}

		// The whole vote row opens details through the shared listener. That listener may swap in
		// origin ids before navigating (see usersDynamicDetailsClickListener).
		listItemView._mHavevein_item_nextpage_ll_01
				.setOnClickListener(usersDynamicDetailsClickListener(
						_mContext, entitie, listItemView, mDbDemaiDb3));
		return convertView;
	}

	/**
	 * Binds a general friend-feed row: author header, text with an optional publish-type label, up
	 * to three thumbnails, an embedded origin block for reposts, badges and the four counters. It
	 * expects entitie.mFeedDetail to be non-null and its status and flag fields to hold integer
	 * strings.
	 */
	public static View friendsNewsListItemViewProcess(LayoutInflater _mListContainer, View convertView,
													  final Context _mContext, HaveveinActivity mactivity, final BlockData entitie,
													  final FinalDBDemai mDbDemaiDb3) {
		final FriendsNewsListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer
					.inflate(R.layout.havevein_list_item_friendsnews1, null);
			listItemView = new FriendsNewsListItemView();

			listItemView._mHavevein_item_nextpage_ll = (RelativeLayout) convertView
					.findViewById(R.id.havevein_item_nextpage_ll);

			listItemView._mHaveveinItemUserFace = (ImageView) convertView
					.findViewById(R.id.havevein_item_ivUserFace);
			listItemView._mHaveveinNewIcon = (ImageView) convertView
					.findViewById(R.id.havevein_new_icon);

			listItemView._mHaveveinRecommendUserName = (TextView) convertView
					.findViewById(R.id.havevein_item_ivUserName);
			listItemView._mTv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
			listItemView._mIv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone);
			listItemView._mIv_card = (ImageView) convertView
					.findViewById(R.id.iv_card);
			listItemView._mIv_identifier = (ImageView) convertView
					.findViewById(R.id.iv_identifier);
			listItemView._mPublishedTime = (TextView) convertView.findViewById(R.id.iv_item_id_published_time);
			listItemView._mRaisePublicTitle = (TextView) convertView.findViewById(R.id.tv_raise_public_title);

			listItemView._mSmiliesDescription = (SmiliesTextView) convertView
					.findViewById(R.id.tv_item_text_description);

			listItemView._mLlContainerLineOne = (LinearLayout) convertView
					.findViewById(R.id.ll_item_img_container_lineone);

			listItemView._mImg0 = (ImageView) convertView
					.findViewById(R.id.lineone_img_01);
			listItemView._mImg1 = (ImageView) convertView
					.findViewById(R.id.lineone_img_02);
			listItemView._mImg2 = (ImageView) convertView
					.findViewById(R.id.lineone_img_03);

			listItemView._mLl_item_multiple_amounts = (LinearLayout) convertView
					.findViewById(R.id.ll_item_multiple_amounts);
			listItemView._mTv_item_multiple_zans = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_zans);
			listItemView._mTv_item_multiple_pls = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_pls);
			listItemView._mTv_item_multiple_fxs = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_fxs);
			listItemView._mTv_item_multiple_scs = (TextView) convertView
					.findViewById(R.id.tv_item_multiple_scs);

			// The zf views form the embedded block that shows the reposted post's author, subtitle
			// and text.
			listItemView._mZf_linearLayout = convertView
					.findViewById(R.id.zf_linearLayout);
			listItemView._mHavevein_item_ivUserFace_zf = (ImageView) convertView
					.findViewById(R.id.havevein_item_ivUserFace_zf);
			listItemView._mHavevein_item_ivUserName_zf = (TextView) convertView
					.findViewById(R.id.havevein_item_ivUserName_zf);
			listItemView._mTv_description_zf = (TextView) convertView
					.findViewById(R.id.tv_description_zf);
			listItemView._mTv_item_text_description_zf = (SmiliesTextView) convertView
					.findViewById(R.id.tv_item_text_description_zf);
			LogUtils.d(
					"friendsNewsListItemViewProcess 动态创建。。。。。。。。。。。");
			convertView.setTag(listItemView);
		} else {
			LogUtils.d(
					"friendsNewsListItemViewProcess  动态创建复用。。。。。。。。。。。");
			listItemView = (FriendsNewsListItemView) convertView.getTag();
		}

		// Resets text and hides the embedded and counter areas on every bind; the type checks
		// below turn back on only what this item needs.
		listItemView._mHaveveinRecommendUserName.setText("");
		listItemView._mTv_description.setText("");
		listItemView._mSmiliesDescription.setText("");

		listItemView._mZf_linearLayout.setVisibility(View.GONE);
		listItemView._mLl_item_multiple_amounts.setVisibility(View.GONE);

		// Both faces start at the placeholder so that a recycled row never shows another person's
		// picture while the network load runs.
		listItemView._mHaveveinItemUserFace
				.setImageResource(R.drawable.ownerface);
		listItemView._mHavevein_item_ivUserFace_zf
				.setImageResource(R.drawable.ownerface);

		if (!StringUtils.isEmpty(entitie.icon)) {
			PicassoUtils.withFace(listItemView._mHaveveinItemUserFace, FaceUrls.getFaceUrlInFolder(entitie.mFeedDetail.uid + "", "s"));
		}

		listItemView._mHaveveinNewIcon.setVisibility(View.INVISIBLE);
		new GetUserDynNewTask(listItemView._mHaveveinNewIcon, _mContext,
				mDbDemaiDb3, entitie.mFeedDetail.uid + "",
				entitie.mFeedDetail.id + "", entitie.time).execute(new String[]{""});

		listItemView._mHaveveinRecommendUserName.setText(entitie.title);

		listItemView._mTv_description
				.setText(entitie.mFeedDetail.company
						+ "|" + entitie.mFeedDetail.post);
		listItemView._mPublishedTime.setText(TimeUtil.getFriendlyTime(entitie.time, false));

		String mTxt = "";
		String mtype = entitie.mFeedDetail.type + "";
		listItemView._mRaisePublicTitle.setVisibility(View.GONE);

		mTxt = entitie.text;

		// Unpadded spannable used when no label is shown, and for type 8012 even though 8012 is in
		// publishMap.
		Spannable mSpTxt = StringUtils.getSpannableStrblue(mTxt,
				_mContext, R.color.blue_search_bg2, 16);
		if (Constants.PublishType.publishMap.containsKey(mtype)) {
			// 8012 is in publishMap but still gets no label and no padding. Every other mapped
			// type shows its label and uses BLANK-padded text.
			if (mtype.equals("8012")) {
				listItemView._mSmiliesDescription.setText(mSpTxt);
			} else {
				listItemView._mRaisePublicTitle.setText(Constants.PublishType.publishMap.get(mtype));
				listItemView._mRaisePublicTitle.setVisibility(View.VISIBLE);
				listItemView._mSmiliesDescription.setText(StringUtils
						.getSpannableStrblue(BLANK + mTxt, _mContext,
								R.color.blue_search_bg2, 16));
			}
		} else {
			listItemView._mRaisePublicTitle.setVisibility(View.GONE);
			listItemView._mSmiliesDescription.setText(mSpTxt);
		}
		listItemView._mSmiliesDescription.autoLinkParse();

		// 转发类动态显示原文区域
		if ("8008".equals(mtype) || "1201".equals(mtype)
				|| "1202".equals(mtype)) {
			// Types 8008, 1201 and 1202 are reposts. They show the embedded origin block and keep
			// the counters bar hidden; any other type shows the counters bar instead.
			listItemView._mZf_linearLayout.setVisibility(View.VISIBLE);
			listItemView._mHavevein_item_ivUserName_zf
					.setVisibility(View.VISIBLE);
			listItemView._mTv_description_zf.setVisibility(View.VISIBLE);
			listItemView._mHavevein_item_ivUserFace_zf
					.setVisibility(View.VISIBLE);
			listItemView._mLl_item_multiple_amounts.setVisibility(View.GONE);

			// An origin_id of "0" means the reposted post is gone. In that case the origin face,
			// name and subtitle are hidden and the text slot shows the havevein_cf_ytdeleted
			// string.
			if (!"0".equals(entitie.mFeedDetail.origin_id
					+ "")) {
				// The origin author's face comes from origin_uid's "s" face folder; name,
				// company|post and text come from the origin_* fields.
				PicassoUtils.withFace(listItemView._mHavevein_item_ivUserFace_zf, FaceUrls.getFaceUrlInFolder(entitie.mFeedDetail.origin_uid
						+ "", "s"));
				listItemView._mHavevein_item_ivUserName_zf
						.setText(entitie.mFeedDetail.origin_name);

				listItemView._mTv_description_zf
						.setText(entitie.mFeedDetail.origin_company
								+ "|"
								+ entitie.mFeedDetail.origin_post);
				listItemView._mTv_item_text_description_zf
						.setText(entitie.mFeedDetail.origin_text);
				listItemView._mTv_item_text_description_zf
						.autoLinkParse();
			} else {
				listItemView._mHavevein_item_ivUserName_zf
						.setVisibility(View.GONE);
				listItemView._mTv_description_zf
						.setVisibility(View.GONE);
				listItemView._mHavevein_item_ivUserFace_zf
						.setVisibility(View.GONE);
				listItemView._mTv_item_text_description_zf
						.setText(_mContext
								.getString(R.string.havevein_cf_ytdeleted));
			}
		} else {
			listItemView._mLl_item_multiple_amounts.setVisibility(View.VISIBLE);
		}

		// All three thumbnails are hidden and reset to the default image before the picture list
		// decides which ones to show again.
		listItemView._mImg0.setVisibility(View.GONE);
		listItemView._mImg1.setVisibility(View.GONE);
		listItemView._mImg2.setVisibility(View.GONE);

		listItemView._mImg0.setImageResource(R.drawable.ic_image_default);
		listItemView._mImg1.setImageResource(R.drawable.ic_image_default);
		listItemView._mImg2.setImageResource(R.drawable.ic_image_default);

		listItemView._mTv_item_multiple_zans.setText("");
		listItemView._mTv_item_multiple_pls.setText("");
		listItemView._mTv_item_multiple_fxs.setText("");
		listItemView._mTv_item_multiple_scs.setText("");

		listItemView._mIv_phone.setVisibility(View.GONE);
		listItemView._mIv_card.setVisibility(View.GONE);
		listItemView._mIv_identifier.setVisibility(View.GONE);
		// Up to three pictures map to _mImg0.._mImg2 in order, and pictures beyond the third are
		// skipped. For example, two pics show _mImg0 and _mImg1 and leave _mImg2 hidden.
		if (entitie.mFeedDetail != null && entitie.mFeedDetail.pics != null
				&& entitie.mFeedDetail.pics.size() > 0) {
			int lcount = entitie.mFeedDetail.pics.size();
			if (lcount > 0) {
				for (int i = 0; i < lcount; i++) {
					// Each thumbnail URL is built by StringUtils.getImgUrl with the "_s" argument
					// before Picasso loads it.
					String imgurl = StringUtils
							.getImgUrl(
									entitie.mFeedDetail.pics
											.get(i), "_s");
					if (i == 0) {
						listItemView._mImg0.setVisibility(View.VISIBLE);
						PicassoUtils.withDefault(listItemView._mImg0, imgurl);
					} else if (i == 1) {
						listItemView._mImg1.setVisibility(View.VISIBLE);
						PicassoUtils.withDefault(listItemView._mImg1, imgurl);
					} else if (i == 2) {
						listItemView._mImg2.setVisibility(View.VISIBLE);
						PicassoUtils.withDefault(listItemView._mImg2, imgurl);
					}
				}
			}
			// The thumbnail strip shows only when the list holds at least one picture; a null or
			// empty list hides it.
			listItemView._mLlContainerLineOne
					.setVisibility(View.VISIBLE);
		} else {
			listItemView._mLlContainerLineOne.setVisibility(View.GONE);
		}

		// Same static capture as the vote row: the share and like code reads these values, so this
		// assignment must happen before the handlers below can run.
		context = _mContext;
		HaveveinService.activity = mactivity;

		_mWxapi = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID", false);
		_mWxapi.registerApp("YOUR_WX_APP_ID");
		WXShareHelper.getApi(context);


		listItemView._mTv_item_multiple_zans.setText("");
		listItemView._mTv_item_multiple_pls.setText("");
		listItemView._mTv_item_multiple_fxs.setText("");
		listItemView._mTv_item_multiple_scs.setText("");

		listItemView._mTv_item_multiple_zans.setText(entitie.mFeedDetail.approvals
				+ "");
		listItemView._mTv_item_multiple_zans.setVisibility(View.VISIBLE);
		listItemView._mTv_item_multiple_zans.setTag(entitie.mFeedDetail.approvals);

		// Like-state handling is the same as in the vote row: the icon is chosen from
		// approval_state, the same value goes into the tag, and taps act only while that tag is 0.
		int tag = entitie.mFeedDetail.approval_state;

		int iddr = 0;

		if (tag == 1) {
			iddr = R.drawable.zan_after;
		} else {
			iddr = R.drawable.hi_zan;
		}

		Drawable drawable = context.getResources().getDrawable(
				iddr);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		listItemView._mTv_item_multiple_zans.setCompoundDrawables(
				drawable, null, null, null);
		listItemView._mTv_item_multiple_zans.setTag(tag);

		// An un-liked row shows the popup and sends the like; an already-liked row ignores the
		// tap.
		listItemView._mTv_item_multiple_zans.setOnClickListener(new View.OnClickListener() {
			@SuppressLint({"NewApi", "InlinedApi"})
			@Override
			public void onClick(View v) {
				int flag = 0;
				if (v.getTag() != null) {
					flag = (Integer) v.getTag();
				}
				if (flag == 0) {

					showRight(context, v);
					new InfoMethod().zanOrCancleset(context, activity,
							entitie.mFeedDetail.id + "", "2", flag,
							entitie.mFeedDetail.uid + "", (TextView) v);

				}
			}
		});
		listItemView._mTv_item_multiple_pls.setText(entitie.mFeedDetail.comment
				+ "");
		listItemView._mTv_item_multiple_pls.setVisibility(View.VISIBLE);

		// Opens the bottom comment dialog with params {feed id, author uid, "", "0"}.
		listItemView._mTv_item_multiple_pls
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String repost = "0";
						String[] params = {entitie.mFeedDetail.id + "",
								entitie.mFeedDetail.uid + "", "", repost};
						Dialog dialog = new HaveveinCommentsForwardActivity(
								context, activity, params);

						dialog.getWindow().setGravity(Gravity.BOTTOM);
						dialog.show();
					}
				});

		listItemView._mTv_item_multiple_fxs.setText(entitie.mFeedDetail.reposts
				+ "");
		listItemView._mTv_item_multiple_fxs.setVisibility(View.VISIBLE);

		// The share dialog's listener gets this block as mrm, so WeChat and Weibo shares use the
		// feed's id, uid, text and first picture.
		listItemView._mTv_item_multiple_fxs
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialog = new RecommendShareDialog(
								context);
						shareDialog.setTitle(context
								.getString(R.string.recommend_title));
						shareDialog.setListener(setShare(
								entitie, null));
						shareDialog.show();
					}
				});

		listItemView._mTv_item_multiple_scs.setText(entitie.mFeedDetail.collection
				+ "");
		listItemView._mTv_item_multiple_scs.setVisibility(View.VISIBLE);

		// status must be an integer string; a positive value shows the card badge.
		int num = Integer.parseInt(entitie.mFeedDetail.status);
		if (num > 0) {
			listItemView._mIv_card.setVisibility(View.VISIBLE);
		}

		// Badge bits as in the vote row: an odd flag shows the phone badge, and an odd id / 512
		// shows the identity badge.
		int id = Integer.parseInt(entitie.mFeedDetail.flag);
		if (id > 0) {
			if (id % 2 == 1) {
				listItemView._mIv_phone.setVisibility(View.VISIBLE);
			}
		}
		if (id / 512 > 0 && id / 512 % 2 == 1) {
			listItemView._mIv_identifier.setVisibility(View.VISIBLE);
		}

		// The clickable area in this layout is the RelativeLayout _mHavevein_item_nextpage_ll, not
		// the LinearLayout the vote row uses.
		listItemView._mHavevein_item_nextpage_ll
				.setOnClickListener(usersDynamicDetailsClickListener(
						_mContext, entitie, listItemView, mDbDemaiDb3));
		return convertView;
	}

	/**
	 * Builds the row tap handler for feed and vote rows. It hides the "new" marker, records the
	 * view in the local DB and opens either vote details or dynamic details.
	 */
	private static View.OnClickListener usersDynamicDetailsClickListener(
			final Context context, final BlockData entitie,
			final FriendsNewsListItemView listItemView,
			final FinalDBDemai mDbDemaiDb3) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analytics event is sent before the login check, so every tap is counted,
				// even one that ends at the login screen.
				StatService.onEvent(v.getContext(), "in_friendfeeds", "pass", 1);
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
						// The marker is hidden at once; the DB insert below records that this item
						// was opened.
						listItemView._mHaveveinNewIcon
								.setVisibility(View.INVISIBLE);
						// The view record is keyed by {logged-in uid, author uid, feed id} and
						// carries the item time, the same values GetUserDynNewTask received when
						// the row was bound.
						String[] whereValues = {
								AppContext.getApplication().getLoginUid()
										+ "",
								entitie.mFeedDetail.uid + "",
								entitie.mFeedDetail.id + ""};
						DBUsersDynamicView mUsersDynamicView = new DBUsersDynamicView();
						mUsersDynamicView.setOwnerId(whereValues[0]);
						mUsersDynamicView.setUid(whereValues[1]);
						mUsersDynamicView.setTid(whereValues[2]);
						mUsersDynamicView.setTime(entitie.time);
						new GetUserDynNewTask.InertUserDynNewTask(context,
								mDbDemaiDb3, mUsersDynamicView)
								.execute(new String[]{""});
						LogUtils.d("type:" + entitie.mFeedDetail.type);
						// 转发的动态跳转到原文
						if ("1202".equals(entitie.mFeedDetail.type + "")
								&& entitie.mFeedDetail.origin_id > 0) {
							// For a 1202 repost whose origin still exists, the shared block is
							// overwritten in place with the origin id and uid. Later taps and
							// rebinds of this same block therefore use the origin ids too.
							entitie.mFeedDetail.id = StringUtils.RepToLong(entitie.mFeedDetail.origin_id + "");
							entitie.mFeedDetail.uid = entitie.mFeedDetail.origin_uid;
							// If the reposted post is a vote (origin_subtype 9003), vote details
							// open and the method returns. Otherwise the code falls through to the
							// type checks below, and since the type is still 1202 it reaches
							// dynamic details.
							if (TextUtils.equals(entitie.mFeedDetail.origin_subtype + "", "9003")){
								UIHelper.showVoteDetails(v.getContext(), entitie, null);
								return;
							}
						}
						// Type 8023 opens vote details; every other type opens dynamic details
						// with an empty group name.
						if (TextUtils.equals(entitie.mFeedDetail.type + "", "8023")) {
							UIHelper.showVoteDetails(v.getContext(), entitie, null);
						} else {
							UIHelper.showHUDynamicDetails(v.getContext(), entitie,
									"");
						}
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Binds the four-person recommendation row: header icon and title, then a name, face and three
	 * badges for each of up to four users, plus a "more" link.
	 */
	public static View recFourListItemViewProcess(LayoutInflater _mListContainer,
												  View convertView, final Context _mContext, final BlockData entitie) {
		LogUtils.d("entitie icon:" + entitie.icon);

		final RecFourListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer
					.inflate(R.layout.havevein_list_header_rec_four, null);
			listItemView = new RecFourListItemView();

			listItemView._mRecommendForMore = (LinearLayout) convertView
					.findViewById(R.id.recommend_formore_ll);

			listItemView._mRec_con_iv = (ImageView) convertView
					.findViewById(R.id.rec_con_iv);
			listItemView._mRec_con_tv = (TextView) convertView
					.findViewById(R.id.rec_con_tv);

			listItemView._mHaveveinUserFace_01 = (ImageView) convertView
					.findViewById(R.id.havevein_ivUserFace_01);
			listItemView._mHaveveinUserName_01 = (TextView) convertView
					.findViewById(R.id.havevein_tvUserName_01);
			listItemView._mIv_phone_01 = (ImageView) convertView
					.findViewById(R.id.iv_phone_01);
			listItemView._mIv_card_01 = (ImageView) convertView
					.findViewById(R.id.iv_card_01);
			listItemView._mIv_identifier_01 = (ImageView) convertView
					.findViewById(R.id.iv_identifier_01);

			listItemView._mHaveveinUserFace_02 = (ImageView) convertView
					.findViewById(R.id.havevein_ivUserFace_02);
			listItemView._mHaveveinUserName_02 = (TextView) convertView
					.findViewById(R.id.havevein_tvUserName_02);
			listItemView._mIv_phone_02 = (ImageView) convertView
					.findViewById(R.id.iv_phone_02);
			listItemView._mIv_card_02 = (ImageView) convertView
					.findViewById(R.id.iv_card_02);
			listItemView._mIv_identifier_02 = (ImageView) convertView
					.findViewById(R.id.iv_identifier_02);

			listItemView._mHaveveinUserFace_03 = (ImageView) convertView
					.findViewById(R.id.havevein_ivUserFace_03);
			listItemView._mHaveveinUserName_03 = (TextView) convertView
					.findViewById(R.id.havevein_tvUserName_03);
			listItemView._mIv_phone_03 = (ImageView) convertView
					.findViewById(R.id.iv_phone_03);
			listItemView._mIv_card_03 = (ImageView) convertView
					.findViewById(R.id.iv_card_03);
			listItemView._mIv_identifier_03 = (ImageView) convertView
					.findViewById(R.id.iv_identifier_03);

			listItemView._mHaveveinUserFace_04 = (ImageView) convertView
					.findViewById(R.id.havevein_ivUserFace_04);
			listItemView._mHaveveinUserName_04 = (TextView) convertView
					.findViewById(R.id.havevein_tvUserName_04);
			listItemView._mIv_phone_04 = (ImageView) convertView
					.findViewById(R.id.iv_phone_04);
			listItemView._mIv_card_04 = (ImageView) convertView
					.findViewById(R.id.iv_card_04);
			listItemView._mIv_identifier_04 = (ImageView) convertView
					.findViewById(R.id.iv_identifier_04);

			convertView.setTag(listItemView);
		} else {
			listItemView = (RecFourListItemView) convertView.getTag();
		}

		// All four faces reset to the placeholder before new loads, so that recycled rows never
		// flash earlier faces.
		listItemView._mHaveveinUserFace_01
				.setImageResource(R.drawable.ownerface);
		listItemView._mHaveveinUserFace_02
				.setImageResource(R.drawable.ownerface);
		listItemView._mHaveveinUserFace_03
				.setImageResource(R.drawable.ownerface);
		listItemView._mHaveveinUserFace_04
				.setImageResource(R.drawable.ownerface);

		// The block's header icon is loaded into rec_con_iv through StringUtils.isFourXEight.
		StringUtils.isFourXEight(_mContext, entitie.icon,
				listItemView._mRec_con_iv);
		listItemView._mRec_con_tv.setText(entitie.title);

		// All twelve badges start invisible rather than gone, so each slot keeps its space when a
		// user has no badges.
		listItemView._mIv_phone_01.setVisibility(View.INVISIBLE);
		listItemView._mIv_card_01.setVisibility(View.INVISIBLE);
		listItemView._mIv_identifier_01.setVisibility(View.INVISIBLE);

		listItemView._mIv_phone_02.setVisibility(View.INVISIBLE);
		listItemView._mIv_card_02.setVisibility(View.INVISIBLE);
		listItemView._mIv_identifier_02.setVisibility(View.INVISIBLE);

		listItemView._mIv_phone_03.setVisibility(View.INVISIBLE);
		listItemView._mIv_card_03.setVisibility(View.INVISIBLE);
		listItemView._mIv_identifier_03.setVisibility(View.INVISIBLE);

		listItemView._mIv_phone_04.setVisibility(View.INVISIBLE);
		listItemView._mIv_card_04.setVisibility(View.INVISIBLE);
		listItemView._mIv_identifier_04.setVisibility(View.INVISIBLE);

		// The loop walks the whole user list, but only counts 0 to 3 fill a slot; a fifth or later
		// user only advances the counter. With fewer than four users, the unused slots keep
		// whatever names were already in them.
		List<KVRecUser> users = entitie.mRecSty.users;
		Integer count = 0;
		for (KVRecUser user : users) {
			if (count == 0) {
				listItemView._mHaveveinUserName_01.setText(user.name);
				PicassoUtils.withFace(listItemView._mHaveveinUserFace_01, FaceUrls.getFaceUrlInFolder(user.uid, "s"));

				// user.status and user.flag must be integer strings, since Integer.valueOf throws
				// on anything else. A positive status shows the card badge.
				if (Integer.valueOf(user.status) > 0) {
					listItemView._mIv_card_01.setVisibility(View.VISIBLE);
				}

				// Same bit tests as the feed rows: an odd flag shows the phone badge, and an odd
				// flag / 512 shows the identity badge.
				int id = Integer.valueOf(user.flag);
				if (id > 0) {
					if (id % 2 == 1) {
						listItemView._mIv_phone_01.setVisibility(View.VISIBLE);
					}
				}
				if (id / 512 > 0 && id / 512 % 2 == 1) {
					listItemView._mIv_identifier_01.setVisibility(View.VISIBLE);
				}
			} else if (count == 1) {
				listItemView._mHaveveinUserName_02.setText(user.name);
				PicassoUtils.withFace(listItemView._mHaveveinUserFace_02, FaceUrls.getFaceUrlInFolder(user.uid, "s"));

				if (Integer.valueOf(user.status) > 0) {
					listItemView._mIv_card_02.setVisibility(View.VISIBLE);
				}

				int id = Integer.valueOf(user.flag);
				if (id > 0) {
					if (id % 2 == 1) {
						listItemView._mIv_phone_02.setVisibility(View.VISIBLE);
					}
				}
				if (id / 512 > 0 && id / 512 % 2 == 1) {
					listItemView._mIv_identifier_02.setVisibility(View.VISIBLE);
				}
			} else if (count == 2) {
				listItemView._mHaveveinUserName_03.setText(user.name);
				PicassoUtils.withFace(listItemView._mHaveveinUserFace_03, FaceUrls.getFaceUrlInFolder(user.uid, "s"));

				if (Integer.valueOf(user.status) > 0) {
					listItemView._mIv_card_03.setVisibility(View.VISIBLE);
				}

				int id = Integer.valueOf(user.flag);
				if (id > 0) {
					if (id % 2 == 1) {
						listItemView._mIv_phone_03.setVisibility(View.VISIBLE);
					}
				}
				if (id / 512 > 0 && id / 512 % 2 == 1) {
					listItemView._mIv_identifier_03.setVisibility(View.VISIBLE);
				}
			} else if (count == 3) {
				listItemView._mHaveveinUserName_04.setText(user.name);
				PicassoUtils.withFace(listItemView._mHaveveinUserFace_04, FaceUrls.getFaceUrlInFolder(user.uid, "s"));

				if (Integer.valueOf(user.status) > 0) {
					listItemView._mIv_card_04.setVisibility(View.VISIBLE);
				}

				int id = Integer.valueOf(user.flag);
				if (id > 0) {
					if (id % 2 == 1) {
						listItemView._mIv_phone_04.setVisibility(View.VISIBLE);
					}
				}
				if (id / 512 > 0 && id / 512 % 2 == 1) {
					listItemView._mIv_identifier_04.setVisibility(View.VISIBLE);
				}
			}
			count++;
		}

		// The "more" link opens the expanded recommendation list for this block after the login
		// and network checks.
		listItemView._mRecommendForMore.setOnClickListener(
				fourEightFormoreClickListener(_mContext, entitie));
		return convertView;
	}

	/**
	 * Shared "more" handler for the four-, six- and eight-person rows. Logged out goes to login,
	 * no network shows a toast, otherwise showHaveveinFourEightRecMore opens with the block.
	 */
	private static View.OnClickListener fourEightFormoreClickListener(
			final Context context, final BlockData entitie) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
						UIHelper.showHaveveinFourEightRecMore(v.getContext(),entitie);
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Opens the super card for the given uid behind the usual login and network checks. In this
	 * file only the property row uses it, passing the logged-in uid.
	 */
	private static View.OnClickListener fourEightNsuperCardClickListener(
			final Context context, final String uid) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
						UIHelper.showSuperCard(context, uid);
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Binds the eight-face recommendation row: header icon and title, then up to eight faces in
	 * order, with the shared "more" link.
	 */
	public static View recEightListItemViewProcess(LayoutInflater _mListContainer,
												   View convertView, final Context _mContext, final BlockData entitie) {
		// The log line reads entitie.mRecSty.users.size(), so mRecSty and its user list must
		// already be non-null here.
		LogUtils.d(TAG,
				"recEightListItemViewProcess getView entitie.type:"
						+ entitie.type + "," + entitie.mRecSty.users.size());

		LogUtils.d("entitie icon:" + entitie.icon);

		final RecEightListItemView listItemView;
		if (null == convertView) {
			LogUtils.d(TAG, "_mListContainer:" + _mListContainer);
			convertView = _mListContainer
					.inflate(R.layout.havevein_list_header_rec_eight, null);
			listItemView = new RecEightListItemView();

			listItemView._mHavevein_rec_eight_more_ll = (LinearLayout) convertView
					.findViewById(R.id.havevein_rec_eight_more_ll);

			listItemView._mRec_con_iv = (ImageView) convertView
					.findViewById(R.id.rec_con_iv);
			listItemView._mRec_con_tv = (TextView) convertView
					.findViewById(R.id.rec_con_tv);

			// The eight image views are appended only when a fresh holder is built. A recycled
			// holder keeps exactly these eight entries, so imList.size() stays 8.
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_01));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_02));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_03));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_04));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_05));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_06));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_07));
			listItemView.imList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_eight_08));

			convertView.setTag(listItemView);
		} else {
			listItemView = (RecEightListItemView) convertView.getTag();
		}

		StringUtils.isFourXEight(_mContext, entitie.icon,
				listItemView._mRec_con_iv);
		listItemView._mRec_con_tv.setText(entitie.title);

		Integer count = 0;
		List<KVRecUser> users = entitie.mRecSty.users;
		for (KVRecUser user : users) {
			// Each used slot is reset to the placeholder and then loaded from the user's "s" face
			// folder.
			listItemView.imList.get(count).setImageResource(
					R.drawable.ownerface);
			PicassoUtils.withFace(listItemView.imList.get(count), FaceUrls.getFaceUrlInFolder(user.uid, "s"));
			count++;
			// The loop stops once count reaches the list size. For example, ten users fill slots 0
			// to 7 and the last two are skipped.
			if (count >= listItemView.imList.size())
				break;
		}

		listItemView._mHavevein_rec_eight_more_ll.setOnClickListener(
				fourEightFormoreClickListener(_mContext, entitie));

		return convertView;
	}

	/**
	 * Binds the six-face recommendation row in the same way as the eight-face row, but with a
	 * fixed limit of six.
	 */
	public static View recSixListItemViewProcess(LayoutInflater _mListContainer,
												 View convertView, final Context _mContext, final BlockData entitie) {
		final RecSixListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer
					.inflate(R.layout.havevein_list_header_rec_six, null);
			listItemView = new RecSixListItemView();

			listItemView._mHavevein_rec_six_more_ll = (LinearLayout) convertView
					.findViewById(R.id.havevein_rec_six_more_ll);

			listItemView._mRec_con_iv = (ImageView) convertView
					.findViewById(R.id.rec_con_iv);
			listItemView._mRec_con_tv = (TextView) convertView
					.findViewById(R.id.rec_con_tv);

			// As in the eight-face row, the six views are added only at creation, so imSixList
			// never grows past six on reuse.
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_01));
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_02));
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_03));
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_04));
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_05));
			listItemView.imSixList.add((ImageView) convertView
					.findViewById(R.id.havevein_rec_six_06));

			convertView.setTag(listItemView);
		} else {
			listItemView = (RecSixListItemView) convertView.getTag();
		}

		StringUtils.isFourXEight(_mContext, entitie.icon,
				listItemView._mRec_con_iv);
		listItemView._mRec_con_tv.setText(entitie.title);

		Integer count = 0;
		List<KVRecUser> users = entitie.mRecSty.users;
		for (KVRecUser user : users) {
			listItemView.imSixList.get(count).setImageResource(
					R.drawable.ownerface);
			PicassoUtils.withFace(listItemView.imSixList.get(count), FaceUrls.getFaceUrlInFolder(user.uid, "s"));
			count++;
			// Stops after the sixth face; with fewer users, the slots after the last one are not
			// touched by this bind.
			if (count >= 6)
				break;
		}

		listItemView._mHavevein_rec_six_more_ll
				.setOnClickListener(fourEightFormoreClickListener(_mContext,
						entitie));

		return convertView;
	}

	/**
	 * Binds the auto-scrolling top banner row, with a fixed height and a fresh pager adapter on
	 * each bind.
	 */
	public static View bannerListItemViewProcess(LayoutInflater _mListContainer,
												 View convertView, final Context _mContext, final BlockData entitie) {
		LogUtils.d(TAG,
				"recEightListItemViewProcess getView entitie.type:"
						+ entitie.type);

		final BannerListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer.inflate(
					R.layout.havevein_list_header_info_image, null);
			listItemView = new BannerListItemView();

			listItemView._mViewPager = (AutoScrollViewPager) convertView
					.findViewById(R.id.viewpager);

			listItemView._mRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_view);

			convertView.setTag(listItemView);
		} else {
			listItemView = (BannerListItemView) convertView.getTag();
		}

		// The container height is 72 dp converted to pixels for the current screen, and width
		// matches the parent.
		int height = DemaiDensityUtils.dip2px(_mContext, 72);
		LogUtils.d(TAG, "height:" + height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		listItemView._mRelativeLayout.setLayoutParams(params);

		// A new adapter is built from mBannerList on every bind, so the pager always shows the
		// current block's banners.
		listItemView._mViewPager.setAdapter(new BannerPagerAdapter(_mContext,
				entitie.mBannerList));
		listItemView._mViewPager
				.setOnPageChangeListener(new BannerPageChangeListener());
		// Pages advance every 2000 ms once auto-scroll starts.
		listItemView._mViewPager.setInterval(2000);
		listItemView._mViewPager.startAutoScroll();
		// Opens on page index 1, so the list needs at least two banners for that page to exist.
		listItemView._mViewPager.setCurrentItem(1);
		listItemView._mViewPager.setBorderAnimation(true);
		listItemView._mViewPager
				.setSlideBorderMode(2);

		return convertView;
	}

	/**
	 * Builds the tap handler for one banner and routes it by vk_Banner.type: feed_detail,
	 * web_show, user_surpercard, badgeinfo, group_detail or search_keywords. Any other type does
	 * nothing after the login and network checks.
	 */
	private static View.OnClickListener bannerClickListener(
			final Context context, final KVBanner vk_Banner) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analytics event is sent before the login check, so every banner tap is
				// counted.
				StatService.onEvent(v.getContext(), "in_topbanner", "pass", 1);
				// Fresh BlockData used to carry the banner value into the detail or web screens.
				BlockData mBlockData = new BlockData();
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else if (vk_Banner.type.equals("feed_detail")) {
						// value 格式为 uid|id
						String[] strings = vk_Banner.value.split("\\|");
						// The value has the form uid|id, and the bar is escaped because split
						// takes a regex. For example, "15|300" gives uid "15" and id 300; a value
						// without a bar makes strings[1] throw.
						KVFeedDetail vkf = new KVFeedDetail();
						// Integer.valueOf normalizes the uid text, so "015" becomes "15". A
						// non-numeric uid throws NumberFormatException.
						vkf.uid = "" + Integer.valueOf(strings[0]);
						vkf.id = StringUtils.RepToLong(strings[1]);
						mBlockData.mFeedDetail = vkf;
						UIHelper.showHUDynamicDetails(context, mBlockData, "");
					} else if (vk_Banner.type.equals("web_show")) {
						// For web_show, the value is passed on unchanged as the string payload of
						// the banner web view.
						KVString mKVString = new KVString();
						mKVString.valstr = vk_Banner.value;
						mBlockData.mStr = mKVString;
						UIHelper.showHaveveinBannerWebView(context, mBlockData);
					} else if (vk_Banner.type
							.equals("user_surpercard")) {
						// For user_surpercard and group_detail, the value is used directly as the
						// target uid or group id.
						UIHelper.showSuperCard(context, vk_Banner.value);
					} else if (vk_Banner.type.equals("badgeinfo")) {
						UIHelper.showSquareBadge(context);
					} else if (vk_Banner.type.equals("group_detail")) {
						UIHelper.showDemaiCircleDetail(context, vk_Banner.value, false);
					} else if (vk_Banner.type
							.equals("search_keywords")) {
						LogUtils.d(TAG,
								"SEARCH_KEYWORDS.value:" + vk_Banner.value);
						// For search_keywords, the value is used both as the search screen title
						// and as the query, with an empty search type.
						Intent intent = new Intent(context,
								SearchFriendsActivity.class);
						intent.putExtra("title", vk_Banner.value);
						intent.putExtra("key", vk_Banner.value);
						intent.putExtra("type", "");
						context.startActivity(intent);
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Binds a group-activity row: title, optional tips, friendly time, "name:text" truncated to 50
	 * characters, and a type-specific icon and label.
	 */
	public static View groupDetailListItemViewProcess(LayoutInflater _mListContainer,
													  View convertView, final Context _mContext, final BlockData entitie) {
		// The log line reads entitie.mGroupDetail.type, so mGroupDetail must be non-null before
		// anything else runs.
		LogUtils.d(TAG,
				"groupDetailListItemViewProcess getView entitie.type:"
						+ entitie.type + ",mGroupDetail.type:"
						+ entitie.mGroupDetail.type);
		final GroupDetailListItemView listItemView;
		if (null == convertView) {
			LogUtils.d(TAG, "_mListContainer:" + _mListContainer);
			convertView = _mListContainer.inflate(
					R.layout.havevein_list_item_group_detail, null);

			listItemView = new GroupDetailListItemView();


			listItemView._mHavevein_group_ll = (LinearLayout) convertView
					.findViewById(R.id.havevein_group_ll);
			listItemView._mHavevein_group_ivUserFace = (ImageView) convertView
					.findViewById(R.id.havevein_group_ivUserFace);
			listItemView._mHavevein_group_title = (TextView) convertView
					.findViewById(R.id.havevein_group_title);
			listItemView._mHavevein_Raise_Title = (TextView) convertView
					.findViewById(R.id.tv_raise_public_title);
			listItemView._mHavevein_group_text = (TextView) convertView
					.findViewById(R.id.havevein_group_text);
			listItemView._mIv_item_id_published_time = (TextView) convertView
					.findViewById(R.id.iv_item_id_published_time);
			listItemView._mHavevein_group_tips = (TextView) convertView
					.findViewById(R.id.havevein_group_tips);

			convertView.setTag(listItemView);
		} else {
			listItemView = (GroupDetailListItemView) convertView.getTag();
		}

		// Tips, icon and vote label are reset first, because a recycled row may still hold another
		// group's state.
		listItemView._mHavevein_group_tips.setVisibility(View.GONE);
		listItemView._mHavevein_group_ivUserFace
				.setImageResource(R.drawable.ic_image_default);
		listItemView._mHavevein_Raise_Title.setVisibility(View.GONE);
		listItemView._mHavevein_group_title.setText(entitie.title);

		if (!StringUtils.isEmpty(entitie.mGroupDetail.tips)) {
			listItemView._mHavevein_group_tips.setVisibility(View.VISIBLE);
			listItemView._mHavevein_group_tips.setText(entitie.mGroupDetail.tips);
		}
		listItemView._mIv_item_id_published_time.setText(TimeUtil.getFriendlyTime(
				entitie.time, false));

		listItemView._mHavevein_group_text.setText("");


		// For example, a group name "G" and 60 characters of text make a 62-character string,
		// which is cut to its first 50 characters plus "...".
		String mText = entitie.mGroupDetail.name + ":" + entitie.text;
		String txtsub = mText;
		if (txtsub.length() > 50) {
			txtsub = txtsub.substring(0, 50) + "...";
		}

		listItemView._mHavevein_group_text.setText(txtsub);

		// Type 9001 loads the block icon as the face, 9003 shows the vote logo and label with
		// BLANKTHREE padding, and 9004 shows the activity bar icon. Any other type keeps the
		// default image.
		if ("9001".equals(entitie.mGroupDetail.type + "")) {
			PicassoUtils.withFace(listItemView._mHavevein_group_ivUserFace, entitie.icon);
		} else if ("9003".equals(entitie.mGroupDetail.type + "")) {
			listItemView._mHavevein_group_text.setText(BLANKTHREE + txtsub);
			listItemView._mHavevein_Raise_Title.setVisibility(View.VISIBLE);
			listItemView._mHavevein_Raise_Title.setText(R.string.havevein_publish_vote);
			listItemView._mHavevein_group_ivUserFace.setImageResource(R.drawable.vote_logo);
		} else if ("9004".equals(entitie.mGroupDetail.type + "")) {
			listItemView._mHavevein_group_ivUserFace
					.setImageResource(R.drawable.bar_activity);
		}

		listItemView._mHavevein_group_ll
				.setOnClickListener(groupDetailClickListener(_mContext, entitie));
		return convertView;
	}

	/**
	 * Group row tap: copies the group's uid and topic id into mFeedDetail, takes the group name
	 * from the title, then opens vote details for 9003 and dynamic details for every other type.
	 */
	private static View.OnClickListener groupDetailClickListener(
			final Context context, final BlockData entity) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
						// This writes into the shared block's mFeedDetail, which must already
						// exist. The copied ids stay on the block after the tap.
						entity.mFeedDetail.uid = entity.mGroupDetail.uid;
						entity.mFeedDetail.id = StringUtils
								.RepToLong(entity.mGroupDetail.topicid
										+ "");

						// The group name is the first match that StringUtils.getPatternLists finds
						// in the title. A title with no match gives an empty list, and get(0) then
						// throws.
						List<String> list = StringUtils
								.getPatternLists(entity.title);
						String gname = list.get(0);
						if ("9001".equals(entity.mGroupDetail.type + "")) {
							UIHelper.showHUDynamicDetails(context, entity, gname);
						} else if ("9003".equals(entity.mGroupDetail.type + "")) {
							entity.mFeedDetail.uid = entity.mGroupDetail.uid;
							entity.mFeedDetail.id = StringUtils
									.RepToLong(entity.mGroupDetail.topicid
											+ "");
							// Vote groups open VoteDetailActivity directly, with the whole block
							// as the entityudynamic extra.
							context.startActivity(new Intent(context, VoteDetailActivity.class)
									.putExtra("entityudynamic", entity));
							LogUtils.d(TAG, "bing:" + entity.mFeedDetail.id + "," + entity.mFeedDetail.uid);
						} else if ("9004".equals(entity.mGroupDetail.type + "")) {
							UIHelper.showHUDynamicDetails(context, entity, gname);
						} else {
							UIHelper.showHUDynamicDetails(context, entity, gname);
						}
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Binds the four-group recommendation row: for each of up to four groups a name, member count
	 * with a suffix and a logo, plus a "more" link listing all shown groups.
	 */
	public static View recGroupStyFourListItemViewProcess(LayoutInflater _mListContainer,
														  View convertView, final Context _mContext, final BlockData entitie) {
		LogUtils.d("entitie ioc: " + entitie.icon);

		final RecGroupFourListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer.inflate(
					R.layout.havevein_list_header_rec_group_four,
					null);
			listItemView = new RecGroupFourListItemView();

			listItemView._mRecommendForMore = (LinearLayout) convertView
					.findViewById(R.id.recommend_formore_ll);

			listItemView._mRec_con_iv = (ImageView) convertView
					.findViewById(R.id.rec_con_iv);
			listItemView._mRec_tv_title = (TextView) convertView
					.findViewById(R.id.rec_tv_title);

			listItemView._mDm_ivGFace_01 = (ImageView) convertView.findViewById(R.id.dm_ivGFace_01);
			listItemView._mDm_tvGName_01 = (TextView) convertView.findViewById(R.id.dm_tvGName_01);
			listItemView._mDm_tvGMember_01 = (TextView) convertView.findViewById(R.id.dm_tvGMember_01);

			listItemView._mDm_ivGFace_02 = (ImageView) convertView.findViewById(R.id.dm_ivGFace_02);
			listItemView._mDm_tvGName_02 = (TextView) convertView.findViewById(R.id.dm_tvGName_02);
			listItemView._mDm_tvGMember_02 = (TextView) convertView.findViewById(R.id.dm_tvGMember_02);

			listItemView._mDm_ivGFace_03 = (ImageView) convertView.findViewById(R.id.dm_ivGFace_03);
			listItemView._mDm_tvGName_03 = (TextView) convertView.findViewById(R.id.dm_tvGName_03);
			listItemView._mDm_tvGMember_03 = (TextView) convertView.findViewById(R.id.dm_tvGMember_03);

			listItemView._mDm_ivGFace_04 = (ImageView) convertView.findViewById(R.id.dm_ivGFace_04);
			listItemView._mDm_tvGName_04 = (TextView) convertView.findViewById(R.id.dm_tvGName_04);
			listItemView._mDm_tvGMember_04 = (TextView) convertView.findViewById(R.id.dm_tvGMember_04);


			convertView.setTag(listItemView);
		} else {
			listItemView = (RecGroupFourListItemView) convertView.getTag();
		}

		// The four logos reset to the placeholder before loading.
		listItemView._mDm_ivGFace_01.setImageResource(R.drawable.ownerface);
		listItemView._mDm_ivGFace_02.setImageResource(R.drawable.ownerface);
		listItemView._mDm_ivGFace_03.setImageResource(R.drawable.ownerface);
		listItemView._mDm_ivGFace_04.setImageResource(R.drawable.ownerface);

		StringUtils.isFourXEight(_mContext, entitie.icon,
				listItemView._mRec_con_iv);
		listItemView._mRec_tv_title.setText(entitie.title);

		List<KVRecGroupSty> groups = entitie.mRecGroupStyFour.groups;

		Integer count = 0;
		// The member count is shown as the number followed by the h_ren string resource.
		String mRen = _mContext.getString(R.string.h_ren);
		for (KVRecGroupSty group : groups) {
			// Only counts 0 to 3 fill slots; a fifth or later group is skipped.
			if (count == 0) {
				listItemView._mDm_tvGName_01.setText(group.group_name);
				listItemView._mDm_tvGMember_01.setText(group.group_num + mRen);
				PicassoUtils.withFace(listItemView._mDm_ivGFace_01, group.group_logo);
			} else if (count == 1) {
				listItemView._mDm_tvGName_02.setText(group.group_name);
				listItemView._mDm_tvGMember_02.setText(group.group_num + mRen);
				PicassoUtils.withFace(listItemView._mDm_ivGFace_02, group.group_logo);
			} else if (count == 2) {
				listItemView._mDm_tvGName_03.setText(group.group_name);
				listItemView._mDm_tvGMember_03.setText(group.group_num + mRen);
				PicassoUtils.withFace(listItemView._mDm_ivGFace_03, group.group_logo);
			} else if (count == 3) {
				listItemView._mDm_tvGName_04.setText(group.group_name);
				listItemView._mDm_tvGMember_04.setText(group.group_num + mRen);
				PicassoUtils.withFace(listItemView._mDm_ivGFace_04, group.group_logo);
			}

			count++;
		}

		// The "more" tap receives the whole group list. The skip value is converted to a string
		// here.
		listItemView._mRecommendForMore.setOnClickListener(fourGroupClickListener(_mContext,
				entitie.mRecGroupStyFour.skip + "", groups));

		return convertView;
	}

	/**
	 * "More groups" tap: collects the group_id of every listed group into a JSON array and opens
	 * RecCircleSearchActivity with it as the cids extra.
	 */
	private static View.OnClickListener fourGroupClickListener(
			final Context context, final String skip, final List<KVRecGroupSty> groups) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
						// Ids are added in list order; for example ids "7" and "9" serialize
						// through GsonUtils to ["7","9"].
						List<String> listcid = ListUtils.newArrayList();
						for (KVRecGroupSty kv : groups) {
							listcid.add(kv.group_id);
						}
						Intent intent = new Intent(context, RecCircleSearchActivity.class);
						intent.putExtra("cids", GsonUtils.toJson(listcid));
						context.startActivity(intent);
					}
				} else {
					UIHelper.showLogin(context);
				}
			}
		};
	}

	/**
	 * Binds the sign-in prompt row: header icon, title, text and red-styled tips from mSignIn,
	 * with a tap that opens the sign-in search.
	 */
	public static View signInListItemViewProcess(LayoutInflater _mListContainer,
												 View convertView, final Context _mContext, final BlockData entity) {
		final SignInListItemView listItemView;
		if (null == convertView) {
			convertView = _mListContainer.inflate(
					R.layout.havevein_sign_in, null);
			listItemView = new SignInListItemView();

			listItemView._mH_si_rl = (RelativeLayout) convertView
					.findViewById(R.id.h_si_rl);

			listItemView._mH_si_ivLFace = (ImageView) convertView
					.findViewById(R.id.h_si_ivLFace);
			listItemView._mH_si_title = (TextView) convertView
					.findViewById(R.id.h_si_title);
			listItemView._mH_si_tv_yjqd = (TextView) convertView
					.findViewById(R.id.h_si_tv_yjqd);
			listItemView._mH_si_text = (TextView) convertView
					.findViewById(R.id.h_si_text);
			listItemView._mH_si_tips = (TextView) convertView
					.findViewById(R.id.h_si_tips);

			convertView.setTag(listItemView);
		} else {
			listItemView = (SignInListItemView) convertView.getTag();
		}

		// A loading animation fills the icon until StringUtils.isFourXEight loads the block icon.
		listItemView._mH_si_ivLFace.setImageResource(R.anim.loading_small_anim);

		StringUtils.isFourXEight(_mContext, entity.icon,
				listItemView._mH_si_ivLFace);
		listItemView._mH_si_title.setText(entity.title);
		listItemView._mH_si_text.setText(entity.mSignIn.text);
		listItemView._mH_si_tips.setText(StringUtils.getSpannableStr(
				entity.mSignIn.tips, _mContext,
				R.color.red, 0));

		listItemView._mH_si_rl
				.setOnClickListener(signInMoreClickListener(_mContext,
						entity));
		return convertView;
	}

	/**
	 * Sign-in tap: opens SearchFriendsActivity titled from the sign_in_title resource, with type
	 * hd_sign_in, an empty key and the block as an extra, then sends the refresh broadcast.
	 */
	private static View.OnClickListener signInMoreClickListener(
			final Context context, final BlockData entity) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getApplication().isLogin()) {
					if (!AppContext.getApplication().isNetworkConnected()) {
						UIHelper.ToastMessage(context,
								R.string.network_not_connected);
					} else {
                        context.startActivity(new Intent(context,
                                SearchFriendsActivity.class).putExtra("title",
                                context.getString(R.string.sign_in_title))
                                .putExtra("type", "hd_sign_in")
                                .putExtra("key", "")
                                .putExtra(Constants.ENTITY_PARAM.BLOCKDATA, entity));

                        // After the search screen starts, the com.here.data.Refresh broadcast is
                        // sent through IntentHelper.
                        IntentHelper.send(context, "com.here.data.Refresh");
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //手机绑定
    public static View phoneBindListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity) {
        // Binds the phone-binding prompt row. Its tap records an analytics event and opens mobile
        // verification.
        final phoneBindListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_phone_bind, null);
            listItemView = new phoneBindListItemView();

            listItemView._mH_hb_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_rl);

            listItemView._mH_hb_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ivLFace);
            listItemView._mH_hb_title = (TextView) convertView
                    .findViewById(R.id.h_hb_title);
            listItemView._mH_hb_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (phoneBindListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ivLFace.setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ivLFace);
        listItemView._mH_hb_title.setText(entity.title);

        // The block text is wrapped in square brackets and inserted into the h_hb_text_01 format;
        // for example text "abc" is passed in as "[abc]".
        String txt = _mContext.getString(R.string.h_hb_text_01, "["
                + entity.mPhoneBind.text + "]");
        listItemView._mH_hb_text_01.setText(StringUtils
                .getSpannableStr(txt, _mContext,
                        R.color.red, 0));
        listItemView._mH_hb_rl.setOnClickListener(phoneBindMoreClickListener(
                _mContext, entity));
        return convertView;
    }

    private static View.OnClickListener phoneBindMoreClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        StatService.onEvent(v.getContext(), "in_mobi", "pass", 1);
                        UIHelper.showVerifBindMobile(context);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //手机绑定已认证
    public static View phoneIdentifyListItemViewProcess(LayoutInflater _mListContainer,
                                                        View convertView, final Context _mContext, final BlockData entity) {
        // Binds the "phone verified" row: header icon, the logged-in user's own face, title and
        // bracketed text. Its tap opens the badge square.
        final phoneIdentifyListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_phone_bind_ok, null);
            listItemView = new phoneIdentifyListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_iv_tx = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_iv_tx);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (phoneIdentifyListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        // The avatar is the current user's face from the "s" folder, loaded by
        // UniversalImageLoadTool rather than Picasso.
        String rezuri = FaceUrls.getFaceUrlInFolder(AppContext.getApplication()
                .getLoginUid()
                + "", "s");
        UniversalImageLoadTool.disPlayImgSmall(rezuri,
                listItemView._mH_hb_ok_iv_tx, 0);
        listItemView._mH_hb_ok_title.setText(entity.title);

        // Uses the same bracketed h_hb_text_01 format as the bind row, filled from
        // mPhoneIdentify.text.
        String txt = _mContext.getString(R.string.h_hb_text_01, "["
                + entity.mPhoneIdentify.text + "]");
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(txt, _mContext,
                        R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                phoneBindOkMoreClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener phoneBindOkMoreClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        UIHelper.showSquareBadge(context);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //发表话题
    public static View postTopicListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity) {
        // Binds the post-topic prompt row: title, red placeholder and red tips from mPostTopic.
        // Its tap opens the publish screen.
        final PostTopicListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_post_topic, null);
            listItemView = new PostTopicListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mH_hb_ok_tips_02 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_topic_tips);

            convertView.setTag(listItemView);
        } else {
            listItemView = (PostTopicListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mPostTopic.placeholder, _mContext,
                        R.color.red, 0));
        listItemView._mH_hb_ok_tips_02.setText(StringUtils
                .getSpannableStr(entity.mPostTopic.tips, _mContext,
                        R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                postTopicClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener postTopicClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        Intent intent = new Intent(context, PublishActivity.class);
                        // The topic text is handed to PublishActivity as the tag extra.
                        intent.putExtra("tag", entity.mPostTopic.text);
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //完善学校信息
    public static View setSchoolListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity) {
        // Binds the school-info prompt row: title, plain text, red placeholder and red tips from
        // mSetSchool. Its tap opens the profile editor.
        final SetSchoolListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_school, null);
            listItemView = new SetSchoolListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mH_hb_ok_tips_02 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_topic_tips);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SetSchoolListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00.setText(entity.mSetSchool.text);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mSetSchool.placeholder, _mContext,
                        R.color.red, 0));
        listItemView._mH_hb_ok_tips_02.setText(StringUtils
                .getSpannableStr(entity.mSetSchool.tips, _mContext,
                        R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                setSchoolClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener setSchoolClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        Intent intent = new Intent(context, SuperPersonEditActivity.class);
                        // which 1 selects the school section of SuperPersonEditActivity, whereas
                        // the part-company row passes which 0; both pass from 2.
                        intent.putExtra("which", 1);
                        intent.putExtra("from", 2);
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    /**
     * Binds the keyword-search prompt row from mSearchKey. Its tap runs a user search for the
     * stored keywords.
     */
    public static View searchKeyListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity) {
        final SearchKeyListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_search_key, null);
            listItemView = new SearchKeyListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mH_hb_ok_tips_02 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_topic_tips);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SearchKeyListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mSearchKey.text, _mContext,
                        R.color.red, 0));
        listItemView._mH_hb_ok_tips_02.setText(StringUtils
                .getSpannableStr(entity.mSearchKey.tips, _mContext,
                        R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                searchKeyClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener searchKeyClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        // The keywords serve as both title and query, with search type user, and
                        // the block is attached as an extra.
                        context.startActivity(new Intent(context,
                                SearchFriendsActivity.class)
                                .putExtra("title",
                                        entity.mSearchKey.keywords
                                )
                                .putExtra("type", "user")
                                .putExtra("key",
                                        entity.mSearchKey.keywords
                                )
                                .putExtra(Constants.ENTITY_PARAM.BLOCKDATA,
                                        entity));
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    /**
     * Binds the profession prompt row from mProfessionKey. Its tap opens the industry chooser.
     */
    public static View professionListItemViewProcess(LayoutInflater _mListContainer,
                                                     View convertView, final Context _mContext, final BlockData entity) {
        final ProfessionListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_profession, null);
            listItemView = new ProfessionListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ProfessionListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00
                .setText(entity.mProfessionKey.text);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mProfessionKey.placeholder,
                        _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                professionClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener professionClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        // Starts IndustryPostActivity01 at its first_category level.
                        Intent intent = new Intent(context, IndustryPostActivity01.class);
                        //行业职位
                        intent.putExtra("IndustryOrJob", "first_category");
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //个人标签
    public static View personmarkListItemViewProcess(LayoutInflater _mListContainer,
                                                     View convertView, final Context _mContext, final BlockData entity) {
        // Binds the personal-tag prompt with the same set_profession layout as the profession row,
        // filled from mPersonmarkKey. Its tap opens IndustryPostSeledActivity.
        final PersonmarkListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_profession, null);
            listItemView = new PersonmarkListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (PersonmarkListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00
                .setText(entity.mPersonmarkKey.text);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mPersonmarkKey.placeholder,
                        _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                personmarkClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener personmarkClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        Intent intent = new Intent(context, IndustryPostSeledActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
	}

    //邀请码
    public static View inviteCodeListItemViewProcess(LayoutInflater _mListContainer,
                                                     View convertView, final Context _mContext, final BlockData entity) {
        // Binds the invite-code prompt row from mMishuInviteKey. Its tap skips the login and
        // network checks.
        final InviteCodeListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_list_header_fill_invitation_code, null);
            listItemView = new InviteCodeListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);

            convertView.setTag(listItemView);
        } else {
            listItemView = (InviteCodeListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00.setText(entity.mMishuInviteKey.text);

        listItemView._mH_hb_ok_rl.setOnClickListener(
                inviteCodeClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener inviteCodeClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An analytics event and an invitefriends_code line in the app's write-log queue
                // are recorded before the invite-code screen opens.
                StatService.onEvent(v.getContext(), "newfriend_invitecode", "pass", 1);
                StringBuffer sblog = new StringBuffer("invitefriends_code");
                AppContext.getApplication()
                        .getWriteLogTask().offer(sblog.toString());
                // The context is cast to Activity, so this row must be bound with an Activity
                // context; any other context throws ClassCastException on tap.
                UIHelper.showHaveveinInviteCode((Activity) context, entity);
            }
        };
    }

    //秘书渠道
    public static View mishuSourceListItemViewProcess(LayoutInflater _mListContainer,
                                                      View convertView, final Context _mContext, final BlockData entity) {
        // Binds the secretary-channel row from mMishuSourceKey. Its tap opens the referenced vote.
        final MishuSourceListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_mishu_source, null);
            listItemView = new MishuSourceListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mH_hb_ok_tips_02 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_topic_tips);

            convertView.setTag(listItemView);
        } else {
            listItemView = (MishuSourceListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mMishuSourceKey.text,
                        _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                mishuSourceClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener mishuSourceClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        // The uid and topic id strings are parsed by RepToInt and RepToLong and
                        // written into the block's mFeedDetail before VoteDetailActivity receives
                        // the block.
                        entity.mFeedDetail.uid = "" + StringUtils
                                .RepToInt(entity.mMishuSourceKey.uid
                                );
                        entity.mFeedDetail.id = StringUtils
                                .RepToLong(entity.mMishuSourceKey.topicid);
                        context.startActivity(new Intent(context, VoteDetailActivity.class)
                                .putExtra("entityudynamic", entity));
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //欢迎回来
    public static View welcomeBackListItemViewProcess(LayoutInflater _mListContainer,
                                                      View convertView, final Context _mContext, final BlockData entity) {
        // Binds the welcome-back row from mWelcomeBackKey. Its tap opens a user search without any
        // login or network check.
        final WelcomeBackListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_welcome_back, null);
            listItemView = new WelcomeBackListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);

            convertView.setTag(listItemView);
        } else {
            listItemView = (WelcomeBackListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00.setText(entity.mWelcomeBackKey.text);

        listItemView._mH_hb_ok_rl.setOnClickListener(
                welcomeBackClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener welcomeBackClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty title and key with type user open the search screen without a query. The
                // refresh broadcast follows.
                context.startActivity(new Intent(context,
                        SearchFriendsActivity.class)
                        .putExtra("title",
                                ""
                        )
                        .putExtra("type", "user")
                        .putExtra("key",
                                ""
                        )
                        .putExtra(Constants.ENTITY_PARAM.BLOCKDATA,
                                entity));

                IntentHelper.send(context, "com.here.data.Refresh");
            }
        };
    }

    /**
     * Binds the part-time-company prompt row from mSetPartcompanysKey, with red text and tips. Its
     * tap opens the profile editor.
     */
    public static View setPartcompanysListItemViewProcess(LayoutInflater _mListContainer,
                                                          View convertView, final Context _mContext, final BlockData entity) {
        final SetPartcompanyListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_partcompany, null);
            listItemView = new SetPartcompanyListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mH_hb_ok_tips_02 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_topic_tips);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SetPartcompanyListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mSetPartcompanysKey.text,
                        _mContext, R.color.red, 0));
        listItemView._mH_hb_ok_tips_02.setText(StringUtils
                .getSpannableStr(entity.mSetPartcompanysKey.tips,
                        _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                setPartcompanysClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener setPartcompanysClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        Intent intent = new Intent(context, SuperPersonEditActivity.class);
                        // which 0 selects a different editor section than the school row's 1; from
                        // 2 is the same in both.
                        intent.putExtra("which", 0);
                        intent.putExtra("from", 2);
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    /**
     * Binds the super-card-level row with only header icon and title. Its tap opens the level
     * screen with no login check.
     */
    public static View supercardLevelListItemViewProcess(LayoutInflater _mListContainer,
                                                         View convertView, final Context _mContext, final BlockData entity) {
        final SupercardLevelListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_supercard_level, null);
            listItemView = new SupercardLevelListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SupercardLevelListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);

        listItemView._mH_hb_ok_rl.setOnClickListener(
                supercardLeveClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener supercardLeveClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,
                        HaveveinSupercardLevelActivity.class).putExtra(
                        "title", ""));
            }
        };
    }

    //邀请联系人
    public static View contactListListItemViewProcess(LayoutInflater _mListContainer,
                                                      View convertView, final Context _mContext, final BlockData entity, final FinalDBDemai mDbDemaiDb3) {
        // Binds the contact-invite row: header icon, blue title, and up to six faces of listed
        // contacts. Its tap opens the contact invite screen.
        final ContactListListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_contact_list, null);
            listItemView = new ContactListListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);
            listItemView._mHaveveinNewIcon = (ImageView) convertView
                    .findViewById(R.id.havevein_new_icon);

            listItemView._mTx_iv_01 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_01);
            listItemView._mTx_iv_02 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_02);
            listItemView._mTx_iv_03 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_03);
            listItemView._mTx_iv_04 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_04);
            listItemView._mTx_iv_05 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_05);
            listItemView._mTx_iv_06 = (ImageView) convertView
                    .findViewById(R.id.tx_iv_06);

            convertView.setTag(listItemView);
        } else {
            listItemView = (ContactListListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        // The title is styled with blue_search_bg and size argument 20, unlike the red styling
        // used by most prompt rows.
        listItemView._mH_hb_ok_title.setText(StringUtils
                .getSpannableStr(entity.title,
                        _mContext, R.color.blue_search_bg, 20));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                contactListClickListener(_mContext, entity));

        // The six face views are gathered here on every bind, so the index loop below can address
        // them by position.
        List<ImageView> listImageView = new ArrayList<ImageView>();
        listImageView.add(listItemView._mTx_iv_01);
        listImageView.add(listItemView._mTx_iv_02);
        listImageView.add(listItemView._mTx_iv_03);
        listImageView.add(listItemView._mTx_iv_04);
        listImageView.add(listItemView._mTx_iv_05);
        listImageView.add(listItemView._mTx_iv_06);

        // A null or empty user list loads no faces. Otherwise faces fill in order up to six, and
        // any seventh or later user is skipped.
        if (entity.mContactListKey.users != null && entity.mContactListKey.users.size() > 0) {
            int users = entity.mContactListKey.users.size();
            for (int i = 0; i < users && i < listImageView.size(); i++) {
                // Each uid passes through RepToLong and back to a string before the face URL is
                // built, so for example "007" becomes "7".
                PicassoUtils.withFace(listImageView.get(i), FaceUrls.getFaceUrlInFolder((StringUtils.RepToLong(entity.mContactListKey.users.get(i).uid)) + "", "s"));
            }
        }

        return convertView;
    }

    private static View.OnClickListener contactListClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        context.startActivity(new Intent(context,
                                HaveveinContactInviteActivity.class));
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //我的爱好
    public static View setmytagListItemViewProcess(LayoutInflater _mListContainer,
                                                   View convertView, final Context _mContext, final BlockData entity) {
        // Binds the hobby-tag prompt row from mSetMytagKey. Its tap opens HaveveinHobbyActivity.
        final SetMytagListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_mytag, null);
            listItemView = new SetMytagListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SetMytagListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00
                .setText(entity.mSetMytagKey.text);
        listItemView._mH_hb_ok_text_01.setText(StringUtils
                .getSpannableStr(entity.mSetMytagKey.placeholder,
                        _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                setmytagClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener setmytagClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        Intent intent = new Intent(context, HaveveinHobbyActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //上传照片
    public static View SetPhotosListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity) {
        // Binds the upload-photos prompt row from mSetPhotosKey. Its tap opens
        // SuperEditPhotoActivity.
        final SetPhotosListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_photos, null);
            listItemView = new SetPhotosListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SetPhotosListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01
                .setText(StringUtils.getSpannableStr(entity.mSetPhotosKey.text, _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(setphotosClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener setphotosClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        context.startActivity(new Intent(context,
                                SuperEditPhotoActivity.class));
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //修改密码
    public static View SetPasswordListItemViewProcess(LayoutInflater _mListContainer,
                                                      View convertView, final Context _mContext, final BlockData entity) {
        // Binds the change-password prompt row from mSetPasswordKey. Its tap opens
        // HaveveinEditPwd.
        final SetPasswordListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_set_passwords, null);
            listItemView = new SetPasswordListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (SetPasswordListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01.setText(StringUtils.
                getSpannableStr(entity.mSetPasswordKey.text, _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(SetPasswordClickListener(_mContext, entity));
        return convertView;
    }

    private static View.OnClickListener SetPasswordClickListener(
            final Context context, final BlockData entity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        context.startActivity(new Intent(context,
                                HaveveinEditPwd.class));
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    //微博绑定
    public static View WeiboBindListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, final BlockData entity,
                                                    final HaveveinActivity mHaveveinActivity) {
        // Binds the Weibo-binding prompt row from mWeiboBindKey. The tap handler receives the
        // HaveveinActivity, which is needed to start authorization.
        final WeiboBindListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_weibo_bind, null);
            listItemView = new WeiboBindListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            convertView.setTag(listItemView);
        } else {
            listItemView = (WeiboBindListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_01
                .setText(StringUtils.getSpannableStr(entity.mWeiboBindKey.text, _mContext, R.color.red, 0));

        listItemView._mH_hb_ok_rl.setOnClickListener(
                WeiboBindClickListener(_mContext, entity, mHaveveinActivity));
        return convertView;
    }

    /**
     * Weibo tap: reads the cached super-card data for the logged-in user, then either opens the
     * Weibo share screen or starts Sina authorization.
     */
    private static View.OnClickListener WeiboBindClickListener(
            final Context context, final BlockData entity, final HaveveinActivity mHaveveinActivity) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        String uid = AppContext.getApplication().getLoginUid() + "";
                        // The cache file is named from the uid; for example uid 15 reads
                        // SuperCard15.data. If the file is empty or parses to null, the tap does
                        // nothing.
                        String firstSupercardStr = FileUtils.read(context, "SuperCard" + uid + ".data", true);
                        if (!TextUtils.isEmpty(firstSupercardStr)) {
                            SuperCardFirstResult first = GsonUtils.fromJson(firstSupercardStr, SuperCardFirstResult.class);
                            if (first != null) {
                                SharedPreferencesUtil mSp = new SharedPreferencesUtil(context);
                                // Stored Weibo-bound marker for this uid; a missing value defaults
                                // to 0.
                                int issina = mSp.get(PreferenceConstants.HAVEVEIN_PARAM_KEY.ISSINABD + uid, 0);
                                // 已绑定微博则直接分享，否则先授权
                                if (StringUtils.isSetDescFlag(Integer.valueOf(first.flag), 3) || issina > 0) {
                                    // Share directly when either source says an account is bound:
                                    // flag bit 3 of first.flag, tested by isSetDescFlag, or a
                                    // stored marker above 0. Otherwise authorization starts with
                                    // the activity serving as both host and callback.
                                    context.startActivity(new Intent(context,
                                            SinaWeiBoShareActivity.class));
                                } else {
                                    SinaWeiboHelper.showAuth(mHaveveinActivity, mHaveveinActivity);
                                }
                            }
                        }
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    /**
     * Binds the event banner row. The height follows the first banner's size, and the pager adds
     * stop-on-touch on top of the normal banner setup.
     */
    public static View EventBannerListItemViewProcess(LayoutInflater _mListContainer,
                                                      View convertView, final Context _mContext, final BlockData entitie) {
        LogUtils.d(TAG,
                "EventBannerListItemViewProcess getView entitie.type:"
                        + entitie.type);
        final EventBannerListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_list_header_info_image, null);
            listItemView = new EventBannerListItemView();

            listItemView._mViewPager = (AutoScrollViewPager) convertView
                    .findViewById(R.id.viewpager);

            listItemView._mRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_view);

            convertView.setTag(listItemView);
        } else {
            listItemView = (EventBannerListItemView) convertView.getTag();
        }

        // 按第一张图片的宽高比计算高度
        int height = DemaiDensityUtils.px2Height(_mContext, entitie.mEventBannerList.get(0).height, entitie.mEventBannerList.get(0).width);
        LogUtils.d(TAG, "EventBannerListItemViewProcess height:" + height);
        // The height comes from the first event banner's height and width through
        // DemaiDensityUtils.px2Height, so mEventBannerList must hold at least one entry or get(0)
        // throws.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        listItemView._mRelativeLayout.setLayoutParams(params);

        // EventBannerPagerAdapter turns each event banner into a plain KVBanner, so taps follow
        // the same type routing as the top banner.
        listItemView._mViewPager.setAdapter(new EventBannerPagerAdapter(_mContext,
                entitie.mEventBannerList));
        listItemView._mViewPager
                .setOnPageChangeListener(new EventBannerPageChangeListener());
        listItemView._mViewPager.setInterval(2000);
        listItemView._mViewPager.startAutoScroll();
        listItemView._mViewPager.setCurrentItem(1);
        listItemView._mViewPager.setBorderAnimation(true);
        // Auto-scroll pauses while the user touches the pager, which the top banner row does not
        // set.
        listItemView._mViewPager.setStopScrollWhenTouch(true);
        listItemView._mViewPager.setSlideBorderMode(2);

        return convertView;
    }

    /**
     * Binds the property row with the welcome-back layout, filled from mPropertyKey. Its tap opens
     * the logged-in user's own super card.
     */
    public static View propertyListItemViewProcess(LayoutInflater _mListContainer,
                                                   View convertView, final Context _mContext, final BlockData entity) {
        final PropertyListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_welcome_back, null);
            listItemView = new PropertyListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);

            convertView.setTag(listItemView);
        } else {
            listItemView = (PropertyListItemView) convertView.getTag();
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(entity.title);
        listItemView._mH_hb_ok_text_00.setText(entity.mPropertyKey.text);

        // The uid is read at bind time, so the tap opens the card of whoever was logged in when
        // the row was bound.
        String cUid = AppContext.getApplication().getLoginUid() + "";

        listItemView._mH_hb_ok_rl.setOnClickListener(
                fourEightNsuperCardClickListener(_mContext, cUid));
        return convertView;
    }

    //相识动态
    public static View relationListItemViewProcess(LayoutInflater _mListContainer,
                                                   View convertView, final Context _mContext, final BlockData entity) {
        // Binds the relation row: blue title and text, up to six faces, and a seventh slot that
        // shows a circle behind the remaining-count text.
        final RelationListItemView listItemView;
        if (null == convertView) {
            convertView = _mListContainer.inflate(
                    R.layout.havevein_relation, null);
            listItemView = new RelationListItemView();

            listItemView._mH_hb_ok_rl = (RelativeLayout) convertView
                    .findViewById(R.id.h_hb_ok_rl);

            listItemView._mH_hb_ok_ivLFace = (ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace);
            listItemView._mH_hb_ok_title = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_title);
            listItemView._mH_hb_ok_text_00 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_00);
            listItemView._mH_hb_ok_text_01 = (TextView) convertView
                    .findViewById(R.id.h_hb_ok_text_01);

            // Seven views are added only when the holder is created; index 6 is reserved for the
            // remaining-count circle.
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace01));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace02));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace03));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace04));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace05));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace06));
            listItemView.imSixList.add((ImageView) convertView
                    .findViewById(R.id.h_hb_ok_ivLFace07));

            convertView.setTag(listItemView);
        } else {
            listItemView = (RelationListItemView) convertView.getTag();
        }

        // Every slot is hidden and reset on each bind; the loop and the count check below show
        // only the slots this item uses.
        for (ImageView iv : listItemView.imSixList) {
            iv.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.ownerface);
        }

        listItemView._mH_hb_ok_ivLFace
                .setImageResource(R.anim.loading_small_anim);

        StringUtils.isFourXEight(_mContext, entity.icon,
                listItemView._mH_hb_ok_ivLFace);
        listItemView._mH_hb_ok_title.setText(StringUtils
                .getSpannableStr(entity.title, _mContext,
                        R.color.blue_search_bg2, 16));
        listItemView._mH_hb_ok_text_00
                .setText(StringUtils.getSpannableStr(
                        entity.mRelationKey.text, _mContext,
                        R.color.blue_search_bg2, 16));
        // 第 7 个位置用于显示剩余人数
        if (entity.mRelationKey.num > 0) {
            // For example, num 12 shows "12" and reveals the transparent circle at index 6. A num
            // of 0 or less hides both.
            listItemView._mH_hb_ok_text_01
                    .setText(entity.mRelationKey.num + "");
            listItemView._mH_hb_ok_text_01
                    .setVisibility(View.VISIBLE);

            listItemView.imSixList.get(6)
                    .setImageResource(R.drawable.transparent_circleface_shape);
            listItemView.imSixList.get(6).setVisibility(View.VISIBLE);
        } else {
            listItemView._mH_hb_ok_text_01.setVisibility(View.GONE);
            listItemView.imSixList.get(6).setVisibility(View.GONE);
        }

        // Faces fill indexes 0 to 5 in user order and the loop stops after six, so index 6 is
        // never used for a face.
        int count = 0;
        List<KVRecUser> users = entity.mRelationKey.users;
        for (KVRecUser user : users) {
            ImageView iv = listItemView.imSixList
                    .get(count);
            iv.setVisibility(View.VISIBLE);
            PicassoUtils.withFace(iv, FaceUrls.getFaceUrlInFolder(user.uid, "s"));
            count++;
            if (count >= 6)
                break;
        }

        // Only the relation id is captured; the tap opens the relation feed list for that id.
        listItemView._mH_hb_ok_rl.setOnClickListener(relationFeedListClickListener(_mContext,
                entity.mRelationKey.id));
        return convertView;
    }

    private static View.OnClickListener relationFeedListClickListener(
            final Context context, final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getApplication().isLogin()) {
                    if (!AppContext.getApplication().isNetworkConnected()) {
                        UIHelper.ToastMessage(context,
                                R.string.network_not_connected);
                    } else {
                        UIHelper.showHaveveinRelationFeedList(v.getContext(), id);
                    }
                } else {
                    UIHelper.showLogin(context);
                }
            }
        };
    }

    /**
     * Binds an activity (event) row: poster, header, time and place, up to nine sign-up faces, up
     * to five comments, counters and share. It returns null when the block has no activity data.
     */
    public static View newactiveListItemViewProcess(LayoutInflater _mListContainer,
                                                    View convertView, final Context _mContext, BaseActivity mactivity,
                                                    final BlockData entity, final FinalDBDemai mDbDemaiDb3) {
        final NewActiveListItemView holder;
        // Static context, activity and WeChat handle are set before anything else, so the share
        // and like handlers below read this row's values.
        context = _mContext;
        activity = mactivity;
        _mWxapi = WXAPIFactory.createWXAPI(context,
                "YOUR_WX_APP_ID", false);
        _mWxapi.registerApp("YOUR_WX_APP_ID");

        WXShareHelper.getApi(context);

        final InfoMethod method = new InfoMethod();
        System.out.println(convertView + "   convertview");
        // A fresh row inflates pub_active_come_item and caches the holder; a recycled row must
        // come from this same method for the tag cast to succeed.
        if (convertView == null) {
            convertView = _mListContainer.inflate(
                    R.layout.pub_active_come_item, null);
            holder = new NewActiveListItemView();

            holder.feedtitle = (TextView) convertView
                    .findViewById(R.id.pub_active_feed_name);
            holder.pubtime = (TextView) convertView.findViewById(R.id.pub_active_pubtime);
            holder.newIcon = (ImageView) convertView
                    .findViewById(R.id.newactive_new_icon);

            holder.faceImg = (ImageView) convertView
                    .findViewById(R.id.pub_active_come_img);
            holder.bigImg = (ImageView) convertView
                    .findViewById(R.id.active_item_out_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.pub_active_item_title);
            holder.time = (TextView) convertView.findViewById(R.id.pub_active_item_time);
            holder.date = (TextView) convertView
                    .findViewById(R.id.pub_active_date);
            holder.commentsLayout = (LinearLayout) convertView
                    .findViewById(R.id.comments_layout);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.active_item_layout);
            holder.address = (TextView) convertView
                    .findViewById(R.id.pub_active_address);
            holder.comeNum = (TextView) convertView
                    .findViewById(R.id.pub_active_signup_num);
            holder.cometext = (TextView) convertView
                    .findViewById(R.id.pub_active_signup_member);
            holder.view = (TextView) convertView
                    .findViewById(R.id.h_u_d_d_tvReposts_num);
            holder.like = (TextView) convertView
                    .findViewById(R.id.h_u_d_d_tv_zan_num);
            holder.comments = (TextView) convertView
                    .findViewById(R.id.h_u_d_d_tvComments_num);
            holder.commenttext = (TextView) convertView
                    .findViewById(R.id.pub_active_comments_content);
            holder.share = (TextView) convertView
                    .findViewById(R.id.h_u_d_d_report_num);
            holder.comeMemer = (GridView) convertView
                    .findViewById(R.id.pub_active_sign_names);
            holder.commentsListView = (MyListView) convertView
                    .findViewById(R.id.pub_active_comments_list);
            convertView.setTag(holder);
        } else {
            holder = (NewActiveListItemView) convertView.getTag();
        }
        // With no mNewActive the method returns null instead of a row, so the caller must handle a
        // null view.
        final HuodongDetail item = entity.mNewActive;
        if (item == null) {
            convertView = null;
        } else {
            // n counts how many comment-area parts (comment list, quoted text) are visible; the
            // comments container shows only when n is above 0.
            int n = 0;
            // The "new" marker is hidden and then handed to GetUserDynNewTask with this activity's
            // uid, id and time.
            holder.newIcon.setVisibility(View.INVISIBLE);
            new GetUserDynNewTask(holder.newIcon, _mContext, mDbDemaiDb3, item.uid, item.id, item.time).execute(new String[]{""});
            // Forces the bottom strip to white on every bind.
            View layout = convertView.findViewById(R.id.bottom_layout);
            layout.setBackgroundColor(_mContext.getResources().getColor(R.color.white));

            PicassoUtils.withFace(holder.faceImg, entity.icon);

            // The big poster loads from item.pics as a single URL string, unlike feed rows, which
            // use a list.
            PicassoUtils.withDefault(holder.bigImg, item.pics);
            holder.feedtitle.setText(method.isnull(entity.title));
            holder.itemLayout.setPadding(0, 0, 0, 0);
            // The publish time passes through StringUtils.removePointbig10000ToLong before
            // TimeUtil formats it as a friendly time.
            holder.pubtime.setText(TimeUtil.getFriendlyTimeDe10(StringUtils.removePointbig10000ToLong(item.time) + "", false));
            holder.title.setText(method.isnull(item.title));
            holder.time.setText(method.isnull(item.begintime));
            holder.address.setText(method.isnull(item.city));
            // The sign-up count is filled into the pub_active_list_sign_num format; a count string
            // that RepToInt cannot read is shown as whatever value RepToInt returns for it.
            holder.comeNum.setText(String.format(_mContext.getString(R.string.pub_active_list_sign_num),
                    StringUtils.RepToInt(item.join_num) + ""));
            // The date and time labels both come from begintime and endtime through BusinessUtil,
            // and the time label set earlier from begintime is overwritten here.
            holder.date.setText(BusinessUtil.getHuodongTimeTop(StringUtils
                            .removePointbig10000ToLong(item.begintime),
                    StringUtils.removePointbig10000ToLong(item.endtime)));
            holder.time.setText(BusinessUtil.getHuodongTimeBottom(StringUtils
                            .removePointbig10000ToLong(item.begintime),
                    StringUtils.removePointbig10000ToLong(item.endtime)));
            // 最多显示 9 个报名者头像
            List<String> uids = new ArrayList<String>();
            // For example, a null list shows 0 faces, 4 joiners show 4, and 15 joiners show the
            // first 9.
            int num = 9;
            if (item.joinlist == null) {
                num = 0;
            } else if (item.joinlist.size() < 9) {
                num = item.joinlist.size();
            }
            for (int i = 0; i < num; i++) {
                uids.add(FaceUrls.getFaceUrlInFolder(item.joinlist.get(i).uid, "s"));
            }
            // The grid adapter gets the face URLs with false and size 14.8; UserDynamicMtthod then
            // sizes the grid height for 9 columns' worth of entries.
            holder.comeMemer.setAdapter(new UserPhotoAdapter(_mContext, uids, false, 14.8f));
            new UserDynamicMtthod().setGridHeight(holder.comeMemer, 9);
            // The grid is made non-focusable so that it does not take focus away from the
            // enclosing list row.
            holder.comeMemer.setFocusable(false);
            method.setBlueName(method.isnull(item.tips), holder.cometext,
                    _mContext);

            holder.view.setText(item.view_num + "");
            holder.like.setText(item.approval_num + "");
            holder.comments.setText(item.comments_num + "");
            holder.share.setText(item.reposts_num + "");


            // 最多显示 5 条评论
            if (item.comments != null && item.comments.size() > 0) {
                // For example, 8 comments list the first 5 as "name : text"; 3 comments list all
                // 3.
                n++;
                holder.commentsListView.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < (item.comments.size() < 5 ? item.comments
                        .size() : 5); i++) {
                    list.add(item.comments.get(i).c_name + " : "
                            + item.comments.get(i).text);

                }
                // setListHeight resizes the nested list to its content after the adapter is set.
                holder.commentsListView.setAdapter(new TextAdapter(_mContext, list));
                new UserDynamicMtthod().setListHeight(holder.commentsListView);
            } else {
                holder.commentsListView.setVisibility(View.GONE);
            }

            // When InfoMethod.isNull reports true for the block text, that text is shown after the
            // pub_active_detail_short_hesay prefix.
            if (method.isNull(entity.text)) {
                n++;
                holder.commenttext.setVisibility(View.VISIBLE);
                holder.commenttext
                        .setText(_mContext.getString(R.string.pub_active_detail_short_hesay) + entity.text);
            } else {
                holder.commenttext.setVisibility(View.GONE);
            }

            if (n > 0) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentsLayout.setVisibility(View.GONE);
            }

            // Row tap: after the login and network checks, hides the marker, records the view in
            // the DB and opens the activity detail.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppContext.getApplication().isLogin()) {
                        if (!AppContext.getApplication().isNetworkConnected()) {
                            UIHelper.ToastMessage(context,
                                    R.string.network_not_connected);
                        } else {
                            // The clicked view is the row itself, so its tag is this row's holder.
                            NewActiveListItemView holder2 = (NewActiveListItemView) v
                                    .getTag();
                            if (holder2 != null && holder2.newIcon != null
                                    && holder2.newIcon instanceof ImageView) {
                                holder2.newIcon
                                        .setVisibility(View.INVISIBLE);
                            }
                            // The view record is keyed by {logged-in uid, activity uid, activity
                            // id} with the activity time, as in the feed rows.
                            String[] whereValues = {
                                    AppContext.getApplication().getLoginUid() + "",
                                    item.uid, item.id};
                            DBUsersDynamicView mUsersDynamicView = new DBUsersDynamicView();
                            mUsersDynamicView.setOwnerId(whereValues[0]);
                            mUsersDynamicView.setUid(whereValues[1]);
                            mUsersDynamicView.setTid(whereValues[2]);
                            mUsersDynamicView.setTime(item.time);
                            new GetUserDynNewTask.InertUserDynNewTask(context,
                                    mDbDemaiDb3, mUsersDynamicView)
                                    .execute(new String[]{""});
                            // 自己发布的活动进入简版详情
                            Intent intent;
                            // The poster opening their own activity gets ActiveDetailShortClass;
                            // anyone else gets HuodongDetailActivity. Both receive targetId and
                            // tid.
                            if (item.uid.equals(AppContext.getApplication().getLoginInfo().getUid())) {
                                intent = new Intent(_mContext,
                                        ActiveDetailShortClass.class);
                            } else {
                                intent = new Intent(_mContext,
                                        HuodongDetailActivity.class);
                            }
                            _mContext.startActivity(intent
                                    .putExtra("targetId", item.uid)
                                    .putExtra("tid", item.id));

                        }
                    } else {
                        UIHelper.showLogin(context);
                    }
                }
            });

            // approval_state is a string here, parsed by RepToInt; 1 selects the liked icon and is
            // stored as the tag the like handler reads.
            int tag = StringUtils.RepToInt(item.approval_state);
            int iddr = 0;

            if (tag == 1) {
                iddr = R.drawable.zan_after;
            } else {
                iddr = R.drawable.hi_zan;
            }

            Drawable drawable = context.getResources().getDrawable(iddr);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.like.setCompoundDrawables(drawable, null, null,
                    null);
            holder.like.setTag(tag);

            // The like tap acts only while the tag is 0, then sends the like with this activity's
            // id and uid.
            holder.like.setOnClickListener(new View.OnClickListener() {

                @SuppressLint({"NewApi", "InlinedApi"})
                @Override
                public void onClick(View v) {
                    int flag = 0;
                    if (v.getTag() != null) {
                        flag = (Integer) v.getTag();
                    }
                    if (flag == 0) {
                        showRight(context, v);
                        new InfoMethod().zanOrCancleset(context, activity,
                                item.id, "2", flag, item.uid,
                                (TextView) v);
                    }
                }
            });

            holder.comments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String repost = "0";
                    // The comment dialog gets "10002" as its third param, whereas feed rows pass
                    // an empty string; repost stays "0".
                    String[] params = {item.id, item.uid, "10002", repost};
                    Dialog dialog = new HaveveinCommentsForwardActivity(
                            context, activity, params);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
            });

            // The share listener gets only the activity detail (mrm null), so every share branch
            // uses the activity fields.
            holder.share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareDialog = new RecommendShareDialog(
                            context);
                    shareDialog.setTitle(context
                            .getString(R.string.recommend_title));
                    shareDialog.setListener(setShare(
                            null, item));
                    shareDialog.show();
                }
            });

            // Registering an empty listener makes the face clickable, so a tap on it is consumed
            // and does not fall through to the row handler.
            holder.faceImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }

    /**
     * Shows the like animation popup near the tapped view and schedules its dismissal about one
     * second later.
     */
    @SuppressLint({"NewApi", "InlinedApi"})
    private static void showRight(Context context, View right) {

        int[] location = new int[2];
        right.getLocationOnScreen(location);

        // The popup and its image view are built once and kept in the static field, so the context
        // of the first call stays with the popup.
        if (popupWindow == null) {
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.priase_big_one);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            // A background drawable is set so that outside-touch dismissal works together with
            // setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Touching the popup content dismisses it at once, ahead of the timer.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                    return true;
                }
            });

        }

        // The popup sits 10 px right of the view's left edge and three view-heights above its top;
        // for example, a 40 px view at (100, 800) places it at (110, 680).
        popupWindow.showAtLocation(right,
                Gravity.NO_GRAVITY, location[0] + 10,
                location[1] - right.getMeasuredHeight() * 3);
        // 约 1 秒后通过 handler 关闭点赞动画
        Timer timer = new Timer();
        // The task runs on the Timer's own thread, so it only posts message code 2 and leaves the
        // dismissal to the handler. A new Timer is created for every tap.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 1020);

    }

    /**
     * Returns the share-dialog listener for either a feed block (mrm) or an activity (detail);
     * exactly one is expected to be non-null. It relies on the static context, activity and
     * _mWxapi set by the row builders.
     */
    public static RecommendShareDialog.RecommendListener setShare(
            final BlockData mrm, final HuodongDetail detail) {

        return new RecommendShareDialog.RecommendListener() {

            /**
             * 分享到微信朋友圈
             */
            @Override
            public void recWXFriendCircle() {
                //判断当前版本是否支持分享朋友圈
                if (!_mWxapi.isWXAppInstalled()) {
                    UIHelper.ToastMessage(context,
                            context.getString(R.string.havevein_send_invite_wx_cf_no_install));
                    return;
                } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
                    // A feed block takes priority; otherwise the activity is shared. true is
                    // passed as sendToOne for the circle branch. If the installed version is below
                    // the check, nothing happens and no message is shown.
                    if (mrm != null) {
                        new HaveveinService().new WXShareDialog(activity,
                                R.string.operating_report_process,
                                R.string.operating_del_failed, mrm, context).execute(true);
                    } else {
                        new HaveveinService().new WXShareDialog(activity,
                                R.string.operating_report_process,
                                R.string.operating_del_failed, detail, context).execute(true);
                    }
                }
            }

            @Override
            public void recWXFriend() {
                // Same flow as the circle share, but false is passed as sendToOne.
                if (!_mWxapi.isWXAppInstalled()) {
                    UIHelper.ToastMessage(context,
                            context.getString(R.string.havevein_send_invite_wx_cf_no_install));
                    return;
                } else if (_mWxapi.getWXAppSupportAPI() >= 0x21020001) {
                    if (mrm != null) {
                        new HaveveinService().new WXShareDialog(activity,
                                R.string.operating_report_process,
                                R.string.operating_del_failed, mrm, context).execute(false);
                    } else {
                        new HaveveinService().new WXShareDialog(activity,
                                R.string.operating_report_process,
                                R.string.operating_del_failed, detail, context).execute(false);
                    }
                }
            }

            // Uses the Sina token stored as JSON in the login info when present; otherwise it
            // starts authorization, and the callback stores the token and calls this method again.
            @Override
            public void recSinaWeibo() {

                Map<String, String> jsondata = new HashMap<String, String>();
                User user = AppContext.getApplication().getLoginInfo();
                // A null or empty stored JSON goes straight to authorization.
                if (user.getSinaJson() != null
                        && !user.getSinaJson().equals("")) {
                    jsondata = GsonUtils.fromJson(
                            user.getSinaJson(),
                            new TypeToken<Map<String, String>>() {
                            });
                    Oauth2AccessToken token = new Oauth2AccessToken();
                    token.setToken(jsondata.get("platToken"));
                    // platExpiresIn must be a numeric string, because Long.valueOf throws on
                    // anything else.
                    token.setExpiresTime(Long.valueOf(jsondata
                            .get("platExpiresIn")));
                    token.setUid(jsondata.get("platId"));
                    // Shares only while the token session is valid; an expired token ends the
                    // method without any message.
                    if (token.isSessionValid()) {
                        // 进行分享
                        String uid = "";
                        String id = "";
                        if (mrm != null) {
                            uid = mrm.mFeedDetail.uid + "";
                            id = mrm.mFeedDetail.id + "";
                        } else {
                            uid = detail.uid;
                            id = detail.id;
                        }
                        // Share params are {platId, platToken, "1", "2", target uid, target id},
                        // with the target taken from the feed block or else the activity.
                        String[] params = {jsondata.get("platId"),
                                jsondata.get("platToken"), "1", "2", uid,
                                id};
                        new HaveveinService().new WeiboDialog(activity, R.string.recommend_are_sharing, R.string.recommend_are_sharing_failed).execute(params);
                    }
                } else {
                    SinaWeiboHelper.showAuth(activity, getCall());
                }
            }

            // Sharing to the user's own feed does nothing here.
            @Override
            public void recDmMyFeed() {
            }

            // Circle and contact sharing pass the payload built by setUserDate with the recommend
            // and demai-growth keys.
            @Override
            public void recDmMyCirlses() {
                UIHelper.showMoreMyCircle(context,
                        setUserDate(mrm, detail), "recommend",
                        "demai-growth");
            }

            @Override
            public void recDmContacts() {
                UIHelper.showMoreContact(context,
                        setUserDate(mrm, detail), "recommend",
                        "demai-growth");
            }

            public SinaWeiboHelper.WeiboSinaAuthCallBackLisener getCall() {
                return new SinaWeiboHelper.WeiboSinaAuthCallBackLisener() {

                    @Override
                    public void onSinaWeiboAuthComplete() {
                        // After authorization, the token, uid and expiry are read from
                        // AccessTokenKeeper, saved as JSON into the login info, and the share is
                        // retried. Any exception along the way is dropped silently.
                        Oauth2AccessToken sinaToken = AccessTokenKeeper
                                .readAccessToken(context);
                        try {
                            String platId = sinaToken.getUid();
                            String platToken = sinaToken.getToken();
                            String platExpiresIn = sinaToken.getExpiresTime()
                                    + "";
                            Map<String, String> jsondata = new HashMap<String, String>();
                            jsondata.put("platId", platId);
                            jsondata.put("platToken", platToken);
                            jsondata.put("platExpiresIn", platExpiresIn);
                            User user = AppContext.getApplication()
                                    .getLoginInfo();
                            user.setSinaJson(GsonUtils.toJson(jsondata));
                            AppContext.getApplication().saveLoginInfo(user);
                            // The retry finds the JSON just saved, so it goes down the token
                            // branch instead of starting authorization again.
                            recSinaWeibo();
                        } catch (Exception e) {

                        }

                    }
                };
            }

        };
    }

    /**
     * Submits a share-statistics step to the thread pool with params {"", "", "4", "2", uid, id},
     * so the caller is not blocked. It is not called from within this file.
     */
    public static void WXTongJiData(final String uid, final String id) {
        ThreadPoolQueue.execute(new Runnable() {
            @Override
            public void run() {
                String[] params = {"", "", "4", "2", uid, id};
                ShareUitls.weiboShareStep2(params);
            }
        });
    }

    /**
     * Loading-dialog task that builds a WeChat web-page share for a feed block or an activity and
     * sends it through WXShareHelper. The boolean argument is forwarded as sendToOne.
     */
    @SuppressLint("NewApi")
    public class WXShareDialog extends BaseLoadingDialog<Boolean, Boolean> {
        /**
         * Exactly one of mrm and hDetail is set, depending on the constructor; shareWebpage checks
         * mrm first.
         */
        private BlockData mrm;
        private HuodongDetail hDetail;
        private Context context;

        public WXShareDialog(Activity activity, int loadingMsg, int failMsg) {
            super(activity, loadingMsg, failMsg);
        }

        public WXShareDialog(Activity activity, int loadingMsg, int failMsg,
                             BlockData usersDynamicDeltails, Context context) {
            this(activity, loadingMsg, failMsg);
            this.mrm = usersDynamicDeltails;
            this.context = context;
        }

        public WXShareDialog(Activity activity, int loadingMsg, int failMsg,
                             HuodongDetail detail, Context context) {
            this(activity, loadingMsg, failMsg);
            this.hDetail = detail;
            this.context = context;
        }

        /**
         * Only params[0] is used, so execute must receive at least one boolean.
         */
        @Override
        public Boolean doInBackground(Boolean... params) {
            return shareWebpage(params[0]);
        }

        /**
         * Builds title, text, link, thumbnail and key for the share, then returns WXShareHelper's
         * result.
         */
        protected boolean shareWebpage(boolean sendToOne) {
            boolean shareWebpage = false;
            Bitmap thumbBmp = null;
            String mShareWechat = "";
            // The key is "2," followed by uid and id; for example uid 15 and id 300 give
            // "2,15,300".
            String key = "2,";
            if (mrm != null) {

                mShareWechat = context.getString(R.string.havevein_demaishare)
                        + mrm.title
                        + context.getString(R.string.havevein_have_share);

                UsersDynamicDeltails usersDynamicDeltails = new UsersDynamicDeltails();

                usersDynamicDeltails.id = mrm.mFeedDetail.id + "";
                usersDynamicDeltails.name = mrm.title;
                usersDynamicDeltails.post = mrm.mFeedDetail.post;
                usersDynamicDeltails.company = mrm.mFeedDetail.company;
                usersDynamicDeltails.uid = mrm.mFeedDetail.uid + "";
                usersDynamicDeltails.chatType = "demai-growth";
                usersDynamicDeltails.title = mShareWechat;
                key += usersDynamicDeltails.uid + "," + usersDynamicDeltails.id;
                // The share content is the first 50 characters of the text; null or empty text
                // gives an empty string.
                if (mrm.text != null && !mrm.text.equals("")) {
                    if (mrm.text.length() > 50) {
                        usersDynamicDeltails.content = mrm.text.substring(
                                0, 50);
                    } else {
                        usersDynamicDeltails.content = mrm.text;
                    }
                } else {
                    usersDynamicDeltails.content = "";
                }

                String detailContent = usersDynamicDeltails.content
                        + context.getString(R.string.havevein_have_detaillook);

                // The detail link is the fixed share base followed by the feed id after RepToLong.
                String detailUrl = "http://share.example/t"
                        + StringUtils.RepToLong(mrm.mFeedDetail.id + "");

                String imgTitle = context.getString(R.string.wx_invite_demaishare);

                // The thumbnail comes from the first picture's "_s" URL, passed through
                // ApiBase.apply and decoded from the network stream. A failure only logs, and the
                // share goes ahead with a null thumbnail.
                if (mrm.mFeedDetail.pics != null
                        && mrm.mFeedDetail.pics.size() > 0) {
                    try {
                        String imgurl = StringUtils.getImgUrl(
                                mrm.mFeedDetail.pics.get(0),
                                "_s");
                        LogUtils.d("imgurl:" + imgurl);
                        thumbBmp = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(imgurl))
                                .openStream());
                    } catch (MalformedURLException e) {
                        LogUtils.e(e.getMessage());
                    } catch (IOException e) {
                        LogUtils.e(e.getMessage());
                    }
                }

                // For feeds, title and description are both the share caption plus the content and
                // the detail-look suffix.
                shareWebpage = WXShareHelper.shareWebpage(context,
                        sendToOne, detailUrl, mShareWechat + detailContent,
                        mShareWechat + detailContent, thumbBmp, key);

            } else {
                // For activities, the text is the formatted begin time plus an address line, and
                // the title argument is the activity title.
                mShareWechat = BusinessUtil.getHuodongWeixinTime(StringUtils.removePointbig10000ToLong(hDetail.begintime));

                mShareWechat += "\n活动地址:" + hDetail.address;
                String detailUrl = "http://share.example/t"
                        + StringUtils.RepToLong(hDetail.id);
                String description = hDetail.title;

                // The poster is fetched only when pics is a non-empty string; failures leave the
                // thumbnail null.
                if (hDetail.pics != null && !hDetail.pics.equals("")) {
                    try {
                        String imgurl = StringUtils.getImgUrl(hDetail.pics,
                                "_s");
                        thumbBmp = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(imgurl))
                                .openStream());
                    } catch (MalformedURLException e) {
                        LogUtils.e(e.getMessage());
                    } catch (IOException e) {
                        LogUtils.e(e.getMessage());
                    }
                }

                key += hDetail.uid + "," + hDetail.id;

                shareWebpage = WXShareHelper.shareWebpage(context,
                        sendToOne, detailUrl, description, mShareWechat,
                        thumbBmp, key);
            }
            return shareWebpage;
        }

        @Override
        public void doStuffWithResult(Boolean result) {

            if (result) {
                String tuid = "";
                String tid = "";
                if (mrm != null) {
                    tuid = mrm.mFeedDetail.uid + "";
                    tid = mrm.mFeedDetail.id + "";
                } else {
                    tuid = hDetail.uid;
                    tid = hDetail.id;
                }
            }
            // Logs the share outcome; no message is shown to the user.
            LogUtils.d("微信分享doStuffWithResult:" + result);

        }

    }

    /**
     * Loading-dialog task that screenshots the current screen, saves it as a PNG and posts it to
     * Weibo through ShareUitls, then shows the server's message.
     */
    @SuppressLint("NewApi")
    public class WeiboDialog extends BaseLoadingDialog<String, String[]> {

        public WeiboDialog(Activity activity, int loadingMsg, int failMsg) {
            super(activity, loadingMsg, failMsg);
        }

        @Override
        public String[] doInBackground(String... params) {

            // A one-slot result array; it stays null when the capture, save or upload throws
            // IOException, and doStuffWithResult then returns early.
            String[] res = new String[1];
            try {
                // 截取当前界面作为分享图片
                String fileName = "1234567890abx.png";
                // A fixed file name is used, so each share overwrites the previous screenshot in
                // the share folder.
                File file = FileUtils.createFile(Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH, fileName);
                View view = HaveveinService.activity.getWindow().getDecorView();
                // The bitmap is screen-sized from DeviceInfoUtils and the static context is cast
                // to Activity, so that context must be an Activity.
                Bitmap bmp = Bitmap.createBitmap(DeviceInfoUtils.getScreenWidth((Activity) HaveveinService.context),
                        DeviceInfoUtils.getScreenHeight((Activity) HaveveinService.context), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                view.draw(canvas);
                // Compressed at quality 100 into the file; that path is then handed to weiboShare
                // with the share params.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                res[0] = ShareUitls.weiboShare(params,
                        Constants.GFile.DEFAULT_SAVE_SHAREIG_PATH + fileName);
            } catch (IOException e) {
                LogUtils.d(TAG, e.getMessage());
            }
            return res;
        }

        @Override
        public void doStuffWithResult(String[] result) {
            // A null response, from a failed upload or an IOException, shows nothing.
            if (result[0] == null) {
                return;
            }
            try {
                // The response's result field is itself a JSON string, so it is parsed twice; for
                // example {"result":"{\"msg\":\"ok\"}"} shows "ok". Parse failures are only
                // logged.
                JSONObject j = new JSONObject(new JSONObject(result[0])
                        .getString("result"));
                String code = JSONUtils.getString(j, "code", "");
                String type = JSONUtils.getString(j, "type", "");
                String msg = JSONUtils.getString(j, "msg", "");
                UIHelper.ToastMessage(HaveveinService.context, msg);
            } catch (JSONException e) {
                LogUtils.d(TAG, e.getMessage());
            }
        }

    }

    /**
     * Builds the recommendation payload for circle and contact sharing from an activity when
     * hDetail is given, otherwise from the feed block.
     */
    private static UsersDynamicDeltails setUserDate(
            final BlockData mrm, final HuodongDetail hDetail) {
        UsersDynamicDeltails usersDynamicDeltails = new UsersDynamicDeltails();
        if (hDetail != null) {
            // Activities are tagged with subtype "10002"; feeds use their own feed type.
            usersDynamicDeltails.subtype = "10002";
            usersDynamicDeltails.id = hDetail.id + "";
            usersDynamicDeltails.name = hDetail.name;
            usersDynamicDeltails.post = hDetail.post;
            usersDynamicDeltails.company = hDetail.company;
            usersDynamicDeltails.uid = hDetail.uid;
            usersDynamicDeltails.chatType = "demai-growth";

            String text = context
                    .getString(R.string.text_recommend_demai_resource02);
            // The title is the text_recommend_demai_resource02 string with @name replaced by the
            // activity's name; it reads the static context, so a row must have been bound first.
            String texttitle = text.replace("@name",
                    hDetail.name);
            usersDynamicDeltails.title = texttitle;


            // The thumbnail is the activity poster if present, otherwise the poster's face from
            // the "s" folder.
            if (hDetail.pics != null) {
                usersDynamicDeltails.thumb_url = hDetail.pics;
            } else {
                usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(hDetail.uid
                        + "", "s");
            }

            // Content is the activity title cut to 50 characters; a null title leaves content
            // unset.
            if (hDetail.title != null) {
                String title = hDetail.title;
                String usertitle = title == null ? "" : title;
                if (usertitle.length() > 50) {
                    usersDynamicDeltails.content = usertitle.substring(0,
                            50);
                } else {
                    usersDynamicDeltails.content = usertitle;
                }
            }
        } else {
            // For feeds, the name and the @name substitution both use the block title.
            usersDynamicDeltails.subtype = mrm.mFeedDetail.type + "";
            usersDynamicDeltails.id = mrm.mFeedDetail.id + "";
            usersDynamicDeltails.name = mrm.title;
            usersDynamicDeltails.post = mrm.mFeedDetail.post;
            usersDynamicDeltails.company = mrm.mFeedDetail.company;
            usersDynamicDeltails.uid = mrm.mFeedDetail.uid + "";
            usersDynamicDeltails.chatType = "demai-growth";

            String text = context
                    .getString(R.string.text_recommend_demai_resource02);
            String texttitle = text.replace("@name",
                    mrm.title);
            usersDynamicDeltails.title = texttitle;

            // The feed thumbnail is the first picture if any, otherwise the author's "s" face.
            if (mrm.mFeedDetail.pics != null && mrm.mFeedDetail.pics.size() > 0) {
                usersDynamicDeltails.thumb_url = mrm.mFeedDetail.pics
                        .get(0);
            } else {
                usersDynamicDeltails.thumb_url = FaceUrls.getFaceUrlInFolder(
                        mrm.mFeedDetail.uid + "", "s");
            }

            // Feed content is the text cut to 50 characters; null or empty text leaves content
            // unset.
            if (mrm.text != null && !mrm.text.equals("")) {
                if (mrm.text.length() > 50) {
                    usersDynamicDeltails.content = mrm.text.substring(0,
                            50);
                } else {
                    usersDynamicDeltails.content = mrm.text;
                }
            }
        }
        return usersDynamicDeltails;
    }

    /**
     * No-op page listener for the top banner; page changes cause no side effects.
     */
    private static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * Pager adapter for top banners. Each page is one ImageView that loads the banner URL and
     * routes taps through bannerClickListener.
     */
    public static class BannerPagerAdapter extends RecyclingPagerAdapter {
        private Context bContext;

        private List<KVBanner> vk_BannerList;

        private boolean isInfiniteLoop;
        private int size;

        public BannerPagerAdapter(Context context, List<KVBanner> vk_BannerList) {
            bContext = context;
            this.vk_BannerList = vk_BannerList;
            // The size is fixed when the adapter is built, so later changes to the list are not
            // reflected in getCount.
            size = vk_BannerList.size();
            isInfiniteLoop = false;
        }

        @Override
        public int getCount() {
            return size;
        }

        /**
         * get really position
         */
        private int getPosition(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            BannerViewHolder holder;
            // A page view is just the ImageView itself, with its holder kept in the view tag for
            // reuse.
            if (view == null) {
                holder = new BannerViewHolder();
                view = holder.imageView = new ImageView(
                        bContext);
                view.setTag(holder);
            } else {
                holder = (BannerViewHolder) view.getTag();
            }
            LogUtils.d("position:" + position);

            // The click listener is rebuilt for every position, because a recycled ImageView may
            // have served another banner.
            holder.imageView.setOnClickListener(bannerClickListener(bContext, vk_BannerList.get(position)));

            PicassoUtils.withDefault(holder.imageView, vk_BannerList.get(position).url);
            return view;
        }

        private class BannerViewHolder {
            ImageView imageView;
        }

        /**
         * @return the isInfiniteLoop
         */
        public boolean isInfiniteLoop() {
            return isInfiniteLoop;
        }

        /**
         * @param isInfiniteLoop the isInfiniteLoop to set
         */
        public BannerPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
            this.isInfiniteLoop = isInfiniteLoop;
            return this;
        }
    }

    /**
     * No-op page listener for event banners.
     */
    private static class EventBannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    /**
     * Pager adapter for event banners. It mirrors BannerPagerAdapter but holds KVEventBanner
     * entries.
     */
    public static class EventBannerPagerAdapter extends RecyclingPagerAdapter {
        private Context bContext;

        private List<KVEventBanner> vk_BannerList;

        private boolean isInfiniteLoop;
        private int size;

        public EventBannerPagerAdapter(Context context, List<KVEventBanner> vk_BannerList) {
            bContext = context;
            this.vk_BannerList = vk_BannerList;
            // The size is fixed at construction, as in the top-banner adapter.
            size = vk_BannerList.size();
            isInfiniteLoop = false;
        }

        @Override
        public int getCount() {
            return size;
        }

        /**
         * get really position
         */
        private int getPosition(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup container) {
            BannerViewHolder holder;
            if (view == null) {
                holder = new BannerViewHolder();
                view = holder.imageView = new ImageView(
                        bContext);
                view.setTag(holder);
            } else {
                holder = (BannerViewHolder) view.getTag();
            }
            LogUtils.d("position:" + position);

            // 转成普通 banner 以复用点击处理
            final KVEventBanner mEventBanner = vk_BannerList.get(position);
            // Only type, url, title and value are copied; any other event-banner fields are not
            // available to the click handler.
            KVBanner mBanner = new KVBanner();
            mBanner.type = mEventBanner.type;
            mBanner.url = mEventBanner.url;
            mBanner.title = mEventBanner.title;
            mBanner.value = mEventBanner.value;
            holder.imageView.setOnClickListener(bannerClickListener(bContext, mBanner));

            PicassoUtils.withDefault(holder.imageView, vk_BannerList.get(position).url);
            return view;
        }

        private class BannerViewHolder {
            ImageView imageView;
        }

        /**
         * @return the isInfiniteLoop
         */
        public boolean isInfiniteLoop() {
            return isInfiniteLoop;
        }

        /**
         * @param isInfiniteLoop the isInfiniteLoop to set
         */
        public EventBannerPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
            this.isInfiniteLoop = isInfiniteLoop;
            return this;
        }
    }

}
