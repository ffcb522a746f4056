/*
 * Builds SelectContactAdapter cells for the DEL and SETM operations. A checked contact shows only
 * that operation's icon, and an unchecked one shows no icon.
 */
package com.here.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.here.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A checked contact shows the mark of the screen's operation only; an unchecked one shows none. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactAdapterTest {

	/**
	 * value carries the uid and label a display name; checked decides whether any icon shows.
	 */
	private static CheckableItem contact(String uid, boolean checked) {
		CheckableItem item = new CheckableItem();
		item.value = uid;
		item.label = "name " + uid;
		item.checked = checked;
		return item;
	}

	@Test
	public void checkedCellShowsTheMarkOfItsOperation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		// In DEL mode only the delete icon may appear; the add and set-manager icons stay GONE
		// even for a checked cell.
		SelectContactAdapter remove = new SelectContactAdapter(activity,
				Arrays.asList(contact("1", true), contact("2", false)), SelectContactAdapter.STYPE.DEL);
		View checked = remove.getView(0, null, parent);
		assertEquals(View.VISIBLE, checked.findViewById(R.id.icon_s_del).getVisibility());
		assertEquals(View.GONE, checked.findViewById(R.id.icon_s_add).getVisibility());
		assertEquals(View.GONE, checked.findViewById(R.id.icon_s_setm).getVisibility());
		// Contact "2" is unchecked, so even the DEL icon is GONE.
		assertEquals(View.GONE, remove.getView(1, null, parent).findViewById(R.id.icon_s_del).getVisibility());

		// The same checked contact in SETM mode swaps to the set-manager icon and hides the delete
		// icon.
		SelectContactAdapter managers = new SelectContactAdapter(activity,
				Arrays.asList(contact("1", true)), SelectContactAdapter.STYPE.SETM);
		View manager = managers.getView(0, null, parent);
		assertEquals(View.VISIBLE, manager.findViewById(R.id.icon_s_setm).getVisibility());
		assertEquals(View.GONE, manager.findViewById(R.id.icon_s_del).getVisibility());
	}
}
