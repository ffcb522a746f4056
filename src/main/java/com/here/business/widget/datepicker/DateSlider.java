/*
 * Builds the dialog layout in code, one equal-width WheelView per requested field. A private copy
 * of the start date in calendar is the single state that every wheel reads and writes. When a
 * wheel turns, onChanged writes its field into calendar, clamping the day of month, then refreshes
 * every other wheel's FieldAdapter and position from calendar. FieldAdapter maps wheel indexes to
 * values: years count from firstYear, and other fields count from the field's actual minimum.
 */
package com.here.business.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.widget.wheel.WheelValueChangedListener;
import com.here.business.widget.wheel.WheelView;
import com.here.business.widget.wheel.adapters.WheelTextAdapter;

import java.util.Calendar;

/**
 * A dialog with one wheel for each Calendar field it is given (a year wheel spans ten years each
 * side of the start date). "确定" hands the picked date to the OnDateSetListener.
 */
public class DateSlider extends Dialog implements WheelValueChangedListener {

	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	private static final int YEARS_AROUND = 10;

	private final OnDateSetListener listener;
	private final Calendar calendar;
	private final int firstYear;
	private final int[] fields;
	private final WheelView[] wheels;

	public DateSlider(Context context, OnDateSetListener listener, Calendar initial, int... fields) {
		super(context);
		this.listener = listener;
		// Cloned so the caller's Calendar is left unchanged while the wheels turn.
		this.calendar = (Calendar) initial.clone();
		this.fields = fields;
		// For a start year Y, firstYear is Y - 10 and the year wheel's indexes 0 to 20 cover Y -
		// 10 to Y + 10, with Y at index 10.
		this.firstYear = calendar.get(Calendar.YEAR) - YEARS_AROUND;
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = new LinearLayout(context);
		wheels = new WheelView[fields.length];
		for (int i = 0; i < fields.length; i++) {
			wheels[i] = new WheelView(context);
			wheels[i].setVisibleItems(5);
			// Width 0 with weight 1 splits the row evenly among the wheels.
			row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("\u53d6\u6d88");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText("\u786e\u5b9a");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The listener receives a copy from getTime, so changing it does not touch the
				// wheels' state.
				if (DateSlider.this.listener != null) DateSlider.this.listener.onDateSet(DateSlider.this, getTime());
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		// Each wheel gets its adapter and starting position before the listener is added, so
		// setting the first positions does not run onChanged.
		for (int i = 0; i < fields.length; i++) {
			wheels[i].setViewAdapter(new FieldAdapter(context, fields[i]));
			wheels[i].setCurrentItem(indexOf(fields[i]));
			wheels[i].addChangingListener(this);
		}
	}

	/** The date the wheels show. */
	public Calendar getTime() {
		return (Calendar) calendar.clone();
	}

	private int indexOf(int field) {
		// Turns a field's current value into a wheel index. Example: MONTH starts at 0, so the
		// third month (2) is index 2. DAY_OF_MONTH starts at 1, so day 15 is index 14.
		return field == Calendar.YEAR ? calendar.get(field) - firstYear : calendar.get(field) - calendar.getActualMinimum(field);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		for (int i = 0; i < fields.length; i++) {
			if (wheels[i] != wheel) continue;
			int field = fields[i];
			// The reverse of indexOf: the index is added to firstYear or to the field's minimum.
			int value = field == Calendar.YEAR ? firstYear + newValue : calendar.getActualMinimum(field) + newValue;
			// a day past the end of the new month goes to its last day
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Setting the day to 1 first keeps the year or month change from rolling a lenient
			// Calendar into the next month. The old day is then restored, capped at the new
			// month's last day. Example: day 31 and the month wheel moves to a 30-day month, so
			// the day becomes 30.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(field, value);
			// When the day wheel itself turned, the value just set is kept as is.
			if (field != Calendar.DAY_OF_MONTH) {
				calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		}
		// the other wheels follow (the days of the month change with the year and month)
		for (int i = 0; i < fields.length; i++) {
			if (wheels[i] == wheel) continue;
			((FieldAdapter) wheels[i].getViewAdapter()).changed();
			wheels[i].setCurrentItem(indexOf(fields[i]));
		}
	}

	/** The values of one field: the years around the start, or the field's range in the date. */
	private class FieldAdapter extends WheelTextAdapter {
		private final int field;

		FieldAdapter(Context context, int field) {
			super(context, 0, 0);
			this.field = field;
		}

		void changed() {
			notifyDataChangedEvent();
		}

		@Override
		public int getItemsCount() {
			// 21 years: YEARS_AROUND on each side plus the start year.
			if (field == Calendar.YEAR) return 2 * YEARS_AROUND + 1;
			// Read from calendar at call time, so the number of days follows the year and month
			// currently picked.
			return calendar.getActualMaximum(field) - calendar.getActualMinimum(field) + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			if (field == Calendar.YEAR) return String.valueOf(firstYear + index);
			int value = calendar.getActualMinimum(field) + index;
			// MONTH values start at 0, so they are shown one-based: value 0 is shown as "1".
			return String.valueOf(field == Calendar.MONTH ? value + 1 : value);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			TextView view = (TextView) super.getItem(index, cachedView, parent);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(18);
			view.setPadding(0, 16, 0, 16);
			return view;
		}
	}
}
