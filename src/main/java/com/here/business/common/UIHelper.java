/*
 * Static helpers that show toasts, open the app's screens and show a few dialogs. Each navigation
 * method builds an explicit Intent for one target Activity, attaches extras under fixed string
 * keys and starts it from the given context. The class holds no mutable state, so calls can come
 * in any order. Several methods parse numeric strings into ints before attaching them, so callers
 * must pass decimal text. A few act on an Activity itself: finishing it, waiting for a result, or
 * laying a screenshot view over its window; the crash dialog ends by exiting the app through
 * AppManager.
 */
package com.here.business.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.bean.HaveveinIndex;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.ui.haveveins.HaveveinBannerWebViewActivity;
import com.here.business.ui.haveveins.HaveveinFourEightRecMoreActivity;
import com.here.business.ui.haveveins.HaveveinInviteCodeActivity;
import com.here.business.ui.haveveins.HaveveinInvitePlatformFriendsActivity;
import com.here.business.ui.haveveins.HaveveinRelationFeedListActivity;
import com.here.business.ui.haveveins.HaveveinShowPicturePreviewActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindEmailActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindEmailResultActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindMobileActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindMobileResultActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindNameActivity;
import com.here.business.ui.haveveins.HaveveinVerifyBindNameResultActivity;
import com.here.business.ui.haveveins.HaveveinsUsersDynamicDetailsActivity;
import com.here.business.ui.huodong.HuodongDetailActivity;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.main.MainActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.messages.RecMoreCircleActivity;
import com.here.business.ui.messages.RecMoreContactsActivity;
import com.here.business.ui.mine.MinePeopleListActivity;
import com.here.business.ui.square.DemaiCircleDetailActivity;
import com.here.business.ui.square.SearchActivity;
import com.here.business.ui.search.SearchFriendsActivity;
import com.here.business.ui.square.SquareBadgeActivity;
import com.here.business.ui.square.VoteDetailActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.PlatformShareHandleUtil;
import com.here.business.widget.ScreenShotView;

import java.io.Serializable;
import java.util.List;

public class UIHelper {
	private final static String TAG = "UIHelper";

	/**
	 * Shows the text for Toast.LENGTH_SHORT; the context is used only to create the toast.
	 */
	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The int is a string resource id, not a number to print: Toast.makeText looks it up in
	 * resources, so an id with no matching string throws Resources.NotFoundException.
	 */
	public static void ToastMessage(Context cont, int msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * time goes straight in as the toast duration, so pass Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void ToastMessage(Context cont, String msg, int time) {
		Toast.makeText(cont, msg, time).show();
	}

	/**
	 * Returns a listener instead of finishing now; the activity is captured and finished only when
	 * the view that holds this listener is clicked.
	 */
	public static View.OnClickListener finish(final Activity activity) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}

	/**
	 * Finishes the activity at once, unlike finish(Activity), which waits for a click.
	 */
	public static void unfinish(Activity activity) {
		activity.finish();
	}

	/**
	 * 直接进入登录页面
	 * 
	 */
	public static void showLogin(Context context) {
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context, and none of these helpers add it, so callers pass an Activity.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void showMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	public static void showSearch(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}
	
	/***
	 * usb/微博验证—-手机号验证页面
	 * @param context
	 */
	public static void showVerifBindMobile(Context context){
		// Carries no extras; the mobile, email and name helpers come in pairs of an input screen
		// and a success screen, and nothing here links one to the other, so callers decide when to
		// open the second.
		Intent intent = new Intent(context, HaveveinVerifyBindMobileActivity.class);
		context.startActivity(intent);
	}
	/***
	 * usb/微博验证—-手机号验证成功页面
	 * @param context
	 */
	public static void showVerifBindMobileSuccess(Context context){
		Intent intent = new Intent(context, HaveveinVerifyBindMobileResultActivity.class);
		context.startActivity(intent);
	}
	
	/***
	 * usb/微博验证—-邮箱验证页面
	 * @param context
	 */
	public static void showVerifBindEmail(Context context){
		Intent intent = new Intent(context, HaveveinVerifyBindEmailActivity.class);
		context.startActivity(intent);
	}
	
	/***
	 * usb/微博验证—-邮箱验证成功页面
	 * @param context
	 */
	public static void showVerifBindEmailSuccess(Context context){
		Intent intent = new Intent(context, HaveveinVerifyBindEmailResultActivity.class);
		context.startActivity(intent);
	}

	/***
	 * usb/微博验证—-实名认证页面
	 * @param context
	 */
	public static void showVerifBindName(Context context){
		Intent intent = new Intent(context, HaveveinVerifyBindNameActivity.class);
		context.startActivity(intent);
	}
	
	/***
	 * usb/微博验证—-实名认证成功页面
	 * @param context
	 */
	public static void showVerifBindNameSuccess(Context context){
		Intent intent = new Intent(context, HaveveinVerifyBindNameResultActivity.class);
		context.startActivity(intent);
	}
	
	
	public static void showSuperCard(Context context, String uid) {

		// Only uid is attached; the receiver gets null for fromid, which the next overload sets.
		Intent intent = new Intent(context, SuperCardActivity.class);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}
	
	public static void showSuperCard(Context context, String uid, String fromid) {

		Intent intent = new Intent(context, SuperCardActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("fromid", fromid);
		context.startActivity(intent);
	}

	/***
	 * 平台邀请好友
	 * @param context
	 */
	public static void showHaveveinInvitePlatformFriends(Context context){
		Intent intent = new Intent(context, HaveveinInvitePlatformFriendsActivity.class);
		context.startActivity(intent);
	}
	
	/***
	 * 周边好友
	 * @param context
	 */
	public static void showNearbyFriends(Context context, String searchWord){
		// Opens the friend search screen with no extras.
		Intent intent = new Intent(context, SearchFriendsActivity.class);
		context.startActivity(intent);
	}

	/***
	 * 邀请码页面，以请求码1100等待返回结果
	 * @param context
	 * @param entity
	 */
	public static void showHaveveinInviteCode(Activity context, HaveveinIndex.BlockData entity){
		// The parameter is an Activity because startActivityForResult needs one; the result
		// returns to that activity's onActivityResult with requestCode 1100. entity must be
		// Serializable or Parcelable for putExtra to accept it.
		Intent intent = new Intent(context, HaveveinInviteCodeActivity.class);
		intent.putExtra("entity", entity);
		context.startActivityForResult(intent, 1100);
	}

	/**
	 * 通过手机发送短信
	 * */
	public static void showSmsManager(Context context, DBMobileListinfo entity) {
		// ACTION_SENDTO with an smsto: URI addresses the message to the entry's mobile number, and
		// sms_body prefills the text built by PlatformShareHandleUtil with argument 4. A null
		// entity throws NullPointerException, and a null mobile yields the text "smsto:null".
		Uri uri = Uri.parse("smsto:" + entity.getMobile());
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		String content = PlatformShareHandleUtil.getPlatformShareInfo(4);
		it.putExtra("sms_body", content);
		context.startActivity(it);
	}
	/**
	 * web页面
	 * @param context
	 * @param entity
	 */
	public static void showHaveveinBannerWebView(Context context, HaveveinIndex.BlockData entity){
		// The whole block is attached under entitywebview for the web view screen.
		Intent intent = new Intent(context, HaveveinBannerWebViewActivity.class);
		intent.putExtra("entitywebview", entity);
		context.startActivity(intent);
	}
	
	public static void showHaveveinWaiWebView(Context context, String url){
		  // Implicit VIEW intent, so the system picks the handler for the URI, such as a browser
		  // for an http address. Uri.parse does no checking, and if no app handles the URI,
		  // startActivity throws ActivityNotFoundException.
		  Intent intent= new Intent();
		  intent.setAction( "android.intent.action.VIEW");
		  Uri content_url = Uri.parse(url);
		  intent.setData(content_url );
		  context.startActivity(intent);
	}

	/**
	 * 直接进入俱乐部徽章页面
	 */
	public static void showSquareBadge(Context context) {
		Intent intent = new Intent(context, SquareBadgeActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 直接进入圈子详情页面
	 */
	public static void showDemaiCircleDetail(Context context, String gid, boolean tag) {
		Intent intent = new Intent(context, DemaiCircleDetailActivity.class);
		// gid is parsed as a decimal int, so "12" becomes 12; null or non-numeric text throws
		// NumberFormatException before any screen opens.
		intent.putExtra("gid", Integer.valueOf(gid));
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}
	
	/***
	 * 跳转到更多4 8的界面
	 */
	public static void showHaveveinFourEightRecMore(Context context, HaveveinIndex.BlockData entitie) {
		Intent intent = new Intent(context, HaveveinFourEightRecMoreActivity.class);
		// skip becomes its string form by concatenation, so a skip of 20 arrives as "20"; a null
		// mRecSty throws NullPointerException.
		intent.putExtra("skip", ""+entitie.mRecSty.skip);
		intent.putExtra("type", entitie.mRecSty.type);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到要关注feed列表页
	 * @param context 上下文
	 * @param id 要关注数据id
	 */
	public static void showHaveveinRelationFeedList(Context context, int id) {
		Intent i = new Intent(context, HaveveinRelationFeedListActivity.class);
		i.putExtra("id", id);
		context.startActivity(i);
	}
	
	/***
	 * 跳转到动态详情的界面
	 */
	public static void showHUDynamicDetails(Context context, HaveveinIndex.BlockData entitie ,String gname) {
		Intent intent = new Intent(context, HaveveinsUsersDynamicDetailsActivity.class);
		intent.putExtra("entityudynamic", entitie);
		intent.putExtra("mlzname", gname);
		context.startActivity(intent);
	}
	
	
	
	/***
	 * 跳转活动详情
	 */
	public static void showNewHuodongDetail(Context context, HaveveinIndex.BlockData entity,String name) {
		Intent intent = new Intent(context, HuodongDetailActivity.class);
		// Both ids become strings by concatenation: tid takes the feed detail's id and targetId
		// its uid, so mFeedDetail must be non-null.
		intent.putExtra("tid", ""+entity.mFeedDetail.id);
		intent.putExtra("targetId", ""+entity.mFeedDetail.uid);
		context.startActivity(intent);
	}
	
		
	
	
	/***
	 * 跳转到动态详情的界面
	 */
	public static void showTouPiaoDetails(Context context, HaveveinIndex.BlockData entitie) {
		// Same target and key as showHUDynamicDetails, but without mlzname, so the receiver gets
		// null for that extra.
		Intent intent = new Intent(context, HaveveinsUsersDynamicDetailsActivity.class);
		intent.putExtra("entityudynamic", entitie);
		context.startActivity(intent);
	}
	
	/***
	 * 跳转到投票帖详情的界面
	 */
	public static void showVoteDetails(Context context, HaveveinIndex.BlockData blockData, String vote_id) {
		// Attaches the block under the same entityudynamic key the dynamic detail screen uses,
		// plus the vote id as a string.
		Intent intent = new Intent(context, VoteDetailActivity.class);
		intent.putExtra("entityudynamic", blockData);
		intent.putExtra("vote_id", vote_id);
		context.startActivity(intent);
	}
	

	public static void showPointChat(Context context, int uid, String name, boolean finish) {
		// The name goes under name and uid as an int, the same keys showRecPointChat uses.
		Intent i = new Intent(context, PointChatActivity.class);
		i.putExtra("uid", uid);
		i.putExtra("name", name);
		context.startActivity(i);
		// The caller is finished only after the chat is started, and only when it is an Activity;
		// with another kind of context, finish is ignored.
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 进入头像照片预览页面
	 * @param context
	 * @param position
	 * @param imgs
	 * @param uid
	 */
	public static void showPhotoPreview(Context context, String position, List<SuperCardFirstResult.PhotoInfo> imgs, String uid) {
		Intent i = new Intent(context, HaveveinShowPicturePreviewActivity.class);
		// position is parsed to an int index. The photo list goes in as one JSON string under
		// photos, while the string-list overloads below use imgJsonArray.
		i.putExtra("position", Integer.valueOf(position));
		i.putExtra("photos", GsonUtils.toJson(imgs));
		i.putExtra("uid",uid);
		context.startActivity(i);
	}
	
	/***
	 * 进入照片预览页面
	 */
	public static void showPicturePreview(Context context,  String position,List<String> imgs,String uid){
		// Same as the photo overload, but for a list of plain strings, serialized to JSON under
		// imgJsonArray.
		Intent i = new Intent(context, HaveveinShowPicturePreviewActivity.class);
		i.putExtra("position", Integer.valueOf(position));
		i.putExtra("imgJsonArray",  GsonUtils.toJson(imgs));
		i.putExtra("uid",uid);
		context.startActivity(i);
	}
	/**
	 * Same as the overload above, but no uid extra is attached.
	 */
	public static void showPicturePreview(Context context, String position,
										  List<String> imgs) {
		Intent i = new Intent(context, HaveveinShowPicturePreviewActivity.class);
		i.putExtra("position", Integer.valueOf(position));
		i.putExtra("imgJsonArray",GsonUtils.toJson(imgs));
		context.startActivity(i);
	}
	
	public static void showViewReleasew(Context context,String tag,
			String uid,String num,String name,String attention) {
		Intent i = new Intent(context, MinePeopleListActivity.class);
		// tag, num and attention are each parsed to an int, and any one that is not decimal text
		// throws NumberFormatException before the screen starts; attention goes under the key
		// atten.
		i.putExtra("tag", Integer.valueOf(tag));
		i.putExtra("uid", uid);
		i.putExtra("name", name);
		i.putExtra("num",Integer.valueOf(num));
		i.putExtra("atten",Integer.valueOf(attention));
		context.startActivity(i);
	}
	/**
	 * 进入推荐联系人查看更多页面
	 * @param context
	 * @param recObject
	 * @param type
	 * @param subType
	 */
	public static void showMoreContact(Context context, Serializable recObject, String type, String subType){
		// Passes the recommendation object with its type and subType; showMoreMyCircle sends the
		// same three extras to the circle screen.
		Intent i = new Intent(context, RecMoreContactsActivity.class);
		i.putExtra("entity", recObject);
		i.putExtra("type", type);
		i.putExtra("subType", subType);
		context.startActivity(i);
	}
	/**
	 * 进入推荐我的圈子查看更多页面
	 * @param context
	 * @param recObject
	 * @param type
	 * @param subType
	 */
	public static void showMoreMyCircle(Context context, Serializable recObject, String type, String subType){
		Intent i = new Intent(context, RecMoreCircleActivity.class);
		i.putExtra("entity", recObject);
		i.putExtra("type", type);
		i.putExtra("subType", subType);
		context.startActivity(i);
	}
	
	public static void showRecPointChat(Context context, Serializable recObject, String type, String subType, int uid, String cname){
		// Like showPointChat, but also carries the recommendation object, type and subType, and
		// never finishes the caller.
		Intent i = new Intent(context, PointChatActivity.class);
		i.putExtra("entity", recObject);
		i.putExtra("type", type);
		i.putExtra("subType", subType);
		i.putExtra("uid", uid);
		i.putExtra("name", cname);
		context.startActivity(i);
	}
	
	public static void showRecCircleChat(Context context, Serializable recObject, String type, String subType, int uid, String cname){
		// The id goes under cid and the name under cname, not the uid and name keys the point chat
		// uses.
		Intent i = new Intent(context, CircleChatActivity.class);
		i.putExtra("entity", recObject);
		i.putExtra("type", type);
		i.putExtra("subType", subType);
		i.putExtra("cid", uid);
		i.putExtra("cname", cname);
		context.startActivity(i);
	}
	
	public static void showMobileRegistered(Context context, final String[] items) {
	}

	public static void showShareDialog(final Context context, final String title, final String content) {
		// The list comes from R.array.app_share_items and the title from R.string.recommend_title.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.btn_star);
		builder.setTitle(context.getString(R.string.recommend_title));
		builder.setItems(R.array.app_share_items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				default:
					return;
				}
			}
		});

		builder.create().show();
	}

	@SuppressLint("NewApi")
	public static void addScreenShot(Activity context,
			ScreenShotView.OnScreenShotListener mScreenShotListener
			) {
		// Only BaseActivity instances get the overlay; for any other activity the call does
		// nothing.
		if (context instanceof BaseActivity) {
			BaseActivity cxt = (BaseActivity) context;
			// Full screen is turned off on the activity before the overlay is added.
			cxt.setAllowFullScreen(false);
			ScreenShotView screenShot = new ScreenShotView(cxt, mScreenShotListener);
			// FILL_PARENT sizes the screenshot view to the whole window, and addContentView lays
			// it over the current content instead of replacing it.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			context.getWindow().addContentView(screenShot, lp);
		}
	}
	
	
	public static void sendAppCrashReport(final Context cont, final String crashReport) {
		// Both buttons end by exiting the app, so this dialog is a final step whichever button is
		// chosen; the context must be able to show a dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(cont);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		builder.setTitle(R.string.app_error);
		builder.setMessage(R.string.app_error_message);
		builder.setPositiveButton(R.string.submit_report, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed first, then an email intent is sent, then the app exits.
				dialog.dismiss();

				// Send crash report
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type makes the chooser offer email apps, and the recipient
				// and subject come from string resources.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { cont.getString(R.string.app_error_email) });
				i.putExtra(Intent.EXTRA_SUBJECT, cont.getString(R.string.app_error_subject));

				i.putExtra(Intent.EXTRA_TEXT, crashReport);
				// A chooser is always shown, so the user picks the mail app even when a default
				// exists.
				cont.startActivity(Intent.createChooser(i, cont.getString(R.string.app_error_infochooser)));

				// The exit runs right after the chooser is requested, without waiting for the mail
				// app to send.
				AppManager.getAppManager().AppExit(cont);
			}
		});
		// This button exits without sending the report.
		builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppManager.getAppManager().AppExit(cont);
			}
		});
		// show() creates the dialog and displays it in one step.
		builder.show();
	}
}
