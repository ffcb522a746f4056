package com.here.business.message;

import java.io.Serializable;

/**
 * 手机通讯录联系人
 */
public class IMessage$MobileContact implements Serializable {
	/**
	 * One contact may hold several numbers, so mobile is an array.
	 */
	public String name;
	public String[] mobile;
	public String chatType;

}
