package com.here.business.message;

import com.here.business.utils.ListUtils;
import com.here.business.utils.MapFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import android.content.res.Resources;
import com.here.business.R;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.component.ChatShareHelper;
import android.content.Context;
import android.text.TextUtils;

/**
 * 聊天服务返回的消息超类
 */
abstract public class IMessage implements Serializable {
    private static final long serialVersionUID = 6932544674547989291L;
    
    public String action;
    public String id;
    public String uid;
    public String success;
    public String data_type;
    /**
     * time is a primitive, so it is 0 until set.
     */
    public long time;
    /**
     * The map and list start non-null so callers can add to them without checks. The setters can
     * still replace them with null.
     */
    public Map<String, Object> fields = MapFactory.newHashMap();
    public List<String> uniqueIds = ListUtils.newArrayList(); // APP发过去消息的的 unid_id
    /**
     * code defaults to an empty string, not null.
     */
    public String code = "";

    public IMessage() {
    }

    /**
     * Get the action
     * 
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * Get the data_type
     * 
     * @return the data_type
     */
    public String getData_type() {
        return data_type;
    }

    /**
     * Get the fields
     * 
     * @return the fields
     */
    public Map<String, Object> getFields() {
        return fields;
    }

    /**
     * Get the id
     * 
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Get the success
     * 
     * @return the success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * Get the time
     * 
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * Get the uid
     * 
     * @return the uid
     */
    public String getUid() {
        return uid;
    }

    public List<String> getUniqueIds() {
        return uniqueIds;
    }

    /**
     * Set the action
     * 
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Set the data_type
     * 
     * @param data_type the data_type to set
     */
    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    /**
     * Set the fields
     * 
     * @param fields the fields to set
     */
    public void setFields(Map<String, Object> fields) {
        // Keeps the given map itself, not a copy, so later changes by the caller show through.
        this.fields = fields;
    }

    /**
     * Set the id
     * 
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set the success
     * 
     * @param success the success to set
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Set the time
     * 
     * @param time the time to set
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Set the uid
     * 
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Same as setFields: the list reference is kept as given.
     */
    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

	public static abstract class BaseChat implements Serializable {
		public UsersDynamicDeltails usersDynamicDeltails;
		public IMessage.RecContact recContact; // 名片

		public BaseChat() {
			// recContact starts as an empty card, so it is non-null unless reassigned.
			recContact = new IMessage.RecContact();
		}

		/**
		 * <pre>
		 * 聊天类型解析
		 * 1.text		纯文本,父类处理 
		 * 2.pic 		text为小图
		 * 3.audio 		text为语音
		 * 4.location 	名片				//存在附加   text,status,flag
		 * 5.recommend　 小名片			//存在附加   text:uid@name
		 * </pre>
		 */
		public String getContentType(String text, String type) {

			// Returns an empty string when there is no connection, no context, or no type.
			String ret = "";

			MessageConnection instance = MessageConnection.getInstance();
			if (instance == null || instance.getContext() == null) {
				return ret;

			}
			Resources resourses = instance.getContext().getResources();

			if (null == type || type.equals("")) {
				return ret;
			}

			// The ifs are independent, but at most one can match. Unknown types give an empty string.
			if (type.equals("text")) {
				ret += text;
			}
			if (type.equals("pic")) {
				ret += resourses.getString(R.string.text_type_pic);
			}
			if (type.equals("audio")) {
				ret += resourses.getString(R.string.text_type_audio);

			}

			if (type.equals("recommend")) {
				// recommend replaces the text rather than appending, taking the label from the
				// shared-card helper.
				ret = ChatShareHelper.getInstance().getChatTypeLabel(text);
			}
			if (type.equals("location")) {
				ret += resourses.getString(R.string.text_type_loc);

			}

			return ret;
		}

		/***
		 * 获取声消长度
		 * 
		 * @return
		 */
		abstract public long getSpxLength();
	}

	/**
	 * 推荐名片
	 */
	public static class RecContact implements Serializable {

		/**
		 * The strings down to title default to empty. The detail fields from email on default to null,
		 * and the integers to 0.
		 */
		public String uid = "";
		public String name = "";
		public String chatType = "";
		public String post = "";
		public String status = "";
		public String notename = "";
		public String contact = "";
		public String time = "";// 时间戳(后往前字符串)
		public String area = "";
		public String flag = "";
		public String sequence = "";
		public String company = "";
		public String starflag = "";// 星标，1为非关注，2为关注
		public String attention = "";
		public String userId = "";
		public String title = "";// 朋友圈标题

		public String email;
		public String phone;
		public String mobile;
		public String hobby;
		public String m_private;
		public int privacy_phone_state;

		// 1: 兔友  2: 群组  4: 圈子
		public int type = 0;

		/***
		 * 获得名片字符串（名字、公司、职位）
		 * 
		 * @param context
		 * @return
		 */
		public String getRecString(Context context) {

			// Each non-empty field adds a labelled line ending in a newline, so an all-empty card
			// gives an empty string. With name and post set, the result is two lines.
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(name)) {
				sb.append(context.getResources().getString(R.string.cname));
				sb.append(name);
				sb.append("\n");

			}
			if (!TextUtils.isEmpty(company)) {
				sb.append(context.getResources().getString(R.string.ccompany));
				sb.append(company);
				sb.append("\n");
			}
			if (!TextUtils.isEmpty(post)) {
				sb.append(context.getResources().getString(R.string.cpart));
				sb.append(post);
				sb.append("\n");
			}
			return sb.toString();

		}

		@Override
		public String toString() {
			// Leaves out userId, type, and the fields from email to privacy_phone_state.
			return "RecContact [uid=" + uid + ", name=" + name + ", chatType="
					+ chatType + ", post=" + post + ", status=" + status
					+ ", notename=" + notename + ", contact=" + contact + ", time="
					+ time + ", area=" + area + ", flag=" + flag + ", sequence="
					+ sequence + ", company=" + company + ", starflag=" + starflag
					+ ", attention=" + attention + ", title=" + title + "]";
		}

	}

	/**
	 * 手机通讯录联系人
	 */
	public static class MobileContact implements Serializable {
		/**
		 * One contact may hold several numbers, so mobile is an array.
		 */
		public String name;
		public String[] mobile;
		public String chatType;

	}
}
