package com.here.business.message;

import android.content.res.Resources;

import com.here.business.R;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.component.ChatShareHelper;

import java.io.Serializable;

public abstract class IMessage$BaseChat implements Serializable {
	public PublicEntityComponent.UsersDynamicDeltails usersDynamicDeltails;
	final IMessage this$0;
	public IMessage$RecContact recContact; // 名片

	public IMessage$BaseChat(IMessage message) {
		this$0 = message;
		// recContact starts as an empty card, so it is non-null unless reassigned.
		recContact = new IMessage$RecContact();
	}

	/**
	 * <pre>
	 * 聊天类型解析
	 * 1.text		纯文本,父类处理 
	 * 2.pic 		text为小图
	 * 3.audio 		text为语音
	 * 4.location 	名片				//存在附加   text,status,flag
	 * 5.recommend　 小名片			//存在附加   text:uid@name
	 * </pre>
	 */
	public String getContentType(String text, String type) {

		// Returns an empty string when there is no connection, no context, or no type.
		String ret = "";

		MessageConnection instance = MessageConnection.getInstance();
		if (instance == null || instance.getContext() == null) {
			return ret;

		}
		Resources resourses = instance.getContext().getResources();

		if (null == type || type.equals("")) {
			return ret;
		}

		// The ifs are independent, but at most one can match. Unknown types give an empty string.
		if (type.equals("text")) {
			ret += text;
		}
		if (type.equals("pic")) {
			ret += resourses.getString(R.string.text_type_pic);
		}
		if (type.equals("audio")) {
			ret += resourses.getString(R.string.text_type_audio);

		}

		if (type.equals("recommend")) {
			// recommend replaces the text rather than appending, taking the label from the
			// shared-card helper.
			ret = ChatShareHelper.getInstance().getChatTypeLabel(text);
		}
		if (type.equals("location")) {
			ret += resourses.getString(R.string.text_type_loc);

		}

		return ret;
	}

	/***
	 * 获取声消长度
	 * 
	 * @return
	 */
	abstract public long getSpxLength();
}
