/*
 * Serializable reply to a vote action, holding a single error.
 */
package com.here.business.bean;

import java.io.Serializable;

public class VoteResult implements Serializable {

	public int success;
	public String action;
	public String vote_id;
	public int uid;
	public int return_time;
	public FirstRequest.ErrorInfo error;
}
