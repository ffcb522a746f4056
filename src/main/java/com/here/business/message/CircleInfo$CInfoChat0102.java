package com.here.business.message;

import java.io.Serializable;

public class CircleInfo$CInfoChat0102 implements Serializable {
	private static final long serialVersionUID = 2234660613229205200L;
	public String unique_id;
	public String change_type;
	public Long cid;
	public String title;
	public String addtime;
	public String value;
	final CircleInfo this$0;

	public CircleInfo$CInfoChat0102(CircleInfo circleInfo) {
		this$0 = circleInfo;
	}

	/*** 参数转换 */
	public void transformCircleInfo(CircleInfo circleInfo) {
		// - 类型为 1 时不更新头像
		if (circleInfo.change_type != 1)
			circleInfo.headimg = value;
		// Copies this entry's title, time and circle id onto the given CircleInfo. A null cid is
		// stored as the text "null".
		circleInfo.title = title;
		circleInfo.addtime = addtime;
		circleInfo.cid = cid + "";
	}
}
