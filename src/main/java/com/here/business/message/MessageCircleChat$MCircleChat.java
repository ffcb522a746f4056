package com.here.business.message;

import com.here.business.utils.StringUtils;

/*** 圈子聊天消息 */
public class MessageCircleChat$MCircleChat extends IMessage$BaseChat implements
		Comparable<MessageCircleChat$MCircleChat> {

	private static final long serialVersionUID = 6644507828368443226L;
	public String unique_id;
	public String cid;
	public String uid;
	public String nickname;
	public String title;
	public String sex;
	public String type;
	public String content;
	public String verifystr;
	public String addtime;
	public String headimg;
	public String flag;
	final MessageCircleChat this$0;

	public MessageCircleChat$MCircleChat(MessageCircleChat chat) {
		super(chat);
		this$0 = chat;
	}

	@Override
	public int compareTo(MessageCircleChat$MCircleChat mChat) {

		// Orders by addtime read as a number, earliest first. A null or non-numeric addtime throws
		// while sorting.
		Double descIndex = Double.valueOf(mChat.addtime);
		Double srcIndex = Double.valueOf(this.addtime);

		return srcIndex < descIndex ? -1 : (srcIndex.doubleValue() == descIndex.doubleValue() ? 0 : 1);
	}

	@Override
	public long getSpxLength() {
		// Computed from content on every call, whatever the message type.
		long len = StringUtils.calculateSpxLength(content);
		return len;
	}

}
