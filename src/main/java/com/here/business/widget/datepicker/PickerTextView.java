/*
 * Centered text cell that implements PickerCell. It stores the start and end values copied from an
 * item or another cell, and it dims on being chosen.
 */
package com.here.business.widget.datepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class PickerTextView extends TextView implements PickerCell {
	protected long start;

	protected long end;
	
	protected boolean chosen = false;
	
	public PickerTextView(Context context, boolean bold, int fontSize) {
		super(context);
		
		// Bold cells use bold type and a darker color; other cells use the regular color.
		applyStyle(bold, fontSize);
	}
	
	@Override
	public void setItem(PickerItem item){
		setText(item.text);
		this.start = item.start;
		this.end = item.end;
	}
	
	@Override
	public void setItem(PickerCell instance){
		setText(instance.getLabel());
		this.start = instance.getStart();
		this.end = instance.getEnd();
	}
	
	@Override
	public void setChosen(boolean chosen){
		// Recolors only when the flag actually flips, so repeated calls with the same value keep
		// the current color.
		if ( chosen && ! this.chosen ){
			setTextColor( 0x44666666 );
		} else if ( !chosen && this.chosen ){
			setTextColor( 0xff666666 );
		}
		this.chosen = chosen;
	}
	
	protected void applyStyle( boolean bold, int size ){
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		if(bold) {
			setTypeface(Typeface.DEFAULT_BOLD);
			setTextColor( 0xff333333 );
		} else {
			setTextColor( 0xff666666 );
		}
	}
	@Override
	public String getLabel() {
		return getText().toString();
	}
	@Override
	public long getStart() {
		return start;
	}
	@Override
	public long getEnd() {
		return end;
	}
	
	@Override
	public boolean isChosen(){
		return this.chosen;
	}

}
