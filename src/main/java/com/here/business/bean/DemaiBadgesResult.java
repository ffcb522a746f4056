package com.here.business.bean;

import java.util.List;

public class DemaiBadgesResult {
	
	public List<BadgeInfo> data;
	public class BadgeInfo{
		public String id; 
		public String name;
		/**
		 * count and time are Strings, so they must be parsed before any arithmetic.
		 */
		public String count; //徽章已发数量
		public String time;//徽章过期时间
		public String remark; //徽章描述
		public String icon; //徽章图片url
		public int flag; //徽章状态 0 可申请 1 可下发 2 已下发
		/**
		 * apply stays a raw String. This class does not parse its list.
		 */
		public String apply; //apply的格式： “apply”:[{“uid”:”付申请真实姓名”,”time”:”yyyy-mm-dd”},{“uid”:”付申请真实姓名2”,”time”:”yyyy-mm-dd”}]，如果没有申请，apply的值为None
		public List<String> adminuids; //圈子管理员列表数组
	}
	
}
