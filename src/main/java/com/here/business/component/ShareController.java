/*
 * Routes a piece of shared content to one of three destinations: an in-app chat with a friend or a
 * circle, a WeChat webpage message, or a server-side share record tied to a Weibo login. The
 * content can be a person's card, a published topic or activity, an outside link or a group card.
 * shareToUser and shareToCircle switch on ShareContentType and hand the ShareContentHolder to a
 * private builder, which fills a chat entity and starts PointChatActivity or CircleChatActivity
 * with type "recommend". The WeChat paths build a link, title, description and thumbnail and pass
 * them to WXShareHelper.shareWebpage. For Weibo, restoreWeiboAuthAndShare saves the stored token
 * into the login user, shareWithWeiboAuth checks it, and recordShare posts the count request
 * asynchronously, reading the same saved JSON.
 */
package com.here.business.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.facebook.fresco.FrescoImageHelper;
import com.facebook.fresco.FrescoParam;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.ChatDynamicShare;
import com.here.business.bean.ChatOutsideShare;
import com.here.business.bean.CircleShare;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMyCircle;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.Navigator;
import com.here.business.dialog.RecommendShareDialog;
import com.here.business.message.IMessage;
import com.here.business.share.WXShareHelper;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DateUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton with a private constructor, so callers reach it only through getInstance(); the
 * instance keeps no fields of its own.
 */
public class ShareController {

	/**
	 * 分享内容的类型定义.
	 */
	public enum ShareContentType {
		/**
		 * The type decides which holder fields are read: SUPER_CARD reads superCard, PUBLISH reads
		 * dynamic and type, URL reads banner, and CIRCLE_CARD reads name and group.
		 */
		SUPER_CARD, // 超级名片
		PUBLISH, // 发布
		URL, // 外部链接分享
		CIRCLE_CARD // 群名片
	}

	/**
	 * Created eagerly when the class loads, so getInstance() never returns null.
	 */
	private static ShareController instance = new ShareController();

	private ShareController() {

	}

	public static ShareController getInstance() {
		return instance;
	}

	/**
	 * 打开写点评的界面.
	 * 
	 * @param activity
	 * @param holder
	 */
	final void openDianpingActivity(BaseActivity activity, ShareContentHolder holder) {
		if (null == activity || null == holder) {
			return;
		}
		// holder.type is the topic id here and must be all digits; a negative type such as -5
		// becomes "-5" and nothing opens.
		String tid = String.valueOf(holder.type);
		if (!TextUtils.isEmpty(tid) && tid.matches("[0-9]+")) {
			Intent intent = new Intent(activity, AddDianpingActivity.class);
			// The request code 14 and the numeric tid are passed as extras for AddDianpingActivity
			// to read.
			intent.putExtra("requestCode", 14);
			intent.putExtra("tid", holder.type);
			activity.startActivity(intent);
		}
	}

	/**
	 * 将超级名片分享至一个好友.
	 * 
	 * @param activity
	 * @param friendship
	 * @param holder
	 */
	private void shareSuperCardToUser(BaseActivity activity, DBFriendship friendship,
			ShareContentHolder holder) {
		// The friend uid must be all digits because Integer.valueOf parses it below; a uid such as
		// "abc" returns silently instead of throwing.
		if (null == activity || null == friendship || null == holder || null == holder.superCard
				|| TextUtils.isEmpty(friendship.getUid())
				|| !friendship.getUid().matches("[0-9]+")) {
			return;
		}
		// Copies the card into a RecContact; the card's name fills both name and title, and flag
		// and status are sent as strings, e.g. flag 1 becomes "1".
		IMessage.RecContact recContact = new IMessage.RecContact();
		recContact.chatType = "demaicontact";
		recContact.uid = holder.superCard.uid;
		recContact.name = holder.superCard.name;
		recContact.title = holder.superCard.name;
		recContact.company = holder.superCard.company;
		recContact.post = holder.superCard.post;
		recContact.flag = String.valueOf(holder.superCard.flag);
		recContact.status = String.valueOf(holder.superCard.status);
		// The chat screen is given the friend's uid as an Integer, type "recommend", and a subType
		// equal to the entity's chatType.
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(friendship.getUid()));
		intent.putExtra("name", friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demaicontact");
		intent.putExtra("entity", recContact);
		activity.startActivity(intent);
	}

	/**
	 * 将一个超级名片分享至一个圈子.
	 * 
	 * @param activity
	 * @param circle
	 * @param holder
	 */
	private void shareSuperCardToCircle(BaseActivity activity, DBMyCircle circle,
			ShareContentHolder holder) {
		// Same checks as the friend version, except the circle's cid must be digits because it is
		// parsed into the "cid" extra.
		if (null == activity || null == circle || null == holder || null == holder.superCard
				|| TextUtils.isEmpty(circle.getCid()) || !circle.getCid().matches("[0-9]+")) {
			return;
		}
		IMessage.RecContact recContact = new IMessage.RecContact();
		recContact.chatType = "demaicontact";
		recContact.uid = holder.superCard.uid;
		recContact.name = holder.superCard.name;
		recContact.title = holder.superCard.name;
		recContact.company = holder.superCard.company;
		recContact.post = holder.superCard.post;
		recContact.flag = String.valueOf(holder.superCard.flag);
		recContact.status = String.valueOf(holder.superCard.status);
		// The circle chat takes "cid" and "cname" extras where the friend chat takes "uid" and
		// "name".
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(circle.getCid()));
		intent.putExtra("cname", circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demaicontact");
		intent.putExtra("entity", recContact);
		activity.startActivity(intent);
	}

	/**
	 * 将发布分享至一个好友.
	 * 
	 * @param activity
	 * @param friendship
	 * @param holder
	 */
	private void sharePublishToUser(BaseActivity activity, DBFriendship friendship,
			ShareContentHolder holder) {
		if (null == activity || null == friendship || null == holder) {
			return;
		}
		if (null == holder.dynamic) {
			return;
		}
		// holder.type doubles as the topic id and must be non-negative digits, just as the friend
		// uid must be, or no chat opens.
		String tid = String.valueOf(holder.type);
		if (TextUtils.isEmpty(friendship.getUid()) || !friendship.getUid().matches("[0-9]+")
				|| TextUtils.isEmpty(tid) || !tid.matches("[0-9]+")) {
			return;
		}
		ChatDynamicShare chatDynamicShare = new ChatDynamicShare();
		chatDynamicShare.chatType = "demai-detail";
		chatDynamicShare.topic_id = holder.type;
		chatDynamicShare.title = holder.dynamic.getTitle();
		// Takes the first non-empty text item as content and, in a separate pass, the first
		// non-empty picture as thumbnail; [PIC "a.jpg", TEXT "", TEXT "hi"] gives content "hi" and
		// thumb "a.jpg". Fields with no match stay unset.
		List<PublishContentInfo> contentList = holder.dynamic.content;
		if (null != contentList && contentList.size() > 0) {
			for (PublishContentInfo each : contentList) {
				if (PublishContentInfoType.TEXT.type.equals(each.type)) {
					String value = each.value.toString();
					if (!TextUtils.isEmpty(value)) {
						chatDynamicShare.content = value;
						break;
					}
				}
			}
			// Running a second loop lets a picture be found even when it comes before the first
			// text item.
			for (PublishContentInfo each : contentList) {
				if (PublishContentInfoType.PIC.type.equals(each.type)) {
					String value = each.value.toString();
					if (!TextUtils.isEmpty(value)) {
						chatDynamicShare.thumb_url = value;
						break;
					}
				}
			}
		}
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(friendship.getUid()));
		intent.putExtra("name", friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-detail");
		intent.putExtra("entity", chatDynamicShare);
		activity.startActivity(intent);
	}

	/**
	 * 将发布分享至一个圈子.
	 * 
	 * @param activity
	 * @param circle
	 * @param holder
	 */
	private void sharePublishToCircle(BaseActivity activity, DBMyCircle circle,
			ShareContentHolder holder) {
		if (null == activity || null == circle || null == holder) {
			return;
		}
		if (null == holder.dynamic) {
			return;
		}
		// Same topic-id and target-id checks as sharePublishToUser, with the circle's cid in place
		// of the friend uid.
		String tid = String.valueOf(holder.type);
		if (TextUtils.isEmpty(circle.getCid()) || !circle.getCid().matches("[0-9]+")
				|| TextUtils.isEmpty(tid) || !tid.matches("[0-9]+")) {
			return;
		}
		ChatDynamicShare chatDynamicShare = new ChatDynamicShare();
		chatDynamicShare.chatType = "demai-detail";
		chatDynamicShare.topic_id = holder.type;
		chatDynamicShare.title = holder.dynamic.getTitle();
		// Picks content and thumbnail the same way as the friend version: first non-empty text,
		// then first non-empty picture.
		List<PublishContentInfo> contentList = holder.dynamic.content;
		if (null != contentList && contentList.size() > 0) {
			for (PublishContentInfo each : contentList) {
				if (PublishContentInfoType.TEXT.type.equals(each.type)) {
					String value = each.value.toString();
					if (!TextUtils.isEmpty(value)) {
						chatDynamicShare.content = value;
						break;
					}
				}
			}
			for (PublishContentInfo each : contentList) {
				if (PublishContentInfoType.PIC.type.equals(each.type)) {
					String value = each.value.toString();
					if (!TextUtils.isEmpty(value)) {
						chatDynamicShare.thumb_url = value;
						break;
					}
				}
			}
		}
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(circle.getCid()));
		intent.putExtra("cname", circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-detail");
		intent.putExtra("entity", chatDynamicShare);
		activity.startActivity(intent);
	}

	/**
	 * For a group card, holder.name carries the group id, which becomes gid, and holder.group
	 * supplies the title, description and logo; the group name fills both title and name.
	 */
	private void shareCircleCardToUser(BaseActivity activity, DBFriendship friendship,
			ShareContentHolder holder) {
		if (null == holder || null == friendship || TextUtils.isEmpty(holder.name)
				|| null == holder.group || TextUtils.isEmpty(friendship.getUid())
				|| !friendship.getUid().matches("[0-9]+")) {
			return;
		}
		CircleShare chatCircleShare = new CircleShare();
		chatCircleShare.chatType = "demai-group";
		chatCircleShare.gid = String.valueOf(holder.name);
		chatCircleShare.title = holder.group.gname;
		chatCircleShare.content = holder.group.desc;
		chatCircleShare.thumb_url = holder.group.logo;
		chatCircleShare.name = holder.group.gname;
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(friendship.getUid()));
		intent.putExtra("name", friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-group");
		intent.putExtra("entity", chatCircleShare);
		activity.startActivity(intent);
	}

	/**
	 * Same entity as shareCircleCardToUser, sent to a circle chat keyed by the numeric cid.
	 */
	private void shareCircleCardToCircle(BaseActivity activity, DBMyCircle circle,
			ShareContentHolder holder) {
		if (null == holder || null == circle || TextUtils.isEmpty(holder.name) || null == holder.group
				|| TextUtils.isEmpty(circle.getCid()) || !circle.getCid().matches("[0-9]+")) {
			return;
		}
		CircleShare chatCircleShare = new CircleShare();
		chatCircleShare.chatType = "demai-group";
		chatCircleShare.gid = String.valueOf(holder.name);
		chatCircleShare.title = holder.group.gname;
		chatCircleShare.content = holder.group.desc;
		chatCircleShare.thumb_url = holder.group.logo;
		chatCircleShare.name = holder.group.gname;
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(circle.getCid()));
		intent.putExtra("cname", circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-group");
		intent.putExtra("entity", chatCircleShare);
		activity.startActivity(intent);
	}

	/**
	 * 将超级名片分享到微信.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	final void shareSuperCardToWeChat(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes moments=true; shareSuperCardToWeChatMoments passes false. The flag reaches
		// WXShareHelper.shareWebpage unchanged.
		this.shareSuperCardToWeChat(activity, holder, wxApi, true);
	}

	private void shareSuperCardToWeChat(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi, boolean moments) {
		if (null == activity || null == holder.superCard) {
			return;
		}
		// Shows a toast when WeChat is missing, and returns without a message when
		// getWXAppSupportAPI reports a value below the constant.
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(activity, activity.getString(R.string.not_install_wechat));
			return;
		} else if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			return;
		}
		SuperCardFirstResult sr = holder.superCard;
		// The title is the card name joined to the card_c string by "的", e.g. "Li" gives "Li的"
		// plus card_c; with no name it is card_c alone.
		StringBuilder titleBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(sr.name)) {
			titleBuilder.append(sr.name + "的" + activity.getString(R.string.card_c));
		} else {
			titleBuilder.append(activity.getString(R.string.card_c));
		}

		// The description holds a company line and a post line, each only when non-empty, and
		// always ends with the abstract_share line.
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(sr.company)) {
			sb.append(activity.getString(R.string.company) + "  " + sr.company + "\n");
		}
		if (!TextUtils.isEmpty(sr.post)) {
			sb.append(activity.getString(R.string.indentity) + "  " + sr.post + "\n");
		}
		sb.append(activity.getString(R.string.abstract_share) + "\n");

		String uid;
		String wecharInfo;
		// Your own card gets scene 0 and a link ending in "/byself"; anyone else's gets scene 1
		// and the plain link, e.g. sequence 1024 gives ".../u1024".
		Integer scene = 0;
		if (StringUtils.isCurrentUser(sr.uid)) {
			uid = "http://social-app.example/u" + sr.sequence + "/byself";
		} else {
			scene = 1;
			uid = "http://social-app.example/u" + sr.sequence;
		}
		// The bundled logo is decoded first as the default. The avatar is then fetched over the
		// network on the calling thread, and any exception falls back to the logo.
		String userLogo = FaceUrls.getFaceUrlInFolder(sr.uid, "s");
		Bitmap user_bitmap = BitmapFactory
				.decodeResource(activity.getResources(), R.drawable.ic_logo);
		try {
			user_bitmap = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(userLogo)).openStream());

		} catch (Exception e) {
			user_bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		}
		// Extra info is "scene,uid", e.g. "1,5678" for another user whose uid is 5678.
		wecharInfo = scene + "," + sr.uid;

		WXShareHelper.shareWebpage(activity, moments, uid, titleBuilder.toString(),
				sb.toString(), user_bitmap, wecharInfo);
	}

	final void shareCircleCardToWeChat(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes moments=true; the Moments variant passes false.
		shareCircleCardToWeChat(activity, holder, wxApi, true);
	}

	/**
	 * 将群名片分享到微信.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	private void shareCircleCardToWeChat(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi, boolean moments) {
		// The install check runs before the holder check, so a missing WeChat shows the toast even
		// when the holder is unusable.
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(activity, activity.getString(R.string.not_install_wechat));
			return;
		}
		if (null == holder || TextUtils.isEmpty(holder.name) || null == holder.group) {
			return;
		}
		// An empty group description is replaced by a fixed promotional sentence.
		String desc = holder.group.desc;
		if (StringUtils.isEmpty(desc)) {
			desc = "来易联社交感受与商务场景社交的精彩点击查看";
		}

		// The link carries the group id from holder.name, the title is the group name with a
		// bracketed prefix, and no thumbnail or extra info is sent.
		WXShareHelper.shareWebpage(activity, moments,
				"http://social-app.example/html/web/circleinfo.html?str=" + holder.name, "【易联群名片】"
						+ holder.group.gname, desc, null, null);
	}

	/**
	 * 将超级名片分享到微信朋友圈.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	final void shareSuperCardToWeChatMoments(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes moments=false to the shared builder.
		shareSuperCardToWeChat(activity, holder, wxApi, false);
	}

	/**
	 * 将话题分享到微信朋友圈.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	final void shareTopicToWeChatMoments(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes moments=false to shareTopicToWeChat.
		shareTopicToWeChat(activity, holder, wxApi, false);
	}

	/**
	 * 将群名片分享到微信朋友圈.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	final void shareCircleCardToWeChatMoments(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes moments=false to the shared group-card builder.
		shareCircleCardToWeChat(activity, holder, wxApi, false);
	}

	// ---------------------------------------------分享给好友-----------------------------------------
	/**
	 * 分享给好友.
	 * 
	 * @param activity
	 * @param friendship
	 * @param type
	 * @param holder
	 */
	public void shareToUser(BaseActivity activity, DBFriendship friendship, ShareContentType type,
			ShareContentHolder holder) {
		// Each case hands off to a builder that checks its own required fields and returns
		// silently when any is missing.
		switch (type) {
		case SUPER_CARD:
			shareSuperCardToUser(activity, friendship, holder);
			break;
		case PUBLISH:
			sharePublishToUser(activity, friendship, holder);
			break;
		case URL:
			shareOutsideToUser(activity, friendship, holder);
			break;
		case CIRCLE_CARD:
			shareCircleCardToUser(activity, friendship, holder);
			break;
		default:
			new IllegalArgumentException("参数不正确");
			break;
		}
	}

	/**
	 * 分享外部链接给好友.
	 * 
	 * @param activity
	 * @param friendship
	 * @param holder
	 */
	public void shareOutsideToUser(BaseActivity activity, DBFriendship friendship,
			ShareContentHolder holder) {
		// A link share needs holder.banner and an all-digit friend uid.
		if (null == activity || null == friendship || null == holder || null == holder.banner
				|| TextUtils.isEmpty(friendship.getUid())
				|| !friendship.getUid().matches("[0-9]+")) {
			return;
		}
		ChatOutsideShare chatOutsideShare = new ChatOutsideShare();
		chatOutsideShare.chatType = "demai-outside";
		chatOutsideShare.title = holder.banner.title;
		// The link title fills both title and content; banner.url is the thumbnail, while
		// banner.value is the link itself.
		chatOutsideShare.content = holder.banner.title;
		chatOutsideShare.thumb_url = holder.banner.url;
		chatOutsideShare.url = holder.banner.value;
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(friendship.getUid()));
		intent.putExtra("name", friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-outside");
		intent.putExtra("entity", chatOutsideShare);
		activity.startActivity(intent);
		// After the chat opens, the friend's uid and the link are passed to
		// StatisticsReporter.reportLike.
		StatisticsReporter.getInstance().reportLike(friendship.getUid(), holder.banner.value);
	}

	// ---------------------------------------------分享至圈子-----------------------------------------
	/**
	 * 分享到圈子.
	 * 
	 * @param activity
	 * @param circle
	 * @param type
	 * @param holder
	 */
	public void shareToCircle(BaseActivity activity, DBMyCircle circle, ShareContentType type,
			ShareContentHolder holder) {
		// Dispatches to the circle builders; like the friend version, each one checks its own
		// required fields and returns silently.
		switch (type) {
		case SUPER_CARD:
			shareSuperCardToCircle(activity, circle, holder);
			break;
		case PUBLISH:
			sharePublishToCircle(activity, circle, holder);
			break;
		case URL:
			shareOutsideToCircle(activity, circle, holder);
			break;
		case CIRCLE_CARD:
			shareCircleCardToCircle(activity, circle, holder);
			break;
		default:
			new IllegalArgumentException("参数不正确");
			break;
		}
	}

	/**
	 * 分享链接至圈子.
	 * 
	 * @param activity
	 * @param circle
	 * @param holder
	 */
	public void shareOutsideToCircle(BaseActivity activity, DBMyCircle circle,
			ShareContentHolder holder) {
		// A link share to a circle needs holder.banner and an all-digit cid.
		if (null == activity || null == circle || null == holder || null == holder.banner
				|| TextUtils.isEmpty(circle.getCid()) || !circle.getCid().matches("[0-9]+")) {
			return;
		}
		ChatOutsideShare chatOutsideShare = new ChatOutsideShare();
		chatOutsideShare.chatType = "demai-outside";
		chatOutsideShare.title = holder.banner.title;
		// As in the friend version, the link title fills both title and content.
		chatOutsideShare.content = holder.banner.title;
		chatOutsideShare.thumb_url = holder.banner.url;
		chatOutsideShare.url = holder.banner.value;
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(circle.getCid()));
		intent.putExtra("cname", circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-outside");
		intent.putExtra("entity", chatOutsideShare);
		activity.startActivity(intent);
		// After the chat opens, the circle's cid and the link are passed to
		// StatisticsReporter.reportComment.
		StatisticsReporter.getInstance().reportComment(circle.getCid(), holder.banner.value);
	}

	/**
	 * 统计分享到微信、微博等的次数.
	 */
	public void recordShare(final BaseActivity activity, ShareContentType type,
			ShareContentHolder holder) {
		RequestVo requestVo = new RequestVo();
		// The activity goes into a static field on RequestVo, not into this request object, so it
		// is shared by every RequestVo.
		RequestVo.activity = activity;
		requestVo.url = "http://api.network-app.example/sharetoother";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", StringUtils.getAppToken(activity));
		params.put("uid", StringUtils.getUserId(activity));
		// The "type" parameter is always 1; what separates one share from another is content_type.
		params.put("type", Integer.valueOf(1));
		switch (type) {
		case SUPER_CARD:
			// A card with no uid, or the current user's own card, sends content_type "0" with
			// target "0"; anyone else's sends "1" with their uid. A missing superCard returns
			// before any request or progress dialog.
			if (null != holder.superCard) {
				if (TextUtils.isEmpty(holder.superCard.uid)
						|| UIUtils.getCurrentUid().equals(holder.superCard.uid)) {
					params.put("content_type", "0");
					params.put("target", "0");
				} else {
					params.put("content_type", "1");
					params.put("target", holder.superCard.uid);
				}
			} else {
				return;
			}
			break;
		case PUBLISH:
			String sTid = String.valueOf(holder.type);
			// For a publish share the topic id is dynamic.cid when holder.type is 0, otherwise
			// holder.type itself; e.g. type 0 with cid 812 gives "812", type 37 gives "37". A
			// negative type yields "-37", which fails the digit check below and ends the call
			// without sending.
			String tid = String.valueOf(holder.type == 0 ? holder.dynamic.cid : sTid);
			if (TextUtils.isEmpty(tid) || !tid.matches("[0-9]+")) {
				return;
			}
			params.put("content_type", "2");
			params.put("tid", tid);
			break;
		case URL:
			// A link share sends content_type "5" with the link, and returns early if the link is
			// empty.
			if (holder.banner == null || TextUtils.isEmpty(holder.banner.value)) {
				return;
			}
			params.put("content_type", "5");
			params.put("url", holder.banner.value);
			break;
		case CIRCLE_CARD:
			// A group card sends content_type "6" with the group id taken from holder.name.
			if (TextUtils.isEmpty(holder.name)) {
				return;
			}
			params.put("content_type", "6");
			params.put("gid", holder.name);
			break;
		default:
			new IllegalArgumentException("参数不正确，请重新传入。");
			break;
		}
		params.put("client_info", RequestVo.getClientInfo());
		// The access token is read from the "platToken" key of the login user's saved Weibo JSON,
		// the same key restoreWeiboAuthAndShare writes.
		User user = AppContext.getInstance().getLoginUser();
		Map<String, String> wechatMap = new HashMap<String, String>();
		wechatMap = JsonUtils.fromJson(user.getSinaJson(),
				new ShareParamsTypeTokenB(this));
		params.put("access_token", wechatMap.get("platToken"));
		requestVo.params = params;
		// A failure while showing the progress dialog is ignored, so the request is still sent.
		try {
			activity.showProgressDialog();
		} catch (Exception e) {
		}
		// The request goes out through the main activity's requestAsync, and ShareResultCallback
		// receives the controller and the calling activity.
		AppContext.getInstance().getMainActivity()
				.requestAsync(requestVo, new ShareResultCallback(this, activity));
	}

	/**
	 * 显示分享到平台的对话框.
	 * 
	 * @param activity
	 * @param type
	 * @param holder
	 * @param shareType
	 * @param wxApi
	 */
	public void showShareDialog(BaseActivity activity, ShareContentType type,
			ShareContentHolder holder, RecommendShareDialog.SHARE_TYPE shareType, IWXAPI wxApi,
			LoginCallback loginCallback) {
		// Any null argument, the share type included, returns without showing a dialog.
		if (null == activity || null == type || null == holder || null == shareType) {
			return;
		}
		// The listener keeps every argument, so a later choice in the dialog can share the same
		// holder via the chosen platform.
		RecommendShareDialog shareDialog = new RecommendShareDialog(activity, shareType);
		shareDialog.setListener(new ShareDialogListener(this, type, activity, holder, wxApi,
				loginCallback));
		shareDialog.show();
	}

	/**
	 * 在微博认证状态下分享.
	 * 
	 * @param activity
	 * @param type
	 * @param holder
	 */
	public void shareWithWeiboAuth(BaseActivity activity, ShareContentType type,
			ShareContentHolder holder, LoginCallback callback) {
		if (null == activity || null == type || null == holder || null == callback) {
			return;
		}
		Map<String, String> weiboMap = new HashMap<String, String>();
		User user = AppContext.getInstance().getLoginUser();
		// An empty saved Weibo JSON means no token is stored, so login starts instead of a share
		// record.
		if (TextUtils.isEmpty(user.getSinaJson())) {
			// 没有保存微博认证信息时,需要先进行认证.
			WeiboHelper.login(activity, callback);
		} else {
			// 已保存认证信息时,检测当前的AccessToken是否有效,有效则记录分享.
			weiboMap = JsonUtils.fromJson(user.getSinaJson(),
					new ShareParamsTypeTokenA(this));
			// The token is rebuilt from the three keys restoreWeiboAuthAndShare stores;
			// platExpiresIn is parsed as a Long.
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setUid(weiboMap.get("platId"));
			token.setToken(weiboMap.get("platToken"));
			token.setExpiresTime(Long.valueOf(weiboMap.get("platExpiresIn")));
			// With an expired or invalid token login is started again.
			if (token.isSessionValid()) {
				recordShareIfValid(activity, type, holder);
			} else {
				WeiboHelper.login(activity, callback);
			}
		}
	}

	/**
	 * 分享不同类型的内容,带有认证回调.
	 * 
	 * @param activity
	 * @param type
	 * @param holder
	 * @param wxApi
	 * @param loginCallback
	 */
	public void shareCommon(BaseActivity activity, ShareContentType type, ShareContentHolder holder,
			IWXAPI wxApi, LoginCallback loginCallback) {
		// The same dialog flow as showShareDialog, with the COMMON share type fixed.
		showShareDialog(activity, type, holder, RecommendShareDialog.SHARE_TYPE.COMMON, wxApi,
				loginCallback);
	}

	/**
	 * 将话题分享到微信.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	public void shareTopicToWeChat(BaseActivity activity, ShareContentHolder holder, IWXAPI wxApi) {
		// Passes moments=true; shareTopicToWeChatMoments passes false.
		shareTopicToWeChat(activity, holder, wxApi, true);
	}

	public void shareTopicToWeChat(BaseActivity activity, ShareContentHolder holder, IWXAPI wxApi,
			boolean moments) {
		// Requires holder.dynamic, since the link, the texts and the extra info all come from it.
		if (null == activity || null == holder || null == holder.dynamic) {
			return;
		}
		// A null title becomes "" so the isEmpty checks below can fill in a default.
		String title = holder.dynamic.getTitle() == null ? "" : holder.dynamic.getTitle();
		String description = "";
		String url = "";
		String thumb = "";
		String sTid = String.valueOf(holder.type);
		// Same id rule as recordShare: type 0 uses dynamic.cid, any other value uses
		// holder.type, so type 37 gives a link ending in "t37".
		url = "http://network-app.example/t" + (holder.type == 0 ? holder.dynamic.cid : sTid);
		// Dynamic posts take their description from text; other posts are treated as events and
		// get a time range and an address.
		if (holder.dynamic.isDynamic()) {
			List<PublishContentInfo> contentList = holder.dynamic.content;
			if (null != contentList && contentList.size() > 0) {
				// Items are scanned in order, and the first non-empty picture ends the loop, so
				// text after it is never read; an empty picture value sets thumb to "" and the
				// scan goes on. [TEXT of 60 characters, PIC "x.jpg"] gives the first 50 characters
				// and "x.jpg", while [PIC "x.jpg", TEXT "hi"] leaves the description empty.
				for (PublishContentInfo each : contentList) {

					if (PublishContentInfoType.PIC.type.equals(each.type)) {
						// 只取第一张图片.
						thumb = each.value.toString();
						if (!TextUtils.isEmpty(thumb)) {
							break;
						}
					} else if (description.isEmpty()
							&& PublishContentInfoType.TEXT.type.equals(each.type)) {
						description = each.value.toString();
						// 截取前50个字符.
						if (description.length() > 50) {
							description = description.substring(0, 50);
						}
					}
				}
			}

			// Empty title and description fall back to fixed promotional strings.
			if (title.isEmpty()) {
				title = "我在易联发现了一篇不错的好文，分享给大家";
			}
			if (description.isEmpty()) {
				description = "分享图片";
			}
		} else {
			// For the event branch only the first non-empty picture is taken; text items are
			// ignored.
			List<PublishContentInfo> contentList = holder.dynamic.content;
			if (null != contentList && contentList.size() > 0) {
				for (PublishContentInfo each : contentList) {
					if (PublishContentInfoType.PIC.type.equals(each.type)) {
						// 只取第一张图片.
						String value = each.value.toString();
						if (!TextUtils.isEmpty(value)) {
							thumb = value;
							break;
						}
					}
				}
			}
			// Begin and end times are turned into strings by appending "" and formatted by
			// DateUtils.formatTime into a "start~end" range.
			description = "时间:"
					+ DateUtils.formatTime(holder.dynamic.getBegintime() + "", true) + "~"
					+ DateUtils.formatTime(holder.dynamic.getEndtime() + "", true);
			// The address line is added only when InfoMethod.isValidText accepts the address
			// field.
			if (InfoMethod.isValidText(holder.dynamic.address)) {
				description = description + "\n地点:" + holder.dynamic.getAddress();
			}
			// An empty title falls back to a fixed invitation string.
			if (title.isEmpty()) {
				title = "易联诚挚邀请您参加此次活动";
			}
			if (description.isEmpty()) {
				description = "活动介绍";
			}
		}

		// An http thumbnail is taken only from Fresco's memory cache, with no download. Any other
		// value is decoded as a local file path in RGB_565, and any Throwable leaves the bitmap
		// null.
		Bitmap thumbBitmap = null;
		if (!TextUtils.isEmpty(thumb)) {
			if (thumb.startsWith("http")) {
				thumbBitmap = FrescoImageHelper.getMemoryCachedImage(new FrescoParam(thumb));
			} else {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;
					thumbBitmap = BitmapFactory.decodeFile(thumb, options);
				} catch (Throwable e) {
				}
			}
		}

		// With no cached or decodable image, the bundled logo is used, so shareWebpage always gets
		// a bitmap here.
		if (thumbBitmap == null) {
			thumbBitmap = BitmapFactory
					.decodeResource(activity.getResources(), R.drawable.ic_logo);
		}
		// Extra info is "2,topicUid,type", e.g. topic uid 900 and type 37 give "2,900,37".
		WXShareHelper.shareWebpage(activity, moments, url, title, description, thumbBitmap,
				"2," + holder.dynamic.getTopic_uid() + "," + holder.type);

	}

	/**
	 * 如果是有效的分享内容，则记录其分享次数,.
	 * 
	 * @param type
	 * @param holder
	 */
	public void recordShareIfValid(BaseActivity activity, ShareContentType type,
			ShareContentHolder holder) {
		// All four types forward unchanged to recordShare.
		switch (type) {
		case SUPER_CARD:
		case PUBLISH:
		case URL:
		case CIRCLE_CARD:
			recordShare(activity, type, holder);
			break;
		default:
			new IllegalArgumentException("类型错误。");
			break;
		}
	}

	/**
	 * 保存微博的认证信息并分享.
	 * 
	 * @param activity
	 * @param type
	 * @param holder
	 * @param callback
	 */
	public void restoreWeiboAuthAndShare(BaseActivity activity, ShareContentType type,
			ShareContentHolder holder, LoginCallback callback) {
		if (null == activity || null == type || null == holder || null == callback) {
			return;
		}
		// The token loaded from TokenStore is copied into a map under platId, platToken and
		// platExpiresIn, the keys shareWithWeiboAuth and recordShare read back.
		Oauth2AccessToken token = TokenStore.load(activity);
		String uid = token.getUid();
		String accessToken = token.getToken();
		String expiresIn = String.valueOf(token.getExpiresTime());
		Map<String, String> weiboMap = new HashMap<String, String>();
		weiboMap.put("platId", uid);
		weiboMap.put("platToken", accessToken);
		weiboMap.put("platExpiresIn", expiresIn);
		User user = AppContext.getInstance().getLoginUser();
		// The JSON is set and saved before shareWithWeiboAuth runs, so its empty-JSON check sees
		// the fresh token and moves on to the validity check instead of starting login again.
		user.setSinaJson(JsonUtils.toJson(weiboMap));
		AppContext.getInstance().saveLoginUser(user);
		shareWithWeiboAuth(activity, type, holder, callback);
	}

	/**
	 * 分享外部链接到微信.
	 * 
	 * @param activity
	 * @param holder
	 * @param wxApi
	 */
	public void shareOutsideToWeChat(BaseActivity activity, ShareContentHolder holder, IWXAPI wxApi) {
		// This overload calls shareToWeChatInBackground with inour=true.
		shareToWeChatInBackground(activity, holder, wxApi, true);
	}

	public void shareOutsideToWeChat(BaseActivity activity, ShareContentHolder holder, IWXAPI wxApi,
			boolean moments) {
		// Needs a non-empty link in banner.value; holder.banner.title fills both the title and the
		// description.
		if (null == holder || null == holder.banner || TextUtils.isEmpty(holder.banner.value)) {
			return;
		}
		String title = holder.banner.title;
		String description = holder.banner.title;
		// The logo is the default thumbnail. A banner.url image is fetched over the network on the
		// calling thread, and any exception falls back to the logo.
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		try {
			if (!TextUtils.isEmpty(holder.banner.url)) {
				thumb = BitmapFactory.decodeStream(new URL(com.here.business.utils.ApiBase.apply(holder.banner.url)).openStream());
			}
		} catch (Exception e) {
			thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		}
		// The shared link is banner.value, and no extra info is passed.
		WXShareHelper.shareWebpage(activity, moments, holder.banner.value, title, description, thumb,
				null);
	}

	public void shareToWeChatInBackground(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi) {
		// Passes inour=false.
		shareToWeChatInBackground(activity, holder, wxApi, false);
	}

	/**
	 * 后台线程将内容分享到微信.
	 * 
	 * @param activity
	 *            当前Activity,用于一些回调处理.
	 * @param holder
	 *            分享实体.
	 * @param wxApi
	 *            微信APP.
	 * @param inour
	 *            传给分享任务的场景标志.
	 */
	public void shareToWeChatInBackground(BaseActivity activity, ShareContentHolder holder,
			IWXAPI wxApi, boolean inour) {
		// A toast is shown when WeChat is missing; otherwise a ShareRunnable carrying the inour
		// flag runs on CpuThreadPool, off the calling thread.
		if (!wxApi.isWXAppInstalled()) {
			Navigator.showToast(activity, activity.getString(R.string.not_install_wechat));
		} else {
			CpuThreadPool.getInstance().execute(
					new ShareRunnable(this, activity, holder, wxApi, inour));
		}
	}
}
