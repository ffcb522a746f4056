/*
 * Serializable vote record: identity, subject, timestamps as longs, option type, options with vote
 * counts and the current user's check state, errors, and voter uids.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteInfoBean implements Serializable{

	public String id;
	public long uid;
	public String action;
	public long promoter_uid;  
	public int can_vote;  //是否可以投票
	public String vote_id;		//投票id
	public String subject;
	public long addtime;			// 发起时间
	public long return_time;
	public long deadline;	//投票截止时间
	public int option_type;  // 投票选项类型
	public String flag;
	public String post;			//用户的职务
	public String company;		//用户的公司
	public String status; 
	/**
	 * The lists start empty rather than null. Options is static, so an element needs no enclosing
	 * VoteInfoBean and serializes on its own.
	 */
	public List<Options> options = new ArrayList<Options>();
	public int success;
	public List<FirstRequest.ErrorInfo> error = new ArrayList<FirstRequest.ErrorInfo>();
	public List<Long> uids = new ArrayList<Long>();
	public int wholeNum;
	
	/**
	 * uids and wholeNum are left out of this text.
	 */
	@Override
	public String toString() {
		return "VoteInfoBean [id=" + id + ", uid=" + uid + ", action=" + action
				+ ", promoter_uid=" + promoter_uid + ", can_vote=" + can_vote
				+ ", vote_id=" + vote_id + ", subject=" + subject
				+ ", addtime=" + addtime + ", return_time=" + return_time
				+ ", deadline=" + deadline + ", option_type=" + option_type
				+ ", flag=" + flag + ", post=" + post + ", company=" + company
				+ ", status=" + status + ", options=" + options + ", success="
				+ success + ", error=" + error + "]";
	}
	
	
	

	/**
	 * 一个投票选项
	 */
	public static class Options implements Serializable{
		public String option_id;
		public String value;
		/** 得票数 */
		public int number;
		/** 当前用户选中了它 */
		public boolean checked;
	}
}
