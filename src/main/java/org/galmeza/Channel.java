package org.galmeza;

import java.io.Serializable;

/**
 * Serialized to JSON as the long-polling request body; uid must parse as an integer.
 */
public class Channel implements Serializable{
	public String uid;//用户id
	public String apptoken;//令牌
	public int id;//频道ID
	public Object client_info;//客户端信息
	
}
