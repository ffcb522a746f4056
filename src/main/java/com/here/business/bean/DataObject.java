/*
 * Serializable page of DynamicInfo entries. It holds action, uid, success and hasmore as ints and
 * the return time as a long. The view, comments, outsite, repost, approval and hot values are
 * stored as strings. All fields are reached through plain getters and setters that do no checking
 * or copying.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class DataObject implements Serializable {

	private String action;

	private int uid;

	private int success;

	/**
	 * Stored as an int rather than a boolean, so what its values mean lies with the code that
	 * reads it.
	 */
	private int hasmore;

	private List<DynamicInfo> data;

	private long return_time;

	/**
	 * These counts are strings, so nothing here parses them or enforces a numeric range.
	 */
	private String view_num;

	private String comments_num;

	private String outsite_num;

	private String repost_num;

	private String approval_num;
	
	private String hot;

	public String getAction() {
		return action;
	}

	public int getUid() {
		return uid;
	}

	public int getSuccess() {
		return success;
	}

	public int getHasmore() {
		return hasmore;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object.
	 */
	public List<DynamicInfo> getData() {
		return data;
	}

	public long getReturn_time() {
		return return_time;
	}

	public String getView_num() {
		return view_num;
	}

	public String getComments_num() {
		return comments_num;
	}

	public String getOutsite_num() {
		return outsite_num;
	}

	public String getRepost_num() {
		return repost_num;
	}

	public String getApproval_num() {
		return approval_num;
	}
	
	public String getHot() {
		return hot;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setHasmore(int hasmore) {
		this.hasmore = hasmore;
	}

	public void setData(List<DynamicInfo> data) {
		this.data = data;
	}

	public void setReturn_time(long return_time) {
		this.return_time = return_time;
	}

	public void setView_num(String view_num) {
		this.view_num = view_num;
	}

	public void setComments_num(String comments_num) {
		this.comments_num = comments_num;
	}

	public void setOutsite_num(String outsite_num) {
		this.outsite_num = outsite_num;
	}

	public void setRepost_num(String repost_num) {
		this.repost_num = repost_num;
	}

	public void setApproval_num(String approval_num) {
		this.approval_num = approval_num;
	}
	
	public void setHot(String hot) {
		this.hot = hot;
	}

}
