/*
 * Holds search tag data as inner classes that need an enclosing SearchTagBean to be created.
 * SearchMainData extends TagDetailBean, so each main entry also carries name, colored and icon.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTagBean implements Serializable{
	

	 
	public List<SearchMainData> data;
	
	public int success;
	
	 
	public class SearchMainData extends TagDetailBean implements Serializable{
		 
		public int type;
		
		/**
		 * Untyped list; readers must cast each element to the type they expect.
		 */
		public List<Object> data;
	}
	
	public class TagDetailBean implements Serializable{
		public String name;
		
		public int colored;
		
		public String icon;
		
	}
	
	public class SearchHotTags implements Serializable{
		public SearchMainData data;
		
		public int success;
	}

	public class HabbyPeoper implements Serializable{
		public String icon;
		
		public String name;
		
		public int uid;
		
	}

	public class HotPeoper implements Serializable{
		public int hot;
		
		public String name;
		
		public String post;
		
		public int uid;
		
	}
	
	public class HotDetailBean implements Serializable{
		public String keyword;
		
	}
}
