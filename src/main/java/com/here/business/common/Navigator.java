/*
 * Static helpers that build intents for the app's screens, SMS and web links, plus a feedback
 * dialog. They start every intent through launchIntent, which picks the task flag and the starting
 * context. Openers therefore work from an Activity, from any other context, or with null. Toast
 * helpers delegate to UIUtils and ignore their context.
 */
package com.here.business.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.ui.main.GuideLeadActivity;
import com.here.business.ui.messages.PointChatActivity;
import com.here.business.ui.messages.RecMoreCircleActivity;
import com.here.business.ui.messages.RecMoreContactsActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.ShareUtils;
import com.here.business.utils.UIUtils;

import java.io.Serializable;

public class Navigator {

	public static void showToast(final Context context, final String message) {
		UIUtils.showToast(message);
	}
	
	public static void openRecMoreCircle(Context context, Serializable entity,
			String type, String subType) {
		final Intent intent = new Intent(context, RecMoreCircleActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("type", type);
		intent.putExtra("subType", subType);
		launchIntent(context, intent);
	}

	public static void openRecMoreContacts(Context context,
			Serializable entity, String type, String subType) {
		final Intent intent = new Intent(context, RecMoreContactsActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("type", type);
		intent.putExtra("subType", subType);
		launchIntent(context, intent);
	}


	public static void startGuideActivity(Context context) {

		Intent intent = new Intent(context, GuideLeadActivity.class);

		launchIntent(context, intent);
	}

	public static void showMessage(final Context context,
			final String message, final int length) {
		// The length argument is ignored too; the duration is whatever UIUtils.showToast uses.
		UIUtils.showToast(message);
	}

	public static void showToastResource(final Context context, final int rid) {
		UIUtils.showToastRes(rid);
	}

	public static void openSuperCard(Context context, String uid) {
		Intent intent = new Intent(context, SuperCardActivity.class);
		intent.putExtra("uid", uid);
		launchIntent(context, intent);
	}

	public static void openUserProfile(Context context, String uid, int val) {
		// Same as showUserCard: both pass val on as the "fromId" extra through openSuperCardFrom.
		openSuperCardFrom(context, uid, val);
	}

	public static void showUserCard(Context context, String uid, int val) {
		openSuperCardFrom(context, uid, val);
	}

	public static void openSuperCardFrom(Context context, String uid, int val) {
		Intent intent = new Intent(context, SuperCardActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("fromId", val);
		launchIntent(context, intent);
	}
	

	public static void showFeedbackDialog(final Context context,
			final String content) {
		// Confirm sends the content by e-mail through FeedbackEmailClickListener, while cancel
		// only dismisses. Both listeners then call AppManager.restartApp.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.dialog_feedback_record_title);
		builder.setMessage(R.string.dialog_feedback_record_message);
		builder.setPositiveButton(R.string.dialog_feedback_record_ok,
				new FeedbackEmailClickListener(context, content));
		builder.setNegativeButton(R.string.dialog_feedback_record_cancel,
				new DismissClickListener(context));
		builder.show();
	}

	public static void finishActivity(final Activity activity) {
		activity.finish();
	}
	
	public static void openPointChatWithEntity(Context context,
			Serializable entity, String type, String subType, int uid,
			String name) {
		Intent intent = new Intent(context, PointChatActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("type", type);
		intent.putExtra("subType", subType);
		// Here uid is put as an int, while openSuperCard puts "uid" as a String.
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		launchIntent(context, intent);

	}

	public static void openPointChat(Context context, int uid, String name,
			boolean finish) {
		Intent intent = new Intent(context, PointChatActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		launchIntent(context, intent);
		// The caller is finished after the launch request, and only when it is an Activity.
		if (finish && context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.finish();
		}
	}

	
	/************************** 公用方法 **************************************/
	public static void sendSms(Context context, DBMobileListinfo mobile) {
		// The smsto: uri addresses the contact's number, and "sms_body" pre-fills the share text
		// built by ShareUtils.
		Uri smsToUri = Uri.parse("smsto:" + mobile.getMobile());
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		String shareContent = ShareUtils.buildShareText(4);
		intent.putExtra("sms_body", shareContent);
		launchIntent(context, intent);
	}

	public static void openUrl(final Context context, final String url) {
		final Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// Uri.parse does not validate the string; if no installed app can view it, startActivity
		// throws ActivityNotFoundException.
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		launchIntent(context, intent);
	}


	/**
	 * <p>
	 * Start the given intent, adding FLAG_ACTIVITY_NEW_TASK when the context
	 * is not an Activity and falling back to the application context when it
	 * is null.
	 * </p>
	 * 
	 * @param context
	 * @param intent
	 *            intent details to start
	 */
	public static void launchIntent(final Context context, final Intent intent) {
		// The flag is added before the null check, so the application-context fallback below
		// carries it as well.
		if (context == null || !(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (context == null) {
			AppContext app = AppContext.getInstance();
			app.startActivity(intent);
		} else {
			context.startActivity(intent);
		}
	}
}
