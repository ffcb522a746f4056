/*
 * Holds the data for one item in public fields grouped by kind: person and post details, topic or
 * event details with counters stored as strings, circle details, and a list of SubPerson entries.
 * The only logic is toString, so callers set and read the fields directly. Every list field starts
 * null until assigned.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape; adding
 * or removing a field makes copies serialized earlier unreadable.
 */
@SuppressWarnings("serial")
public class OpportunityLongClickBean implements Serializable {
	public String uid;//用户ID
	public String name;//姓名
	public String post;//职位
	public String company;//公司
	public String story;//心情
	public String intro;//个人介绍
	public String addtime;//时间
	/**
	 * Primitive int, so it reads 0 until set, while the String and list fields stay null.
	 */
	public int subtype;//"subtype":1 0/1（1：心情）
	public ArrayList<String> photos;//照片
	public String topicId;//话题id为空时为评论详情，不为空时为话题详情
	public String title;//话题详情标题
	public String begintime;//话题活动开始时间
	public String endtime;//话题活动结束时间
	public String address;//话题地点
	public String founder;//创始人
	public String view_num;//活动浏览数
	public String approval_num;//活动点赞数
	public String comment_num;//活动评论数
	public String repost_num;//活动转发数
	public String city;//城市
	public String pics;//图片地址
	public String tip;//话题活动描述详情
	public ArrayList<String> join_uids;//参加活动的用户id ["3", "4", "3"]

	public String text;
	/*圈子*/
	
	public String cid;
	
	public String creator;
	
	public String createtime;
	
	public String topnum;
	
	public String total;
	
	public String desc;
	
	public ArrayList<String> uids;//圈子成员uid
	
	public String manager;//圈子管理者
	
	
	/*小蜜蜂*/
	
	public ArrayList<SubPerson> items; 
	
	/**
	 * Joins field values in a fixed order; a null field prints as the text null, and lists print
	 * through their own toString, for example [a, b].
	 */
	@Override
	public String toString() {
		return "OpportunityLongClickBean [uid=" + uid + ", name=" + name
				+ ", post=" + post + ", company=" + company + ", story="
				+ story + ", intro=" + intro + ", addtime=" + addtime
				+ ", subtype=" + subtype + ", photos=" + photos + ", topicId="
				+ topicId + ", title=" + title + ", begintime=" + begintime
				+ ", endtime=" + endtime + ", address=" + address
				+ ", founder=" + founder + ", view_num=" + view_num
				+ ", approval_num=" + approval_num + ", comment_num="
				+ comment_num + ", repost_num=" + repost_num + ", pics=" + pics
				+ ", tip=" + tip + ", join_uids=" + join_uids + ", cid=" + cid
				+ ", creator=" + creator + ", createtime=" + createtime
				+ ", topnum=" + topnum + ", total=" + total + ", desc=" + desc
				+ ", uids=" + uids + ", manager=" + manager + ", items="
				+ items + "]";
	}

}
