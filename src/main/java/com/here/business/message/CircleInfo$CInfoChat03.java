package com.here.business.message;

import java.io.Serializable;

public class CircleInfo$CInfoChat03 implements Serializable {
	private static final long serialVersionUID = 2234660613229205200L;
	public String unique_id;
	public String change_type;
	public Long cid;
	public String title;
	public String addtime;
	public CircleInfo$CInfoChat value;
	final CircleInfo this$0;

	public CircleInfo$CInfoChat03(CircleInfo circleInfo) {
		this$0 = circleInfo;
	}

	/*** 参数转换 */
	public void transformCircleInfo(CircleInfo circleInfo) {

		// Same as the 0102 variant, but headimg is never touched. A null cid is stored as "null".
		circleInfo.title = title;
		circleInfo.addtime = addtime;
		circleInfo.cid = cid + "";
	}
}
