/*
 * Serializable holder of a DynamicDetailBean list with action, a String uid, success, total, which
 * and a double return time, reached through plain getters and setters.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class DetailBean implements Serializable {
	private String action;
	private String uid;
	private int success;
	private int total;
	private int which;
	private List<DynamicDetailBean> list;
	/**
	 * Kept as a double here, unlike the long return_time in DataObject.
	 */
	private double return_time;

	public String getAction() {
		return action;
	}

	public String getUid() {
		return uid;
	}

	public int getSuccess() {
		return success;
	}

	public int getTotal() {
		return total;
	}

	public int getWhich() {
		return which;
	}

	/**
	 * Returns the stored list reference, so edits by the caller change this bean.
	 */
	public List<DynamicDetailBean> getList() {
		return list;
	}

	public double getReturn_time() {
		return return_time;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public void setList(List<DynamicDetailBean> list) {
		this.list = list;
	}

	public void setReturn_time(double return_time) {
		this.return_time = return_time;
	}

}
