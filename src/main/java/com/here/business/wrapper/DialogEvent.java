/*
 * Mutable holder whose three public fields carry a chosen item, with its table's title and type,
 * to EventBus subscribers.
 */
package com.here.business.wrapper;

/**
 * Posted on EventBus when an item of a classification table is chosen (widget/TableView): the
 * table's title and type and the item's name.
 */
public class DialogEvent {
	public String title;
	public String type;
	public String name;

	public DialogEvent(String title, String type, String name) {
		this.title = title;
		this.type = type;
		this.name = name;
	}
}
