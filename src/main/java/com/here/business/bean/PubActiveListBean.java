/*
 * Describes a paged list response: three int status fields and a list of GroupSummary data. It
 * also nests a record for one published activity, whose counters are strings and whose joined
 * members are ComeMember entries.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PubActiveListBean implements Serializable {
	public int hasmore;

	public int attention;

	public int success;

	public List<GroupSummary> data;
	
	/**
	 * Inner class: even static PubActiveListItemBean can only create one through an enclosing
	 * PubActiveListBean, as outer.new ComeMember().
	 */
	public class ComeMember implements Serializable{
		public String uid;
		public String name;
	}

	/**
	 * 我发布的一个活动
	 */
	public static class PubActiveListItemBean implements Serializable{
		public String title;
		public String pics;
		public String begintime;
		public String endtime;
		public String city;
		public String tips;
		public String join_num;
		public List<ComeMember> joinlist;
		public String view_num;
		public String approval_num;
		public String comments_num;
		public String reposts_num;
	}

}
