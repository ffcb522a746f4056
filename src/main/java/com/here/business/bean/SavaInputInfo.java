/*
 * Records a start and end position, a list of PubUser entries and an optional double array.
 * Instances sort by start through compareTo, so Collections.sort on a list of them orders them by
 * start.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class SavaInputInfo implements Serializable,Comparable<SavaInputInfo> {
	/**
	 * Leaves start and end at 0 and users and lat null.
	 */
	public SavaInputInfo() {
	}

	public SavaInputInfo(ArrayList<PubUser> users) {
		
		this.users = users;
	}

	public SavaInputInfo(int start, int end,ArrayList<PubUser> users) {
		super();
		this.start = start;
		this.users=users;
		this.end = end;
	}
	public SavaInputInfo(int start, int end,ArrayList<PubUser> users,double[] lat) {
		super();
		this.start = start;
		this.users=users;
		this.end = end;
		this.lat=lat;
	}

	public int start;

	public int end;

	public ArrayList<PubUser> users;
	
	public double[] lat;

	/**
	 * Inner class, so creating a PubUser needs an enclosing SavaInputInfo, as info.new
	 * PubUser(name, uid).
	 */
	public class PubUser  implements Serializable{
		public String name;
		public String uid;
		public String company;
		public String post;
		public PubUser(String name, String uid) {
			super();
			this.name = name;
			this.uid = uid;
		}
		
		public PubUser(String name, String uid, String company, String post) {
			super();
			this.name = name;
			this.uid = uid;
			this.company = company;
			this.post = post;
		}
		
	}
	
	@Override
	public int compareTo(SavaInputInfo another) {
		if(this.start>another.start){
			return 1;
		}else if(this.start<another.start){
			return -1;
		}
		return 0;
	}

}
