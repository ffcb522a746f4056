package com.here.business.message;

import java.io.Serializable;

/**
 * One birthday entry. month and day feed the day-of-year value, while relation and status stay
 * strings.
 */
public class MessageEntityComponent$ComBirthdayTips$BirthdayTip implements Serializable{

	public String uid;
	public String nickname;
	public String relation;
	public String time;
	public Integer month;
	public Integer day;
	public String flag;
	public String post;
	public String company;
	public String status;
	public String unique_id;
	final MessageEntityComponent$ComBirthdayTips outer;

	public MessageEntityComponent$ComBirthdayTips$BirthdayTip(MessageEntityComponent$ComBirthdayTips tips) {
		outer = tips;
	}
	
}
