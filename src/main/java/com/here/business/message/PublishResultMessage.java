/*
 * Base server reply to a message send: plain serializable fields with no behaviour, extended by
 * the circle and point result types.
 */
package com.here.business.message;

import java.io.Serializable;

public class PublishResultMessage implements Serializable {
	/** 用户UID*/
	public String uid;
	/** 是否成功 */
	public Integer success;
	/** 具体操作 */
	public String action;
	/** 消息ID */
	public String id;
	/** 时间戳 */
	public String time;
	/** 消息类型 */
	public String type;
	
	public PublishResultMessage() {
	}
	
}
