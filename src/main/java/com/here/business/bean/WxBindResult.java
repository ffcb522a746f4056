/*
 * Serializable binding reply: an untyped result, an id and an inner error record.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 绑定微信账号结果
 */
public class WxBindResult  implements Serializable{
	public Object result;
	public ErrorInfo error;
	public String id;

	/**
	 * 微信绑定结果中的错误信息
	 */
	public class ErrorInfo  implements Serializable{
		public Object code;
		public Object[] params;
		public String extra;
		public String message;
		public String method;
	}
}
