package com.here.business.ui.group;

import java.io.Serializable;

/**
 * One found group shown by GroupFaceAdapter; id is a string here.
 */
public class GroupFaceCreateActivity$ResultDataBean implements Serializable {

	public String id;
	public String name;

}
