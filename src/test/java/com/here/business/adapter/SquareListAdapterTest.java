package com.here.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The square lists the blocks of all sections; the first block of each section gets a gap above it. */
@RunWith(RobolectricTestRunner.class)
public class SquareListAdapterTest {

	@Test
	public void firstBlockOfEverySectionGetsTheGap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sections of 1, 0 and 3 blocks: rows 0 and 1 start a section, rows 2 and 3 do not.
		HashMap<Integer, Integer> tag = new HashMap<Integer, Integer>();
		tag.put(0, 1);
		tag.put(1, 0);
		tag.put(2, 3);
		List<Section.BlockData> blocks = new ArrayList<Section.BlockData>();
		String[] titles = { "签到", "放蜂", "圈子", "荟章" };
		for (String title : titles) {
			Section.BlockData block = new Section().new BlockData();
			block.title = title;
			block.text = "";
			blocks.add(block);
		}
		SquareListAdapter adapter = new SquareListAdapter(activity, tag, null);
		adapter.addList(blocks);
		assertEquals(4, adapter.getCount());
		FrameLayout parent = new FrameLayout(activity);
		int[] gaps = { View.VISIBLE, View.VISIBLE, View.GONE, View.GONE };
		for (int i = 0; i < 4; i++) {
			View row = adapter.getView(i, null, parent);
			assertEquals("row " + i, gaps[i], row.findViewById(R.id.view_line).getVisibility());
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
		}
	}
}
