package com.here.business.wrapper;

/**
 * Posted on EventBus when an item of a dialog or table is chosen: a classification item
 * (title, type, name), or a dialog action with what it acts on (action, payload, extra).
 */
public class DialogEvent {
	public String title;
	public String type;
	public String name;
	public String action;
	public String payload;
	public String extra;

	public DialogEvent(String title, String type, String name) {
		this.title = title;
		this.type = type;
		this.name = name;
	}
}
