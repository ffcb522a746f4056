package com.here.business.bean;

import java.io.Serializable;

/**
 * 所有请求的外层
 */
public class FirstRequest implements Serializable{
	/**
	 * The caller must inspect error and result, both typed Object, and check their runtime type
	 * before casting.
	 */
	public String id;
	/** 当出现error时，为一个ErrorInfo对象，否则为null */
	public Object error;
	/** 当有正确的请求结果是，为一个内层对象 */
	public Object result;
}
