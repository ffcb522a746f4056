/*
 * Holds a user's profile summary and activity counts as public fields, with a nested BadgeInfos
 * type for the entries of the badges array.
 */
package com.here.business.bean;

import java.io.Serializable;

public class MineUserResult implements Serializable{
	public String flag;
	public long resources_star;
	/**
	 * These counts are int and read 0 when unset, while event_num and several others are Strings.
	 */
	public int approvals,comments_num,collection,focus_num;
	public int may_know;
	public int recently_visitors;
	public String uid,name,company,post;
	public double about;
	public int success, friends_all, proreq, groups;
	public String status,remind,sequence,inviteuid,invitecode;
	public String jobs,contacts,supplier,customer,invest,growth,talent,startup;
	public String domain,integrity;
	public String contacts_match;
	public int badge_num;
	public String badgetime;
	public int post_topic_num;
	public String event_num;
	public String openplat;
	public String one_connection,two_connection;
	public int newcomment;
	public int newvisitor;
	public int newapprovals;
	/**
	 * The array starts null, so check it before iterating.
	 */
	public MineUserResult.BadgeInfos[] badges;
	public int tag;

	/**
	 * Every badge field, count and time included, is a String.
	 */
	public static class BadgeInfos implements Serializable {
	    public String icon;
	    public String name;
	    public String time;
	    public String adminname;
	    public String id;
	    public String count;
	    public String comment;
	}
}
