/*
 * Serializable record, accessed through plain getters and setters, holding an id, uid, name,
 * state, a list of Danteng form entries, a distance tip, time, post, company, and a join state
 * with its tip text.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityManagerBean implements Serializable{
    private static final long serialVersionUID = 1L;
    
	private String id;
	/**
	 * The field is a primitive long while getUid and setUid use Long, so the getter boxes the
	 * value and setUid(null) throws NullPointerException when unboxing.
	 */
	private long uid;
	private String name;
	private int state;
	/**
	 * Each entry can be turned into a JSONArray through Danteng.toJson.
	 */
	private List<Danteng> applyform;//资料
	private String distance_tip;//距离
	private long time;//时间
	private String post;//职位
	private String company;//公司
	private int join_state;
	private String join_state_tips;//用户参与的状态

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDistance_tip() {
		return distance_tip;
	}

	public void setDistance_tip(String distance_tip) {
		this.distance_tip = distance_tip;
	}

	public List<Danteng> getApplyform() {
		return applyform;
	}

	public void setApplyform(List<Danteng> applyform) {
		this.applyform = applyform;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Static accessor for the serialization id, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setJoin_state(int join_state) {
		this.join_state = join_state;
	}
	public int getJoin_state() {
		return join_state;
	}
	public void setJoin_state_tips(String join_state_tips) {
		this.join_state_tips = join_state_tips;
	}
	public String getJoin_state_tips() {
		return join_state_tips;
	}
	
}
