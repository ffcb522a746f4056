/*
 * Holds one notification as private fields with getters and setters, and keeps its content in two
 * forms: a JSON string in content2 and a parsed Content object. content is marked @Transient,
 * which leaves content2 as the persisted form. getContent parses content2 on first use and caches
 * the result, and setContent serializes the cached object back into content2.
 */
package com.here.business.bean;

import android.text.TextUtils;

import com.here.business.db.afinal.annotation.sqlite.Transient;
import com.here.business.utils.JsonUtils;

import java.io.Serializable;

public class NotifyBean implements Serializable {
	private Integer _id;

	/**
	 * uid and targetUid are primitive long and read 0 when unset, while _id is Integer and stays
	 * null until assigned.
	 */
	private long uid;

	private long targetUid;

	private String time;

	private long time_long;

	private String name;

	private String desc;

	private String targetId;

	private int targetType;

	private int type;

	// 内容
	private String content2;

	@Transient
	private Content content;

	/**
	 * Returns the cached object if there is one. Otherwise it parses content2 when it is
	 * non-empty, caches the result and returns it, and returns null when content2 is null or
	 * empty. A later setContent2 leaves the cache as it is, so this keeps returning the earlier
	 * parse.
	 */
	public Content getContent() {
		if (content != null)
			return content;
		if (!TextUtils.isEmpty(content2)) {
			content = JsonUtils.fromJson(content2, Content.class);
			return content;
		}
		return null;
	}

	/**
	 * Takes no argument and only copies the current content object into content2. When content is
	 * null it does nothing, and content2 keeps its old text.
	 */
	public void setContent() {
		if (this.content != null)
			this.content2 = JsonUtils.toJson(this.content);
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public long getTargetUid() {
		return targetUid;
	}

	public void setTargetUid(long targetUid) {
		this.targetUid = targetUid;
	}

	public long getTime_long() {
		return time_long;
	}

	public void setTime_long(long time_long) {
		this.time_long = time_long;
	}

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 通知的内容: type 为 text 时 value 是文字，否则是图片地址
	 */
	public static class Content implements Serializable {
		/**
		 * There are no setters, so within this class these fields are filled only by the
		 * JsonUtils.fromJson call in getContent.
		 */
		private String type;
		private String value;

		public String getType() {
			return type;
		}

		public String getValue() {
			return value;
		}
	}
}
