/*
 * Serializable comment with content, id, name, uid, time and type, plus replay_name and
 * replay_uid.
 */
package com.here.business.bean;

import java.io.Serializable;

public class Comments implements Serializable{
	public static final long serialVersionUID = 1L;

	public String content;
	public String id;
	public String name;
	public String replay_name;
	public long replay_uid;
	public String time;
	public long uid;
	public int type;

}
