/*
 * Holds one invitation-code search result: a user's uid, name, post, company and sequence, all as
 * strings.
 */
package com.here.business.bean;

public class InvitationCodeSearch extends Base {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String name;
	public String post;
	public String company;
	public String sequence;
}
