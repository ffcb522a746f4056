/*
 * Serializable holder of a DianpinContent list with action, an int uid, success and a double
 * return time, reached through plain getters and setters.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class DianpinListBean  implements Serializable{
	
	private String action;
	private int uid;
	private int success;
	private List<DianpinContent> list;
	private double return_time;
	public String getAction() {
		return action;
	}
	public int getUid() {
		return uid;
	}
	public int getSuccess() {
		return success;
	}
	/**
	 * Returns the stored list reference, so a caller's edits change this bean.
	 */
	public List<DianpinContent> getList() {
		return list;
	}
	public double getReturn_time() {
		return return_time;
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
	public void setList(List<DianpinContent> list) {
		this.list = list;
	}
	public void setReturn_time(double return_time) {
		this.return_time = return_time;
	}
	

}
