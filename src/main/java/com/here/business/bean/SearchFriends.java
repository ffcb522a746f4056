/*
 * Holds a banner list and a data list of people entries, each a non-static inner class that needs
 * an enclosing SearchFriends to be created. TopInfo is declared here as well, but no field of this
 * class refers to it.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class SearchFriends implements Serializable {

	private static final long serialVersionUID = 1L;

	public  List<SearchBanner> banner;

	public  List<SearchAroundData> data;

	

	public  class TopInfo  implements Serializable{
		public  String groupkey;

		public  String image;

		public  String grouptitle;

		public  String url;

		public  String sourcetitle;

		public  String sourcekey;
	}

	/**
	 * Its declared UID keeps serialized copies readable after compatible field changes.
	 */
	public class SearchBanner  implements Serializable{
		private static final long serialVersionUID = 1L;
		 
		/** "T05": 58同城 分类 链接, "T01": 美团 门店 分类 链接 */
		public  String type;

		/** type为分类时，这里value 表示 请求返回的数据的type */
		public  String value;
		
		public  String title;
		
		public  String content;

		/**
		 * 图片的url地址
		 */
		public  String url;
	}

	public  class SearchAroundData  implements Serializable{
		public String distance;

		public String flag;

		public String company;

		public String uid;
		
		public String post;
		
		public String name;
		
		public  String tip;

		public  String status;

		public  String area;
		
		/**
		 * Primitive int, 0 until set, unlike the String fields.
		 */
		public int tag;

		public  String position;
		
		/**
		 * 是否是新好友 tag==1
		 */
		 
		public  String newsource;
		
		public String birthday;
	}
}
