/*
 * Builds share payloads (group, activity, contact card, tag, dynamic detail, invite) and opens a
 * circle chat or a one-to-one chat screen carrying them. Each share method checks the activity,
 * target and source first and returns silently if any check fails. It then fills a payload bean
 * whose chatType names the kind, puts the target id, target name, type "recommend", a subType
 * equal to that chatType and the payload into an Intent, and starts the chat activity. Most kinds
 * then call StatisticsReporter with the target id and the shared item's id. getChatTypeLabel maps
 * a message's chatType back to a label, and one shared instance also holds the dialog used by
 * showTwoButtonDialog and dismissDialog.
 */
package com.here.business.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.ChatActivityShare;
import com.here.business.bean.ChatDynamicShare;
import com.here.business.bean.ChatInviteShare;
import com.here.business.bean.CircleShare;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.GroupInfo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.SuperCardFirstResult.Companys;
import com.here.business.bean.TagShare;
import com.here.business.bean.db.DBChat;
import com.here.business.message.IMessage.RecContact;
import com.here.business.ui.discover.PublishActivity.PublishContentInfo;
import com.here.business.ui.discover.PublishActivity.PublishContentInfoType;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.JSONUtils;
import com.here.business.wrapper.CircleFriendshipItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天分享相关的工具，比如把名片、群组、活动等分享到圈子或单聊
 */
public class ChatShareHelper {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares this one object, including its dialog field.
	 */
	private static ChatShareHelper instance = new ChatShareHelper();
	/**
	 * Holds the dialog most recently built by showTwoButtonDialog, which dismissDialog acts on.
	 * Each new call replaces it, so an earlier dialog can no longer be reached through this field.
	 */
	public Dialog dialog;

	/**
	 * Private, so the static instance above is the only one.
	 */
	private ChatShareHelper() {
	}

	public static ChatShareHelper getInstance() {
		return instance;
	}

	/**
	 * 根据消息 JSON 中的 chatType 返回推荐类型的显示文字
	 */
	public String getChatTypeLabel(String entity) {
		// If parsing fails, the exception is printed and obj stays null, so the method falls
		// through to the "recommend" fallback instead of throwing.
		JSONObject obj = null;
		try {
			obj = new JSONObject(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the chatType key matters. The contact kind maps to recommend_contact, group to
		// recommend_group and activity to recommend_activity. The other five listed kinds map to
		// recommend_default. For example, a message whose chatType is the tag kind gets
		// recommend_default.
		if (obj != null && obj.has("chatType")) {
			try {
				String type = JSONUtils.getString(obj, "chatType", "");
				// Resources come from AppContext, so no caller context is needed to resolve the
				// labels.
				Resources resources = AppContext.getInstance().getResources();
				if (TextUtils.equals(type, "demaicontact")) {
					return resources.getString(R.string.recommend_contact);
				} else if (TextUtils.equals(type, "demai-growth")) {
					return resources.getString(R.string.recommend_default);
				} else if (TextUtils.equals(type, "demai-group")) {
					return resources.getString(R.string.recommend_group);
				}else if(TextUtils.equals(type, "demai-active")){
					return resources.getString(R.string.recommend_activity);
				}else if(TextUtils.equals(type, "demai-detail")){
					return resources.getString(R.string.recommend_default);
				}else if(TextUtils.equals(type, "demai-tag")){
					return resources.getString(R.string.recommend_default);
				}else if(TextUtils.equals(type, "demai-invite")){
					return resources.getString(R.string.recommend_default);
				}else if(TextUtils.equals(type, "demai-outside")){
					return resources.getString(R.string.recommend_default);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "recommend";
			}
		}
		// Reached for an unknown chatType, a missing key or JSON that did not parse, and returns
		// the literal text rather than a resource string.
		return "recommend";
	}

	/**
	 * Opens friend search with a fixed title and passes requestCode through unchanged for the
	 * caller.
	 */
	public void pickContactCard(Activity activity, int requestCode ) {
		ActivityLauncher.startSearchFriendsByTitle(
				activity, "选择机友名片", requestCode);
	}
	
	/**
	 * Same as pickContactCard, but also hands the current chat record to the launcher.
	 */
	public void pickContactCardInChat(Activity activity, int requestCode, DBChat dbChat ) {
		ActivityLauncher.startSearchFriendsWithChat(
				activity, "选择机友名片", requestCode, dbChat);
	}
	
	public void shareGroupToCircle(Activity activity, GroupInfo groupInfo, CircleFriendshipItem toChat, int gid) {
		// Returns without doing anything unless the circle id is non-empty and consists only of
		// ASCII digits, because it is later passed to Integer.valueOf. For example, a cid of "12a"
		// or "" starts nothing and reports nothing.
		if(activity == null || toChat == null || toChat.circle == null || groupInfo == null || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		// The gid comes from the parameter, not from groupInfo, and gname fills both title and
		// name.
		CircleShare value = new CircleShare();
		value.chatType = "demai-group";
		value.gid = String.valueOf(gid);
		value.title = groupInfo.gname;
		value.content = groupInfo.desc;
		value.thumb_url = groupInfo.logo;
		value.name = groupInfo.gname;
		
		// The circle chat receives cid as an Integer, cname, type "recommend", a subType that
		// repeats the payload's chatType, and the payload under "entity".
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-group");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		// The statistics call runs only after the chat screen has been started, so a rejected
		// guard never reports.
		StatisticsReporter.getInstance().reportFollow(toChat.circle.getCid(), String.valueOf(gid));
	}
	
	public void shareActivityToCircle(Activity activity, CircleFriendshipItem toChat, DynamicInfo dynamicInfo, int topicId) {
		// Same digit-only cid guard as the group share, and dynamicInfo must also be non-null.
		if(activity == null || toChat == null || toChat.circle == null || dynamicInfo == null || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		ChatActivityShare value = new ChatActivityShare();
		value.chatType = "demai-active";
		value.name = dynamicInfo.getName();
		// The address falls back from the address to the city to an empty string, so it is never
		// left null. For example, an empty address with a non-empty city stores the city.
		if (!TextUtils.isEmpty(dynamicInfo.getAddress())) {
			value.address = dynamicInfo.getAddress();
		} else if (!TextUtils
				.isEmpty(dynamicInfo.getCity())) {
			value.address = dynamicInfo.getCity();
		} else {
			value.address = "";
		}
		// The begin time is stored as its String.valueOf text, not as a number.
		value.begintime = String.valueOf(dynamicInfo.getBegintime());
		value.topic_id = topicId;
		value.title = dynamicInfo.getTitle();
		value.pic = dynamicInfo.getPic();
		
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-active");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		StatisticsReporter.getInstance().reportShare(toChat.circle.getCid(), String.valueOf(topicId));
	}
	
	public void shareContactToCircle(Activity activity, CircleFriendshipItem toChat, SuperCardFirstResult result) {
		// Same guard; the contact result must be non-null.
		if(activity == null || toChat == null || toChat.circle == null || result == null || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		// The shared user's uid fills both uid and userId, and their name fills both name and
		// title.
		RecContact value = new RecContact();
		value.chatType = "demaicontact";
		value.uid = result.uid;
		value.userId = result.uid;
		value.name = result.name;
		value.title = result.name;
		// Only the first company_post entry is used. A null list, an empty list or a null first
		// entry leaves company and post unset.
		if (result.company_post != null
				&& result.company_post.size() > 0) {
			Companys company_post = result.company_post.get(0);
			if (company_post != null) {
				value.company = company_post.company;
				value.post = company_post.post;
			}
		}
		// flag and status are sent as their string forms.
		value.flag = String.valueOf(result.flag);
		value.status = String.valueOf(result.status);
		
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demaicontact");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		StatisticsReporter.getInstance().reportAction(toChat.circle.getCid(), result.uid);
	}
	
	public void shareTagToCircle(Activity activity, CircleFriendshipItem toChat, String tag_name) {
		// The tag name must be non-empty as well as the cid being all digits. Unlike the other
		// circle shares, no statistics report follows.
		if(activity == null || toChat == null || toChat.circle == null || TextUtils.isEmpty(tag_name) || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		TagShare value = new TagShare();
		value.chatType = "demai-tag";
		value.name = tag_name;
		
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-tag");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
	}
	
	public void showTwoButtonDialog(Context context, String user_id, View.OnClickListener invite, View.OnClickListener remove){
		// The view is inflated with no parent and becomes the dialog's whole content.
		View view = LayoutInflater.from(context).inflate(R.layout.chats_popuwindow_bottom_layout, null);
		
		TextView inviteTV = (TextView) view.findViewById(R.id.invite_TV);
		// The invite button's label is set here. The remove button keeps the text from the layout,
		// and neither listener is wrapped, so closing the dialog is left to callers through
		// dismissDialog.
		inviteTV.setOnClickListener(invite);
		inviteTV.setText(context.getResources()
				.getString(R.string.createinvite));
		TextView removeTV = (TextView) view.findViewById(R.id.remove_TV);
		removeTV.setOnClickListener(remove);
		
		TextView warningTV = (TextView) view
				.findViewById(R.id.warningTV);
		// The warning line formats R.string.remove with user_id as its argument.
		warningTV.setText(context.getResources()
				.getString(R.string.remove, user_id));
		
		// Stored in the field so that dismissDialog can close it later from any caller of the
		// shared instance.
		dialog = new Dialog(context,
				R.style.contacts_dialog_style);
		dialog.setContentView(view);
		dialog.show();
		
	}
	
	public void dismissDialog(){
		// Does nothing before the first dialog is shown. The field is not cleared afterwards, so a
		// second call dismisses the same dialog again.
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public void shareGroupToPoint(Activity activity, GroupInfo groupInfo, CircleFriendshipItem toChat, int gid) {
		// One-to-one variant: it checks friendship instead of circle and requires the friend's uid
		// to be all digits, since it becomes an Integer extra.
		if(activity == null || toChat == null || toChat.friendship == null || groupInfo == null || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		CircleShare value = new CircleShare();
		value.chatType = "demai-group";
		value.gid = String.valueOf(gid);
		value.title = groupInfo.gname;
		value.content = groupInfo.desc;
		value.thumb_url = groupInfo.logo;
		value.name = groupInfo.gname;
		
		// The one-to-one chat takes uid as an Integer and the friend's name under "name", instead
		// of cid and cname.
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-group");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		StatisticsReporter.getInstance().reportReply(toChat.friendship.getUid(), String.valueOf(gid));
	}
	
	public void shareActivityToPoint(Activity activity, CircleFriendshipItem toChat, DynamicInfo dynamicInfo, int topicId) {
		// Same friendship guard. The payload that follows is built exactly as in
		// shareActivityToCircle.
		if(activity == null || toChat == null || toChat.friendship == null || dynamicInfo == null || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		ChatActivityShare value = new ChatActivityShare();
		value.chatType = "demai-active";
		value.name = dynamicInfo.getName();
		if (!TextUtils.isEmpty(dynamicInfo.getAddress())) {
			value.address = dynamicInfo.getAddress();
		} else if (!TextUtils
				.isEmpty(dynamicInfo.getCity())) {
			value.address = dynamicInfo.getCity();
		} else {
			value.address = "";
		}
		value.begintime = String.valueOf(dynamicInfo.getBegintime());
		value.topic_id = topicId;
		value.title = dynamicInfo.getTitle();
		value.pic = dynamicInfo.getPic();
		
		// The same extras are sent to the one-to-one chat screen, followed by a forward report
		// keyed by the friend's uid.
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-active");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		StatisticsReporter.getInstance().reportForward(toChat.friendship.getUid(), String.valueOf(topicId));
	}
	
	public void shareContactToPoint(Activity activity, CircleFriendshipItem toChat, SuperCardFirstResult result) {
		// Same friendship guard. The contact payload is built exactly as in shareContactToCircle.
		if(activity == null || toChat == null || toChat.friendship == null || result == null || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		RecContact value = new RecContact();
		value.chatType = "demaicontact";
		value.uid = result.uid;
		value.userId = result.uid;
		value.name = result.name;
		value.title = result.name;
		if (result.company_post != null
				&& result.company_post.size() > 0) {
			Companys company_post = result.company_post.get(0);
			if (company_post != null) {
				value.company = company_post.company;
				value.post = company_post.post;
			}
		}
		value.flag = String.valueOf(result.flag);
		value.status = String.valueOf(result.status);
		
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demaicontact");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		// The report carries the friend's uid and the shared user's uid.
		StatisticsReporter.getInstance().reportClick(toChat.friendship.getUid(), result.uid);
	}
	
	public void shareTagToPoint(Activity activity, CircleFriendshipItem toChat, String tag_name) {
		// The tag share to a friend needs a non-empty tag name and a digit-only uid, and it sends
		// no statistics report.
		if(activity == null || toChat == null || toChat.friendship == null || TextUtils.isEmpty(tag_name) || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		TagShare value = new TagShare();
		value.chatType = "demai-tag";
		value.name = tag_name;
		
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-tag");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
	}
	
	public String getSendFailedText(){
		// A fixed marker text that does not depend on any state.
		return "[发送失败]";
	}

	public void shareDetailToCircle(Activity activity, CircleFriendshipItem toChat,
			DynamicInfo dynamicInfo, int topicId) {
		// The detail share fills only title, topic_id, content and thumb_url, with no name or
		// address.
		if(activity == null || toChat == null || toChat.circle == null || dynamicInfo == null || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		ChatDynamicShare value = new ChatDynamicShare();
		value.chatType = "demai-detail";
		value.topic_id = topicId;
		value.title = dynamicInfo.getTitle();
		List<PublishContentInfo> contents = dynamicInfo.content;
		// Two independent scans take the first non-empty TEXT value as content and the first
		// non-empty PIC value as thumb_url. For example, the entries [PIC a, TEXT "", TEXT b] give
		// content b and thumb a. A list with no match leaves that field unset.
		if(contents != null && contents.size() > 0) {
			for(PublishContentInfo contentInfo : contents) {
				if(PublishContentInfoType.TEXT.type.equals(contentInfo.type)) {
					String temp = contentInfo.value.toString();
					if(!TextUtils.isEmpty(temp)) {
						value.content = temp;
						break;
					}
				}
			}
			for(PublishContentInfo contentInfo : contents) {
				if(PublishContentInfoType.PIC.type.equals(contentInfo.type)) {
					String temp = contentInfo.value.toString();
					if(!TextUtils.isEmpty(temp)) {
						value.thumb_url = temp;
						break;
					}
				}
			}
		}
		
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-detail");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		// Reported the same way as an activity share, keyed by the circle id and topicId.
		StatisticsReporter.getInstance().reportShare(toChat.circle.getCid(), String.valueOf(topicId));
	}

	public void shareInviteToCircle(Activity activity, CircleFriendshipItem toChat,
			SuperCardFirstResult result) {
		// The circle invite carries only the shared user's name and uid. It sets no targetName and
		// sends no statistics report.
		if(activity == null || toChat == null || toChat.circle == null || result == null || TextUtils.isEmpty(toChat.circle.getCid()) || !toChat.circle.getCid().matches("[0-9]+")) {
			return;
		}
		ChatInviteShare value = new ChatInviteShare();
		value.chatType = "demai-invite";
		value.name = result.name;
		value.uid = result.uid;
		
		Intent intent = new Intent(activity, CircleChatActivity.class);
		intent.putExtra("cid", Integer.valueOf(toChat.circle.getCid()));
		intent.putExtra("cname", toChat.circle.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-invite");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
	}

	public String getKeyName() {
		// Returns a constant string regardless of state.
		return "a_z_b_y";
	}

	public void shareDetailToPoint(Activity activity, CircleFriendshipItem toChat,
			DynamicInfo dynamicInfo, int topicId) {
		// The one-to-one detail share builds the same payload with the same TEXT and PIC scans as
		// shareDetailToCircle.
		if(activity == null || toChat == null || toChat.friendship == null || dynamicInfo == null || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		ChatDynamicShare value = new ChatDynamicShare();
		value.chatType = "demai-detail";
		value.topic_id = topicId;
		value.title = dynamicInfo.getTitle();
		List<PublishContentInfo> contents = dynamicInfo.content;
		if(contents != null && contents.size() > 0) {
			for(PublishContentInfo contentInfo : contents) {
				if(PublishContentInfoType.TEXT.type.equals(contentInfo.type)) {
					String temp = contentInfo.value.toString();
					if(!TextUtils.isEmpty(temp)) {
						value.content = temp;
						break;
					}
				}
			}
			for(PublishContentInfo contentInfo : contents) {
				if(PublishContentInfoType.PIC.type.equals(contentInfo.type)) {
					String temp = contentInfo.value.toString();
					if(!TextUtils.isEmpty(temp)) {
						value.thumb_url = temp;
						break;
					}
				}
			}
		}
		
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-detail");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
		// Uses the same forward report as shareActivityToPoint, keyed by the friend's uid and
		// topicId.
		StatisticsReporter.getInstance().reportForward(toChat.friendship.getUid(), String.valueOf(topicId));
	}

	public void shareInviteToPoint(Activity activity, CircleFriendshipItem toChat,
			SuperCardFirstResult result) {
		// Same friendship guard. The result must be non-null, and a null result starts nothing.
		if(activity == null || toChat == null || toChat.friendship == null || result == null || TextUtils.isEmpty(toChat.friendship.getUid()) || !toChat.friendship.getUid().matches("[0-9]+")) {
			return;
		}
		ChatInviteShare value = new ChatInviteShare();
		value.chatType = "demai-invite";
		value.name = result.name;
		value.uid = result.uid;
		// Only the one-to-one invite records the recipient's name in the payload as targetName.
		value.targetName = toChat.friendship.getName();
		
		Intent intent = new Intent(activity, PointChatActivity.class);
		intent.putExtra("uid", Integer.valueOf(toChat.friendship.getUid()));
		intent.putExtra("name", toChat.friendship.getName());
		intent.putExtra("type", "recommend");
		intent.putExtra("subType", "demai-invite");
		intent.putExtra("entity", value);
		activity.startActivity(intent);
	}
}
