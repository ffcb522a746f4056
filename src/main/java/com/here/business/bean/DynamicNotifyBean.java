/*
 * Wraps a list of NotifyBean items in a serializable holder; data stays null until it is set.
 */
package com.here.business.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicNotifyBean implements Serializable{
	private List<NotifyBean> data;

	public List<NotifyBean> getData() {
		return data;
	}

	public void setData(List<NotifyBean> data) {
		this.data = data;
	}
	
}
