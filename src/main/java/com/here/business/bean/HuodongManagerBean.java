/*
 * Holds a list of ActivityManagerBean entries along with the action, success, uid, total and
 * return_time that come with it, read and written through getters and setters. error is the only
 * public field and has no accessor.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class HuodongManagerBean implements Serializable {
    private String action;
    private int success;
    private String uid;
    private int total;
    private List<ActivityManagerBean> list;
    private String return_time;
	/**
	 * Public and without a getter or setter, unlike the private fields above, so callers read it
	 * directly.
	 */
	public ErrorBean error;

    public String getAction() {
        return this.action;
    }
    
    /**
     * Returns null while list is unassigned, since the field has no default.
     */
    public List<ActivityManagerBean> getList() {
        return this.list;
    }
    
    public String getReturn_time() {
        return this.return_time;
    }
    
    public int getSuccess() {
        return this.success;
    }
    
    public int getTotal() {
        return this.total;
    }
    
    public String getUid() {
        return this.uid;
    }
    
    public void setAction(String action) {
        this.action = action;
    }
    
    public void setList(List<ActivityManagerBean> list) {
        this.list = list;
    }
    
    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }
    
    public void setSuccess(int success) {
        this.success = success;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
}
