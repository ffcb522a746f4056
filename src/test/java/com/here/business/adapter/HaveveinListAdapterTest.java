package com.here.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.here.business.bean.HaveveinIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The feed picks each row's layout from the block's type; an unknown type is drawn as a post. */
@RunWith(RobolectricTestRunner.class)
public class HaveveinListAdapterTest {

	@Test
	public void rowTypeComesFromTheBlockType() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] types = { "feed_detail", "banner", "event", "event_detail", "supercard_level_60",
				"supercard_level_30", "weibo_bind" };
		List<HaveveinIndex.BlockData> blocks = new ArrayList<HaveveinIndex.BlockData>();
		for (String type : types) {
			HaveveinIndex.BlockData block = new HaveveinIndex.BlockData();
			block.type = type;
			blocks.add(block);
		}
		HaveveinListAdapter adapter = new HaveveinListAdapter(activity, blocks, null);
		assertEquals(30, adapter.getViewTypeCount());
		int[] expected = { HaveveinListAdapter.VALUE_TIME_FEED_DETAIL, HaveveinListAdapter.VALUE_TIME_BANNER,
				HaveveinListAdapter.VALUE_TIME_EVENT, HaveveinListAdapter.VALUE_TIME_NEWACTIVE,
				HaveveinListAdapter.VALUE_TIME_SUPERCARD_LEVEL, HaveveinListAdapter.VALUE_TIME_FEED_DETAIL,
				HaveveinListAdapter.VALUE_TIME_WEIBO_BIND };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], expected[i], adapter.getItemViewType(i));
		}
	}
}
