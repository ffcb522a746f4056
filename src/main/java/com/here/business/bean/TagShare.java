/*
 * Serializable share target made of a uid, a name and a chat type string.
 */
package com.here.business.bean;

import com.here.business.utils.StringUtils;

import java.io.Serializable;

/**
 * 标记分享实体类
 */
public class TagShare implements Serializable {
	
	public String uid;
	public String name;
	public String chatType;
	
	/**
	 * A fixed id, so Java does not derive a new one when the class shape changes.
	 */
	private static final long serialVersionUID = 1L;
	@Override
	public String toString() {
		// Formatting is handed to StringUtils.objectToString.
		return StringUtils.objectToString(this);
	}

}
