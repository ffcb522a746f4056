/*
 * Renders a month as a grid of day cells inside a vertical layout. After inflation it binds its
 * child views, sizes the cells from the screen width and installs a DayAdapter. refreshDays then
 * builds one DayObj per day and pads the list with blank cells to whole weeks, tagging
 * caller-supplied days that have periods as closed, added or selectable. The prev and next buttons
 * move the month within fixed bounds, and tapping a real, non-closed day selects it through the
 * adapter, which reports to the CalendarListener. setYearMonth and addDay use the views and
 * adapter, so they must run after onFinishInflate.
 */
package com.here.business.widget.calendar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.tryst.TrystCalendarActivity;
import com.here.business.utils.DateUtils;
import com.here.business.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Fallback width in pixels, kept in edit mode and otherwise replaced by the display width in
	 * onFinishInflate.
	 */
	public int screenWidth = 720;
	
	public int spacing = 0;

	/**
	 * Side length in pixels of each square cell, read by DayAdapter when it creates a cell view;
	 * it stays 0 until onFinishInflate runs.
	 */
	int cellWidth = 0;

	private TextView titleView;

	private ImageView prevButton;

	private ImageView nextButton;

	private LinearLayout weekHeader;

	private MyGridView gridView;

	DayAdapter adapter;

	CalendarListener listener;
	/**
	 * The month is 1-based here, so refreshDays subtracts one before handing it to Calendar.
	 */
	private int year = 2015;
	private int month = 12;
	/**
	 * Inclusive navigation bounds as {year, month}; the prev and next handlers refuse to step past
	 * them.
	 */
	private int[] maxDate = { 2099, 12 };
	private int[] minDate = { 2010, 1 };
	// 4097: days with periods are marked as added (8194); 4098: marked as selectable (8195)
	public int mode = 4097;
	/**
	 * Caller-supplied days, looked up by date through DayObj.equals; refreshDays puts these
	 * instances into the grid and overwrites their state_type.
	 */
	ArrayList<DayObj> days;

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The grid is rebuilt before onMonthChanged fires, so a listener that supplies new days in
	 * that callback must refresh again to show them.
	 */
	public void setYearMonth(int year, int mon) {
		this.year = year;
		this.month = mon;
		titleView.setText(year + "年" + mon + "月");
		refreshDays();
		if (listener != null) {
			listener.onMonthChanged(year, mon);
		}
	}
	/**
	 * Selects by date without redrawing; the adapter swaps in the matching instance from days when
	 * there is one.
	 */
	public void addDay(int trueYear, int trueMonth, int trueDay) {
		DayObj dayObj = new DayObj(trueYear,trueMonth, trueDay);
		adapter.select(dayObj);
	}

	public void setListener(CalendarListener listener) {
		this.listener = listener;
	}

	public CalendarLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public CalendarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The header starts on Sunday, matching the Sunday-first offset that refreshDays uses for
	 * leading blanks.
	 */
	private void addWeekdayHeader() {
		weekHeader.removeAllViews();
		int textColor = getContext().getResources().getColor(
				R.color.txt_orange_yellow);
		for (int i = 0; i < 7; i++) {
			TextView weekText = new TextView(getContext());
			weekText.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			weekText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			weekText.setTextColor(textColor);
			String txt = "";
			switch (i) {
			case 0:
				txt = "日";
				break;
			case 1:
				txt = "一";
				break;
			case 2:
				txt = "二";
				break;
			case 3:
				txt = "三";
				break;
			case 4:
				txt = "四";
				break;
			case 5:
				txt = "五";
				break;
			case 6:
				txt = "六";
				break;
			}
			weekText.setText(txt);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
			weekHeader.addView(weekText, lp);
		}
	}

	/**
	 * A fresh adapter starts with no selected day.
	 */
	private void initAdapter() {
		addWeekdayHeader();
		adapter = new DayAdapter(this);
		gridView.setAdapter(adapter);
	}

	public void bindViews() {
		this.titleView = (TextView) findViewById(R.id.month_txt);
		this.prevButton = (ImageView) findViewById(R.id.prev_btn);
		this.nextButton = (ImageView) findViewById(R.id.next_btn);
		this.weekHeader = (LinearLayout) findViewById(R.id.secondWeekdayRow);
		this.gridView = (MyGridView) findViewById(R.id.calendarGridView);
	}

	public void setDays(ArrayList<DayObj> days) {
		this.days = days;
	}

	/**
	 * Produces leading blanks, then days 1..n, then trailing blanks, so the list length is always
	 * a multiple of 7.
	 */
	public void refreshDays() {
		int days = DateUtils.getDaysInMonth(year, month);
		ArrayList<DayObj> daysObjs = new ArrayList<DayObj>();
		for (int i = 1; i <= days; i++) {
			DayObj node = new DayObj(year, month, i);
			int index = (this.days!=null && this.days.indexOf(node)>-1)?this.days.indexOf(node):-1;
			if(index!=-1){
				node = this.days.get(index);
				// Only days with a non-empty periodlist get a state: a past day becomes closed
				// whatever the mode, and otherwise mode 4097 or 4098 picks added or selectable,
				// while any other mode leaves state_type as it was.
				if(node.periodlist!=null && node.periodlist.size()>0){
					if(node.isClosing()){//在今天之前的，不可以操作
						node.state_type = 8193;
					}else{
						if(mode == 4097){
							node.state_type = 8194;
						}else if(mode == 4098){
							node.state_type = 8195;
						}
					}	
				}
			}
			daysObjs.add(node);
		}
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 leading blanks.
		int firstAdd = cal.get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < firstAdd; i++) {
			daysObjs.add(0, new DayObj());
		}
		int size = daysObjs.size();
		// With 31 days plus 3 blanks the size is 34, left is 6, and one trailing blank makes 35.
		int left = size % 7;
		if (left > 0) {
			int addCount = 7 - left;
			for (int i = 0; i < addCount; i++) {
				daysObjs.add(new DayObj());
			}
		}
		adapter.setDays(daysObjs);
		adapter.notifyDataSetChanged();
	}

	long lastClickTime = 0;

	@Override
	public void onClick(View view) {
		long currentTime = System.currentTimeMillis();
		// Taps within 500 ms of the last accepted one are dropped.
		if (currentTime - lastClickTime < 500) {
			return;
		}
		lastClickTime = currentTime;
		switch (view.getId()) {
		case R.id.prev_btn:
			onClickPervBtn();
			break;
		case R.id.next_btn:
			onClickNextBtn();
			break;
		}

	}

	private void onClickPervBtn() {
		int selectYear = year;
		int selectMonth = month - 1;
		if (selectMonth <= 0) {
			selectYear--;
			selectMonth = 12;
		}
		// Both instants are built the same way, so only their order matters when checking the
		// minimum.
		long prevMonthStart = Date.UTC(selectYear, selectMonth - 1, 1, 0, 0, 0);
		long minMonthStart = Date.UTC(minDate[0], minDate[1] - 1, 1, 0, 0, 0);
		if (minMonthStart <= prevMonthStart) {
			setYearMonth(selectYear, selectMonth);
		}
	}

	private void onClickNextBtn() {
		int selectYear = year;
		int selectMonth = month + 1;
		if (selectMonth > 12) {
			selectYear++;
			selectMonth = 1;
		}
		long nextMonthStart = Date.UTC(selectYear, selectMonth - 1, 1, 0, 0, 0);
		long maxMonthStart = Date.UTC(maxDate[0], maxDate[1] - 1, 1, 0, 0, 0);
		if (nextMonthStart <= maxMonthStart) {
			setYearMonth(selectYear, selectMonth);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		if (isInEditMode()) {
			screenWidth = 720;
		} else {
			// Outside edit mode the context must be an Activity or this cast throws.
			WindowManager wm = ((Activity) getContext())
					.getWindowManager();
			screenWidth = wm.getDefaultDisplay().getWidth();
		}
		spacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources()
						.getDisplayMetrics());
		// For example, a 720 px screen with 3 dp at density 2 (6 px) gives (720 - 6) / 7 = 102 px
		// cells.
		cellWidth = (screenWidth - spacing) / 7;
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		// This must come after cellWidth is set and the views are bound, since the adapter and
		// header use both.
		initAdapter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DayObj day = (DayObj) ((Adapter) parent.getAdapter()).getItem(position);
		if (day != null) {
			// Blank padding cells have day 0 and are ignored, as are closed days.
			if (day.day > 0) {
				if (day.state_type == 8193) {
					return;
				}
				adapter.select(day);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * One grid cell; the no-argument constructor leaves day at 0, which marks a blank cell.
	 */
	public static class DayObj implements Serializable {

		public int year = 0;
		public int month = 0;
		public int day = 0;
		
		public ArrayList<TrystCalendarActivity.Period> periodlist;
		// 8193 closed, 8194 added, 8195 selectable
		public int state_type = 0;
		public DayObj() {

		}

		public DayObj(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		public DayObj(long time) {
			Date date = new Date(time);
			this.year = DateUtils.getYear(date);
			this.month = DateUtils.getMonth(date);
			this.day = DateUtils.getDay(date);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null)
				return false;
			if (DayObj.class.isInstance(obj)) {
				DayObj dayObj = (DayObj) obj;
				return dayObj.year == this.year && dayObj.month == this.month
						&& dayObj.day == this.day;
			}
			return false;
		}

		/**
		 * True only for dates strictly before today; today itself counts as open.
		 */
		public boolean isClosing() {
			Date now = new Date(System.currentTimeMillis());
			int currentYear = DateUtils.getYear(now);
			if (this.year < currentYear)
				return true;
			else if (this.year > currentYear)
				return false;
			else {
				int currentMonth = DateUtils.getMonth(now);
				if (this.month < currentMonth)
					return true;
				else if (this.month > currentMonth)
					return false;
				else {
					int currentDay = DateUtils.getDay(now);
					if (this.day < currentDay)
						return true;
					else if (this.day > currentDay)
						return false;
					else
						return false;
				}
			}
		}

		public void setPeriodList(ArrayList<TrystCalendarActivity.Period> periodlist) {
			this.periodlist = periodlist;
		}
		
	}
}
