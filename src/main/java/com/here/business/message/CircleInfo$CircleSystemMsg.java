package com.here.business.message;

import android.content.Context;

import com.here.business.R;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.List;

/*** 圈子系统消息 */
public class CircleInfo$CircleSystemMsg extends IMessage {
	private static final long serialVersionUID = -1640389826034221589L;
	public List<CircleInfo$ComCircleSystemType> data;

	/*** 圈子内容类型 */
	public String getContentType(Context context, CircleInfo$ComCircleSystemType sType) {
		// A null sType throws here, outside the try block. A null type throws inside it and is
		// caught, giving an empty string.
		String type = sType.type;

		try {
			// Types are matched exactly and case-sensitively. An unknown type falls through to the
			// empty string below.
			if (type.equals("join")) {
				return sType.nickname + context.getString(R.string.wanttojoin)
						+ context.getString(R.string.text_circle) + " "
						+ sType.name;
			} else if (type.equals("join_accept")) {
				return sType.nickname
						+ context.getString(R.string.text_join_success);
			} else if (type.equals("join_refuse")) {
				return context.getString(R.string.refuse_to_join)
						+ sType.name + context.getString(R.string.text_circle)
						+ context.getString(R.string.request_reasons);
			} else if (type.equals("be_manager")) {
				return context.getString(R.string.message_circle_be_admin,
						sType.name);
			} else if (type.equals("cancel_manager")) {
				return sType.nickname
						+ context.getString(
								R.string.message_circle_cancel_admin,
								sType.name);
			} else if (type.equals("manager_quit")) {
				return sType.nickname
						+ context.getString(R.string.message_circle_admin_quit)
						+ sType.name;
			} else if (type.equals("member_quit")) {
				return sType.nickname
						+ context.getString(R.string.message_circle_member_quit)
						+ sType.name;
			} else if (type.equals("be_join")) {
				return sType.nickname
						+ context.getString(R.string.tojoin) + sType.name
						+ context.getString(R.string.msg_quit_circle_1);
			}
		} catch (Exception e) {
			// Any failure, such as a missing resource or a null type, is logged and an empty text
			// is returned instead of propagating.
			Logger.debugWithTag("CircleInfo", "getContentType" + e.getMessage());
		}

		return "";
	}

	/*** 转换成消息列表 */
	public DBMessageList transformMsgList(Context context,
			CircleInfo$ComCircleSystemType sType, String uid, String addtime) {
		// Unlike the circle-change variant, the time comes from the caller's addtime string and
		// the subtype is the notice type itself.
		DBMessageList dbMessageList = new DBMessageList();
		if (sType == null) {
			return null;
		}
		dbMessageList.setUid("-1");
		dbMessageList.setName(sType.name);
		dbMessageList.setTitle(context.getString(R.string.com_msg));
		dbMessageList.setText(getContentType(context, sType));
		dbMessageList.setTime(StringUtils.toTimestamp(addtime));
		dbMessageList.setType("demai_system_msg");
		dbMessageList.setSubType(sType.type);
		dbMessageList.setOwnerId(uid);
		dbMessageList.setPost(sType.post);

		return dbMessageList;
	}

	/*** 转换成圈子系统消息 */
	public DBSystemMessage transformSysMsg(Context context,
			CircleInfo$ComCircleSystemType sType, String uid) {
		DBSystemMessage dbSystemMessage = new DBSystemMessage();
		if (sType == null) {
			return null;
		}

		// uid and sType.id must be integer strings, or Integer.valueOf throws
		// NumberFormatException.
		dbSystemMessage.setOwnerId(Integer.valueOf(uid));
		dbSystemMessage.setSysId(Integer.valueOf(sType.id));
		dbSystemMessage.setSysName(context.getString(R.string.circle_name));
		dbSystemMessage.setSysUrl("http://static.circleapp.example/block/gc_qz_new.png");
		dbSystemMessage.setText(getContentType(context, sType));
		// The time comes from the notice's own time field, not from a caller-supplied value.
		dbSystemMessage.setTime(StringUtils.toTimestamp(sType.time));
		dbSystemMessage.setRead("0");
		// Carries the request text and audit id along with the sender's profile fields.
		dbSystemMessage.setReason(sType.text);
		dbSystemMessage.setServerId(sType.audit_id);
		dbSystemMessage.setType("demai_system_msg");
		dbSystemMessage.setSubType(sType.type);
		dbSystemMessage.setUid(sType.uid);
		dbSystemMessage.setName(sType.nickname);
		dbSystemMessage.setPost(sType.post);
		dbSystemMessage.setCompany(sType.company);
		dbSystemMessage.setStatus(sType.status);
		dbSystemMessage.setFlag(sType.flag);

		return dbSystemMessage;
	}

}
