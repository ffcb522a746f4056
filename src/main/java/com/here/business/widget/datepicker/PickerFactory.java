/*
 * Base class for picker configurations. It converts stored dp sizes to pixels, creates
 * PickerTextView cells, and leaves item creation to subclasses.
 */
package com.here.business.widget.datepicker;

import android.content.Context;

import java.util.Calendar;

public abstract class PickerFactory {

	private int widthDp;
	private int heightDp;
	
	protected int position;
	
	public int getWidthPx(Context context){
		// Pixels equal dp times density, truncated; for example, 40 dp at density 1.5 gives 60 px.
		return (int)(this.widthDp * context.getResources().getDisplayMetrics().density);
	}
	
	public int getHeightPx(Context context){
		return (int)(this.heightDp * context.getResources().getDisplayMetrics().density);
	}
	
	public PickerCell createView(Context context, boolean isMore) {
		return new PickerTextView(context, isMore, 25);
	};
	//abstract methods
	
	/*
	*@param time     时间点,单位毫秒
	*@param position 时间点在配置器中的位置
	*@return PickerItem
	*/
	public abstract PickerItem createItemAt(long time,int position);
	
	protected abstract PickerItem createItem(Calendar time);

	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Converts milliseconds to a default-zone Calendar before delegating to the subclass.
	 */
	public PickerItem itemForTime(long time){
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(time);
		return createItem(now);
	}
}
