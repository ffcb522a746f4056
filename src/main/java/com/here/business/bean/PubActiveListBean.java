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
	 * A non-static inner class: serializing it also writes the enclosing PubActiveListBean,
	 * including its data list.
	 */
	public class ComeMember implements Serializable{
		public String uid;
		public String name;
	}

}
