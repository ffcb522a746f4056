/*
 * Builds Intents for the app's screens, puts in the extras each screen reads, and starts them; it
 * also keeps a few press counters in shared preferences. Plain launches go through launchIntent,
 * which starts from an Activity directly and otherwise adds FLAG_ACTIVITY_NEW_TASK and starts from
 * the given or application context. The for-result variants instead cast the context to
 * BaseActivity or Activity and call startActivityForResult, so they need an Activity context, and
 * the caller receives the result in onActivityResult. The open and start methods near the end only
 * forward to the earlier launchers under other names.
 */
package com.here.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.DynamicInfo;
import com.here.business.bean.db.DBChat;
import com.here.business.ui.discover.EventActivity;
import com.here.business.ui.discover.FindGeoActivity;
import com.here.business.ui.discover.PublishActivity;
import com.here.business.ui.group.DemaiCircleMemberListActivity;
import com.here.business.ui.group.GroupCodeActivity;
import com.here.business.ui.group.GroupDetailActivity;
import com.here.business.ui.group.GroupFaceCreateActivity;
import com.here.business.ui.group.GroupInviteSettingActivity;
import com.here.business.ui.group.GroupModifyActivity;
import com.here.business.ui.group.SelectContactActivity;
import com.here.business.ui.haveveins.HaveveinShowPicturePreviewActivity;
import com.here.business.ui.huodong.AddDianpingActivity;
import com.here.business.ui.huodong.DynamicArticlescrapDetailActivity;
import com.here.business.ui.huodong.HuodongManagerActivity;
import com.here.business.ui.huodong.UserFeed;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.ChatImagesActivity;
import com.here.business.ui.messages.MobileContactsActivity;
import com.here.business.ui.messages.NewFriendsActivity;
import com.here.business.ui.messages.RecMoreCircleActivity;
import com.here.business.ui.mine.LocationActivity;
import com.here.business.ui.mine.OpportunityActivity;
import com.here.business.ui.search.MsgAndFriendSearchActivity;
import com.here.business.ui.search.SearchClassificationActivity;
import com.here.business.ui.search.SearchClassificationListActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.square.SearchActivity;

import java.util.List;

public class ActivityLauncher {
	
	public static int stateIdle = 0;
	public static int stateActive = 1;
	public static int stateDefault = 6;

	/**
	 * Adds one to the count stored under this key, so a missing key or a stored 0 becomes 1 and a
	 * stored 3 becomes 4; both branches write the old value plus one. Each call makes a new
	 * SharedPrefsHelper over the application context, so no Activity is needed.
	 */
	public static void recordPressSixCount(){
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		int count = prefs.getInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_SIX", 0);
		if(count == 0){
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_SIX", 1);
		}else{
			count += 1;
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_SIX", count);
		}
	}
	/**
	 * Keeps only the latest value, overwriting the previous one; nothing here accumulates it.
	 */
	public static void recordMainPress(int main_press_onclick){
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		prefs.putInt("main_press_onclick", main_press_onclick);
	}
	
	public static void startFindGeoActivity(Context context){
		Intent intent = new Intent(context, FindGeoActivity.class);
		// This is the only FindGeoActivity launcher that uses a resource title and no type extra;
		// startFindGeoNewPulse and startFindGeoMyPeers use fixed literal titles with type 1 and 2.
		intent.putExtra("title", context.getString(R.string.discover_around));
		launchIntent(context, intent);
	}
	/**  跳转群详情页 */
	public static void startGroupDetail(Context context,int cid){
		Intent intent = new Intent(context, GroupDetailActivity.class);
		// The id is stored under "gid" although the parameter is cid; startGroupDetailWithName
		// uses the same key and adds fromtype 1 and gname.
		intent.putExtra("gid", cid);
		launchIntent(context, intent);
	}

	/**
	 * The context must be a BaseActivity, or the cast throws ClassCastException; the result
	 * returns to that activity's onActivityResult with requestcode. The type extra sets
	 * SelectContactActivity's mode: 1 here, 2 in startSelectContactForResultType2, 3 in
	 * startSelectContactType3ForResult, and 4 with a uids array in the two uid variants.
	 */
	public static void startSelectContactForResult(Context context,int cid,int requestcode) {
		((BaseActivity) context).startActivityForResult(new Intent(context, SelectContactActivity.class).putExtra("cid", cid).putExtra("type", 1), requestcode);
	}

	public static void startDemaiCircleMemberList(Context context,int cid,int source,int role,int type) {
		// Sends its four ints under keys named like the parameters; openGroupManage depends on
		// this parameter order when it maps its own arguments.
		launchIntent(context, new Intent(context, DemaiCircleMemberListActivity.class).putExtra("cid", cid).putExtra("source", source).putExtra("role", role).putExtra("type", type));
	}
	
	/**
	 * Needs a BaseActivity context like the other for-result launchers; the boolean travels under
	 * EXTRA_KEY_NO_LOCATION.
	 */
	public static void startLocationForResult(Context context,int request_code,int from,boolean flag) {
		((BaseActivity) context).startActivityForResult(new Intent(context, LocationActivity.class).putExtra("from", from).putExtra("EXTRA_KEY_NO_LOCATION", flag), request_code);
	}
	
	public static void startGroupDetailWithName(Context context,int cid,String name) {
		Intent intent = new Intent(context, GroupDetailActivity.class);
		intent.putExtra("gid", cid);
		intent.putExtra("fromtype", 1);
		intent.putExtra("gname", name);
		launchIntent(context, intent);
	}

	/**  跳转群二维码页 */
	public static void startGroupCode(Context context,int cid,String name,String gicon,String tip){
		// The calls can be chained because putExtra returns the same Intent; the id again goes
		// under "gid", with name, icon and tip as strings.
		launchIntent(context, new Intent(context, GroupCodeActivity.class).putExtra("gid", cid).putExtra("name", name).putExtra("gicon", gicon).putExtra("tip", tip));
	}

	/**
	 * Mode 4 passes the uids array and a title; unlike modes 1 to 3, it sends no cid.
	 */
	public static void startSelectContactForUids(Context context, int REQUEST_CODE, String[] uids, String title) {
		((BaseActivity) context).startActivityForResult(new Intent(context, SelectContactActivity.class).putExtra("type", 4).putExtra("uids", uids).putExtra("title", title), REQUEST_CODE);
	}
	/** 选择联系人  带面对面功能  */
	public static void startSelectContactWithFaceToFace(Context context, int REQUEST_CODE, String[] uids, String title, boolean hasFaceToFace) {		
		Intent it = new Intent(context, SelectContactActivity.class);
		it.putExtra("type", 4);
		it.putExtra("title", title);
		it.putExtra("uids", uids);
		// This extra is the only difference from startSelectContactForUids; extras are keyed, so
		// the order they are added in changes nothing.
		it.putExtra("UI_HAS_FACE_TO_FACE", hasFaceToFace);
		((BaseActivity) context).startActivityForResult(it, REQUEST_CODE);
	}
	
	
    /**
     * Changes the passed Intent itself: when the context is not an Activity,
     * FLAG_ACTIVITY_NEW_TASK is added to the caller's object, so an Intent reused later still
     * carries it. Android requires that flag when an Activity is started from a non-Activity
     * context, which is why only the Activity branch leaves it out.
     */
    public static void launchIntent(Context context,Intent intent){
		if(context != null&&context instanceof Activity){
			//若context为Activity，启动Activity
			((Activity)context).startActivity(intent);
		}else{
			//若context不是Activity，启动时需要新建一个任务栈
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// With no context at all, the AppContext singleton starts the screen, in a new task
			// because of the flag added above.
			if (context == null)
				AppContext.getInstance().startActivity(intent);
			else
				context.startActivity(intent);
		}
	}

	public static void startArticleScrapDetail(Context context,DynamicInfo info) {
		// putExtra takes the DynamicInfo only as a Serializable or Parcelable. dytype false is
		// also set by startArticleScrapDetailByTid, but not by startArticleScrapDetailSimple or
		// startArticleScrapDetailTid.
		launchIntent(context,new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("articlescrap", info).putExtra("dytype", false));
	}
	
	/** 带返回值  */
	public static void startArticleScrapDetailForResult(Context context,DynamicInfo info,int REQUEST_CODE) {
		((BaseActivity) context).startActivityForResult(new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("articlescrap", info).putExtra("dytype", false).putExtra("type", 1), REQUEST_CODE);
	}
	
	/**
	 * Sends cid 0 with type 4 and a fixed request code of 10035, which the caller's
	 * onActivityResult must check. startGroupModifyWithCid and startGroupModifyType1 reuse 10035
	 * with types 2 and 1, so a caller that uses more than one of them has to tell the results
	 * apart by something other than the request code.
	 */
	public static void startGroupModify(Context context,String text) {
		Intent intent=new Intent(context, GroupModifyActivity.class);
        intent.putExtra("cid", 0);
        intent.putExtra("type", 4);
        intent.putExtra("content", text);
        ((BaseActivity)context).startActivityForResult(intent, 10035); 
	}
	public static void startGroupModifyWithCid(Context context,String text,int cid) {
		Intent intent = new Intent(context, GroupModifyActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("type", 2);
		intent.putExtra("content", text);
		((BaseActivity) context).startActivityForResult(intent, 10035);
	}
	
	/**
	 * The type parameter is sent under "uuid", and request_code only as the "requestCode" extra;
	 * the screen starts through launchIntent with startActivity, so no onActivityResult callback
	 * comes back from it.
	 */
	public static void startSearchFriendsWithRequest(Context context,String title,int type,int request_code) {
		launchIntent(context,new Intent(context, SearchFriendsActivity.class).putExtra("title", title).putExtra("uuid", type).putExtra("requestCode", request_code));
	}
	
	/**
	 * Opens the same screen with a DBChat under "entity" instead of a request code.
	 */
	public static void startSearchFriendsWithChat(Context context,String title,int type,DBChat dbchat) {
		launchIntent(context,new Intent(context, SearchFriendsActivity.class).putExtra("title", title).putExtra("uuid", type).putExtra("entity", dbchat));
	}

	public static void startSearchFriendsWithGroup(Context context,String title,int contact,boolean group,boolean double_tab) {
		// The booleans go under showgroup and doublefocus; the ForResult variant below adds only
		// the requestCode extra and is also started without startActivityForResult.
		launchIntent(context,new Intent(context, SearchFriendsActivity.class).putExtra("title", title).putExtra("uuid", contact).putExtra("showgroup", group).putExtra("doublefocus", double_tab));
	}
	
	public static void startSearchFriendsWithGroupForResult(Context context,String title,int contact,boolean group,boolean double_tab,int requestCode) {
		launchIntent(context,new Intent(context, SearchFriendsActivity.class).putExtra("title", title).putExtra("uuid", contact).putExtra("showgroup", group).putExtra("doublefocus", double_tab).putExtra("requestCode", requestCode));
	}

	public static void startRecMoreCircle(Context context,String other_id,String nikname) {
		// The type extra sets RecMoreCircleActivity's mode: 0 and 1 start normally with a nickname
		// as the title, while 2 is the for-result variant, which casts to plain Activity rather
		// than BaseActivity.
		launchIntent(context,new Intent(context, RecMoreCircleActivity.class).putExtra("other_id", other_id).putExtra("title", nikname).putExtra("type", 1));
	}
	/**  带返回值  */
	public static void startRecMoreCircleForResult(Context context,String other_id,String content,int REQUEST_CODE) {
		((Activity)context).startActivityForResult(new Intent(context, RecMoreCircleActivity.class).putExtra("other_id", other_id).putExtra("title", content).putExtra("type", 2), REQUEST_CODE);
	}

	public static void startSearchClassificationList(Context context,String title,String type,String name) {
		// Here type and cid are Strings, not ints, so the target screen must read them as string
		// extras.
		launchIntent(context,new Intent(context, SearchClassificationListActivity.class).putExtra("title", title).putExtra("type", type).putExtra("name", name));
	}

	public static void startSearchClassificationListWithCid(Context context,String title,String type,String name,String cid) {
		launchIntent(context,new Intent(context, SearchClassificationListActivity.class).putExtra("title", title).putExtra("type", type).putExtra("name", name).putExtra("cid", cid));
	}
	
	public static void startImagePreview(Context context,List<String> imgs,int position) {
		// JsonUtils.toJson turns the list into one JSON string, sent as imgJsonArray; position
		// travels alongside as an int.
		launchIntent(context,new Intent(context, HaveveinShowPicturePreviewActivity.class).putExtra("imgJsonArray", JsonUtils.toJson(imgs)).putExtra("position", position));
	}

	/**
	 * Does the same increment as recordPressSixCount on its own key; getPressFiveCount reads it
	 * back, so after three calls on a fresh install it returns 3.
	 */
	public static void recordPressFiveCount(){
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		int count = prefs.getInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_FIVE", 0);
		if(count == 0){
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_FIVE", 1);
		}else{
			count += 1;
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_FIVE", count);
		}
		
	}

	public static void startFindGeoNewPulse(Context context) {
		launchIntent(context,new Intent(context, FindGeoActivity.class).putExtra("title", "新鲜人脉").putExtra("type", 1));
	}
 
	public static void startArticleScrapDetailSimple(Context context, DynamicInfo content){
		launchIntent(context, new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("articlescrap", content));
	}
	/**  带返回值 */
	public static void startArticleScrapDetailForResultType1(Context context, DynamicInfo content,int REQUEST_CODE){
		((BaseActivity) context).startActivityForResult(new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("articlescrap", content).putExtra("type", 1), REQUEST_CODE);
	}
	public static void startRecMoreCircleType0(Context context,String userid,String nickname){
		launchIntent(context, new Intent(context, RecMoreCircleActivity.class).putExtra("other_id", userid).putExtra("title", nickname).putExtra("type", 0));
	}
	
	/**  带返回值    */
	public static void startGroupModifyType1(Context context,String content,int cid){
		Intent intent=new Intent(context, GroupModifyActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", 1);
        intent.putExtra("content", content);
        ((BaseActivity)context).startActivityForResult(intent, 10035); 
	}
	
	/**  直接通过tid    */
	public static void startArticleScrapDetailByTid(Context context,int tid){
		// Opens by id alone rather than with a DynamicInfo bean; openEventDetail forwards here,
		// while openFeedDetail goes to startArticleScrapDetailTid, which leaves out dytype.
		launchIntent(context, new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("tid", tid).putExtra("dytype", false));
	}
	
	public static void startSelectContactForResultType2(Context context,int cid,int requestCode) {
		((BaseActivity) context).startActivityForResult(new Intent(context, SelectContactActivity.class).putExtra("cid", cid).putExtra("type", 2), requestCode);
	}
	
	/**
	 * Mode 0 carries gid and grouptype; startGroupInviteSettingType1 sends mode 1 with privilege
	 * only.
	 */
	public static void startGroupInviteSettingForResult(Context context,int gid,int grouptype,int privilege,int requestcode) {
		((BaseActivity) context).startActivityForResult(new Intent(context, GroupInviteSettingActivity.class).putExtra("gid", gid).putExtra("type", 0).putExtra("grouptype", grouptype).putExtra("privilege", privilege), requestcode);
	}
	
	/**
	 * Returns 0 until recordPressFiveCount has run once.
	 */
	public static int getPressFiveCount() {
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		return prefs.getInt("2.02FLAG_NAVIGATION_JIYU_PRESS_S_COUNT_FOR_FIVE", 0);
	}

	public static void startFindGeoMyPeers(Context context) {
		launchIntent(context,new Intent(context, FindGeoActivity.class).putExtra("title", "我的同行").putExtra("type", 2));
	}
	/**  商机   */
	public static void startOpportunity(Context context,DynamicInfo info) {
		// info must not be null, since info.id is read here; the id becomes a String by
		// concatenating "" and is sent beside the whole bean.
		launchIntent(context,new Intent(context, OpportunityActivity.class).putExtra("OPPORTUNITY_UID", info.id + "").putExtra("OPPORTUNITY_BEAN",info));
	}
	
	public static void startUserFeed(Context context,String id,String nickname) {
		// fromtype 5 carries a user id and a nickname, the latter under the key spelled "nikname";
		// startUserFeedType4 sends fromtype 4 with neither.
		launchIntent(context, new Intent(context, UserFeed.class).putExtra("fromtype", 5).putExtra("uid", id).putExtra("nikname", nickname));
	}

	/**
	 * Unlike the other GroupModifyActivity launchers, this one lets the caller choose the request
	 * code; cid is fixed at 0.
	 */
	public static void startGroupModifyType5(Context context,String text, int REQUEST_CODE) {
		Intent intent=new Intent(context, GroupModifyActivity.class);
        intent.putExtra("cid", 0);
        intent.putExtra("type", 5);
        intent.putExtra("content", text);
        ((BaseActivity)context).startActivityForResult(intent, REQUEST_CODE); 
	}
	
	
	public static void startArticleScrapDetailTid(Context context,int tid) {
		launchIntent(context,new Intent(context, DynamicArticlescrapDetailActivity.class).putExtra("tid", tid));
	}

	public static void startSelectContactType3ForResult(Context context,int cid,int requestCode) {
		((BaseActivity) context).startActivityForResult(new Intent(context, SelectContactActivity.class).putExtra("cid", cid).putExtra("type", 3), requestCode);
	}
	
	public static void recordPressTenCount(){
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		// The key differs from the five and six counters only in its suffix; the increment is the
		// same.
		int count = prefs.getInt("2.02FLAG_NAVIGATION_JIYU_PRESS_TEN_COUNT", 0);
		if(count == 0){
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_TEN_COUNT", 1);
		}else{
			count += 1;
			prefs.putInt("2.02FLAG_NAVIGATION_JIYU_PRESS_TEN_COUNT", count);
		}
	}

	public static void startGroupFaceCreate(Context context) {
		launchIntent(context,new Intent(context, GroupFaceCreateActivity.class));
	}
	
	public static void startPublishWithBean(Context context,DynamicInfo bean) {
		// edite_bean, spelled as here, hands an existing DynamicInfo to the publish screen;
		// startPublishActivity sends no bean.
		launchIntent(context, new Intent(context, PublishActivity.class).putExtra("edite_bean", bean));
	}

	public static void startGroupModifyType3(Context context,String text,int cid) {
		Intent intent=new Intent(context, GroupModifyActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", 3);
        intent.putExtra("content", text);
        // Type 3 is the only GroupModifyActivity mode started without a result, through
        // launchIntent.
        launchIntent(context, intent); 
	}
	
	public static void startChatImagesType1(Context context,int otherId) {
		// Mode 1 sends a user id under otherId; mode 2 in startChatImagesType2 reuses the same key
		// for a group cid.
		launchIntent(context,new Intent(context, ChatImagesActivity.class).putExtra("otherId", otherId).putExtra("type", 1));
	}
	
	public static void startGroupInviteSettingType1(Context context,int privilege,int requestCode) {
		((BaseActivity) context).startActivityForResult(new Intent(context, GroupInviteSettingActivity.class).putExtra("type", 1).putExtra("privilege", privilege), requestCode);
	}
	
	
	
	/**
	 * Returns 0 until recordPressTenCount has run once.
	 */
	public static int getPressTenCount() {
		SharedPrefsHelper prefs = new SharedPrefsHelper(AppContext.getInstance());
		return prefs.getInt("2.02FLAG_NAVIGATION_JIYU_PRESS_TEN_COUNT", 0);
	}
	
	public static void startPublishActivity(Context context) {
		launchIntent(context, new Intent(context, PublishActivity.class));
	}
	public static void startHuodongManagerType1(Context context,DynamicInfo info) {
		// The type, 1 here and 0 in startHuodongManagerType0, is the only difference between the
		// two HuodongManagerActivity launches.
		launchIntent(context,new Intent(context, HuodongManagerActivity.class).putExtra("info", info).putExtra("type", 1));
	}
	
	public static void startSearchFriendsByTitle(Context context,String title,int uid) {
		launchIntent(context, new Intent(context, SearchFriendsActivity.class).putExtra("title", title).putExtra("uuid", uid));
	}
	public static void startChatImagesType2(Context context,int cid) {
		launchIntent(context, new Intent(context, ChatImagesActivity.class).putExtra("otherId", cid).putExtra("type", 2));
	}
	
	public static void startSearchClassification(Context context) {
		launchIntent(context, new Intent(context, SearchClassificationActivity.class));
	}
	
	public static void startHuodongManagerType0(Context context,DynamicInfo info) {
		launchIntent(context, new Intent(context, HuodongManagerActivity.class).putExtra("info", info).putExtra("type", 0));
	}
	
	public static void startMobileContacts(Context context) {
		launchIntent(context, new Intent(context, MobileContactsActivity.class));
	}
	public static void startNewFriends(Context context) {
		launchIntent(context, new Intent(context, NewFriendsActivity.class));
	}
	
	public static void startEventType1(Context context) {
		// The EventActivity launchers differ only by fromtype: 1, 2 or 3.
		launchIntent(context, new Intent(context, EventActivity.class).putExtra("fromtype", 1));
	}
	
	
	
	public static void startEventType3(Context context) {
		launchIntent(context, new Intent(context, EventActivity.class).putExtra("fromtype", 3));
	}
	
	public static void startEventType2(Context context) {
		launchIntent(context, new Intent(context, EventActivity.class).putExtra("fromtype", 2));
	}
	
	/** 找人脉: the search screen, opened for people. */
	public static void startPeopleSearch(Context context) {
		launchIntent(context, new Intent(context, SearchActivity.class).putExtra("from", 0));
	}

	public static void startMsgAndFriendSearch(Context context) {
		launchIntent(context, new Intent(context, MsgAndFriendSearchActivity.class).putExtra("type", 2));
	}
	
	public static void startUserFeedType4(Context context) {
		launchIntent(context, new Intent(context, UserFeed.class).putExtra("fromtype", 4));
	}
	// ---- the same launches under the names other screens call them by

	public static void openGroupDetail(Context context, int cid) {
		startGroupDetail(context, cid);
	}

	/** Members to make managers of the group (SelectContactActivity type 1), from its manager list. */
	public static void openAddMember(Context context, int cid, int requestCode) {
		startSelectContactForResult(context, cid, requestCode);
	}

	public static void openInviteMember(Context context, int cid, int requestCode) {
		startSelectContactType3ForResult(context, cid, requestCode);
	}

	/** Members to take out of the group (SelectContactActivity type 2). */
	public static void openMemberManage(Context context, int cid, int requestCode) {
		startSelectContactForResultType2(context, cid, requestCode);
	}

	public static void openGroupManage(Context context, int cid, int type, int role, int privilege) {
		// The argument order shifts here: this type becomes the "source" extra of
		// DemaiCircleMemberListActivity and privilege becomes its "type" extra, while role is
		// unchanged. For example, openGroupManage(ctx, 5, 1, 2, 3) sends cid 5, source 1, role 2
		// and type 3.
		startDemaiCircleMemberList(context, cid, type, role, privilege);
	}

	public static void openGroupPrivilege(Context context, int gid, int grouptype, int privilege, int requestCode) {
		startGroupInviteSettingForResult(context, gid, grouptype, privilege, requestCode);
	}

	/** The group's name, face and QR code. */
	public static void openEditGroupInfo(Context context, int cid, String name, String gicon, String tip) {
		startGroupCode(context, cid, name, gicon, tip);
	}

	/** GroupModifyActivity type 2: the group's introduction. */
	public static void openEditGroupDesc(Context context, String desc, int cid) {
		// Takes the text first and then the cid, as startGroupModifyWithCid does, and so uses
		// request code 10035.
		startGroupModifyWithCid(context, desc, cid);
	}

	/** GroupModifyActivity type 3: a report on the group. */
	public static void openReportGroup(Context context, String text, int cid) {
		startGroupModifyType3(context, text, cid);
	}

	/** A report on a user, written in AddDianpingActivity (requestCode 11, type 2). */
	public static void startReport(Context context, int uid) {
		// The user id travels under "tid", and requestCode 11 is only an extra, since launchIntent
		// starts the screen without a result.
		launchIntent(context, new Intent(context, AddDianpingActivity.class).putExtra("tid", uid).putExtra("type", 2).putExtra("requestCode", 11));
	}

	/** The pictures sent in the group's chat. */
	public static void openGroupRecords(Context context, int cid) {
		startChatImagesType2(context, cid);
	}

	public static void openChatRecord(Context context, String title, int cid) {
		startChatImagesType2(context, cid);
	}

	/** Picks a friend; the choice comes back as a CircleFriendshipItem carrying senderHash. */
	public static void openFriendPicker(Context context, String title, int senderHash) {
		// The hash is sent as the "uuid" extra of SearchFriendsActivity.
		startSearchFriendsByTitle(context, title, senderHash);
	}

	public static void startFriendChooser(Context context, String title, int senderHash, int requestCode) {
		// Adds the requestCode extra, but the screen is still started with startActivity.
		startSearchFriendsWithRequest(context, title, senderHash, requestCode);
	}

	public static void openFeedDetail(Context context, int tid) {
		startArticleScrapDetailTid(context, tid);
	}

	public static void openEventDetail(Context context, int tid) {
		startArticleScrapDetailByTid(context, tid);
	}

	public static void startLocationPicker(Context context, int requestCode, int from, boolean noLocation) {
		// Needs a BaseActivity context, because the target method casts to it.
		startLocationForResult(context, requestCode, from, noLocation);
	}

	/** GroupModifyActivity type 5: the address of an event. */
	public static void startAddressEdit(Context context, String text, int requestCode) {
		// Uses the caller's requestCode, not the 10035 fixed in the other GroupModifyActivity
		// modes.
		startGroupModifyType5(context, text, requestCode);
	}

	/** The preview of a post or event before it is published. */
	public static void startPreview(Context context, DynamicInfo info, int requestCode) {
		// Sends the bean with type 1 for a result but without dytype, unlike
		// startArticleScrapDetailForResult.
		startArticleScrapDetailForResultType1(context, info, requestCode);
	}
}
