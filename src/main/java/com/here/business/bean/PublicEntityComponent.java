/*
 * Gathers several unrelated record types as static nested classes, so each can be created without
 * a PublicEntityComponent instance. Most extend Base and are flat public fields. Only
 * getAttentioned and one toString carry logic. The login types nest: LoginResult holds an LError
 * and an LResult side by side.
 */
package com.here.business.bean;

import com.here.business.utils.ListUtils;

import java.util.HashMap;
import java.util.List;

public class PublicEntityComponent {

	/**
	 * Paged search reply: page and total_page plus FindCircle entries; numeric fields are boxed
	 * and can be null.
	 */
	public static class RecCircleSearch extends Base {
		public Long id;
		public String mix;
		public Long return_time;
		public Integer success;
		public Integer page;
		public Integer total_page;
		public Integer uid;
		public String action;
		public List<FindCircle> list;

		public static class FindCircle extends Base {
			public Integer type;
			public String name;
			public Long addtime;
			public Integer cid;
			public String nickname;
			public String desc;
			public Integer role;
			public String headimg;
			public Integer maxmember;
			public Integer post_num;
			public Integer currentmember;
			public Integer uid;

		}
	}

	/**
	 * Flat string record; getAttentioned is its only logic.
	 */
	public static class FERecommendPeople extends Base {
		private static final long serialVersionUID = 1L;
		public String flag;
		public String post;
		public String company;
		public String distance;
		public String area;
		public String name;
		public String status;
		public String tip;
		public String uid;
		public String type;
		public String reason;

		/**
		 * Maps 0 and 2 to -2 and any other value to 0; for example, 2 gives -2 and 1 gives 0. It
		 * is static and uses no fields.
		 */
		public static int getAttentioned(int val) {
			switch (val) {
			case 0:
				return -2;
			case 2:
				return -2;
			}
			return 0;
		}
	}

	/**
	 * Holds one item together with an origin_ set of fields for a nested source item, plus
	 * comments, approvals and images.
	 */
	public static class UsersDynamicDeltails extends Base {

		private static final long serialVersionUID = 1L;
		public String thumb_url;
		public String content;
		public String origin_id;
		public String origin_title;
		public String origin_uid;
		public String origin_status;
		public String origin_name;
		public String origin_subtype;
		public String origin_company;
		public String origin_post;
		public String origin_comments_num;
		public String origin_reposts_num;
		public String origin_approval_num;
		public String origin_approval_state;
		public String origin_text;
		public String origin_time;
		public String origin_themeflag;
		public String chatType;
		public String id;
		public String vote_id;
		public String title;
		public String post;
		public String privacy;
		/** 公司 */
		public String company;
		/** 用户id */
		public String uid;
		public String name;
		public String status;
		/** flag(0或1) 表示是否认领了动态，当为1表示该条动态已认领 */
		public String flag;
		public String circlename;
		public String time;
		public String text;
		public String city;
		public String tag;
		public String comments_num;
		public String reposts_num;
		public String approval_state;
		public String isfriend;
		public String collection_state;
		public String attention;
		public String approval_num;
		public String actstatus;
		/** 截止时间 */
		public String deadline;

		/**
		 * Primitive int, so it reads 0 until set, unlike the string counters nearby.
		 */
		public int applyNum;

		public String isApply;
		public String themeflag;
		public String subtype;
		public String view_num;
		public List<String> image = ListUtils.newArrayList();
		public List<Reviews> comments = ListUtils.newArrayList();
		public List<User> approval = ListUtils.newArrayList();
		/**
		 * Starts as an empty HashMap, so callers can put into it without a null check; the value
		 * lists hold untyped Objects.
		 */
		public HashMap<Integer, List<Object>> maps = new HashMap<Integer, List<Object>>();

		/**
		 * is_repost is a String, so compare it with equals, for example "1".equals(is_repost), not
		 * with ==.
		 */
		public static class Reviews extends Base {
			/** 评论内容 */
			public String text;
			/** 评论管理的ID */
			public String cid;
			/**
			 * 0 ： 评论 1 ： 转发
			 */
			public String is_repost;
			/** f_name 赞者用户名称 */
			public String f_name;
			/** f_id 赞者用户id */
			public String f_id;
			/** r_uid 转发用户id */
			public String r_uid;
			/** r_name 转发用户名称 */
			public String r_name;
			/** c_uid 评论用户id */
			public String c_uid;
			/** c_name 评论用户名称 */
			public String c_name;
			/** c_time 评论时间 */
			public String c_time;

			public String isfriend;

		}

		/**
		 * Lists most fields in a fixed order; nested lists and the map print through their own
		 * toString, and null fields print as null.
		 */
		@Override
		public String toString() {
			return "UsersDynamicDeltails [applyNum=" + applyNum + ", company="
					+ company + ", post=" + post + ", uid=" + uid + ", name="
					+ name + ", status=" + status + ", flag=" + flag
					+ ", circlename=" + circlename + ", text=" + text
					+ ", city=" + city + ", title=" + title + ", tag=" + tag
					+ ", comments_num=" + comments_num + ", reposts_num="
					+ reposts_num + ", approval_state=" + approval_state
					+ ", collection_state=" + collection_state + ", time="
					+ time + ", subtype=" + subtype + ", isfriend=" + isfriend
					+ ", attention=" + attention + ", approval_num="
					+ approval_num + ", actstatus=" + actstatus + ", deadline="
					+ deadline + ", isApply=" + isApply + ", themeflag="
					+ themeflag + ", view_num=" + view_num + ", privacy="
					+ privacy + ", image=" + image + ", comments=" + comments
					+ ", approval=" + approval + ", maps=" + maps + ", id="
					+ id + ", vote_id=" + vote_id + ", origin_id=" + origin_id
					+ ", origin_title=" + origin_title + ", origin_uid="
					+ origin_uid + ", origin_status=" + origin_status
					+ ", origin_name=" + origin_name + ", origin_subtype="
					+ origin_subtype + ", origin_company=" + origin_company
					+ ", origin_post=" + origin_post
					+ ", origin_comments_num=" + origin_comments_num
					+ ", origin_reposts_num=" + origin_reposts_num
					+ ", origin_approval_num=" + origin_approval_num
					+ ", origin_approval_state=" + origin_approval_state
					+ ", origin_text=" + origin_text + ", origin_time="
					+ origin_time + ", origin_themeflag=" + origin_themeflag
					+ ", chatType=" + chatType + ", thumb_url=" + thumb_url
					+ ", content=" + content + "]";
		}

	}

	public static class IndustryPost extends Base {

		private static final long serialVersionUID = 1L;
		/**
		 * Boxed constants: compare them with order using equals, since order is also an Integer
		 * and == compares references.
		 */
		public static final Integer O_FIRST = 1;
		public static final Integer O_SECOND = 2;
		public static final Integer O_THIRD = 3;
		public static final Integer O_FOUR = 4;
		public static final Integer O_FIVE = 5;

		public Integer id;

		public String name;

		/**
		 * Boxed, so it may be null; unboxing a null throws NullPointerException.
		 */
		public Integer order;

		public String subtype;

		public String template;

		public String type;

		public String industry_name;

		/**
		 * Primitive boolean, false until set.
		 */
		public boolean isShowSel;

	}

	/**
	 * Holds an id, an LError and an LResult side by side; nothing here requires exactly one of
	 * error or result to be set.
	 */
	public static class LoginResult extends Base {

		public LError error;
		public String id;
		public LResult result;

	}

	public static class LError extends Base {
		public String code;
		public String message;
		public String name;
	}

	public static class LResult extends Base {

		public String token;
		public String uid;
		public String name;
	}
}
