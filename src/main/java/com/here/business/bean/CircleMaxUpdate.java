/*
 * Holds a circle upgrade result: the user's points, a reason code and list, and rules pairing a
 * points level with a topnum.
 */
package com.here.business.bean;

import java.util.List;

public class CircleMaxUpdate {
	
	public int success;
	public int mypoints;
	public int reason;
	public int can_upgrade_topnum;
	public List<UpdateRules> rules;
	public List<Integer> reasons;
	
	
	public class UpdateRules{
		public int points;
		public int topnum;
	}
}
