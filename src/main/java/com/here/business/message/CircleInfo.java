/*
 * Models circle-change messages from the chat service and turns them into local database rows.
 * transformCircleInfo on an entry of value0102 or valueList copies that entry's title, addtime and
 * cid onto a CircleInfo. getContentType then builds one display sentence from change_type, and
 * both transformMsgList and transformSysMsg reuse that sentence. transformCircleUser turns
 * valueList members into CircleDetail rows. Nested types cover circle system notices
 * (CircleSystemMsg holding ComCircleSystemType items) and circle hint messages (ComCirclehintMsg
 * holding CirclehintMsg items), each with its own converters to message-list, system-message or
 * chat rows.
 */
package com.here.business.message;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.ListUtils;

import java.util.List;
import java.io.Serializable;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.bean.db.DBChat;

/**
 * 圈子异动消息更新消息
 */
public class CircleInfo extends IMessage {
    private static final String TAG = "CircleInfo";

    private static final long serialVersionUID = -5112866633642537824L;
    public String cid;
    public String headimg;
    public String title;
    public String role;
    public String remind;
    public String addtime;
    /**
     * Defaults to 0. getContentType treats 1 and 2 as the title plus a fixed update string, 3 as a
     * role change read from valueList, and every other value, 0 included, as removal from the
     * circle.
     */
    public int change_type = 0;
    // 03
    public List<CircleInfo.CInfoChat03> valueList;
    // 0102
    public List<CircleInfo.CInfoChat0102> value0102;

    /*** 圈子内容类型 */
    public String getContentType(Context context, CircleInfo circleInfo) {
        String ret = "";
        // The switch reads this object's change_type, but the text comes from the circleInfo
        // argument; both callers in this class pass the object itself, so the two agree.
        switch (change_type) {
            case 1: {
                ret = circleInfo.title + context.getString(R.string.text_circle_update1);
                break;
            }
            case 2: {
                ret = circleInfo.title + context.getString(R.string.text_circle_update2);
                break;
            }

            // - 角色主动变更
            case 3: {
                StringBuilder stringBuilder = new StringBuilder("");
                // Only the first valueList entry is read. A null or empty list leaves the builder
                // empty, so the result is "".
                if (circleInfo.valueList != null && circleInfo.valueList.size() > 0) {
                    CircleInfo.CInfoChat cinfo = circleInfo.valueList.get(0).value;
                    // Role codes pick the sentence. For example, role "-3" with nickname N and
                    // title T gives N + quit text + T + suffix. A null role, or any role other
                    // than -3, -2, 1 and 2, appends nothing and yields "".
                    if (TextUtils.equals(cinfo.role, "-3")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_quit_circle) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    } else if (TextUtils.equals(cinfo.role, "-2")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_del_circle) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    } else if (TextUtils.equals(cinfo.role, "1")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_set_new_admin) +
                                circleInfo.title + context.getString(R.string.msg_be_admin_1));
                    } else if (TextUtils.equals(cinfo.role, "2")) {
                        stringBuilder.append(cinfo.nickname + context.getString(R.string.msg_set_admin) +
                                circleInfo.title + context.getString(R.string.msg_quit_circle_1));
                    }

                }
                ret = stringBuilder.toString();
                break;
            }
            // - 您已经被移出圈子
            default: {
                // Reached for change_type 0 and for every value other than 1, 2 and 3.
                ret = context.getString(R.string.circle_removed);
                break;
            }
        }

        return ret;
    }

    /*** 转换成圈子列表 */
    public List<CircleDetail> transformCircleUser(CircleInfo circleInfo, String uid) {
        // Types 1 and 2 carry no member data, so null rather than an empty list comes back;
        // callers must handle both null and an empty list.
        List<CircleDetail> list = ListUtils.newArrayList();
        // - 过滤不需要数据
        if (circleInfo == null || circleInfo.change_type == 1 || circleInfo.change_type == 2)
            return null;

        // Each valueList entry becomes one CircleDetail in list order. valueList must be non-null
        // here, and each entry's value must be set.
        for (CircleInfo.CInfoChat03 mCInfoChat : circleInfo.valueList) {

            CircleInfo.CInfoChat cinfo = mCInfoChat.value;

            CircleDetail circleDetail = new CircleDetail();

            // String concatenation turns the Long uid into its decimal text, e.g. 42 becomes "42".
            circleDetail.setUid("" + cinfo.uid);
            circleDetail.setAddtime(cinfo.addtime);
            circleDetail.setPost(cinfo.post);
            circleDetail.setFlag(cinfo.flag);
            circleDetail.setStatus(cinfo.status);
            circleDetail.setNickname(cinfo.nickname);
            circleDetail.setCompany(cinfo.company);
            // role and remind must be decimal integer text such as "-3" or "1"; otherwise
            // Integer.valueOf throws NumberFormatException and no list is returned.
            circleDetail.setRole(Integer.valueOf(cinfo.role));
            circleDetail.setRemind(Integer.valueOf(cinfo.remind));
            list.add(circleDetail);
        }
        return list;
    }

    /*** 转换成消息列表 */
    public DBMessageList transformMsgList(Context context, CircleInfo circleInfo, String uid,
            long timestamp) {
        DBMessageList dbMessageList = new DBMessageList();
        if (circleInfo == null) {
            return null;
        }
        // Every row built here gets uid "-1" and the same fixed type and subtype tags; the uid
        // argument goes into ownerId instead.
        dbMessageList.setUid("-1");
        dbMessageList.setName(circleInfo.title);
        // The same sentence feeds transformSysMsg, so the list row and the system message show
        // identical text.
        dbMessageList.setText(circleInfo.getContentType(context, circleInfo));
        dbMessageList.setTitle(context.getString(R.string.com_msg));
        // The caller supplies the time; the object's addtime is not used.
        dbMessageList.setTime(timestamp);
        dbMessageList.setType("demai_system_msg");
        dbMessageList.setSubType("circleinfo");
        dbMessageList.setOwnerId(uid);
        dbMessageList.setPost("");

        return dbMessageList;
    }

    /*** 转换成圈子系统消息 */
    public DBSystemMessage transformSysMsg(Context context, CircleInfo circleInfo, String uid,
            long timestamp) {
        DBSystemMessage dbSystemMessage = new DBSystemMessage();
        if (circleInfo == null) {
            return null;
        }
        // Both uid and cid are parsed with Integer.valueOf, so each must be decimal text within
        // int range. The entries' transformCircleInfo writes cid as the decimal text of a Long.
        dbSystemMessage.setOwnerId(Integer.valueOf(uid));
        dbSystemMessage.setSysId(Integer.valueOf(circleInfo.cid));
        dbSystemMessage.setSysName(context.getString(R.string.circle_name));
        dbSystemMessage.setSysUrl("http://static.circleapp.example/block/gc_qz_new.png");
        dbSystemMessage.setText(circleInfo.getContentType(context, circleInfo));
        dbSystemMessage.setTime(timestamp);
        // New system messages start with read set to "0".
        dbSystemMessage.setRead("0");
        dbSystemMessage.setType("demai_system_msg");
        dbSystemMessage.setSubType("circleinfo");

        return dbSystemMessage;
    }

	/**
	 * Member record inside a valueList entry. transformCircleUser copies its fields into
	 * CircleDetail, and getContentType reads its role and nickname.
	 */
	public static class CInfoChat implements Serializable {
		private static final long serialVersionUID = 2234660613229205200L;
		public Long uid;
		public String addtime;
		public String post;
		public String flag;
		public String status;
		public String nickname;
		public String company;
		public String role;
		public String remind;

	}

	/*** 圈子系统消息 */
	public static class CircleSystemMsg extends IMessage {
		private static final long serialVersionUID = -1640389826034221589L;
		/**
		 * The converters below each take a single item from this list, not the list as a whole.
		 */
		public List<CircleInfo.ComCircleSystemType> data;

		/*** 圈子内容类型 */
		public String getContentType(Context context, CircleInfo.ComCircleSystemType sType) {
			// A null type throws NullPointerException on the first equals; the catch logs it, and
			// control falls through to the "" result. Any type not listed also returns "".
			String type = sType.type;

			try {
				if (type.equals("join")) {
					// For example, "join" with nickname N and name C gives N + wanttojoin text +
					// circle text + a space + C.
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
					// Unlike the other branches, the circle name is passed as a format argument to
					// the resource string instead of being concatenated.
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
				Logger.debugWithTag("CircleInfo", "getContentType" + e.getMessage());
			}

			return "";
		}

		/*** 转换成消息列表 */
		public DBMessageList transformMsgList(Context context,
				CircleInfo.ComCircleSystemType sType, String uid, String addtime) {
			DBMessageList dbMessageList = new DBMessageList();
			if (sType == null) {
				return null;
			}
			dbMessageList.setUid("-1");
			// The row's name is the circle name, and its subtype is the item's own type, whereas
			// CircleInfo rows use a fixed subtype.
			dbMessageList.setName(sType.name);
			dbMessageList.setTitle(context.getString(R.string.com_msg));
			dbMessageList.setText(getContentType(context, sType));
			// The time comes from the addtime argument, converted by StringUtils.toTimestamp.
			dbMessageList.setTime(StringUtils.toTimestamp(addtime));
			dbMessageList.setType("demai_system_msg");
			dbMessageList.setSubType(sType.type);
			dbMessageList.setOwnerId(uid);
			dbMessageList.setPost(sType.post);

			return dbMessageList;
		}

		/*** 转换成圈子系统消息 */
		public DBSystemMessage transformSysMsg(Context context,
				CircleInfo.ComCircleSystemType sType, String uid) {
			DBSystemMessage dbSystemMessage = new DBSystemMessage();
			if (sType == null) {
				return null;
			}

			// uid and sType.id are parsed to int, so both must be decimal text.
			dbSystemMessage.setOwnerId(Integer.valueOf(uid));
			dbSystemMessage.setSysId(Integer.valueOf(sType.id));
			dbSystemMessage.setSysName(context.getString(R.string.circle_name));
			dbSystemMessage.setSysUrl("http://static.circleapp.example/block/gc_qz_new.png");
			dbSystemMessage.setText(getContentType(context, sType));
			// This uses the item's own time, whereas transformMsgList takes its time from an
			// argument.
			dbSystemMessage.setTime(StringUtils.toTimestamp(sType.time));
			dbSystemMessage.setRead("0");
			// The item's text is stored as the reason, and audit_id is stored as the server id.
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

	/**
	 * Entry of valueList; value holds the member whose role changed.
	 */
	public static class CInfoChat03 implements Serializable {
		private static final long serialVersionUID = 2234660613229205200L;
		public String unique_id;
		public String change_type;
		public Long cid;
		public String title;
		public String addtime;
		public CircleInfo.CInfoChat value;

		/*** 参数转换 */
		public void transformCircleInfo(CircleInfo circleInfo) {

			// Copies title, addtime and cid onto the target but leaves headimg untouched. cid
			// becomes decimal text, e.g. 42 becomes "42".
			circleInfo.title = title;
			circleInfo.addtime = addtime;
			circleInfo.cid = cid + "";
		}
	}

	public static class CInfoChat0102 implements Serializable {
		private static final long serialVersionUID = 2234660613229205200L;
		public String unique_id;
		public String change_type;
		public Long cid;
		public String title;
		public String addtime;
		/**
		 * Copied into the target's headimg unless the target's change_type is 1, so set
		 * change_type on the target before calling transformCircleInfo. For example, change_type 2
		 * replaces headimg with this value, while 1 keeps the old one.
		 */
		public String value;

		/*** 参数转换 */
		public void transformCircleInfo(CircleInfo circleInfo) {
			// - 类型为 1 时不更新头像
			if (circleInfo.change_type != 1)
				circleInfo.headimg = value;
			circleInfo.title = title;
			circleInfo.addtime = addtime;
			circleInfo.cid = cid + "";
		}
	}

	/*** 圈子系统消息类 */
	public static class ComCircleSystemType implements Serializable {

		private static final long serialVersionUID = 6582597358162876392L;
		public String unique_id;
		/*** 类型
		 * join：申请加入； 
		 * join_accept：批准申请加入；
		 * join_refuse：拒绝申请加入；
		 * be_manager：成为管理员；
		 * cancel_manager ：取消管理员；
		 * manager_quit ：管理员退出圈子；
		 * member_quit ：成员退出圈子；
		 * be_join:邀请成员加入；
		 * */
		public String type;
		/**
		 * transformSysMsg stores audit_id as the server id and parses id with Integer.valueOf as
		 * the sys id.
		 */
		public String audit_id;
		public String id;
		public String name;
		public String uid;
		public String nickname;
		public String text;
		public String post;
		public String company;
		public String status;
		public String flag;
		public String time;
		public String attention;

		@Override
		public String toString() {
			// Lists every field, for logging.
			return "ComCircleSystemType [unique_id=" + unique_id + ", type="
					+ type + ", audit_id=" + audit_id + ", id=" + id + ", name="
					+ name + ", uid=" + uid + ", nickname=" + nickname + ", text="
					+ text + ", post=" + post + ", company=" + company
					+ ", status=" + status + ", flag=" + flag + ", time=" + time
					+ ", attention=" + attention + "]";
		}

	}

	/*** 圈子小红点消息 */
	public static class ComCirclehintMsg extends IMessage {
		public List<CircleInfo.CirclehintMsg> data;

		/*** 转换成消息表 */
		public DBChat transformDBChat(CircleInfo.CirclehintMsg circlehintMsg, String uid) {
			DBChat dbChat = new DBChat();
			if (circlehintMsg == null) {
				return null;
			}

			// The chat row is keyed by the circle id rather than a user id, and unique_id serves
			// as both server key and message id. Data is the hint text, with a fixed type and a
			// length of 0.
			dbChat.setUid(circlehintMsg.cid);
			dbChat.setName(circlehintMsg.name);
			dbChat.setServerKey(circlehintMsg.unique_id);
			dbChat.setMsgId(circlehintMsg.unique_id);
			dbChat.setType("circlehint");
			dbChat.setData(circlehintMsg.hint_text);
			// addtime is converted by StringUtils.toTimestamp.
			dbChat.setTime(StringUtils.toTimestamp(circlehintMsg.addtime));
			dbChat.setSendFlag(1);
			dbChat.setAudPlay(0);
			dbChat.setVerifier("");
			dbChat.setLength(0L);

			return dbChat;
		}
	}

	/*** 小红点消息 */
	public static class CirclehintMsg implements Serializable {
		private static final long serialVersionUID = 1L;
		public String unique_id;
		public String cid;
		public String name;
		public String hint_text;
		public String addtime;

	}
}
