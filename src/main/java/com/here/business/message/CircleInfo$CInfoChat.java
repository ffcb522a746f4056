package com.here.business.message;

import java.io.Serializable;

/**
 * Member record carried in a type-3 circle change. transformCircleUser converts role and remind
 * with Integer.valueOf.
 */
public class CircleInfo$CInfoChat implements Serializable {
	private static final long serialVersionUID = 2234660613229205200L;
	public Long uid;
	public String addtime;
	public String post;
	public String flag;
	public String status;
	public String nickname;
	public String company;
	public String role;
	public String remind;
	final CircleInfo this$0;

	public CircleInfo$CInfoChat(CircleInfo circleInfo) {
		this$0 = circleInfo;
	}
}
