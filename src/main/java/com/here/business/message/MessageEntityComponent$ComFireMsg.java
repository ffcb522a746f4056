package com.here.business.message;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.ListUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

/**
 * Fire messages. The sender code in from decides the conversation, the body class and the subtype,
 * which is the code written as text.
 */
public class MessageEntityComponent$ComFireMsg extends IMessage {

	/**
	 * Starts as an empty list, so it is never null unless it is replaced.
	 */
	public List<MessageEntityComponent$ComFireMsg$FireMsgData> data = ListUtils.newArrayList();

	/**
	 * Nothing here is caught. A null from, a null bodyObj or a body of another class throws to the
	 * caller.
	 */
	public DBMessageList transformMsgList(Context mContext, MessageEntityComponent$ComFireMsg$FireMsgData comFireMsg, String uid) {
		DBMessageList dbMessageList = new DBMessageList();
		if (comFireMsg == null) {
			return null;
		}

		// A code found in neither list leaves uid, title and type unset.
		if (secretarymsg.contains(comFireMsg.from)) {
			dbMessageList.setUid("secretary_system_msg");
			dbMessageList.setTitle(mContext.getString(2131428521));
			dbMessageList.setType("secretary_system_msg");
		} else if (systemmsg.contains(comFireMsg.from)) {
			dbMessageList.setUid("-1");
			dbMessageList.setTitle(mContext.getString(2131428516));
			dbMessageList.setType("demai_system_msg");
		}
		dbMessageList.setName("");
		dbMessageList.setPost("");

		dbMessageList.setTime(StringUtils.toLong(comFireMsg.addtime));
		dbMessageList.setOwnerId(uid);

		// Switching on the Integer unboxes it, so a null from throws NullPointerException.
		switch (comFireMsg.from) {
			case 2100000:
				MessageEntityComponent$ComFireMsg$FireMsgZanBody bodyZan = (MessageEntityComponent$ComFireMsg$FireMsgZanBody) comFireMsg.bodyObj;
				dbMessageList.setText(bodyZan.text);
				dbMessageList.setSubType("2100000");
				return dbMessageList;
			case 700000:
				MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody badgeOne = (MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody) comFireMsg.bodyObj;
				String text2 = badgeOne.name + mContext.getString(2131428558) + badgeOne.badgeName + mContext.getString(2131428559);
				dbMessageList.setText(text2);
				dbMessageList.setName(badgeOne.name);
				dbMessageList.setPost(badgeOne.post);
				dbMessageList.setSubType("700000");
				return dbMessageList;
			case 700001:

				MessageEntityComponent$ComFireMsg$FireMsgInviteBody fireMsgInvite = (MessageEntityComponent$ComFireMsg$FireMsgInviteBody) comFireMsg.bodyObj;
				String inviteString = fireMsgInvite.text;
				if (!TextUtils.isEmpty(inviteString)) {
					// This runs only on non-empty text, and a null name then throws
					// NullPointerException.
					inviteString = inviteString.replace("Ta", fireMsgInvite.name)
							.replace("TA", fireMsgInvite.name);
				}
				dbMessageList.setText(inviteString);
				dbMessageList.setSubType("700001");
				// Overrides the secretary uid and type set above, so this row goes to uid 1374
				// with type point.
				dbMessageList.setUid(String.valueOf(1374));
				dbMessageList.setType("point");
				return dbMessageList;

			case 700002:
				MessageEntityComponent$ComFireMsg$FireMsgInvite2Body fireMsgInvite2 = (MessageEntityComponent$ComFireMsg$FireMsgInvite2Body ) comFireMsg.bodyObj;
				dbMessageList.setText(fireMsgInvite2.text);
				dbMessageList.setSubType("700002");
				return dbMessageList;

			// Unknown codes return the row without text or subtype.
			default:
				return dbMessageList;

		}

	}

	/**
	 * Uses the same dispatch as transformMsgList. Integer.valueOf on uid and on body ids throws
	 * NumberFormatException for non-numeric text, and nothing here catches it.
	 */
	public DBSystemMessage transformSysMsg(Context mContext, MessageEntityComponent$ComFireMsg$FireMsgData comFireMsg, String uid) {
		DBSystemMessage systemmessage = new DBSystemMessage();
		if (comFireMsg == null) {
			return null;
		}

		if (secretarymsg.contains(comFireMsg.from)) {
			systemmessage.setType("secretary_system_msg");

		} else if (systemmsg.contains(comFireMsg.from)) {
			systemmessage.setType("demai_system_msg");

		}
		systemmessage.setRead("0");
		systemmessage.setTime(StringUtils.toLong(comFireMsg.addtime));
		systemmessage.setSysUrl("");
		systemmessage.setOwnerId(Integer.valueOf(uid));
		switch (comFireMsg.from) {
			case 2100000:
				MessageEntityComponent$ComFireMsg$FireMsgZanBody bodyZan = (MessageEntityComponent$ComFireMsg$FireMsgZanBody) comFireMsg.bodyObj;
				systemmessage.setSysId(Integer.valueOf(bodyZan.uid));
				systemmessage.setSysName(mContext.getString(2131428562));
				systemmessage.setText(bodyZan.text);
				systemmessage.setSubType("2100000");
				systemmessage.setName(bodyZan.name);
				systemmessage.setPost(bodyZan.post);
				systemmessage.setStatus(bodyZan.status);
				systemmessage.setFlag(bodyZan.flag);
				systemmessage.setAttention(bodyZan.attention);
				systemmessage.setCompany(bodyZan.company);
				systemmessage.setUid(bodyZan.uid);
				return systemmessage;
			case 700000:
				MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody badgeOne = (MessageEntityComponent$ComFireMsg$FireMsgBadgeOneBody) comFireMsg.bodyObj;

				systemmessage.setText(badgeOne.name + mContext.getString(2131428558) + badgeOne.badgeName + mContext.getString(2131428559));
				systemmessage.setReason(badgeOne.text);
				// Here sysId is the badge id, not a user id.
				systemmessage.setSysId(Integer.valueOf(badgeOne.badgeId));
				systemmessage.setSysName(badgeOne.badgeName);
				systemmessage.setName(badgeOne.name);
				systemmessage.setPost(badgeOne.post);
				systemmessage.setStatus(badgeOne.status);
				systemmessage.setFlag(badgeOne.flag);
				systemmessage.setSysUrl(badgeOne.badgeUrl);
				systemmessage.setCompany(badgeOne.company);
				systemmessage.setUid(badgeOne.uid);
				systemmessage.setServerId(comFireMsg.unique_id);
				systemmessage.setSubType("700000");
				return systemmessage;

			case 700001:
				MessageEntityComponent$ComFireMsg$FireMsgInviteBody fireMsgInvite = (MessageEntityComponent$ComFireMsg$FireMsgInviteBody) comFireMsg.bodyObj;

				systemmessage.setSysId(Integer.valueOf(fireMsgInvite.uid));
				systemmessage.setSysName(mContext.getString(2131428869));
				String inviteString = fireMsgInvite.text;
				if (!TextUtils.isEmpty(inviteString)) {
					inviteString = inviteString.replace("Ta", fireMsgInvite.name)
							.replace("TA", fireMsgInvite.name);
				}
				systemmessage.setText(inviteString);
				systemmessage.setSubType("700001");
				systemmessage.setName(fireMsgInvite.name);
				systemmessage.setPost(fireMsgInvite.post);
				systemmessage.setStatus(fireMsgInvite.status);
				systemmessage.setFlag(fireMsgInvite.flag);
				systemmessage.setAttention(fireMsgInvite.attention);
				systemmessage.setCompany(fireMsgInvite.company);
				systemmessage.setUid(fireMsgInvite.uid);

				// Replaces the addtime set above with the invite's own time.
				long inviteTime = StringUtils.toLong(fireMsgInvite.time);
				systemmessage.setTime(inviteTime);
				return systemmessage;

			case 700002:
				MessageEntityComponent$ComFireMsg$FireMsgInvite2Body fireMsgInvite2 = (MessageEntityComponent$ComFireMsg$FireMsgInvite2Body ) comFireMsg.bodyObj;

				String inviteString2 = fireMsgInvite2.text;
				if (!TextUtils.isEmpty(inviteString2)) {
					inviteString2 = inviteString2.replace("Ta", fireMsgInvite2.name)
							.replace("TA", fireMsgInvite2.name);
				}
				systemmessage.setText(inviteString2);
				systemmessage.setSubType("700002");
				systemmessage.setName(fireMsgInvite2.name);
				systemmessage.setPost(fireMsgInvite2.post);
				systemmessage.setStatus(fireMsgInvite2.status);
				systemmessage.setFlag(fireMsgInvite2.flag);
				systemmessage.setAttention(fireMsgInvite2.attention);
				systemmessage.setCompany(fireMsgInvite2.company);
				systemmessage.setUid(fireMsgInvite2.uid);

				// Unlike the 700001 branch, this uses Long.valueOf, which throws on null or
				// non-numeric text.
				long inviteTime2 = Long.valueOf(fireMsgInvite2.time);
				systemmessage.setTime(inviteTime2);
				return systemmessage;
			// Unknown codes get only type, read flag, time, url and owner.
			default:
				return systemmessage;
		}

	}


	// senders shown in the secretary conversation
	public List<Integer> secretarymsg = ListUtils.newArrayList(new Integer[]{
			Integer.valueOf(2100000),
			Integer.valueOf(700001),
			Integer.valueOf(700002)
	});
	// senders shown in the system conversation
	public List<Integer> systemmsg = ListUtils.newArrayList(new Integer[]{
			Integer.valueOf(700000)
	});
}
