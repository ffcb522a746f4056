/*
 * Holds a page of search or recommendation results: a hasmore flag and a list of ContentInfo
 * entries. Each entry describes a post or circle with its author, counts, images and comments.
 * CircleBar wraps the same entry type under data.
 */
package com.here.business.bean;

import java.util.List;

public class SearchCommendResult {

	public int hasmore;
	
	public List<ContentInfo> content;
	
	public class CircleBar{
		public List<ContentInfo> data;
	}
	public class ContentInfo{
		
		public String id;  
		public String uid;
		public String name;
		public String company;
		public String post;
		public String tag;
		public String city;
		public String subtype;//Accept 接受申请发送后的通知
		
		public String title;//（String:圈子名称）
		public String cid;//（int:圈子id）
		
		public String flag; 
		public String time;
		public String type;
		public List<String> image;
		public String text;
		/**
		 * The counts here are strings, so callers must parse them before doing arithmetic.
		 */
		public String reposts_num;
		public String comments_num;
		public String approval_num;	

		public String themeflag;
		public int approval_state;//（int:0/1    是否点赞）
		public String approval_uids;
		public String status;
		public String view_num;

		public String vote_id;
		public String comment; //回复的内容

        public List<Comments> comments;
		
        public class Comments{
        	public String text;
        	public String c_name;
        	public String c_uid;
        }
		
	}
	
}
