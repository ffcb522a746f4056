package com.here.business.ui.group;

import java.io.Serializable;
import java.util.List;

/**
 * Search reply; when success is 1, data replaces the shown result list wholesale.
 */
public class GroupFaceCreateActivity$Result implements Serializable {

	public int success;

	public List<GroupFaceCreateActivity$ResultDataBean> data;

}
