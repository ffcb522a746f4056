/*
 * Parses circle-related pushes (circle changes, circle system messages, hint dots, invitations)
 * from JSON and stores them. Each parse method builds the object with JsonUtils and fills its
 * uniqueIds from the unique_id of every data item. Each dispatch method turns the parsed object
 * into message-list entries, system messages, chat rows or member rows, writes them through the
 * three FinalDb handles, and puts a notification title and text into titleDesc. isCircleNotifiable
 * decides, from a per-user preference, whether a circle or point chat may raise a notification.
 */
package com.here.business.component;

import android.content.Context;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.CircleInfo;
import com.here.business.message.IMessage;
import com.here.business.message.MessageCircleChat;
import com.here.business.message.MessageConnection;
import com.here.business.message.MessageEntityComponent;
import com.here.business.message.MessageParser;
import com.here.business.message.MessagePointChat;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @描述： 圈子相关推送（圈子变动、圈子系统消息、小红点、圈子邀请）的解析与入库
 * 
 */
public class CircleInfoService {
	private static final String TAG = "CircleInfoService";
	/**
	 * defaultInstance has no databases and suits only the parse methods and isCircleNotifiable.
	 * The dispatch methods need sharedInstance, whose databases come from the first three-argument
	 * getInstance call.
	 */
	private static CircleInfoService defaultInstance, sharedInstance;
	// demaiOne：聊天表与消息列表；demaiTwo：系统消息；demaiThree：圈子成员
	private FinalDb db, systemMessageDb, circleDb;

	private CircleInfoService() {
	}

	private CircleInfoService(FinalDb db, FinalDb systemMessageDb, FinalDb circleDb) {
		this.db = db;
		this.systemMessageDb = systemMessageDb;
		this.circleDb = circleDb;
	}

	public static CircleInfoService getInstance() {
		if (defaultInstance == null)
			defaultInstance = new CircleInfoService();
		return defaultInstance;
	}

	public static CircleInfoService getInstance(FinalDb db,
			FinalDb systemMessageDb, FinalDb circleDb) {
		if (sharedInstance == null)
			sharedInstance = new CircleInfoService(db, systemMessageDb, circleDb);
		return sharedInstance;
	}

	/**
	 * 圈子变动：类型 1、2 的 value 为头像地址，类型 3 的 value 为成员信息
	 */
	public CircleInfo parseCircleInfo(String jsonStr) {
		// On any parse failure the error is logged, and the result is null or partly filled
		// depending on where it failed.
		CircleInfo circleInfo = null;
		try {
			circleInfo = JsonUtils.fromJson(jsonStr, CircleInfo.class);
			// The raw data array is read a second time to get each item as a JSONObject; a missing
			// data key reads as an empty array.
			JSONArray data = new JSONArray(JSONUtils.getString(new JSONObject(jsonStr), "data", "[]"));
			if (data.length() > 0) {
				// The whole batch's change_type comes from the first item, read as a string with
				// "0" as default; an unparsable value throws and ends parsing. With no items,
				// change_type keeps what fromJson set.
				circleInfo.change_type = Integer.valueOf(JSONUtils.getString(
						data.getJSONObject(0), "change_type", "0"));
			}
			circleInfo.value0102 = new ArrayList<CircleInfo.CInfoChat0102>();
			circleInfo.valueList = new ArrayList<CircleInfo.CInfoChat03>();
			for (int i = 0; i < data.length(); i++) {
				String item = data.getJSONObject(i).toString();
				// Types 1 and 2 fill value0102, and every other type, 0 included, fills valueList.
				// For example, change_type 3 with two items gives two CInfoChat03 entries and two
				// unique ids.
				if (circleInfo.change_type == 1 || circleInfo.change_type == 2) {
					CircleInfo.CInfoChat0102 value = JsonUtils.fromJson(item, CircleInfo.CInfoChat0102.class);
					value.transformCircleInfo(circleInfo);
					circleInfo.value0102.add(value);
					circleInfo.uniqueIds.add(value.unique_id);
				} else {
					CircleInfo.CInfoChat03 value = JsonUtils.fromJson(item, CircleInfo.CInfoChat03.class);
					value.transformCircleInfo(circleInfo);
					circleInfo.valueList.add(value);
					circleInfo.uniqueIds.add(value.unique_id);
				}
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parseCircleInfo:" + e.getMessage());
		}
		return circleInfo;
	}

	public CircleInfo.CircleSystemMsg parseCircleSystemMsg(String jsonStr) {
		CircleInfo.CircleSystemMsg systemMsg = null;
		try {
			systemMsg = JsonUtils.fromJson(jsonStr, CircleInfo.CircleSystemMsg.class);
			// If data is null the loop throws; the error is logged and the message is returned as
			// parsed, with no ids added.
			for (CircleInfo.ComCircleSystemType type : systemMsg.data) {
				systemMsg.uniqueIds.add(type.unique_id);
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parseCircleSystemMsg:" + e.getMessage());
		}
		return systemMsg;
	}

	public CircleInfo.ComCirclehintMsg parseCircleHintMsg(String jsonStr) {
		CircleInfo.ComCirclehintMsg hintMsg = null;
		try {
			hintMsg = JsonUtils.fromJson(jsonStr, CircleInfo.ComCirclehintMsg.class);
			for (CircleInfo.CirclehintMsg hint : hintMsg.data) {
				hintMsg.uniqueIds.add(hint.unique_id);
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parseCircleHintMsg:" + e.getMessage());
		}
		return hintMsg;
	}

	public MessageEntityComponent.ComCircleInviteTip parseCircleInviteTip(String jsonStr) {
		MessageEntityComponent.ComCircleInviteTip inviteTip = null;
		try {
			inviteTip = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComCircleInviteTip.class);
			for (MessageEntityComponent.CircleInvite invite : inviteTip.data) {
				inviteTip.uniqueIds.add(invite.unique_id);
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "parseCircleInviteTip:" + e.getMessage());
		}
		return inviteTip;
	}

	/**
	 * 圈子变动：写入系统消息与消息列表，类型 3 更新圈子成员
	 */
	public void dispatchCircleInfo(CircleInfo circleInfo, String uid, String[] titleDesc) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			// One timestamp is shared by the message-list entry and the system message, so both
			// carry the same time.
			long time = ChatUtils.getCurrentTimeTicks();
			DBMessageList messageList = circleInfo.transformMsgList(context, circleInfo, uid, time);
			titleDesc[0] = messageList.getTitle();
			titleDesc[1] = messageList.getText();
			// Each change counts as one unread item.
			MessageListManager.getInstance(db).increaseUnread(messageList, 1);
			SystemMessageStore.getInstance(systemMessageDb).saveMessage(
					circleInfo.transformSysMsg(context, circleInfo, uid, time));
			List<CircleDetail> members = circleInfo.transformCircleUser(circleInfo, uid);
			// Members are written with insertOrReplaceList into the table that
			// genMd5CircleMemberTableName names from the circle id; an empty or null result writes
			// nothing.
			if (members != null && members.size() > 0) {
				circleDb.insertOrReplaceList(members,
						StringUtils.genMd5CircleMemberTableName(context, circleInfo.cid));
			}
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "dispatchCircleInfo:" + e.getMessage());
		}
	}

	/**
	 * 圈子系统消息（申请、批准、管理员变动等）
	 */
	public void dispatchCircleSystemMsg(CircleInfo.CircleSystemMsg systemMsg,
			String uid, String[] titleDesc) {
		Context context = MessageConnection.getInstance().getContext();
		// Each item is handled in its own try, so one bad item does not stop the others; titleDesc
		// ends with the last item whose list entry was built.
		for (CircleInfo.ComCircleSystemType type : systemMsg.data) {
			try {
				// The item's own time is used here, while dispatchCircleInfo takes the current
				// time.
				DBMessageList messageList = systemMsg.transformMsgList(context, type, uid, type.time);
				titleDesc[0] = messageList.getTitle();
				titleDesc[1] = messageList.getText();
				MessageListManager.getInstance(db).increaseUnread(messageList, 1);
				SystemMessageStore.getInstance(systemMessageDb).saveMessage(
						systemMsg.transformSysMsg(context, type, uid));
			} catch (Exception e) {
				Logger.errorWithTag(TAG, "dispatchCircleSystemMsg:" + e.getMessage());
			}
		}
	}

	/**
	 * 圈子小红点：提示文字写入圈子的聊天表
	 */
	public void dispatchCircleHintMsg(CircleInfo.ComCirclehintMsg hintMsg,
			String uid, String[] titleDesc) {
		for (CircleInfo.CirclehintMsg hint : hintMsg.data) {
			try {
				DBChat dbChat = hintMsg.transformDBChat(hint, uid);
				// The hint goes into the circle's chat table, named from uid and cid the same way
				// as in buildMessageList.
				db.insert(dbChat, StringUtils.buildTableName(uid, hint.cid));
				titleDesc[0] = hint.name;
				titleDesc[1] = hint.hint_text;
			} catch (Exception e) {
				Logger.errorWithTag(TAG, "dispatchCircleHintMsg:" + e.getMessage());
			}
		}
	}

	/**
	 * 圈子邀请
	 */
	public void dispatchCircleInvite(MessageEntityComponent.ComCircleInviteTip inviteTip,
			String uid, String[] titleDesc) {
		Context context = MessageConnection.getInstance().getContext();
		// The title is the fixed reminder string; the text is set per invite and ends with the
		// last invite that produced a list entry.
		titleDesc[0] = context.getString(R.string.advice_reminding);
		// There is no try here, so an exception from a transform or a write reaches the caller and
		// ends the loop.
		for (MessageEntityComponent.CircleInvite invite : inviteTip.data) {
			// A transform may return null, and then that store is skipped for this invite.
			DBMessageList messageList = inviteTip.transformDBMessageList(invite, uid, context);
			if (messageList != null) {
				titleDesc[1] = messageList.getText();
				MessageListManager.getInstance(db).increaseUnread(messageList, 1);
			}
			DBSystemMessage systemMessage = inviteTip.transformSysMsg(invite, uid, context);
			if (systemMessage != null) {
				SystemMessageStore.getInstance(systemMessageDb).saveMessage(systemMessage);
			}
		}
	}

	/**
	 * 设置了不提醒（pref_mine_privacy_new 为 -1）的圈子和联系人不弹通知
	 */
	public boolean isCircleNotifiable(String remindType, IMessage message) {
		String targetId = null;
		// The target is the last item of the batch: its cid for circle chat, or its uid for point
		// chat.
		if (MessageParser.CIRCLEMSG.equals(remindType)) {
			List<MessageCircleChat.MCircleChat> data = ((MessageCircleChat) message).getData();
			if (data != null && data.size() > 0)
				targetId = data.get(data.size() - 1).cid;
		} else if (MessageParser.POINT.equals(remindType)) {
			List<MessagePointChat.MPointChat> data = ((MessagePointChat) message).getData();
			if (data != null && data.size() > 0)
				targetId = data.get(data.size() - 1).uid;
		}
		// Other remind types, and empty or null data, always allow the notification.
		if (targetId == null)
			return true;
		MessageConnection connection = MessageConnection.getInstance();
		// The key joins the logged-in uid, the literal and the target; for example, uid "100" and
		// target "7" give "100pref_mine_privacy_new7". A missing key reads as 1.
		Object value = PreferenceHelper.getValue(connection.getContext(),
				connection.getConfig().getUid() + "pref_mine_privacy_new" + targetId, 1);
		// Only an Integer -1 mutes; any other stored value, of any type, allows it.
		return !(value instanceof Integer && ((Integer) value).intValue() == -1);
	}
}
