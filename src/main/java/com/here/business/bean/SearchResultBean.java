/*
 * Holds a count, status ints, user entries and tag entries. The tag entries reuse SearchTagBean's
 * nested TagDetailBean.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable{
	

	 
	public long groupCount;

	public int success;
	
	 
	public List<SearchResultUsers> users;
	
	public int hasmore;
	
	
	/**
	 * TagDetailBean is an inner class of SearchTagBean, so each element needs an enclosing
	 * SearchTagBean to be created.
	 */
	public List<SearchTagBean.TagDetailBean> tags;
	
	public class SearchResultUsers implements Serializable{
		public String area;
		/**
		 * 好友身份  =0非好友  =1 CONTACTBOOK 普通  =2 CONTACTBOOK 机构  =3 TAPE 普通好友  =4 TAPE 机构好友（优先级从上往下递增）
		 */
		public int app;
		
		public String distance;
		
		public int friendsCount;
		
		public int contactCount;
		
		public int id;

		public String post;
		
		public String name;
		
		public String commonClue;
	}
}
