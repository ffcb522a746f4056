/*
 * Holds search suggestions as a list of entries, each with bid, type, title and value.
 */
package com.here.business.bean;

import java.util.List;

public class SearchPrompt {

	public List<ProfessionList> data;
	
	public class ProfessionList{
		public String bid;
		public String type;
		public String title;
		public String value;
		
		/**
		 * ProfessionList is an inner class, so this constructor needs an enclosing SearchPrompt,
		 * as in outer.new ProfessionList(...).
		 */
		public ProfessionList(String bid, String type, String title, String value) {
			this.bid = bid;
			this.type = type;
			this.title = title;
			this.value = value;
		}
		

	}
	
}
