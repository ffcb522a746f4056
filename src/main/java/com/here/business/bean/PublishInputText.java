/*
 * Holds text, ids, pictures, location strings and two maps keyed by Integer, one of strings and
 * one of SavaInputInfo lists. A nested subclass adds timing, address and flag fields.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 *中会内容解析
 */
@SuppressWarnings("serial")
public  class PublishInputText implements Serializable{

	public String text;
	public String tid;
	public String title;
	public List<String> pics;
	public String actstatus;
	/**
	 * Both maps stay null until assigned.
	 */
	public HashMap<Integer, List<String>> maps;
	public HashMap<Integer, List<SavaInputInfo>> mapsbraf;
	public String deadline;
	public String latitude;
	public String clientid;
	public String longitude;
	public String tag;
	
	public String city;//广东省 广州市 天河区……岗顶附近：具体
	
	/**
	 * A non-static inner subclass of its own outer class: it inherits every PublishInputText
	 * field, and each instance also needs an enclosing PublishInputText.
	 */
	public class PubBraft extends PublishInputText {
		public String time;
		public long activetime;
		public String address;
		public String cname;
		public String cid;
		public String subtype;
		public long baotime;
		public int subTag = 0;//0联系人， 1是文章，2 是照图片，3是链接
		public int priva = 0; //0 true,1fasle;
	}
}
