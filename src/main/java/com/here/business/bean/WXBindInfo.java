/*
 * Holds a user's account and profile fields, all as strings, including token, login and sign
 * values, a birthday split into day, month and year, and a list of photo strings.
 */
package com.here.business.bean;

import java.util.List;

public class WXBindInfo {

	public String userid;
	public String area;
	public String account;
	public String email;
	public String mobile;
	public String company;
	public String post;
	public String profession;
	public String sex;
	public String home;
	public String day;
	public String month;
	public String year;
	public String token;
	public String login;
	public String required;
	public String offer;
	public String sequence;
	public String intro;
	public String src_id;
	public String src_name;
	public String integrity;
	public String flag;
	public String resourcelevel;
	public String status;
	public String sign;
	public String sinaurl;

	public String name;
	public List<String> photos;
	// 圈子标签信息
	public String tag;
}
