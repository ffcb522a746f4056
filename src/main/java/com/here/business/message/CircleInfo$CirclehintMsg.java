package com.here.business.message;

import java.io.Serializable;

/*** 小红点消息 */
public class CircleInfo$CirclehintMsg implements Serializable {
	/**
	 * Red-dot hint for one circle, turned into a DBChat row by ComCirclehintMsg.
	 */
	private static final long serialVersionUID = 1L;
	public String unique_id;
	public String cid;
	public String name;
	public String hint_text;
	public String addtime;
	final CircleInfo this$0;

	public CircleInfo$CirclehintMsg(CircleInfo circleInfo) {
		this$0 = circleInfo;
	}
}
