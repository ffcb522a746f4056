/*
 * Holds serializable beans for message payloads and turns one payload element at a time into a
 * DBMessageList entry, a DBSystemMessage row, or, for birthday tips, a list of DBBirthdayTip rows.
 * Most wrappers extend IMessage and carry a `data` list. The caller passes one element of that
 * list, the owner uid as a string and a Context for resource strings, and gets back a bean whose
 * type and subType strings tag where it came from. Many converters return null on null input and
 * also swallow any exception and return null. ComFireMsg instead routes by the numeric `from` code
 * through two lists and a switch that casts `bodyObj` to the matching body subtype.
 */
package com.here.business.message;

import java.io.Serializable;
import android.content.Context;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBMessageList;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import java.util.List;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.utils.JsonUtils;
import java.util.Map;
import android.text.TextUtils;
import com.here.business.bean.FangFengResult.FangFengCall.CircleCall;

/**
 * Enclosing owner for the message beans below.
 */
public class MessageEntityComponent implements Serializable {

	/**
	 * Declares no members beyond what IMessage supplies.
	 */
	public static class ComErrorMessage extends IMessage{

	}

	/**
	 * Element of ComNoticeTxtMsg.data; its transformSysMsg reads text, addtime and unique_id.
	 */
	public static class NoticeTxtMsg implements Serializable {

	    public int type;
	    public String unique_id;

	    public String text;
	    public String addtime;

	}

	/**
	 * getListDBBean copies the whole `data` list into DBBirthdayTip rows, and
	 * transformDBMessageList builds a list entry from one such stored row rather than from a
	 * BirthdayTip.
	 */
	public static class ComBirthdayTips extends IMessage{

		private static final String TAG = "ComBirthdayTips";
		/**
		 * If this is null, the for-each in getListDBBean throws NullPointerException, which is
		 * caught, so the method returns an empty list.
		 */
		public List<MessageEntityComponent.ComBirthdayTips.BirthdayTip> data;

		public ComBirthdayTips() {
			super();
		}

	    /**
	     * Copies each BirthdayTip field by field and adds three derived values: the owner id, the
	     * joined Ouid key and the day of the year. An exception part-way through is logged at
	     * debug level and ends the loop, so the rows built before it are still returned.
	     */
	    public List<DBBirthdayTip> getListDBBean() {
	        List<DBBirthdayTip> dbList = ListUtils.newArrayList();
	        try {

	            for (MessageEntityComponent.ComBirthdayTips.BirthdayTip bean : data) {
	                DBBirthdayTip dBBirthdayTip = new DBBirthdayTip();
	                dBBirthdayTip.setUniqueId(bean.unique_id);
	                dBBirthdayTip.setUid(bean.uid);
	                dBBirthdayTip.setNickname(bean.nickname);
	                dBBirthdayTip.setMonth(bean.month);
	                dBBirthdayTip.setDay(bean.day);
	                dBBirthdayTip.setFlag(bean.flag);
	                dBBirthdayTip.setPost(bean.post);
	                dBBirthdayTip.setCompany(bean.company);
	                dBBirthdayTip.setStatus(bean.status);
	                dBBirthdayTip.setRelation(bean.relation);
	                // The owner comes from the user id AppContext holds when this runs, not from a
	                // parameter, so every row in one call gets the same owner.
	                dBBirthdayTip.setOwnerId(AppContext.getInstance().getUserId());
	                // owner id and tip uid joined into one key
	                dBBirthdayTip.setOuid(dBBirthdayTip.getOwnerId() + "A" + bean.uid);
	                // This stored day of the year is passed back to StringUtils.formatBirthday,
	                // together with month and day, when transformDBMessageList builds the text.
	                dBBirthdayTip.setDayInYear(StringUtils.dayOfYear(bean.month, bean.day));
	                // Kept as the server string here; transformDBMessageList converts it with
	                // StringUtils.toLong.
	                dBBirthdayTip.setTime(bean.time);
	                dbList.add(dBBirthdayTip);
	            }
	        } catch (Exception e) {
	            Logger.debugWithTag(TAG, e.getMessage());
	        }
	        return dbList;
	    }

		/**
		 * The text is a resource prefix, the nickname, the formatted birthday and a resource
		 * suffix. Null data returns null, and any exception, for example from a missing resource,
		 * also returns null without logging.
		 */
		public DBMessageList transformDBMessageList(DBBirthdayTip data, String uid, Context mContext){
			try {
			DBMessageList mDBMessageList =new DBMessageList();
			if(data==null){
				return null;
			}

			// The fixed uid 1374 with type "point" is shared by the attention, recommended-tip and
			// fire 700001 entries, so they all land under the same uid.
			mDBMessageList.setUid(String.valueOf(1374));
			mDBMessageList.setTitle(mContext.getString(R.string.string_7f0b04a9));
			mDBMessageList.setText(mContext.getResources().getString(
					R.string.string_7f0b064a)
					+ data.getNickname()
					+ StringUtils.formatBirthday(data.getMonth(),
							data.getDay(), data.getDayInYear())
					+ mContext.getResources().getString(
							R.string.string_7f0b064b));
			mDBMessageList.setTime(
					 StringUtils.toLong(data.getTime()));
			mDBMessageList.setType("point");
			mDBMessageList.setSubType("birthday_tips");
			mDBMessageList.setOwnerId(uid);
			return mDBMessageList;
			} catch (Exception error) {
				return null;
			}
		}

		/**
		 * One birthday record from the server; getListDBBean copies every field into a
		 * DBBirthdayTip.
		 */
		public static class BirthdayTip implements Serializable{

			public String uid;
			public String nickname;
			public String relation;
			public String time;
			public Integer month;
			public Integer day;
			public String flag;
			public String post;
			public String company;
			public String status;
			public String unique_id;

		}
	}

	public static class ComUnresolvedMessage extends IMessage{

	}

	/**
	 * Its list entry summarises only the first element of `data`, while transformSysMsg stores one
	 * element at a time.
	 */
	@Deprecated
	public static class ComRecSystemMsg extends IMessage{

		public List<MessageEntityComponent.RecSystemMsg> data;

		public ComRecSystemMsg() {
			super();
		}

		/**
		 * Reads the argument `Data`, not this instance. A null or empty Data.data makes get(0)
		 * throw; the exception is logged and null is returned.
		 */
		public DBMessageList transformDBMessageList(MessageEntityComponent.ComRecSystemMsg Data, String uid, Context mContext){
			DBMessageList mDBMessageList =new DBMessageList();
			try {
				if(Data==null){
					return null;
				}
				// Uid "-1" with this title resource is the same pairing the notice-bar and
				// circle-invite list entries use.
				mDBMessageList.setUid("-1");
				mDBMessageList.setTitle(mContext.getString(R.string.string_7f0b04a4));
				mDBMessageList.setText(Data.data.get(0).content);
				mDBMessageList.setTime(StringUtils.toLong(Data.data.get(0).addtime));
				mDBMessageList.setType("demai_system_msg");
				mDBMessageList.setSubType("system_msg");
				mDBMessageList.setOwnerId(uid);

			} catch (Exception e) {
				Logger.errorMessage(e.getMessage());
				return null;
			}
			return mDBMessageList;
		}

		/**
		 * Stores the whole RecSystemMsg as JSON in the text column, so url, param and title
		 * survive in the row. A non-numeric uid makes Integer.valueOf throw NumberFormatException;
		 * the stack trace is printed and null is returned.
		 */
		public DBSystemMessage transformSysMsg(MessageEntityComponent.RecSystemMsg data, String uid, Context mContext){
			try {
				DBSystemMessage mDBSystemMessage =new DBSystemMessage();
				if(data==null){
					return null;
				}

				mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
				// The owner uid is reused as sysId; the other single-sender converters here do the
				// same.
				mDBSystemMessage.setSysId(Integer.valueOf(uid));
				mDBSystemMessage.setText(JsonUtils.toJson(data));
				mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
				mDBSystemMessage.setRead("0");
				mDBSystemMessage.setType("demai_system_msg");
				mDBSystemMessage.setSubType("system_msg");
				mDBSystemMessage.setServerId(data.unique_id);
				return mDBSystemMessage;
			} catch (Exception error) {
				error.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Element of ComCircleInviteTip.data. Unlike the other beans, time is already a Long and is
	 * passed to setTime without parsing.
	 */
	public static class CircleInvite implements Serializable {

	    public String nickname;
	    public String uid;
	    public Long cid;
	    public Long relation;
	    public Long status;
	    public Long flag;
	    public String post;
	    public String name;
	    public Long time;
	    public String company;
	    public String unique_id;

	}

	/**
	 * Carries one notice in its own fields rather than a `data` list. Each converter takes a
	 * ComNoticeBarMsgs argument and reads that argument, not this instance.
	 */
	public static class ComNoticeBarMsgs extends IMessage {

	    private static final String TAG = "ComNoticeBarMsgs";
	    public Integer just_bar = 2;
	    public Integer open_method = 0;
	    public String unique_id;
	    public String text;
	    public String url;
	    public String addtime;

	    /**
	     * Builds the list entry under uid "-1" with subType "notice_bar_msg"; null input or any
	     * logged exception gives null.
	     */
	    public DBMessageList transformDBMessageList(MessageEntityComponent.ComNoticeBarMsgs data, String uid, Context mContext) {
	        try {
	            DBMessageList mDBMessageList = new DBMessageList();
	            if (data == null) {
	                return null;
	            }

	            mDBMessageList.setUid("-1");
	            mDBMessageList.setTitle(mContext.getString(R.string.string_7f0b04a4));
	            mDBMessageList.setText(data.text);
	            mDBMessageList.setTime(StringUtils.toLong(data.addtime));
	            mDBMessageList.setType("demai_system_msg");
	            mDBMessageList.setSubType("notice_bar_msg");
	            mDBMessageList.setOwnerId(uid);
	            return mDBMessageList;
	        } catch (Exception error) {
	            Logger.errorMessage(error.getMessage());
	            return null;
	        }
	    }

	    /**
	     * sysName and sysUrl are set to empty strings and no serverId is written. A non-numeric
	     * uid fails Integer.valueOf, which is logged, and null is returned.
	     */
	    public DBSystemMessage transformSysMsg(MessageEntityComponent.ComNoticeBarMsgs data, String uid, Context mContext) {
	        try {
	            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
	            if (data == null) {
	                return null;
	            }

	            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysName("");
	            mDBSystemMessage.setSysUrl("");
	            mDBSystemMessage.setText(data.text);
	            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
	            mDBSystemMessage.setRead("0");
	            mDBSystemMessage.setType("demai_system_msg");
	            mDBSystemMessage.setSubType("notice_bar_msg");
	            return mDBSystemMessage;
	        } catch (Exception error) {
	            Logger.errorWithTag(TAG, error.getMessage());
	            return null;
	        }
	    }

	    /**
	     * Identical to transformSysMsg except for subType "notice_bar_msg_jifen", the same subType
	     * ComNoticeTxtMsg.transformSysMsg writes.
	     */
	    public DBSystemMessage transformSysMsg1(MessageEntityComponent.ComNoticeBarMsgs data, String uid, Context mContext) {
	        try {
	            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
	            if (data == null) {
	                return null;
	            }

	            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysName("");
	            mDBSystemMessage.setSysUrl("");
	            mDBSystemMessage.setText(data.text);
	            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
	            mDBSystemMessage.setRead("0");
	            mDBSystemMessage.setType("demai_system_msg");
	            mDBSystemMessage.setSubType("notice_bar_msg_jifen");
	            return mDBSystemMessage;
	        } catch (Exception error) {
	            Logger.errorWithTag(TAG, error.getMessage());
	            return null;
	        }
	    }
	}

	/**
	 * Both converters take one ComRecTipData and join the two parties' names with a resource
	 * string between them.
	 */
	public static class ComRecommendedTip extends IMessage {

		public List<MessageEntityComponent.ComRecommendedTip.ComRecTipData> data;

		public ComRecommendedTip() {
			super();
		}

		public List<MessageEntityComponent.ComRecommendedTip.ComRecTipData> getData() {
			return data;
		}

		public void setData(List<MessageEntityComponent.ComRecommendedTip.ComRecTipData> data) {
			this.data = data;
		}

		/**
		 * Has no try block, so a null sinfo or rinfo throws NullPointerException to the caller;
		 * only a null comRecTipData returns null. The joining string comes from the AppContext
		 * instance, not from mContext.
		 */
		public DBMessageList transformMsgList(Context mContext, MessageEntityComponent.ComRecommendedTip.ComRecTipData comRecTipData, String uid) {
			DBMessageList messagelist = new DBMessageList();
			if (comRecTipData == null) {
				return null;
			}
			messagelist.setUid(String.valueOf(1374));
			messagelist.setName("");
			messagelist.setTitle(mContext.getString(R.string.string_7f0b04a9));
			messagelist.setText(comRecTipData.sinfo.name
					+ AppContext.getInstance().getString(R.string.string_7f0b0526) + comRecTipData.rinfo.name);
			messagelist.setTime(StringUtils.toLong(comRecTipData.addtime));
			;
			messagelist.setType("point");
			messagelist.setSubType("recommendtip");
			messagelist.setOwnerId(uid);
			messagelist.setPost("");
			return messagelist;
		}

		/**
		 * sysId is rinfo.id parsed as Integer, so a non-numeric id throws NumberFormatException to
		 * the caller. The same joined text fills both sysName and text, and the tip's type goes
		 * into reason.
		 */
		public DBSystemMessage transformSysMsg(MessageEntityComponent.ComRecommendedTip.ComRecTipData comRecTipData, String uid) {
			DBSystemMessage message = new DBSystemMessage();
			if (comRecTipData == null) {
				return null;
			}
			String text = comRecTipData.sinfo.name
					+ AppContext.getInstance().getString(R.string.string_7f0b0526) + comRecTipData.rinfo.name;
			message.setOwnerId(Integer.valueOf(uid));
			message.setSysId(Integer.valueOf(comRecTipData.rinfo.id));
			message.setSysName(text);
			message.setSysUrl(comRecTipData.rinfo.logo);
			message.setText(text);
			message.setTime(StringUtils.toLong(comRecTipData.addtime));
			// Written as "1", whereas every other converter here writes "0".
			message.setRead("1");
			message.setName(comRecTipData.rinfo.name);
			message.setPost(comRecTipData.rinfo.post);
			message.setStatus(comRecTipData.rinfo.status);
			message.setFlag(comRecTipData.rinfo.flag);
			message.setCompany(comRecTipData.rinfo.company);
			message.setUid(comRecTipData.rinfo.id);
			message.setType("secretary_system_msg");
			message.setSubType("recommendtip");
			message.setReason(comRecTipData.type);
			return message;
		}

		/**
		 * Of sinfo, the converters read only name; rinfo supplies name, id, logo and the profile
		 * fields copied into the row.
		 */
		public static class ComRecTipData implements Serializable{

			public MessageEntityComponent.ComRecommendedTip.ComRecTipData.Rinfo rinfo;
			public String unique_id;
			public String addtime;
			public String type;
			public MessageEntityComponent.ComRecommendedTip.ComRecTipData.Sinfo sinfo;

			public static class Sinfo implements Serializable{

				public String company;
				public String name;
				public String id;
				public String flag;
				public String post;
				public String status;

			}

			public static class Rinfo implements Serializable{

				public String company;
				public String name;
				public String id;
				public String flag;
				public String post;
				public String status;
				public String logo;

			}
		}
	}

	/**
	 * Serialized whole by ComRecSystemMsg.transformSysMsg; content and addtime feed its list
	 * entry. expire is a primitive long, so it is 0 when unset.
	 */
	@Deprecated
	public static class RecSystemMsg implements Serializable{

		public String unique_id;
		public long expire;
		public Map<String, Object> param;
		public String addtime;
		public String content;
		public String url;
		public String type;
		public String title;

	}

	/**
	 * Both converters derive their text from getText, so the relation value picks the wording.
	 */
	public static class ComAttention extends IMessage {

	    private static final String TAG = "ComAttention";
	    public List<MessageEntityComponent.AttentionTip> data;

	    // relation 2 selects the mutual-follow text
	    public String getText(Long relation, MessageEntityComponent.AttentionTip attentionTip, Context mContext) {
	        // The comparison unboxes relation, so a null relation throws NullPointerException,
	        // which both callers catch and turn into null.
	        if (relation != 2) {
	            return attentionTip.nickname + mContext.getString(R.string.string_7f0b04e7);
	        } else {
	            return attentionTip.nickname + mContext.getString(R.string.string_7f0b04e8);
	        }

	    }

	    /**
	     * Builds a list entry under the fixed uid 1374 with type "point"; its text depends on
	     * relation through getText.
	     */
	    public DBMessageList transformDBMessageList(MessageEntityComponent.AttentionTip data, String uid, Context mContext) {
	        try {
	            DBMessageList mDBMessageList = new DBMessageList();
	            if (data == null) {
	                return null;

	            }

	            mDBMessageList.setUid(String.valueOf(1374));
	            mDBMessageList.setTitle(mContext.getString(R.string.string_7f0b04a9));
	            mDBMessageList.setText(getText(data.relation,data,mContext));
	            mDBMessageList.setTime(StringUtils.toLong(data.time));
	            mDBMessageList.setType("point");
	            mDBMessageList.setSubType("attention_tips");
	            mDBMessageList.setOwnerId(uid);
	            return mDBMessageList;
	        } catch (Exception error) {
	            return null;
	        }
	    }

	    /**
	     * Copies the follower's profile into the row; any exception, including a non-numeric uid,
	     * is logged and gives null.
	     */
	    public DBSystemMessage transformSysMsg(MessageEntityComponent.AttentionTip data, String uid, Context mContext) {
	        try {
	            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
	            if (data == null) {
	                return null;
	            }
	            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysName(mContext.getString(R.string.string_7f0b04e6));
	            mDBSystemMessage.setSysUrl("");
	            mDBSystemMessage.setText(getText(data.relation, data, mContext));
	            mDBSystemMessage.setTime(StringUtils.toLong(data.time));
	            mDBSystemMessage.setRead("0");
	            mDBSystemMessage.setType("secretary_system_msg");
	            // The relation is appended to the subType, so relation 2 gives "attention_tips_2"
	            // and relation 1 gives "attention_tips_1".
	            mDBSystemMessage.setSubType("attention_tips_" + data.relation);
	            mDBSystemMessage.setServerId(data.unique_id);
	            mDBSystemMessage.setUid(data.uid);
	            mDBSystemMessage.setName(data.nickname);
	            mDBSystemMessage.setPost(data.post);
	            mDBSystemMessage.setCompany(data.company);
	            // String concatenation turns a null Long into the text "null" rather than
	            // throwing; flag below works the same way.
	            mDBSystemMessage.setStatus("" + data.status);
	            mDBSystemMessage.setFlag("" + data.flag);
	            return mDBSystemMessage;
	        } catch (Exception error) {
	            Logger.errorWithTag(TAG, error.getMessage());
	            return null;
	        }
	    }
	}

	/**
	 * Only a row converter is defined; no list entry is built for these notices.
	 */
	public static class ComNoticeTxtMsg extends IMessage {

	    public List<MessageEntityComponent.NoticeTxtMsg> data;

	    public ComNoticeTxtMsg() {
	        super();
	    }

	    /**
	     * Unlike ComNoticeBarMsgs.transformSysMsg1, which shares this subType, this also sets
	     * serverId from unique_id. Exceptions print a stack trace and return null.
	     */
	    public DBSystemMessage transformSysMsg(MessageEntityComponent.NoticeTxtMsg data, String uid, Context mContext) {
	        try {
	            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
	            if (data == null) {
	                return null;
	            }

	            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysId(Integer.valueOf(uid));
	            mDBSystemMessage.setText(data.text);
	            mDBSystemMessage.setTime(StringUtils.toLong(data.addtime));
	            mDBSystemMessage.setRead("0");
	            mDBSystemMessage.setType("demai_system_msg");
	            mDBSystemMessage.setSubType("notice_bar_msg_jifen");
	            mDBSystemMessage.setServerId(data.unique_id);
	            return mDBSystemMessage;
	        } catch (Exception error) {
	            error.printStackTrace();
	        }
	        return null;
	    }
	}

	/**
	 * Carries counts in `data` only; no converter is defined for it.
	 */
	public static class ComNewFocusNum extends IMessage {

	    public List<MessageEntityComponent.ComNewFocusNum.NewFocusNum> data;

	    public ComNewFocusNum() {
	        super();
	    }

		public static class NewFocusNum implements Serializable{

		    public String unique_id;
		    public Integer num;

		}
	}

	/**
	 * Both converters build the text from the inviter's nickname and the name field, each followed
	 * by a resource string.
	 */
	public static class ComCircleInviteTip extends IMessage {

	    private static final String TAG = "ComCircleInviteTip";
	    public List<MessageEntityComponent.CircleInvite> data;

	    public ComCircleInviteTip() {
	        super();
	    }

	    /**
	     * Any exception is logged and null is returned; the time is taken as the Long already in
	     * the bean.
	     */
	    public DBMessageList transformDBMessageList(MessageEntityComponent.CircleInvite data, String uid, Context mContext) {
	        try {
	            DBMessageList mDBMessageList = new DBMessageList();
	            if (data == null) {
	                return null;
	            }
	            mDBMessageList.setUid("-1");
	            mDBMessageList.setTitle(mContext.getString(R.string.string_7f0b04a4));
	            mDBMessageList.setText(data.nickname + mContext.getString(R.string.string_7f0b04c5) + data.name + mContext.getString(R.string.string_7f0b04de));
	            mDBMessageList.setTime(data.time);
	            mDBMessageList.setType("demai_system_msg");
	            mDBMessageList.setSubType("circle_invite");
	            mDBMessageList.setOwnerId(uid);
	            return mDBMessageList;
	        } catch (Exception error) {
	            Logger.errorMessage(error.getMessage());
	            return null;
	        }
	    }

	    public DBSystemMessage transformSysMsg(MessageEntityComponent.CircleInvite data, String uid, Context mContext) {
	        try {
	            DBSystemMessage mDBSystemMessage = new DBSystemMessage();
	            if (data == null) {
	                return null;
	            }

	            mDBSystemMessage.setOwnerId(Integer.valueOf(uid));
	            mDBSystemMessage.setSysId(Integer.valueOf(uid));
	            // The row text differs from the list entry only by a space before data.name.
	            mDBSystemMessage.setSysName(mContext.getString(R.string.string_7f0b0606));
	            mDBSystemMessage.setText(data.nickname + mContext.getString(R.string.string_7f0b04c5) + " " + data.name + mContext.getString(R.string.string_7f0b04de));
	            mDBSystemMessage.setTime(data.time);
	            mDBSystemMessage.setRead("0");
	            mDBSystemMessage.setType("demai_system_msg");
	            mDBSystemMessage.setSubType("circle_invite");
	            mDBSystemMessage.setServerId(data.unique_id);
	            mDBSystemMessage.setUid(data.uid);
	            mDBSystemMessage.setName(data.nickname);
	            mDBSystemMessage.setPost(data.post);
	            mDBSystemMessage.setCompany(data.company);
	            mDBSystemMessage.setStatus("" + data.status);
	            mDBSystemMessage.setFlag("" + data.flag);
	            return mDBSystemMessage;
	        } catch (Exception error) {
	            Logger.errorWithTag(TAG, error.getMessage());
	            return null;
	        }
	    }
	}

	/**
	 * relation drives both getText's wording and the "attention_tips_" suffix; status and flag are
	 * stored as strings.
	 */
	public static class AttentionTip implements Serializable {

	    public String uid;
	    public String nickname;
	    public Long relation;
	    public Long status;
	    public Long flag;
	    public String post;
	    public String time;
	    public String company;
	    public String unique_id;

	}

	/**
	 * `data` starts as an empty list rather than null. Both converters take one FireMsgData and
	 * route it by its `from` code.
	 */
	public static class ComFireMsg extends IMessage {

		public List<MessageEntityComponent.ComFireMsg.FireMsgData> data = ListUtils.newArrayList();

		/**
		 * First sets uid, title and type from the list that holds `from`, then the switch fills
		 * text and subType. A code in neither list leaves those unset, and the default case
		 * returns the entry without text. A null `from` matches neither list and then throws
		 * NullPointerException at the switch.
		 */
		public DBMessageList transformMsgList(Context mContext, MessageEntityComponent.ComFireMsg.FireMsgData comFireMsg, String uid) {
			DBMessageList dbMessageList = new DBMessageList();
			if (comFireMsg == null) {
				return null;
			}

			// secretarymsg and systemmsg are instance fields declared below; their initializers
			// run during construction, so they are filled before any method call.
			if (secretarymsg.contains(comFireMsg.from)) {
				dbMessageList.setUid("secretary_system_msg");
				dbMessageList.setTitle(mContext.getString(R.string.string_7f0b04a9));
				dbMessageList.setType("secretary_system_msg");
			} else if (systemmsg.contains(comFireMsg.from)) {
				dbMessageList.setUid("-1");
				dbMessageList.setTitle(mContext.getString(R.string.string_7f0b04a4));
				dbMessageList.setType("demai_system_msg");
			}
			dbMessageList.setName("");
			dbMessageList.setPost("");

			dbMessageList.setTime(StringUtils.toLong(comFireMsg.addtime));
			dbMessageList.setOwnerId(uid);

			// Each case casts bodyObj to its own body subtype, so bodyObj has to match `from`;
			// otherwise a ClassCastException reaches the caller.
			switch (comFireMsg.from) {
				case 2100000:
					MessageEntityComponent.ComFireMsg.FireMsgZanBody bodyZan = (MessageEntityComponent.ComFireMsg.FireMsgZanBody) comFireMsg.bodyObj;
					dbMessageList.setText(bodyZan.text);
					dbMessageList.setSubType("2100000");
					return dbMessageList;
				case 700000:
					MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody badgeOne = (MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody) comFireMsg.bodyObj;
					String text2 = badgeOne.name + mContext.getString(R.string.string_7f0b04ce) + badgeOne.badgeName + mContext.getString(R.string.string_7f0b04cf);
					dbMessageList.setText(text2);
					dbMessageList.setName(badgeOne.name);
					dbMessageList.setPost(badgeOne.post);
					dbMessageList.setSubType("700000");
					return dbMessageList;
				case 700001:

					MessageEntityComponent.ComFireMsg.FireMsgInviteBody fireMsgInvite = (MessageEntityComponent.ComFireMsg.FireMsgInviteBody) comFireMsg.bodyObj;
					String inviteString = fireMsgInvite.text;
					// Both spellings are replaced case-sensitively, so for name "X" the text "Ta
					// joined" becomes "X joined", while lowercase "ta" stays. Null or empty text
					// is passed through unchanged.
					if (!TextUtils.isEmpty(inviteString)) {
						inviteString = inviteString.replace("Ta", fireMsgInvite.name)
								.replace("TA", fireMsgInvite.name);
					}
					dbMessageList.setText(inviteString);
					dbMessageList.setSubType("700001");
					// Overrides the secretary uid and type set above for 700001, putting this
					// entry with the other "point" entries under uid 1374.
					dbMessageList.setUid(String.valueOf(1374));
					dbMessageList.setType("point");
					return dbMessageList;

				case 700002:
					MessageEntityComponent.ComFireMsg.FireMsgInvite2Body fireMsgInvite2 = (MessageEntityComponent.ComFireMsg.FireMsgInvite2Body ) comFireMsg.bodyObj;
					dbMessageList.setText(fireMsgInvite2.text);
					dbMessageList.setSubType("700002");
					return dbMessageList;

				default:
					return dbMessageList;

			}

		}

		/**
		 * Sets type, read flag, time, sysUrl and owner first, then each case adds the sender
		 * fields. Integer.valueOf on uid or badgeId throws NumberFormatException to the caller,
		 * since there is no try block.
		 */
		public DBSystemMessage transformSysMsg(Context mContext, MessageEntityComponent.ComFireMsg.FireMsgData comFireMsg, String uid) {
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
			// Cases 700001 and 700002 later overwrite this with the time carried inside their
			// body.
			systemmessage.setTime(StringUtils.toLong(comFireMsg.addtime));
			systemmessage.setSysUrl("");
			systemmessage.setOwnerId(Integer.valueOf(uid));
			switch (comFireMsg.from) {
				case 2100000:
					MessageEntityComponent.ComFireMsg.FireMsgZanBody bodyZan = (MessageEntityComponent.ComFireMsg.FireMsgZanBody) comFireMsg.bodyObj;
					systemmessage.setSysId(Integer.valueOf(bodyZan.uid));
					systemmessage.setSysName(mContext.getString(R.string.string_7f0b04d2));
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
					MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody badgeOne = (MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody) comFireMsg.bodyObj;

					systemmessage.setText(badgeOne.name + mContext.getString(R.string.string_7f0b04ce) + badgeOne.badgeName + mContext.getString(R.string.string_7f0b04cf));
					// The badge body's own text is kept in reason while text is rebuilt from
					// resources; sysUrl is replaced by the badge URL.
					systemmessage.setReason(badgeOne.text);
					systemmessage.setSysId(Integer.valueOf(badgeOne.badgeId));
					systemmessage.setSysName(badgeOne.badgeName);
					systemmessage.setName(badgeOne.name);
					systemmessage.setPost(badgeOne.post);
					systemmessage.setStatus(badgeOne.status);
					systemmessage.setFlag(badgeOne.flag);
					systemmessage.setSysUrl(badgeOne.badgeUrl);
					systemmessage.setCompany(badgeOne.company);
					systemmessage.setUid(badgeOne.uid);
					// Only the badge case writes serverId.
					systemmessage.setServerId(comFireMsg.unique_id);
					systemmessage.setSubType("700000");
					return systemmessage;

				case 700001:
					MessageEntityComponent.ComFireMsg.FireMsgInviteBody fireMsgInvite = (MessageEntityComponent.ComFireMsg.FireMsgInviteBody) comFireMsg.bodyObj;

					systemmessage.setSysId(Integer.valueOf(fireMsgInvite.uid));
					systemmessage.setSysName(mContext.getString(R.string.string_7f0b0605));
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

					// The invite body's time replaces addtime, converted with StringUtils.toLong.
					long inviteTime = StringUtils.toLong(fireMsgInvite.time);
					systemmessage.setTime(inviteTime);
					return systemmessage;

				case 700002:
					MessageEntityComponent.ComFireMsg.FireMsgInvite2Body fireMsgInvite2 = (MessageEntityComponent.ComFireMsg.FireMsgInvite2Body ) comFireMsg.bodyObj;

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

					// Long.valueOf throws NumberFormatException for a null or non-numeric time,
					// and it reaches the caller.
					long inviteTime2 = Long.valueOf(fireMsgInvite2.time);
					systemmessage.setTime(inviteTime2);
					return systemmessage;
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

		/**
		 * Body for `from` 700000: badgeId becomes sysId, badgeUrl becomes sysUrl, and text goes
		 * into reason.
		 */
		public static class FireMsgBadgeOneBody extends MessageEntityComponent.ComFireMsg.BaseBodyFireMsg {

		    public String badgeId;
		    ;
		    public String badgeName;
		    ;
		    public String badgeUrl;
		    ;
		    public String flag;
		    ;
		    public String status;
		    ;
		    public String attention;
		    public String text;
		    public String uid;
		    public String name;
		    public String post;
		    public String company;
		    public String type;
		}

		/**
		 * Body for `from` 700002; time is parsed with Long.valueOf in transformSysMsg.
		 */
		public static class FireMsgInvite2Body extends MessageEntityComponent.ComFireMsg.BaseBodyFireMsg{

			public String company;
			public String uid;
			public String attention;
			public String flag;
			public String post;
			public String name;
			public String time;
			public String status;
			public String text;

		}

		/**
		 * Body for `from` 2100000; uid is parsed as the sysId.
		 */
		public static class FireMsgZanBody extends MessageEntityComponent.ComFireMsg.BaseBodyFireMsg{

			public String attention;
			public String post;
			public String uid;
			public String text;
			public String company;
			public String name;
			public String flag;
			public String status;
		    public String type;

		}

		/**
		 * `from` selects both the conversation lists and the body subtype. bodyObj is typed as the
		 * base so one field can hold any body kind.
		 */
		public static class FireMsgData implements Serializable{

			public Integer from;
			public String addtime;
			public String unique_id;
			public MessageEntityComponent.ComFireMsg.BaseBodyFireMsg bodyObj;

		}

		/**
		 * Empty common supertype for the body classes; being Serializable keeps FireMsgData
		 * serializable whatever body it holds.
		 */
		public static class BaseBodyFireMsg implements Serializable{

		}

		/**
		 * Body for `from` 700001; time replaces addtime in transformSysMsg.
		 */
		public static class FireMsgInviteBody extends MessageEntityComponent.ComFireMsg.BaseBodyFireMsg{

			public String company;
			public String uid;
			public String attention;
			public String flag;
			public String post;
			public String name;
			public String time;
			public String status;
			public String text;
			public String type;

		}
	}

	/**
	 * Carries count tips in `data` with a getter and setter; no converter is defined.
	 */
	public static class ComNumberTips extends IMessage {

	    public List<MessageEntityComponent.ComNumberTips.MsgNumberTips> data;

	    public ComNumberTips() {
	        super();
	    }

	    public List<MessageEntityComponent.ComNumberTips.MsgNumberTips> getData() {
	        return data;
	    }

	    public void setData(List<MessageEntityComponent.ComNumberTips.MsgNumberTips> data) {
	        this.data = data;
	    }

		public static class MsgNumberTips implements Serializable{

		    public String unique_id;
		    public Integer number;
		    public String type;
		    public Integer total;

		}
	}

	/**
	 * Holds CircleCall entries from the result bean types; no converter is defined.
	 */
	public static class ComBeehiveInvite extends IMessage{

		public List<CircleCall> data;

		public ComBeehiveInvite() {
			super();
		}

	}

	public static class ComPointChatTip extends IMessage{

		public List<MessageEntityComponent.PointChatTip> data;

		public ComPointChatTip() {
			super();
		}

	}

	/**
	 * expire and from are primitive longs, so they are 0 when not set.
	 */
	public static class PointChatTip implements Serializable{

		public String unique_id;
		public long expire;
		public String text;
		public long from;
		public String url;

	}
}
