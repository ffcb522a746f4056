/*
 * Contract for one picker cell: its label, start and end values, and chosen flag.
 */
package com.here.business.widget.datepicker;

public interface PickerCell {

	void setItem(PickerItem item);
	
	void setItem(PickerCell instance);
	
	void setChosen(boolean b);
	
	String getLabel();
	
	long getStart();
	
	long getEnd();
	
	boolean isChosen();
}
