/*
 * Lets the user pick a date and a 24-hour time, starting from a given millisecond time, and
 * returns the choice as milliseconds. The two picker listeners copy every change into the year,
 * month, day, hour and minute fields. Tapping OK rebuilds the calendar from those fields and
 * passes its time to the callback, then closes the dialog. The window is built on the first show
 * and reused.
 */
package com.here.business.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.DeviceInfoUtils;

import java.util.Calendar;
import java.util.Locale;

public class OpportunityDialogForDateTimePicker implements View.OnClickListener {

    private View mDView;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private BaseActivity mContext = null;
    private Dialog mDialog = null;
    /**
     * Picker state kept in step by the listeners; mMonth is zero-based, matching both
     * Calendar.MONTH and DatePicker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private Callback mCallback;
    /**
     * Seeded with the start time and reused to compute the result on OK.
     */
    private Calendar mCalendar;

    public interface Callback {
        void callback(long time);
    }

    public OpportunityDialogForDateTimePicker(BaseActivity context, Callback callback, long time) {
        this.mContext = context;
        this.mCallback = callback;
        // Calendar.getInstance uses the default time zone; the locale only sets locale-specific
        // calendar rules.
        this.mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(time);
        init(context);
    }

    private void init(BaseActivity context) {
        mDView = View.inflate(context, R.layout.activity_opportunity_for_date_time_picker, null);
        LinearLayout mRoot = (LinearLayout) mDView.findViewById(R.id.ll_oppo_root);
        // The root is registered too, but its id matches no case in onClick, so taps on it fall to
        // the default branch and do nothing.
        mRoot.setOnClickListener(this);
        TextView mTvCancel = (TextView) mDView.findViewById(R.id.tv_oppo_dtp_cancel);
        mTvCancel.setOnClickListener(this);
        TextView mTvOK = (TextView) mDView.findViewById(R.id.tv_oppo_dtp_ok);
        mTvOK.setOnClickListener(this);
        mDatePicker = (DatePicker) mDView.findViewById(R.id.dp_oppo);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's child views from taking focus; the time
        // picker gets the same setting below.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker.init(mYear, mMonth, mDay, mOnDateChangedListener);
        mTimePicker = (TimePicker) mDView.findViewById(R.id.tp_oppo);
        mTimePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);
        // Set before the listener is attached, so these initial values come from the fields
        // already read.
        mTimePicker.setCurrentHour(mHour);
        mTimePicker.setCurrentMinute(mMinute);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(mOnTimeChangedListener);
    }

    private DatePicker.OnDateChangedListener mOnDateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
        }
    };

    private TimePicker.OnTimeChangedListener mOnTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
        }
    };

    private void createDlg() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.superCardDialog);
            mDialog.setContentView(mDView);
            Window initWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = initWindow.getAttributes();
            initWindow.setWindowAnimations(R.style.shareDialogWindowAnim);
            int width = DeviceInfoUtils.getScreenWidth(mContext);
            // 90 percent of the screen width: a 1080-pixel screen gives 972.
            lp.width = (int) (width * 0.90);
            initWindow.setAttributes(lp);

        }
    }

    public void show() {

        createDlg();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oppo_dtp_cancel:
                dismiss();
                break;
            case R.id.tv_oppo_dtp_ok:
                // Focus is cleared from both pickers before the fields are read.
                mDatePicker.clearFocus();
                mTimePicker.clearFocus();
                // Without a callback, OK only dismisses the dialog.
                if (mCallback != null) {
                    // clear() resets every field, so seconds and milliseconds become zero: a start
                    // time of 10:30:45.123 confirmed unchanged gives 10:30:00.000 on the same
                    // date.
                    mCalendar.clear();
                    mCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
                    mCallback.callback(mCalendar.getTimeInMillis());
                }
                dismiss();

                break;

            default:
                break;
        }
    }
}
