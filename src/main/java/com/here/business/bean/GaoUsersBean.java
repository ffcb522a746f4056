/*
 * Serializable member list with a success flag; each GaoUsersItem holds an int uid and text
 * profile fields, and the list starts empty rather than null.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动成员组装实体
 */
public class GaoUsersBean implements Serializable{

	public int success;
	public List<GaoUsersBean.GaoUsersItem> list = new ArrayList<GaoUsersBean.GaoUsersItem>();

	public static class GaoUsersItem implements Serializable{
	    public int uid;
	    public String commonClue;
	    public String company;
	    public String name;
	    public String post;
	    public String time;
	}
}
