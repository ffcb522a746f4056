/*
 * Mutable, serializable bundle of vote fields with public access. The constructor starts options
 * as an empty list, sets option_type to 1, and fills client_info with the platform type, a version
 * string and the device id.
 */
package com.here.business.bean;

import com.here.business.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddVoteBean implements Serializable {
	public long uid;
	public String apptoken;
	public Map<String, String> client_info;
	public String subject;
	public String clientid;
	public long deadline;
	public long cid;
	public List<String> options;
	public int option_type;
	public double sendtime;
	public long id;

	public AddVoteBean() {
		this.client_info = new HashMap<String, String>();
		this.options = new ArrayList<String>();
		this.option_type = 1;
		this.client_info.put("type", "android");
		this.client_info.put("version", "2.02");
		// The device id is read through AppContext.getInstance() each time a bean is built.
		this.client_info.put("device_id", AppContext.getInstance().getAppHelper().deviceId);
	}

	@Override
	public String toString() {
		return "AddVoteBean [uid=" + uid + ", apptoken=" + apptoken + ", subject=" + subject + ", clientid=" + clientid + ", deadline=" + deadline + ", cid=" + cid + ", options=" + options + ", option_type=" + option_type + ", sendtime=" + sendtime
				+ ", id=" + id + "]";
	}

}
