/*
 * Checks SearchGridAdapter's looping mode, in which an item position is taken modulo the list
 * size. It also checks that an empty list gives a count of zero.
 */
package com.here.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The people row of the search page loops: any position maps onto the list, an empty list has no rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchGridAdapterTest {

	@Test
	public void positionsWrapAroundTheItems() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object> people = new ArrayList<Object>(Arrays.asList((Object) "a", "b", "c"));
		SearchGridAdapter adapter = new SearchGridAdapter(people, activity, true);
		// With the true flag and a non-empty list, the adapter reports Integer.MAX_VALUE
		// positions.
		assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
		assertEquals("a", adapter.getItemAt(0));
		// 5 % 3 = 2, so position 5 gives "c".
		assertEquals("c", adapter.getItemAt(5));
		// The middle position the search page scrolls to lines up with the first item.
		assertEquals("a", adapter.getItemAt(1073741823 - 1073741823 % 3));

		// 1073741823 is Integer.MAX_VALUE / 2. It divides by 3 with remainder 0, so the position
		// stays 1073741823 and maps to index 0, "a". After this, an empty list reports 0 positions
		// rather than MAX_VALUE.
		adapter.setItems(new ArrayList<Object>());
		assertEquals(0, adapter.getItemCount());
	}
}
