/*
 * Mutable group record: id, name, intro, cover, notice and location.
 */
package com.here.business.bean;

public class GroupSummary {
	public long id;
	public String name;
	public String intro;
	public String cover;
	public String notice;
	public String location;
}
