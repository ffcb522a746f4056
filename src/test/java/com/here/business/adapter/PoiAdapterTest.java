/*
 * Fills PoiAdapter with three places and checks which one is selected by default and how each row
 * marks the selection. It also checks that an index past the end selects nothing.
 */
package com.here.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.here.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The place list marks its selected row; a leading "no location" row is not the default choice. */
@RunWith(RobolectricTestRunner.class)
public class PoiAdapterTest {

	/**
	 * The coordinates are the same for every item and the snippet is empty. Only id and title
	 * differ.
	 */
	private static PoiItem poi(String id, String title) {
		return new PoiItem(id, new LatLonPoint(39.9, 116.4), title, "");
	}

	@Test
	public void defaultSelectionSkipsTheNoLocationRowAndOnlyItIsFlagged() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PoiAdapter adapter = new PoiAdapter(activity);
		// The id "EXTRA_KEY_NO_LOCATION" is what marks this as the no-location row.
		PoiItem none = poi("EXTRA_KEY_NO_LOCATION", "不显示位置");
		PoiItem first = poi("p1", "国贸");
		adapter.setPois(Arrays.asList(none, first, poi("p2", "三里屯")));
		// Because the first row is the no-location row, checkNoLocation selects index 1.
		adapter.checkNoLocation();
		assertSame(first, adapter.getSelectedPoi());

		FrameLayout parent = new FrameLayout(activity);
		View row0 = adapter.getView(0, null, parent);
		View row1 = adapter.getView(1, null, parent);
		// The unselected row's flag is INVISIBLE, not GONE, so it keeps its space and the names
		// line up.
		assertEquals(View.INVISIBLE, row0.findViewById(R.id.poi_name_selected_flag).getVisibility());
		assertEquals(View.VISIBLE, row1.findViewById(R.id.poi_name_selected_flag).getVisibility());
		assertEquals("国贸", ((TextView) row1.findViewById(R.id.poi_name_text)).getText().toString());

		// There are only three items, so index 5 makes getSelectedPoi return null instead of
		// throwing.
		adapter.setSelectedIndex(5);
		assertNull(adapter.getSelectedPoi());
	}
}
