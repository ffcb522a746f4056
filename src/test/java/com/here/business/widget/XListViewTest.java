/*
 * Drives an XListView with synthetic vertical drags. A short pull on the header springs back with
 * no call. A long one calls onRefresh and holds the header open until stopRefresh. A pull up on
 * the footer calls onLoadMore only once until stopLoadMore, after which a click on the footer
 * loads more again. Calls records the listener's calls in order, so whole sequences can be
 * compared.
 */
package com.here.business.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pull on the header refreshes and a pull on the footer loads more, through the listener. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	static class Calls implements XListView.IXListViewListener {
		final List<String> calls = new ArrayList<String>();

		public void onRefresh() {
			calls.add("refresh");
		}

		public void onLoadMore() {
			calls.add("more");
		}
	}

	/**
	 * One down, ten evenly spaced moves and an up. For 100 to 150 the moves land at 105, 110 and
	 * so on up to 150.
	 */
	private static void drag(XListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			float y = fromY + (toY - fromY) * i / 10;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
		// Lets whatever the drag posted to the main looper, such as the header springing back,
		// finish before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullsToRefreshAndLoadsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		List<String> rows = new ArrayList<String>();
		// Only three rows, so both the header and the footer are within reach of a drag.
		for (int i = 0; i < 3; i++) rows.add("row " + i);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		Calls calls = new Calls();
		list.setXListViewListener(calls);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		// a short pull springs back without a refresh; a long one refreshes
		drag(list, 100, 150);
		assertEquals(0, calls.calls.size());
		assertEquals(0, list.mHeaderView.getVisibleHeight());
		drag(list, 100, 800);
		assertEquals("[refresh]", calls.calls.toString());
		// While refreshing, the header stays open at its full height.
		assertEquals(list.headerViewHeight, list.mHeaderView.getVisibleHeight());
		list.stopRefresh();
		list.setRefreshTime(activity, "XListViewTest");
		assertEquals(0, list.mHeaderView.getVisibleHeight());

		// pulling the footer up past its threshold loads more, once until stopLoadMore
		drag(list, 800, 100);
		assertEquals("[refresh, more]", calls.calls.toString());
		// A second pull while a load is still running adds no call.
		drag(list, 800, 100);
		assertEquals(2, calls.calls.size());
		list.stopLoadMore();
		// After stopLoadMore, a click on the footer also calls onLoadMore.
		list.mFooterView.performClick();
		assertEquals("[refresh, more, more]", calls.calls.toString());
	}
}
