/*
 * Shows DefaultDateSlider inside a Robolectric activity, drags its wheels with synthetic touch
 * events, and checks both the slider's current date and the date the confirm button hands to the
 * listener. find walks the view tree in layout order to reach the wheels and buttons. dragUp is
 * shared with WheelDateDialogTest, which imports it.
 */
package com.here.business.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.here.business.widget.datepicker.DateSlider;
import com.here.business.widget.datepicker.DefaultDateSlider;
import com.here.business.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A drag of the date slider's wheels picks a date that "确定" hands back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	/**
	 * Pre-order and depth-first, so views come out in layout order. Here that puts the year wheel
	 * first, then month, then day.
	 */
	private static void find(View view, Class<?> type, List<View> out) {
		if (type.isInstance(view)) out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
		}
	}

	/** Drags the wheel up by rows rows (the next items come to the middle). */
	static void dragUp(WheelView wheel, int rows, int rowHeight) {
		// Every event shares the down time t, and the event times rise from it, so the wheel sees
		// a single ordered gesture.
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Four moves per row, each a quarter row higher. For rows 1 and rowHeight 40 the moves
		// land at y-10, y-20, y-30 and y-40, and the up lands at y-40.
		for (int i = 1; i <= rows * 4; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y - i * rowHeight / 4f, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * rowHeight, 0));
	}

	@Test
	public void draggedWheelsGiveThePickedDate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Calendar> picked = new ArrayList<Calendar>();
		Calendar start = Calendar.getInstance();
		start.set(2024, Calendar.JANUARY, 31);
		DefaultDateSlider slider = new DefaultDateSlider(activity, new DateSlider.OnDateSetListener() {
			public void onDateSet(DateSlider view, Calendar selectedDate) {
				picked.add(selectedDate);
			}
		}, start);
		slider.show();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> wheels = new ArrayList<View>();
		find(slider.getWindow().getDecorView(), WheelView.class, wheels);
		assertEquals(3, wheels.size());
		WheelView month = (WheelView) wheels.get(1);
		// Five rows show in a wheel, so one row is a fifth of its height.
		int rowHeight = month.getHeight() / 5;

		// January 31 + one month: February of a leap year has 29 days
		dragUp(month, 1, rowHeight);
		// January 31 plus one month would overflow, so the day is clamped to February's last day:
		// 29 in leap year 2024.
		assertEquals(Calendar.FEBRUARY, slider.getTime().get(Calendar.MONTH));
		assertEquals(29, slider.getTime().get(Calendar.DAY_OF_MONTH));
		// Two rows up on the year wheel moves 2024 to 2026.
		dragUp((WheelView) wheels.get(0), 2, rowHeight);

		List<View> buttons = new ArrayList<View>();
		find(slider.getWindow().getDecorView(), Button.class, buttons);
		// The second Button in tree order is the one that hands the date back.
		buttons.get(1).performClick();
		assertEquals(1, picked.size());
		assertEquals(2026, picked.get(0).get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, picked.get(0).get(Calendar.MONTH));
		// 2026 is not a leap year, so the day held at 29 is clamped again, to 28.
		assertEquals(28, picked.get(0).get(Calendar.DAY_OF_MONTH));
	}
}
