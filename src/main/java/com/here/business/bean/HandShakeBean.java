package com.here.business.bean;

import java.io.Serializable;

/**
 * 握手返回实体类
 */
public class HandShakeBean implements Serializable{
	
	/**服务器返回的延迟秒数*/
	public int sleeptime;
	
	/**服务器返回的重试次数*/
	public int trynum;
}
