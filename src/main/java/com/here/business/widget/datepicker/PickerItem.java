/*
 * Plain holder of a cell's text and its start and end values.
 */
package com.here.business.widget.datepicker;

public class PickerItem {
	
	public CharSequence text;
	public long start;
	public long end;

}
