package com.here.business.message;

import java.io.Serializable;
import java.util.Map;

/**
 * ComRecSystemMsg.transformSysMsg serializes this to JSON and stores it as the message text.
 */
@Deprecated
public class MessageEntityComponent$RecSystemMsg implements Serializable{

	public String unique_id;
	public long expire;
	public Map<String, Object> param;
	public String addtime;
	public String content;
	public String url;
	public String type;
	public String title;
	final MessageEntityComponent outer;

	public MessageEntityComponent$RecSystemMsg(MessageEntityComponent component) {
		outer = component;
	}
}
