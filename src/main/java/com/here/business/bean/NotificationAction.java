/*
 * Holds a notification response: the notification id, a target action keyword, banner name and
 * size, an error and a list of items. Each item may carry an ItemParam with topic, user and circle
 * ids. The toString methods chain, so printing the outer object also prints every item and its
 * params through ArrayList's own toString.
 */
package com.here.business.bean;

import java.util.ArrayList;

public class NotificationAction {

	public String uid;
	public String id;//: 47  当前通知id
	public String action;//: 跳转目标页面关键字
	public String return_time;//：接口返回时间久
	public ArrayList<ActionItem> data;// 所有通知数据详细介绍
	public int success;//: 结果状态 1 表示成功
	public String banner;//: 广告banner图片名称，null表示无广告
	public FirstRequest.ErrorInfo error;
	public int width;//：图片宽度
	public int height;//：图片高度

	@Override
	public String toString() {
		// Fields that are not set print as null, since string concatenation turns a null reference
		// into that text.
		return "NotificationAction [uid=" + uid + ", id=" + id + ", action="
				+ action + ", success=" + success + ", banner=" + banner
				+ ", data=" + data + ", error=" + error + ", return_time="
				+ return_time + ", width=" + width + ", height=" + height + "]";
	}

	public class ActionItem{
		public ItemParam param;
		public String type;
		public String addtime;//：加入时间
		public String text;//：系统消息文本内容
		public String url;

		@Override
		public String toString() {
			return "ActionItem [type=" + type + ", addtime=" + addtime
					+ ", text=" + text
					+ ", url=" + url + ", param=" + param + "]";
		}
	}

	public class ItemParam{
		public String topicid;
		public String uid;
		public String keyword;
		public String cid;
		public String skip;

		@Override
		public String toString() {
			return "ItemParam [topicid=" + topicid + ", uid=" + uid
					+ ", keyword=" + keyword + ", cid=" + cid + ", skip=" + skip + "]";
		}
	}
}
