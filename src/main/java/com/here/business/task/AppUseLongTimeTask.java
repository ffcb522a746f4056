package com.here.business.task;

import java.io.Serializable;

/**
 * 
 * 用户变相使用时长计算类
 * 
 */
public class AppUseLongTimeTask {

	
	/**
	 * 
	 * 使用时长的一条操作记录
	 */
	public static class KVOperation implements Serializable{
		/**
		 * 操作名称
		 */
		public String oper;
		
		/**
		 * 操作发生时的具体时间
		 */
		public Long timestamp;
	}
}
