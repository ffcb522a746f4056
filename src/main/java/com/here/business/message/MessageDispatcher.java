/*
 * Routes each parsed long-polling message to the service that stores it, then broadcasts it and
 * may post a status-bar notification. dispatchMessage picks a branch by data type. The handlers
 * fill a two-slot title/content array and may return newly stored list rows. Each branch sets a
 * remind type and decides whether a notification is allowed. Every routed message is broadcast
 * under an action built from its remind type. A notification follows only if the branch allows it,
 * the user's news setting is "1", the circle service agrees, and the app is in the background; all
 * notifications reuse one static Notification whose sound, vibration and light fields are
 * rewritten on each call.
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
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.db.DBMessageList;
import com.here.business.component.CircleInfoService;
import com.here.business.component.ChatRecordManager;
import com.here.business.component.MessageComponentHandler;
import com.here.business.component.PointChatService;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.MessageEntityComponent.ComAttention;
import com.here.business.message.MessageEntityComponent.ComBeehiveInvite;
import com.here.business.message.MessageEntityComponent.ComBirthdayTips;
import com.here.business.message.MessageEntityComponent.ComCircleInviteTip;
import com.here.business.message.MessageEntityComponent.ComFireMsg;
import com.here.business.message.MessageEntityComponent.ComNewFocusNum;
import com.here.business.message.MessageEntityComponent.ComNoticeBarMsgs;
import com.here.business.message.MessageEntityComponent.ComNumberTips;
import com.here.business.message.MessageEntityComponent.ComPointChatTip;
import com.here.business.message.MessageEntityComponent.ComRecommendedTip;
import com.here.business.message.MessagePointChat.MPointChat;
import com.here.business.ui.main.MainActivity;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint("DefaultLocale") 
public class MessageDispatcher {
	
	/**
	 * A single Notification shared by every call, so fields set for an earlier message persist
	 * unless showNotification or applyNotificationSettings overwrites them.
	 */
	private static Notification notification = new Notification();
	/**
	 * Maps the config's sound and shock values ("0" or "1") to defaults and flags; for example
	 * sound "1" with shock "0" gives lights plus default sound, a null vibrate pattern and
	 * auto-cancel.
	 */
	public static void applyNotificationSettings(Notification notification, MessageConfig config) {
		
		String shock = config.getShock();
		String sound = config.getSound();
		
		
		// Values other than "0" and "1" fall through every branch, leaving defaults, flags, sound
		// and vibrate exactly as they were.
		if (sound.equals("0") && shock.equals("0")) {
			// Both off: sound and vibrate are cleared explicitly so only the default lights
			// remain; auto-cancel dismisses the notification when tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.sound = null;
			notification.vibrate = null;
			notification.defaults = Notification.DEFAULT_LIGHTS;
		} else if (sound.equals("1") && shock.equals("1")) {
			// Both on: DEFAULT_ALL supplies system sound and vibration, and the vibrate array set
			// by the caller is left untouched.
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else if (sound.equals("1")) {
			notification.vibrate = null;
			notification.defaults = Notification.DEFAULT_LIGHTS
					| Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else if (shock.equals("1")) {
			notification.sound = null;
			notification.defaults = Notification.DEFAULT_LIGHTS
					| Notification.DEFAULT_VIBRATE;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
	    // The LED settings apply in every case: green, 300 ms on, 1000 ms off.
	    notification.ledARGB = 0xff00ff00;
	    notification.ledOnMS = 300;
	    notification.ledOffMS = 1000;
	}
	/**
	 * 消息分发器,用来分析不同类型的消息，并分发到指定的位置进行处理
	 */

	public static void dispatchMessage(IMessage message, FinalDb finalDb1,
			FinalDb finalDbSys, FinalDb finalDb2, FinalDb finalDbCom) {
		
		// Config is read before the null check; uid identifies the current user and isNoti is the
		// news switch, which is compared with "1" further down.
		MessageConfig config = MessageConnection.getInstance().getConfig();
		String uid = config.getUid();
		String isNoti = config.getNews();
		String remindType = "";
		// Handlers below write the notification title into slot 0 and the content into slot 1;
		// slots a handler leaves alone stay null.
		String[] titleDesc = new String[2];
		// Starts true, and the branches for silent types clear it, so those types produce only the
		// broadcast.
		boolean isNotifiy = true;
		
		// Stays empty for every type except point and circle chats, whose services return the rows
		// they stored.
		ArrayList<DBMessageList> dbMsgLists = new ArrayList<DBMessageList>();
		if (message == null) return;
		// Only long-polling messages are handled, compared without regard to case; any other
		// action is dropped with no broadcast.
		if (message.getAction().toLowerCase().equals(MessageParser.LONG_POLLING.toLowerCase())) {
			String data_type = message.getData_type();
			// The if blocks are not chained with else, but the data type constants are all
			// distinct, so at most one block runs per message.
			if (data_type.equals(MessageParser.POINT)) {// 气泡消息
				MessagePointChat pointChat = (MessagePointChat) message;
				Logger.debugWithTag("ZsxActivity","MsgPointChat:" + pointChat);
				// 如果发送人是当前用户,不做下一步操作
				if(pointChat!=null&&pointChat.getData()!=null){
					// If any entry in the batch was sent by the current user, the whole message is
					// dropped: nothing is saved, broadcast or notified.
					boolean isMine = false;
					for(MPointChat mpChat : pointChat.getData()){
						if(TextUtils.equals(mpChat.uid,uid)){
							isMine = true;
							break;
						}
					}
					if(isMine){
						return;
					}
				}
				// saveChats stores the entries, fills titleDesc and returns the rows that go out
				// with the broadcast.
				dbMsgLists = PointChatService.getInstance(finalDb1, finalDb2,
						finalDbCom).saveChats(pointChat, uid, titleDesc);
				remindType = MessageParser.POINT;
			}

			if (data_type.equals(MessageParser.CIRCLEMSG)) {// 圈圈消息

				MessageCircleChat messageCircleChat = (MessageCircleChat) message;
				dbMsgLists = ChatRecordManager.getInstance(finalDb1,
						finalDbCom).buildMessageList(messageCircleChat, uid,
								titleDesc);
				remindType = MessageParser.CIRCLEMSG;
			}

			// Tip edits are saved but set no remind type, so the broadcast action ends in a bare
			// dot, and a notification can still follow.
			if (data_type.equals(MessageParser.POINTTIP)) {// 气泡修改消息

				ComPointChatTip comPointChatTip = (ComPointChatTip) message;
				PointChatService.getInstance(finalDb1, finalDb2, finalDbCom)
						.saveTips(comPointChatTip,uid);
			}

			// Circle info is stored and broadcast but never raises a notification.
			if (data_type.equals(MessageParser.CIRCLEINFO)) {// 圈圈信息消息
				CircleInfo circleInfo = (CircleInfo) message;
				CircleInfoService.getInstance(finalDb1, finalDbSys, finalDb2)
						.dispatchCircleInfo(circleInfo, uid,titleDesc);
				isNotifiy = false;
			}
			
			if (data_type.equals(MessageParser.NUMBERTIPS)) {// 右上角小红点消息
				ComNumberTips comNumberTips = (ComNumberTips) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleNumberTips(comNumberTips);
				isNotifiy = false;
			}
			if (data_type.equals(MessageParser.RECOMMENDEDTIP)) {// 推荐用户消息
				ComRecommendedTip comRecommendedTip = (ComRecommendedTip) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleRecommendedTip(comRecommendedTip,uid,titleDesc);
			}
			
			if (data_type.equals(MessageParser.FIREMSG)) {// 弹弹流消息
				ComFireMsg comFireMspMsg = (ComFireMsg) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleFireMsg(comFireMspMsg,uid,titleDesc);
				// The remind type depends only on the last element's from value; when it equals
				// 2100000 the broadcast action becomes ACTION + ".firemsg_zan", otherwise the
				// remind type stays empty.
				if(2100000 == comFireMspMsg.data.get(comFireMspMsg.data.size()-1).from){     //最后一条来自2100000时使用单独的提醒类型
					remindType = "firemsg_zan";
				}
			}
			
			if (data_type.equals(MessageParser.BIRTHDAYTIPS)) {// 生日消息
				ComBirthdayTips comBirthdayTips = (ComBirthdayTips) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleBirthdayTips(comBirthdayTips,uid,titleDesc);
			}
			
			if (data_type.equals(MessageParser.CIRCLE_SYSTEM_MSG)) {// 圈圈系统消息
				CircleInfo.CircleSystemMsg circleSystemMsg = (CircleInfo.CircleSystemMsg) message;
				CircleInfoService.getInstance(finalDb1, finalDbSys, finalDb2)
				.dispatchCircleSystemMsg(circleSystemMsg, uid,titleDesc);
			}
			
			if (data_type.equals(MessageParser.NOTICEBARMSG)) {// 公告栏消息
				ComNoticeBarMsgs comNoticeBarMsgs = (ComNoticeBarMsgs) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleNoticeBarMsgs(comNoticeBarMsgs,uid,titleDesc);
				// Any other open_method value leaves notification allowed.
				if(comNoticeBarMsgs.open_method==3){//只显示，不弹出通知
					isNotifiy = false;
				}
			}
			
			if (data_type.equals(MessageParser.ATTENTIONTIPS)) {// 关注人数消息
				ComAttention comAttention = (ComAttention) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom).handleAttention(comAttention,uid,titleDesc);
			}
			
			if (data_type.equals(MessageParser.CIRCLEHINT)) {// 圈圈提示消息
				remindType = "circlehint";
				CircleInfo.ComCirclehintMsg comCirclehintMsg = (CircleInfo.ComCirclehintMsg) message;
				CircleInfoService.getInstance(finalDb1, finalDbSys, finalDb2)
				.dispatchCircleHintMsg(comCirclehintMsg, uid, titleDesc);
				isNotifiy = false;
			}
			
			if (data_type.equals(MessageParser.CIRCLEINVITE)) {// 圈圈邀请消息
				ComCircleInviteTip comCircleInviteTip = (ComCircleInviteTip) message;
				CircleInfoService.getInstance(finalDb1, finalDbSys, finalDb2)
				.dispatchCircleInvite(comCircleInviteTip, uid, titleDesc);
			}
			
			if (data_type.equals(MessageParser.NEWFOCUSNUM)) {// 添加关注的人数
				ComNewFocusNum comNewFocusNum = (ComNewFocusNum) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom)
				.handleNewFocusNum(comNewFocusNum, uid, titleDesc);
				isNotifiy = false;
			}
			
			if (data_type.equals(MessageParser.BEEHIEVEINVITE)) {//圈圈开密友趴邀请
				remindType = "beehive_invite";
				ComBeehiveInvite comBeehiveInvite = (ComBeehiveInvite) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom)
				.handleBeehiveInvite(comBeehiveInvite, uid, titleDesc);
				isNotifiy = false;
			}
			
			if (data_type.equals(MessageParser.NOTICMSG)) {// 圈圈公告消息
				remindType = "notice_msg";
				MessageEntityComponent.ComNoticeTxtMsg comNoticeTxtMsg = (MessageEntityComponent.ComNoticeTxtMsg) message;
				MessageComponentHandler.initInstance(finalDb1, finalDbSys, finalDb2, finalDbCom)
				.handleNoticeTxtMsg(comNoticeTxtMsg, uid, titleDesc);
				isNotifiy = false;
			}
			
			// Example: a point message yields ACTION + ".point"; a type that sets no remind type
			// yields ACTION followed by a bare dot.
			Logger.debugWithTag("MessageDispatcherTask", "remindType:"+MessageParser.ACTION+"."+remindType+",data_type:"+data_type);
			// The broadcast is sent for every long-polling message that reaches here, silent types
			// included, before any notification decision.
			sendRemindBroadcast(MessageParser.ACTION+"."+remindType,message,dbMsgLists);
			
			// Both conditions are needed: the branch must allow notifying and the user's news
			// setting must be "1".
			if (isNotifiy && isNoti.equals("1")) {
				// The circle service has the final say, based on the remind type and the message.
				boolean isCShow = CircleInfoService.getInstance().isCircleNotifiable(remindType, message);
				Logger.debug("isCShow:"+isCShow);
				if(isCShow){
					// The titleDesc slots are passed as title and content and may still be null if
					// the handler did not fill them.
					showNotification(message, titleDesc[0], titleDesc[1]);
				}
			}
		}
	}
	
	/**
	 * Posts the notification only while the app is in the background; in the foreground, only the
	 * broadcast reaches the user.
	 */
	private static void showNotification(IMessage message, String title, String content){
		
		Context context = MessageConnection.getInstance().getContext();
		
		MessageConfig config = MessageConnection.getInstance().getConfig();
		
		// The action check repeats the caller's, so a direct call with any other action posts
		// nothing.
		if (!StringUtils.isAppInForeground(context) && message.getAction().toLowerCase().equals(MessageParser.LONG_POLLING.toLowerCase())) {
			final NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification.icon = R.drawable.push_notify_icon;
			notification.when = System.currentTimeMillis();
			// The ticker text is built from the raw title before the app-name fallback below, so
			// it shows whatever the handler supplied.
			notification.tickerText = title + ":" +content;
			// Set before applyNotificationSettings, which may null it depending on the sound and
			// shock settings.
			notification.vibrate = new long[] { 0, 100};
			applyNotificationSettings(notification, config);
			// A tap opens MainActivity with the message and two extras that mark the launch as
			// coming from a notification.
			Intent notificationIntent = new Intent(context, MainActivity.class);

			notificationIntent.putExtra(MessageParser.MESSAGE, message);
			notificationIntent.putExtra("cindex", 1);
			notificationIntent.putExtra("MAIN_FROM_NOTIFICATION",1);
			
			Logger.debugWithTag("MessageDispatcherTask", "isProcessAlive:"+isProcessAlive());
			// If the configured process is running, the existing task is brought to front;
			// otherwise the activity is started in a new task.
			if(isProcessAlive()){
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			}else{
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			
			if (title == null || title.equals("")) {
				title = context.getString(R.string.app_name);
			}
			// Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent, so a
			// tap always carries the latest message's extras.
			PendingIntent contentIntent2 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(context, title, content, contentIntent2);
			// The id is fixed at 1, so each new notification replaces the one already showing
			// instead of stacking.
			int id = 1;
			notificationManager.notify(id, notification);
		}
	}

	public static void sendRemindBroadcast(String action, IMessage message, ArrayList<DBMessageList> dbMsgLists){
		// Receivers registered for the full action, for example ACTION + ".point", get the message
		// plus the new list rows under "message_new_list".
		Context context = MessageConnection.getInstance().getContext();

		Intent intent = new Intent(action);
		intent.putExtra(MessageParser.MESSAGE, message);
		intent.putExtra("message_new_list", dbMsgLists);
		context.sendBroadcast(intent);

	}

	// 判断配置的进程是否在运行
	private static boolean isProcessAlive(){
		// Returns true as soon as a running process name equals the configured name exactly, and
		// false if none matches.
		MessageConfig config = MessageConnection.getInstance().getConfig();
	    ActivityManager manager = (ActivityManager) MessageConnection.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    for (RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
	        if (processInfo.processName.equals(config.getProcessName())) {
	            return true;
	        }
	    }
	    return false;
	}
}
