package com.here.business.ui.group;

import java.io.Serializable;

/**
 * Reply of the enterGroup request: a status flag plus the group's gid, logo and name.
 */
public class GroupFaceCreateActivity$EnterGroup implements Serializable {
	public int uid;
	public int success;
	public int gid;
	public String logo;
	public String name;

}
