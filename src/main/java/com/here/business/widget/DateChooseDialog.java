/*
 * Dialog with a year picker and a month picker that keeps a header of year, year label, month and
 * month label, and copies that header into resultView on confirm. The year range runs from minYear
 * to next year, and that last slot is shown with the "unlimited" label. Both pickers call
 * onValueChange, which rebuilds the header from the year picker and narrows the month range.
 * Choosing the unlimited slot leaves one blank month, the current year allows months up to now,
 * and any other year allows all 12. onCreate has to set the ranges and the listeners before any
 * change arrives.
 */
package com.here.business.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.here.business.R;

import java.util.Calendar;

/**
 * 日期选择框窗口
 * 
 */
@SuppressLint("NewApi")
public class DateChooseDialog extends Dialog implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

	private TextView resultView;
	private TextView headerView;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;

	private Calendar calendar;
	private int minYear;

	private int currentMonth;
	String[] monthLabels;

	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消窗体
		case R.id.date_choose_dialog_cancel:
			dismiss();
			break;
		// 确定按钮
		case R.id.date_choose_dialog_confirm:
			// Confirm copies the header text as shown, without parsing it.
			resultView.setText(headerView.getText().toString().trim());
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_choose_dialog);
		calendar = Calendar.getInstance();
		headerView = (TextView) findViewById(R.id.main_title);
		int currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding 1 gives months 1 to 12.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		headerView.setText(currentYear + context.getString(R.string.year)
				+ currentMonth + context.getString(R.string.month));
		yearPicker.setMaxValue(currentYear + 1);
		yearPicker.setMinValue(minYear);
		// One slot per year from minYear to next year; e.g. minYear 1 and current year 3 give four
		// entries, "1", "2", "3" and the unlimited label.
		String[] numberRange = new String[currentYear + 2 - minYear];
		for (int i = minYear; i <= currentYear + 1; i++) {
			if (i == currentYear + 1) {
				numberRange[i - minYear] = context.getString(R.string.unlimited);
			} else {
				numberRange[i - minYear] = "" + i;
			}
		}
		yearPicker.setDisplayedValues(numberRange);
		for (int i = 0; i < 12; i++) {
			monthLabels[i] = "" + (1 + i);
		}
		// In the current year only months up to the present one can be picked.
		monthPicker.setMaxValue(currentMonth);
		monthPicker.setMinValue(1);
		monthPicker.setValue(currentMonth);
		yearPicker.setValue(currentYear);
		monthPicker.setDisplayedValues(monthLabels);
		monthPicker.setOnValueChangedListener(this);
		yearPicker.setOnValueChangedListener(this);
		findViewById(R.id.date_choose_dialog_cancel).setOnClickListener(this);
		findViewById(R.id.date_choose_dialog_confirm).setOnClickListener(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Both pickers share this listener, so value is always read from the year picker.
		int value = yearPicker.getValue();
		String resultText = headerView.getText().toString();
		// The header holds only the unlimited label after that slot was chosen; leaving it
		// rebuilds the text with month 1.
		if (resultText.equals(context.getString(R.string.unlimited))) {
			resultText = value + context.getString(R.string.year) + "1"
					+ context.getString(R.string.month);
		} else {
			// Otherwise the digits before the year label are swapped for the picked year.
			String previous = resultText.substring(0,
					resultText.indexOf(context.getString(R.string.year)));
			resultText = resultText.replace(previous, value + "");
		}
		// The month range is reset to match the picked year before the month value is read.
		if(value == calendar.get(Calendar.YEAR) + 1){
			monthPicker.setMaxValue(1);
			monthPicker.setDisplayedValues(new String[]{" "});
		} else if (value == calendar.get(Calendar.YEAR)) {
			monthPicker.setDisplayedValues(monthLabels);
			monthPicker.setMaxValue(currentMonth);
		} else {
			monthPicker.setDisplayedValues(monthLabels);
			monthPicker.setMaxValue(12);
			monthPicker.setMinValue(1);
		}
		// The +1 steps over a one-character year label, so the month digits and the month label
		// are what gets replaced.
		String previousMonth = resultText.substring(resultText
				.indexOf(context.getString(R.string.year)) + 1);
		// This local shadows the currentMonth field and holds the month picker's value after the
		// range change.
		String currentMonth = monthPicker.getValue()
				+ context.getString(R.string.month);
		resultText = resultText.replace(previousMonth, currentMonth);
		// The unlimited slot shows only its label in the header.
		if (yearPicker.getValue() == calendar.get(Calendar.YEAR) + 1) {
			headerView.setText(context.getString(R.string.unlimited));
		} else {
			headerView.setText(resultText);
		}
	}

	protected DateChooseDialog() {
		super(null);
	}

}
