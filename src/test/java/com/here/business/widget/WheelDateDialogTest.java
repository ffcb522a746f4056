/*
 * Opens DateDialog at 10 March 2024 08:30 and drags its day, hour and minute wheels up by one, two
 * and three rows. It then checks that the confirm button passes a single time in milliseconds
 * whose fields moved by those amounts.
 */
package com.here.business.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.here.business.R;
import com.here.business.ui.discover.DateDialog;
import com.here.business.ui.discover.OnTimeSelectedListener;
import com.here.business.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The day, hour and minute wheels of the date dialog give the picked time to its screen. */
@RunWith(RobolectricTestRunner.class)
public class WheelDateDialogTest {

	/** Drags the wheel up by rows rows, as the date slider's test does (five rows show). */
	private static void dragUp(WheelView wheel, int rows) {
		// Assumes five visible rows, so the drag distance is the wheel height divided by five.
		DatePickerTest.dragUp(wheel, rows, wheel.getHeight() / 5);
	}

	@Test
	public void wheelsGiveThePickedTime() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Calendar start = Calendar.getInstance();
		start.set(2024, Calendar.MARCH, 10, 8, 30, 0);
		final List<Long> picked = new ArrayList<Long>();
		// setOnDateSetListener returns the dialog, which lets the construction and the listener
		// stay in one chain.
		DateDialog dialog = new DateDialog(activity, start.getTimeInMillis()).setOnDateSetListener(new OnTimeSelectedListener() {
			public void onTimeSelected(long time) {
				picked.add(time);
			}
		});
		dialog.show();
		// Runs the work that show() queued on the main looper, so the wheels have their heights
		// before those heights set the drag distances.
		shadowOf(Looper.getMainLooper()).idle();

		dragUp((WheelView) dialog.findViewById(R.id.custom_date_picker_day), 1);
		dragUp((WheelView) dialog.findViewById(R.id.custom_date_picker_hour), 2);
		dragUp((WheelView) dialog.findViewById(R.id.custom_date_picker_minute), 3);
		dialog.findViewById(R.id.custom_date_picker_comfirm).performClick();

		assertEquals(1, picked.size());
		Calendar got = Calendar.getInstance();
		got.setTimeInMillis(picked.get(0));
		// Day 10+1=11, hour 8+2=10, and minute 30+3=33.
		assertEquals(11, got.get(Calendar.DAY_OF_MONTH));
		assertEquals(10, got.get(Calendar.HOUR_OF_DAY));
		assertEquals(33, got.get(Calendar.MINUTE));
	}
}
