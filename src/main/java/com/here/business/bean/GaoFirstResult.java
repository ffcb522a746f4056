package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查找同行者时获得活动列表，实体类
 */
public class GaoFirstResult implements Serializable {
	/** 是否成功*/
	public int success;
	/** 活动名称 */
	public String name;
	/** 活动id */
	public String cid ;
	/**
	 * Ids and several counts (cid, uid, maxmember, total) are Strings here, while foucs_num and
	 * post_num are ints.
	 */
	public String desc ;
	/** 活动时间 */
	public String addtime ;
	/** 活动头像 */
	public String headimg;
	/** 活动用户创建者的id */
	public String uid;
	/** 活动关注数 */
	public int foucs_num ;
	/** 活动发布数 */
	public int post_num;
	/** 类别 */
	public String type;
	/** 活动最大人数 */
	public String maxmember;
	public String privilege ;
	/** 身份信息	(0:创建者， 1:管理员，2:加入活动， 3:未加入或未登录) */
	public int role ;
	/** 描述 (活动声明和协议) */
	public String remind ;
	/** 活动已加入人数 */
	public String total;
	/** 活动条件 */
	public String conditions;
	/** 点击的动作 */
	public String action;
	/** 多个头像 */
	public List<CircleDetail> mlist;
	/** 来源 */
	public int source ;
	
	/**
	 * Unlike the other lists here, mlist has no initializer and stays null when absent.
	 */
	public int can_upgrade_topnum;
	public int next_topnum;

	/**
	 * 活动隐私状态
	 */
	public static class PrivacyStatusResult implements Serializable{

	    public PrivacyBean options ;
	}
}
