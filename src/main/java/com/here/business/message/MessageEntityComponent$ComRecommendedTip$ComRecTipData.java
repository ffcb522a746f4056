package com.here.business.message;

import java.io.Serializable;

/**
 * One recommendation. Both rinfo and sinfo must be present, or building the text throws
 * NullPointerException.
 */
public class MessageEntityComponent$ComRecommendedTip$ComRecTipData implements Serializable{

	public MessageEntityComponent$ComRecommendedTip$ComRecTipData$Rinfo rinfo;
	public String unique_id;
	public String addtime;
	public String type;
	public MessageEntityComponent$ComRecommendedTip$ComRecTipData$Sinfo sinfo;
	final MessageEntityComponent$ComRecommendedTip outer;

	public MessageEntityComponent$ComRecommendedTip$ComRecTipData(MessageEntityComponent$ComRecommendedTip tip) {
		outer = tip;
	}
	
}
