package com.here.business.message;

import java.io.Serializable;

/**
 * The sinfo side. Only its name is read, as the start of the tip text.
 */
public class MessageEntityComponent$ComRecommendedTip$ComRecTipData$Sinfo implements Serializable{

	public String company;
	public String name;
	public String id;
	public String flag;
	public String post;
	public String status;
	final MessageEntityComponent$ComRecommendedTip$ComRecTipData outer;

	public MessageEntityComponent$ComRecommendedTip$ComRecTipData$Sinfo(MessageEntityComponent$ComRecommendedTip$ComRecTipData data) {
		outer = data;
	}
	
}
