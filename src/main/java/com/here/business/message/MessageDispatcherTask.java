/*
 * Routes each parsed long-polling message to the service that stores or handles its data_type. It
 * then tells the rest of the app through an in-package broadcast and, when allowed, a status-bar
 * notification. dispatch picks the service, collects a remind suffix, a show-bar flag and a
 * two-slot title array, broadcasts, and only then may call sendNotification. sendNotification
 * fills the one static Notification shared by every call, applies sound and vibration settings
 * through setNotRemindMode, and uses isProcessAlive to choose how a tap reopens MainActivity. The
 * Context and all settings come from the MessageConnection singleton.
 */
package com.here.business.message;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.CircleInfoService;
import com.here.business.component.MessageCircleService;
import com.here.business.component.MessageEComService;
import com.here.business.component.MessagePointService;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.message.CircleInfo.CircleSystemMsg;
import com.here.business.message.CircleInfo.ComCirclehintMsg;
import com.here.business.message.MessageEntityComponent.ComAttention;
import com.here.business.message.MessageEntityComponent.ComBeehiveInvite;
import com.here.business.message.MessageEntityComponent.ComBirthdayTips;
import com.here.business.message.MessageEntityComponent.ComCircleInviteTip;
import com.here.business.message.MessageEntityComponent.ComFireMsg;
import com.here.business.message.MessageEntityComponent.ComNewFocusNum;
import com.here.business.message.MessageEntityComponent.ComNoticeBarMsgs;
import com.here.business.message.MessageEntityComponent.ComNoticeTxtMsg;
import com.here.business.message.MessageEntityComponent.ComNumberTips;
import com.here.business.message.MessageEntityComponent.ComPointChatTip;
import com.here.business.message.MessageEntityComponent.ComRecommendedTip;
import com.here.business.message.MessagePointChat.MPointChat;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发机制
 * 
 */
@SuppressLint("DefaultLocale")
public class MessageDispatcherTask {

	private static final String TAG = "MessageDispatcherTask";

	/**
	 * Constant switch read by sendBroadcast; while it is true, every dispatched message is
	 * broadcast.
	 */
	private static final boolean isSendBroadcast = true; // 是否发送广播

	/**
	 * A single Notification is reused by every sendNotification call, so any field not reset
	 * there, such as sound and defaults, carries over from the previous notification.
	 */
	private static Notification notification = new Notification();

	/**
	 * 分发执行
	 * 
	 * @param msgobject
	 */
	public static void dispatch(IMessage msgobject, FinalDBDemai dbDemaiDb1,
			FinalDBDemai dbDemaiDb2, FinalDBDemai dbDemaiDb3,
			FinalDBDemai dbDemaiDb4) {

		// The four databases are only forwarded here: each service gets the subset its getInance
		// overload takes, e.g. point uses 1, 3 and 4 while circleinfo uses 1, 2 and 3.
		MessageConfig mMessageConfig = MessageConnection.getInstance()
				.getMessageConfig();
		String uid = mMessageConfig.getUid();
		// News setting; only the value "1" lets a notification be considered after the broadcast.
		String _mNews = mMessageConfig.getNews();

		// Passed to the service calls; slot 0 is later used as the notification title and slot 1
		// as its text.
		String[] title = new String[2];
		// Cleared by the types that must only broadcast, such as circleinfo, number_tips and
		// circlehint, or notice_bar_msg with open_method 3.
		boolean isShowBar = true;

		// Suffix of the broadcast action; a type that never sets it broadcasts on the bare
		// "com.here.message.onRemind." action.
		String remindType = "";
		// Only the point and circlemsg branches replace this list with their service result; every
		// other type broadcasts an empty list.
		ArrayList<DBMessageList> msgNewestList = new ArrayList<DBMessageList>();

		// Both sides are lowercased, so "LONGPOLLING" also passes; a null message or any other
		// action makes dispatch do nothing.
		if (msgobject != null
				&& msgobject.getAction().toLowerCase()
						.equals("longPolling".toLowerCase())) {
			String data_type = msgobject.getData_type();
			// The checks below are separate ifs, but data_type holds one value, so at most one
			// branch runs; a new type needs a branch here and one in MessageFactory.buildMessage.
			if (data_type.equals("point")) {
				remindType = "point";
				MessagePointChat mPointChat = (MessagePointChat) msgobject;
				LogUtils.d("ZsxActivity", "MsgPointChat:" + mPointChat);
				if (null != mPointChat && null != mPointChat.getData()) {
					for (MPointChat mChat : mPointChat.getData()) {
						// A chat entry whose uid equals the current user's ends dispatch before
						// any storing, broadcasting or notifying.
						if (TextUtils.equals(mChat.uid, uid)) {
							return;
						}
					}
				}
				msgNewestList = MessagePointService.getInance(dbDemaiDb1,
						dbDemaiDb3, dbDemaiDb4).dispatcherExecute(mPointChat,
						uid, title);
			}

			if (data_type.equals("circlemsg")) {
				remindType = "circlemsg";
				MessageCircleChat mCircleChat = (MessageCircleChat) msgobject;
				msgNewestList = MessageCircleService.getInance(dbDemaiDb1,
						dbDemaiDb4).dispatcherExecute(mCircleChat, uid, title);
			}

			if (data_type.equals("pointtip")) {// 需要其他处理
				ComPointChatTip mComPointChatTip = (ComPointChatTip) msgobject;
				MessagePointService.getInance(dbDemaiDb1, dbDemaiDb3,
						dbDemaiDb4).tipDispatcherExecute(mComPointChatTip, uid);
			}

			if (data_type.equals("circleinfo")) {// 需要其他处理
				CircleInfo mCircleInfo = (CircleInfo) msgobject;
				CircleInfoService.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3)
						.dispatcherExecute(mCircleInfo, uid, title);
				isShowBar = false;
			}

			if (data_type.equals("number_tips")) {// 需要其他处理
				ComNumberTips mComNumberTips = (ComNumberTips) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disNumberTipsExecute(mComNumberTips);
				isShowBar = false;
			}

			if (data_type.equals("recommendtip")) {// 需要其他处理
				ComRecommendedTip mComRecommendedTip = (ComRecommendedTip) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disRecommendedTipExecute(
								mComRecommendedTip, uid, title);
			}

			if (data_type.equals("firemsg")) {// 需要其他处理
				ComFireMsg mComFireMsg = (ComFireMsg) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disComFireMsgExecute(mComFireMsg,
								uid, title);
				// 最后一条消息来自2100000时按点赞提醒
				if (2100000 == mComFireMsg.data.get(
						mComFireMsg.data.size() - 1).from.intValue()) {
					// This suffix sends the broadcast to "com.here.message.onRemind.firemsg_zan";
					// other firemsg messages use the bare action.
					remindType = "firemsg_zan";
				}
			}

			if (data_type.equals("birthday_tips")) {// 需要其他处理
				ComBirthdayTips mComBirthdayTips = (ComBirthdayTips) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disComBirthdayTipExecute(
								mComBirthdayTips, uid, title);
			}

			if (data_type.equals("circle_system_msg")) {// 需要其他处理
				CircleSystemMsg mCircleSystemMsg = (CircleSystemMsg) msgobject;
				CircleInfoService.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3)
						.dispatcherCSMExecute(mCircleSystemMsg, uid, title);
			}

			if (data_type.equals("notice_bar_msg")) {// 需要其他处理
				ComNoticeBarMsgs mComNoticeBarMsgs = (ComNoticeBarMsgs) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disComNoticeBarExecute(
								mComNoticeBarMsgs, uid, title);
				// Only open_method 3 keeps the notice out of the status bar; other values leave
				// isShowBar true.
				if (mComNoticeBarMsgs.open_method.intValue() == 3) {
					isShowBar = false;
				}
			}

			if (data_type.equals("attention_tips")) {// 需要其他处理
				ComAttention mComAttention = (ComAttention) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disComAttentionExe(mComAttention,
								uid, title);
			}

			if (data_type.equals("circlehint")) {
				remindType = "circlehint";
				ComCirclehintMsg mComCirclehintMsg = (ComCirclehintMsg) msgobject;
				CircleInfoService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3)
						.disComCircleHintExe(mComCirclehintMsg, uid, title);
				isShowBar = false;
			}

			if (data_type.equals("circle_invite")) {
				ComCircleInviteTip mComCircleInviteTip = (ComCircleInviteTip) msgobject;
				CircleInfoService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3)
						.disCircleInviteExe(mComCircleInviteTip, uid, title);
			}

			if (data_type.equals("new_focus_num")) {// 需要其他处理
				ComNewFocusNum mComNewFocusNum = (ComNewFocusNum) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disNewFocusNumExe(mComNewFocusNum,
								uid, title);
				isShowBar = false;
			}

			if (data_type.equals("beehive_invite")) {// 需要其他处理
				remindType = "beehive_invite";
				ComBeehiveInvite mComBeehiveInvite = (ComBeehiveInvite) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disBeehiveInviteExe(
								mComBeehiveInvite, uid, title);
				isShowBar = false;
			}

			if (data_type.equals("notice_msg")) {// 需要其他处理
				remindType = "notice_msg";
				ComNoticeTxtMsg mComNoticeTxtMsg = (ComNoticeTxtMsg) msgobject;
				MessageEComService
						.getInance(dbDemaiDb1, dbDemaiDb2, dbDemaiDb3,
								dbDemaiDb4).disComNoticeTxtMsgExecute(
								mComNoticeTxtMsg, uid, title);
				isShowBar = false;
			}

			LogUtils.d(TAG, "remindType:com.here.message.onRemind."
					+ remindType + ",data_type:" + data_type);
			// Every matched longPolling message is broadcast here, before and independent of the
			// notification decision below.
			sendBroadcast("com.here.message.onRemind." + remindType, msgobject,
					msgNewestList);

			if (isShowBar && _mNews.equals("1")) {// 发送通知并且开启了信息才会收到通知信息
				// isShowCircle gets the final say, from the remind type and the message, on
				// whether the bar notification is sent.
				boolean isCShow = CircleInfoService.getInance().isShowCircle(
						remindType, msgobject);
				LogUtils.d("isCShow:" + isCShow);
				if (isCShow) {
					sendNotification(msgobject, title[0], title[1]);
				}
			}
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param action
	 * @param msgobject
	 * @param msgNewestList
	 */
	public static void sendBroadcast(String action, IMessage msgobject,
			ArrayList<DBMessageList> msgNewestList) {
		if (isSendBroadcast) {
			Context context = MessageConnection.getInstance().getContext();
			Intent intent = new Intent(action);
			// Limiting the Intent to this app's package means only the app's own receivers get the
			// message and the newest-list extra.
			intent.setPackage(context.getPackageName());
			intent.putExtra("message", msgobject);
			intent.putExtra("message_new_list", msgNewestList);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 发送通知
	 * 
	 * @param msgobject
	 * @param title
	 * @param content
	 */
	private static void sendNotification(IMessage msgobject, String title,
			String content) {
		Context context = MessageConnection.getInstance().getContext();
		MessageConfig mMessageConfig = MessageConnection.getInstance()
				.getMessageConfig();
		// A notification goes out only while the app is not in the foreground, so a visible app
		// relies on the broadcast alone.
		if (!StringUtils.isAppOnForeground(context)
				&& msgobject.getAction().toLowerCase()
						.equals("longPolling".toLowerCase())) {

			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			notification.icon = R.drawable.ic_launcher;
			notification.when = System.currentTimeMillis();
			notification.tickerText = "";
			// Assigning flags replaces flags left by earlier calls on the shared object; vibrate
			// is likewise reset to a 100 ms pulse before setNotRemindMode may clear it.
			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
			notification.vibrate = new long[] { 0, 100 };

			setNotRemindMode(notification, mMessageConfig);

			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.putExtra("message", msgobject);
			notificationIntent.putExtra("cindex", 2);

			LogUtils.d(TAG, "isProcessAlive:" + isProcessAlive());

			// 进程存活时将已有任务带到前台，否则新建任务启动MainActivity
			if (isProcessAlive()) {
				notificationIntent
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			} else {
				notificationIntent
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// A null or empty title from the service falls back to the app name; the content text
			// is used as given.
			if (null == title || title.equals("")) {
				title = context.getString(R.string.app_name);
			}
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
			// replaced by the newest message.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, content,
					contentIntent);
			// The fixed id 1 makes each new notification replace the previous one instead of
			// stacking.
			nm.notify(1, notification);
		}
	}

	/**
	 * 设置通知的方式
	 * 
	 * @param notification
	 * @param mMessageConfig
	 */
	public static void setNotRemindMode(Notification notification,
			MessageConfig mMessageConfig) {
		// Message配置信息
		String _mShock = mMessageConfig.getShock();
		// Both settings are compared with "0" and "1"; for example sound "1" and shock "0" clears
		// vibrate and sets defaults to sound plus lights.
		String _mSound = mMessageConfig.getSound();

		// Any other pair, such as sound "0" with shock "2", matches no branch and keeps the sound
		// and defaults left on the shared notification by earlier calls.
		if (_mSound.equals("0") && _mShock.equals("0")) {
        	
			notification.sound = null;
        	notification.vibrate = null;
        	notification.defaults = Notification.DEFAULT_LIGHTS;
        } else if (_mSound.equals("1") && _mShock.equals("1")) {
        		
        	notification.defaults = Notification.DEFAULT_SOUND
        			| Notification.DEFAULT_VIBRATE
        			| Notification.DEFAULT_LIGHTS;
        } else if (_mSound.equals("1")) {
        	
        	notification.vibrate = null;
        	notification.defaults = Notification.DEFAULT_SOUND
        			| Notification.DEFAULT_LIGHTS;
        } else if (_mShock.equals("1")) {
        		
        	notification.sound = null;
        	notification.defaults = Notification.DEFAULT_VIBRATE
        			| Notification.DEFAULT_LIGHTS;
        }
		
		// LED colour and timing are set after the branches, so they apply in every case: 300 ms
		// on, 1000 ms off.
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
	}
	
	/**
	 * 判断该项目是否还处于运行状态
	 * @return
	 */
	private static boolean isProcessAlive(){
		
		// Looks for a running process whose name equals the configured process name; the first
		// match returns true, and no match returns false.
		MessageConfig mConfig = MessageConnection.getInstance().getMessageConfig();
		
		//获取一个系统的activity管理者
		ActivityManager am = (ActivityManager) MessageConnection.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
		//通过getRunningAppProcesses获取当前正在运行的所有进程
        List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (RunningAppProcessInfo task : tasks) {
			if(task.processName.equals(mConfig.getProcessName())){
        		return true;
        	}
		}
        return false;	
	}
	
}
