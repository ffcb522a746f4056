/*
 * Groups several typed lists of entries, each list with its own nested entry class, plus an mType
 * value. Each nested class is a flat set of public fields with its own serialVersionUID. Nothing
 * here checks that mType matches which lists are filled, so callers must keep the two consistent.
 */
package com.here.business.bean;

import com.here.business.component.OpportunityRandomController.OpportunityTYPE;

import java.io.Serializable;
import java.util.List;

public class OpportunityRandomBean implements Serializable {
	/**
	 * An explicit UID keeps serialized copies readable after compatible field changes; it is
	 * public, which Java serialization accepts, since only static final long matters.
	 */
	public static final long serialVersionUID = -6113911373732412133L;

	public List<OpportunityForOpportunity> mOpportunity;
	public List<OpportunityForMoment> mMoment;
	public List<OpportunityForNearHuoDong> mNearHuoDong;
	public List<OpportunityForSuperCard> mSuperCard;
	public List<OpportunityForFangBee> mFangBee;
	public List<OpportunityForCircle> mCircle;
	/**
	 * Its type comes from OpportunityRandomController; this class only stores it.
	 */
	public OpportunityTYPE mType;

	/**
	 * Non-static inner class, so an instance needs an enclosing bean and is created as bean.new
	 * OpportunityForOpportunity(); the other nested entry classes work the same way.
	 */
	public class OpportunityForOpportunity implements Serializable {
		public static final long serialVersionUID = 1240443107503112407L;
		public String address;
		public String topicId;
		public String approval_num;
		public String begintime;
		public String uid;
		public String city;
		public String comment_num;
		public String endtime;
		public List<String> join_uids;
		public String title;
		public String founder;
		public String tip;
		public List<String> photos;
		public String view_num;
		public String repost_num;
	}

	public class OpportunityForMoment implements Serializable {
		public static final long serialVersionUID = 1115202158656616250L;
		public String company;
		public String tip;
		public String uid;
		public String text;
		public String addtime;
		public String repost_num;
		public String topicId;
		public String view_num;
		public String approval_num;
		public String comment_num;
		public String founder;
		public String post;
		public List<String> join_uids;
		public List<String> photos;
	}

	public class OpportunityForNearHuoDong implements Serializable {
		/**
		 * This UID is private, unlike most of its siblings; serialization treats both the same.
		 */
		private static final long serialVersionUID = -7462698690525153721L;
		public String tip;
	}

	public class OpportunityForSuperCard implements Serializable {
		public static final long serialVersionUID = -5483759994706453290L;
		public String name;
		public String company;
		public String story;
		public String intro;
		public List<String> photos;
		public String cover;
		public String post;
		public String sex;
		public String tip;
		public String uid;
	}

	public class OpportunityForFangBee implements Serializable {
		private static final long serialVersionUID = -4925438000289209061L;
		public String nearby_num;
	}

	public class OpportunityForCircle implements Serializable {
		public static final long serialVersionUID = 1614758013605398610L;
		public String uid;
		public String cid;
		public String createtime;
		public String tip;
		public String desc;
		public List<String> uids;
		public String manager;
		public String total;
		public String creator;
		public String topnum;
		public String title;
		public String logo;
	}
}
