/*
 * Shows a bottom-anchored, full-width dialog with day, hour and minute wheels, and reports the
 * chosen instant as epoch milliseconds. onCreate inflates the layout, creates the three adapters
 * and wheel listeners and wires cancel and confirm. It then calls initData, which seeds the
 * calendar field from the initial date, builds a window of day labels around it and fills 24 hour
 * and 60 minute labels. The calendar field is the state shared with the wheel listeners, which
 * receive this dialog, and confirm reads it as the result. populateDays and initData use the
 * adapters and wheels, so they must run after onCreate has created them.
 */
package com.here.business.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.here.business.R;
import com.here.business.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateDialog extends android.app.Dialog  implements View.OnClickListener {

	private OnTimeSelectedListener onDateSetListener;

	private ArrayList<String> dayLabels = new ArrayList<String>();
	private ArrayList<String> hourLabels = new ArrayList<String>();
	private ArrayList<String> minuteLabels = new ArrayList<String>();

	private List<ArrayList<String>> dataLists = new ArrayList<ArrayList<String>>();
	private List<List<ArrayList<String>>> dataSets = new ArrayList<List<ArrayList<String>>>();

	private WheelStringAdapter dayAdapter;
	private WheelStringAdapter hourAdapter;
	private WheelStringAdapter minuteAdapter;

	/**
	 * Days generated on each side of the selected date: populateDays produces dayCount+1 labels
	 * before it and dayCount+1 starting at it, so 15 gives 32 labels.
	 */
	private static int dayCount = 15;
	
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;

	/**
	 * Holds the selection that confirm reports; initData sets it to initialDate, and populateDays
	 * centres the day labels on its current time.
	 */
	Calendar calendar =  Calendar.getInstance();
	private Date initialDate;
	int offset = 0;
	
	private SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日E");
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yy年MM月dd日E");

	public DateDialog(Context context, long initialMilliseconds) {
		super(context, R.style.DialogStyle);
		// A non-positive value, such as 0, means the current time at construction.
		if (initialMilliseconds <= 0) {
			initialDate = new Date();
		} else {
			initialDate = new Date(initialMilliseconds);
		}
	}
	
	
	/**
	 * Compares the year with today rather than with the selected date, so a label drops the
	 * two-digit year prefix only for days in the current calendar year.
	 */
	private String formatDate(Calendar now , Calendar aim){
	    if(now.get(Calendar.YEAR) == aim.get(Calendar.YEAR)){
           return dayFormat.format(aim.getTime()) ;
	    }
	    return yearFormat.format(aim.getTime());
    }
	
	final void populateDays(){
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        Date init = calendar.getTime();
		day.setTime(init);
		dayLabels = new ArrayList<String>();
		// Each pass steps back one day before inserting at the front, so after 16 passes index 0
		// holds the date 16 days earlier and index 15 holds the day before.
		for(int i = 0 ; i<= dayCount;i++){
			day.add(Calendar.DAY_OF_MONTH,-1);
			dayLabels.add(0,formatDate(today,day));
		}
		// Restarts from the selected date, so it lands at index dayCount+1, which is 16, and the
		// next 15 days follow it; the wheel then selects that index.
		day.setTime(init);
		for(int i = 0 ; i<= dayCount;i++){
			dayLabels.add(formatDate(today,day));
			day.add(Calendar.DAY_OF_MONTH,1);
		}
		dayAdapter.setItems(dayLabels);
		dayWheel.setCurrentItem(dayCount+1);
	}

	private void initData() {
		dayAdapter.setItems(dayLabels);
		hourAdapter.setItems(hourLabels);
		minuteAdapter.setItems(minuteLabels);
		Calendar currentCal = Calendar.getInstance();
		// Both calendars start from initialDate, and the hour and minute read here serve directly
		// as wheel indices because label i sits at index i, so 14:05 selects indices 14 and 5.
		calendar.setTime(initialDate);
		currentCal.setTime(initialDate);
		int hour = currentCal.get(Calendar.HOUR_OF_DAY);
		int minute = currentCal.get(Calendar.MINUTE);
		populateDays();
		for(int i = 0 ; i < 24;i++){
			hourLabels.add(i +"点");
		}
		for(int i = 0 ; i < 60;i++){
			minuteLabels.add(i +"分");
		}
		hourWheel.setCyclic(true);
		minuteWheel.setCyclic(true);
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	public DateDialog setOnDateSetListener(OnTimeSelectedListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
		return this;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel only dismisses; confirm dismisses and then, if a listener was set, reports the
		// calendar field's current millis.
		case R.id.custom_date_picker_cancle:
			dismiss();
			break;
		case R.id.custom_date_picker_comfirm:
			dismiss();
			if (onDateSetListener != null) {
				onDateSetListener.onTimeSelected(calendar.getTimeInMillis());
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_date_picker_layout);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dayWheel = (WheelView) findViewById(R.id.custom_date_picker_day);
		hourWheel = (WheelView) findViewById(R.id.custom_date_picker_hour);
		minuteWheel = (WheelView) findViewById(R.id.custom_date_picker_minute);

		// The adapters must exist before initData runs, which is why initData is the last call
		// here.
		dayAdapter = new WheelStringAdapter(this, getContext());
		hourAdapter = new WheelStringAdapter(this, getContext());
		minuteAdapter = new WheelStringAdapter(this, getContext());

		dayWheel.setVisibleItems(5);
		dayWheel.setSelectedTextColor(R.color.wheel_text_color_selected);	
		dayWheel.setWheelBackground(R.drawable.bg_time_picker);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setShadowColor(0, 0, 0);
		hourWheel.setVisibleItems(5);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(0);
		hourWheel.setSelectedTextColor(R.color.wheel_text_color_selected);	
		hourWheel.setWheelBackground(R.drawable.bg_time_picker);
		hourWheel.setShadowColor(0, 0, 0);
		
		minuteWheel.setVisibleItems(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(0);
		minuteWheel.setSelectedTextColor(R.color.wheel_text_color_selected);	
		minuteWheel.setWheelBackground(R.drawable.bg_time_picker);
		minuteWheel.setShadowColor(0, 0, 0);

		findViewById(R.id.custom_date_picker_cancle).setOnClickListener(
				this);
		findViewById(R.id.custom_date_picker_comfirm).setOnClickListener(this);

		dayWheel.addChangingListener(new DayWheelListener(this));
		hourWheel.addChangingListener(new HourWheelListener(this));
		minuteWheel.addChangingListener(new MinuteWheelListener(this));

		initData();
	}
}
