/*
 * Checks that HaveveinsUsersDynamicDetailsAdapter updates its comment list in place. updateReviews
 * replaces the entry with the same cid, or puts a new one first. updateRemoveReviews drops the
 * entry whose cid matches.
 */
package com.here.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A reply back from the reply screen replaces its comment or goes on top; a deleted comment leaves. */
@RunWith(RobolectricTestRunner.class)
public class HaveveinsUsersDynamicDetailsAdapterTest {

	/**
	 * Only cid and text are set. Comments are matched by cid alone.
	 */
	private static Reviews review(String cid, String text) {
		Reviews r = new Reviews();
		r.cid = cid;
		r.text = text;
		return r;
	}

	@Test
	public void repliesReplaceOrGoOnTopAndDeletesRemove() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Reviews> comments = new ArrayList<Reviews>();
		comments.add(review("1", "first"));
		comments.add(review("2", "second"));
		HaveveinsUsersDynamicDetailsAdapter adapter = new HaveveinsUsersDynamicDetailsAdapter(activity,
				comments, null, null, new UsersDynamicDeltails());

		// cid "2" is already at index 1, so the list stays at 2 and the new object takes that
		// slot.
		Reviews edited = review("2", "second, edited");
		adapter.updateReviews(edited);
		assertEquals(2, adapter.getCount());
		assertSame(edited, adapter.getItem(1));

		// cid "3" is unknown, so the count grows to 3 and the reply becomes item 0, which pushes
		// "1" and "2" down.
		Reviews reply = review("3", "a reply");
		adapter.updateReviews(reply);
		assertEquals(3, adapter.getCount());
		assertSame(reply, adapter.getItem(0));

		// Deleting matches on cid only, so a comment with null text removes "1" from the list
		// ["3","1","2"], leaving "3" then "2".
		adapter.updateRemoveReviews(review("1", null));
		assertEquals(2, adapter.getCount());
		assertEquals("3", adapter.getItem(0).cid);
		assertEquals("2", adapter.getItem(1).cid);
	}
}
