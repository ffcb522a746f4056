package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动成员组装实体
 */
public class GaoUsersBean implements Serializable{

	public int success;
	/**
	 * Starts as an empty list, not null.
	 */
	public List<GaoUsersBean$GaoUsersItem> list = new ArrayList<GaoUsersBean$GaoUsersItem>();
}
