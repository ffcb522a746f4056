/*
 * Outer envelope pairing an id with an error or a result. Both are plain Objects, so callers must
 * check and cast them. ErrorInfo adds the failing method, its params and extra text.
 */
package com.here.business.bean;

import java.io.Serializable;

/**
 * 所有请求的外层
 */
public class FirstRequest implements Serializable{
	public String id;
	/** 当出现error时，为一个ErrorInfo对象，否则为null */
	public Object error;
	/** 当有正确的请求结果是，为一个内层对象 */
	public Object result;

	public static class ErrorInfo implements Serializable {
	    /** 
	     * 错误码
	     * 当返回的网络错误的时候，返回错误码的值将为空
	     */
	    public Object code;
	    /** 错误信息*/
	    public String message;
	    public String method;
	    public Object[] params;
	    public String extra;
	}
}
