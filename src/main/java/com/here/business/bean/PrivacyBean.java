/*
 * Holds one flag per contact, profile, privacy and notification setting, with no logic. Every
 * field is a boxed Integer, so it can be null. Unboxing a null to int throws NullPointerException,
 * so check before comparing with a number.
 */
package com.here.business.bean;

import java.io.Serializable;

/** 全是 0/1, 1 表示不公开, 0 表示公开*/
@SuppressWarnings("serial")
public class PrivacyBean implements Serializable {
	public Integer qq;
	public Integer mobile;
	public Integer othermobile;
	public Integer email;
	public Integer address;
	public Integer tel;
	public Integer wxnumber;

	/** 工作信息 */
	public Integer career;
	public Integer business;
	public Integer learning_experience;

	public Integer weibo;
	
	public Integer city;
	
	public Integer cpaddress;
	
	public Integer cpwebsite;
	
	public Integer cpemail;
	
	public Integer fax;

	public Integer current_post;

	public Integer birthday;
	
	/**
	 * Notification settings use the same Integer form as the visibility fields.
	 */
	public Integer new_msg_notice;
	
	public Integer vibrant_notice;
	
	public Integer audio_notice;
	
	public Integer send_msg_limit;
	
	public Integer invite_join_group;
	
	public Integer view_personal_contact;
	
	public Integer view_company_contact;
	
	public Integer join_circle;
	
	public Integer friend_birthday_remind;
	
	public Integer circle_birthday_remind;
	
	public Integer show_search_around;

}
