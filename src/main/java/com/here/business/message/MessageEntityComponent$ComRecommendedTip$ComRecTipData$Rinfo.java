package com.here.business.message;

import java.io.Serializable;

/**
 * The rinfo side. Its id must be numeric text, since it becomes the sysId, and logo becomes the
 * url.
 */
public class MessageEntityComponent$ComRecommendedTip$ComRecTipData$Rinfo implements Serializable{

	public String company;
	public String name;
	public String id;
	public String flag;
	public String post;
	public String status;
	public String logo;
	final MessageEntityComponent$ComRecommendedTip$ComRecTipData outer;

	public MessageEntityComponent$ComRecommendedTip$ComRecTipData$Rinfo(MessageEntityComponent$ComRecommendedTip$ComRecTipData data) {
		outer = data;
	}
	
}
