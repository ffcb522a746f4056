/*
 * Bridges one ScrollLayout's time changes into the shared SliderContainer calendar, then tells the
 * container which layout changed.
 */
package com.here.business.widget.datepicker;

class ContainerTimeListener implements TimeListener{

	final SliderContainer container;
	private final ScrollLayout layout;
	
	ContainerTimeListener(SliderContainer c, ScrollLayout layout){
		this.container = c;
		this.layout = layout;
	}
		
	@Override
	public void onTimeChanged(long time) {
		container.calendar.setTimeInMillis(time);
		container.notifyTimeChanged(layout);
	}
	
}
