/*
 * Flat mutable record with public fields for a person's profile text and photo list, together with
 * cover, title, creator, manager, counts held as strings, and a list of uids.
 */
package com.here.business.bean;

import java.util.ArrayList;

public class SubPerson {

	public String uid;
	public String name;
	public String post;
	public String company;
	public String story;
	public String intro;
	public ArrayList<String> photos ;
	
	public String cover;
	public  String title;
	public String cid;
	public String creator;
	public String topnum;
	public String total;
	public String desc;
	public String manager;
	public ArrayList<String> uids;
	public String cname;
	public String remarks;
	/**
	 * The output lists every field except cname and remarks.
	 */
	@Override
	public String toString() {
		return "SubPerson [uid=" + uid + ", name=" + name + ", post=" + post
				+ ", company=" + company + ", story=" + story + ", intro="
				+ intro + ", photos=" + photos + ", cover=" + cover
				+ ", title=" + title + ", cid=" + cid + ", creator=" + creator
				+ ", topnum=" + topnum + ", total=" + total + ", desc=" + desc
				+ ", manager=" + manager + ", uids=" + uids + "]";
	}
	
	
}
