/*
 * Shows a month calendar whose days carry lists of time periods, and lists the selected day's
 * periods below it. The constructor sets the default mode and creates the calendar listener;
 * initData looks up the views and wires the title bar, and initListener relies on those views when
 * it builds sample period data, hands the days to the calendar and opens it on the current month
 * with today added. Day selections flow through TrystCalendarListener into periodAdapter. Period
 * is a start and end time of day with formatting, validation and conversion to milliseconds.
 */
package com.here.business.ui.tryst;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.DateUtils;
import com.here.business.widget.MyGridView;
import com.here.business.widget.calendar.CalendarLayout;
import com.here.business.widget.calendar.CalendarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TrystCalendarActivity extends BaseActivity
    implements android.view.View.OnClickListener
{

    public TrystCalendarActivity()
    {
        // This mode applies when the activity has no intent extras; initPeriods may replace it.
        mode = 4097;
        dayObjs = new ArrayList<>();
        calendarListener = new TrystCalendarListener(this);
    }

    private void initPeriods()
    {
        if(getIntent() != null && getIntent().getExtras() != null)
            mode = getIntent().getExtras().getInt("EXTRA_MODE_K", 4098);
        if(mode == 4097)
        {
            // periodAdapter is created only in mode 4097 and stays null otherwise.
            periodAdapter = new PeriodAdapter(this);
            ArrayList<Period> periodList = new ArrayList<>();
            // The sample list holds 09:05-12:39, 10:05-13:20 and 23:00-23:59; each passes isLegal
            // and the first two overlap.
            periodList.add(new Period(9, 5, 12, 39));
            periodList.add(new Period(10, 5, 13, 20));
            periodList.add(new Period(23, 0, 23, 59));
            // The same list object is handed to both today and a second fixed day.
            CalendarLayout.DayObj today = new CalendarLayout.DayObj(System.currentTimeMillis());
            today.setPeriodList(periodList);
            dayObjs.add(today);
            CalendarLayout.DayObj day = new CalendarLayout.DayObj(2015, 12, 23);
            day.setPeriodList(periodList);
            dayObjs.add(day);
            // periodListView is set by findViews, so this must run after it.
            periodListView.setAdapter(periodAdapter);
        }
    }

    /**
     * Looks up every header and calendar view; must run after setContentView in initView, since
     * before that each lookup returns null.
     */
    public void findViews()
    {
        topBar = (RelativeLayout)findViewById(R.id.top_bar);
        buttonBar = (LinearLayout)findViewById(R.id.main_head_title_ll_right);
        confirmText = (TextView)findViewById(R.id.main_head_title_publish);
        backIcon = (ImageView)findViewById(R.id.main_head_rightBounds_iv);
        helpIcon = (ImageView)findViewById(R.id.main_head_publish);
        titleBar = (RelativeLayout)findViewById(R.id.main_head_title_ll_left);
        closeIcon = (ImageView)findViewById(R.id.main_head_supercard);
        closeButton = (Button)findViewById(R.id.super_btn_back);
        hintText = (TextView)findViewById(R.id.main_head_title_supercard);
        selectionBar = (RelativeLayout)findViewById(R.id.main_head_title_ll);
        titleText = (TextView)findViewById(R.id.main_head_title_text);
        calendarLayout = (CalendarLayout)findViewById(R.id.layout_calendar);
        emptyText = (TextView)findViewById(R.id.tv_date_title);
        leftIcon = (ImageView)findViewById(R.id.btn_left_month);
        rightIcon = (ImageView)findViewById(R.id.btn_right_month);
        footerLayout = (LinearLayout)findViewById(R.id.layout_week_title);
        periodGrid = (MyGridView)findViewById(R.id.gridview);
        periodListView = (ListView)findViewById(R.id.listview);
    }

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_tryst_calendar);
    }

    @Override
    protected void initData()
    {
        findViews();
        // The close button, title and confirm text are forced on.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("\u7ea6\u89c1\u65e5\u671f");
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setText("\u786e\u5b9a");
        confirmText.setOnClickListener(this);
        // The confirm text starts disabled, and its colour comes from a ColorStateList, which
        // picks a colour by the view's state such as enabled.
        ColorStateList mColors = getResources().getColorStateList(R.color.color_7f090124);
        confirmText.setTextColor(mColors);
        confirmText.setEnabled(false);
        // Day selections reach periodAdapter through this listener once initPeriods has created
        // the adapter.
        calendarLayout.setListener(calendarListener);
    }

    @Override
    protected void initListener()
    {
        // initPeriods runs before setDays so that dayObjs already holds the sample days.
        initPeriods();
        calendarLayout.setDays(dayObjs);
        Date currentTimes = new Date(System.currentTimeMillis());
        int currentYear = DateUtils.getYear(currentTimes);
        int currentMonth = DateUtils.getMonth(currentTimes);
        int currentDay = DateUtils.getDay(currentTimes);
        // The calendar opens on the current month with today added as a day.
        calendarLayout.setYearMonth(currentYear, currentMonth);
        calendarLayout.addDay(currentYear, currentMonth, currentDay);
        // The mode is applied last, after the days and month have been set.
        calendarLayout.setMode(mode);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is handled; a click on confirmText reaches this method but matches
        // no case.
        switch(v.getId())
        {
        case R.id.super_btn_back: 
            finish();
            break;
        }
    }

    private LinearLayout buttonBar;
    private ImageView leftIcon;
    private TextView titleText;
    private CalendarLayout calendarLayout;
    private MyGridView periodGrid;
    private ImageView helpIcon;
    private RelativeLayout titleBar;
    private ListView periodListView;
    /**
     * 4097 by default, or read from EXTRA_MODE_K in initPeriods.
     */
    public int mode;
    private ImageView rightIcon;
    private RelativeLayout topBar;
    private TextView emptyText;
    private Button closeButton;
    private TextView hintText;
    private LinearLayout footerLayout;
    private RelativeLayout selectionBar;
    private ImageView backIcon;
    private ImageView closeIcon;
    /**
     * Package-private so TrystCalendarListener and PeriodRemoveListener can reach it.
     */
    PeriodAdapter periodAdapter;
    /**
     * Days handed to the calendar, filled in initPeriods.
     */
    ArrayList<CalendarLayout.DayObj> dayObjs;
    private TextView confirmText;
    CalendarListener calendarListener;

    /**
     * Time-of-day range within one day as hour and minute pairs; Serializable, so it can be put in
     * a Bundle or Intent extra.
     */
    public static class Period
        implements Serializable
    {

        public Period()
        {
            start_h = 0;
            start_m = 0;
            end_h = 0;
            end_m = 0;
        }

        /**
         * No range check happens here; call isLegal to validate the values.
         */
        public Period(int start_h, int start_m, int end_h, int end_m)
        {
            this.start_h = 0;
            this.start_m = 0;
            this.end_h = 0;
            this.end_m = 0;
            this.start_h = start_h;
            this.start_m = start_m;
            this.end_h = end_h;
            this.end_m = end_m;
        }

        /**
         * Pads each part below 10 to two digits: Period(9, 5, 12, 39) gives "09:05-12:39".
         */
        public String getShowTimeString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append(start_h >= 10 ? start_h : (new StringBuilder("0")).append(start_h).toString()).append(":");
            sb.append(start_m >= 10 ? start_m : (new StringBuilder("0")).append(start_m).toString());
            sb.append("-");
            sb.append(end_h >= 10 ? end_h : (new StringBuilder("0")).append(end_h).toString()).append(":");
            sb.append(end_m >= 10 ? end_m : (new StringBuilder("0")).append(end_m).toString());
            return sb.toString();
        }

        /**
         * The deprecated Date constructor reads year as years since 1900 and month as 0 to 11, in
         * the local time zone, so callers must pass values in that form.
         */
        public long getTimeMillis_End(int year, int month, int day)
        {
            return new Date(year, month, day, end_h, end_m).getTime();
        }

        /**
         * Same conversion as getTimeMillis_End, using the start hour and minute.
         */
        public long getTimeMillis_Start(int year, int month, int day)
        {
            return new Date(year, month, day, start_h, start_m).getTime();
        }

        /**
         * Legal means hours 0 to 23, minutes 0 to 59 and a start strictly before the end on the
         * same day: 9:05 to 12:39 is 545 < 759 minutes and legal, while equal start and end, or a
         * range crossing midnight, is not.
         */
        public boolean isLegal()
        {
            if(start_h < 0 || start_h > 23 || end_h < 0 || end_h > 23 || start_m < 0 || start_m > 59 || end_m < 0 || end_m > 59)
                return false;
            return start_h * 60 + start_m < end_h * 60 + end_m;
        }

        public int start_h;
        public int start_m;
        public int end_h;
        public int end_m;
    }
}
