/*
 * Holds a status and a list of circles, each with id, type, name and head image.
 */
package com.here.business.bean;

import java.util.List;

public class DeMaiCircleResult {
	
	public int success;
	public List<CircleContent> list;
	
	
	public class CircleContent{
		public int cid;
		public String type;
		public String name;
		public String headimg;
	}
	
}
