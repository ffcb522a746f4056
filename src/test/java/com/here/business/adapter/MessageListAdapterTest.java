/*
 * Renders two conversation rows through MessageListAdapter and checks their view types and the
 * contents of their views. The adapter is given only the activity and the list; its other
 * arguments are null.
 */
package com.here.business.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.db.DBMessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A pinned conversation is view type 1 (its swipe menu offers "cancel top"), an unread count shows
 * only when positive, and a circle row names the last sender before the text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

	/**
	 * Fixed uid and time keep the rows alike apart from type, pin flag, unread count, name and
	 * text. The title is derived from the name.
	 */
	private static DBMessageList row(String type, String top, int unread, String name, String text) {
		DBMessageList m = new DBMessageList();
		m.setType(type);
		m.setUid("1001");
		m.setTitle("title " + name);
		m.setTop(top);
		m.setNumber(unread);
		m.setName(name);
		m.setText(text);
		m.setTime(1400000000L);
		return m;
	}

	@Test
	public void pinnedRowsAndUnreadBadges() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Row 0 is a pinned "point" chat with 3 unread messages. Row 1 is an unpinned "circlemsg"
		// row with none.
		MessageListAdapter adapter = new MessageListAdapter(activity, null, null, Arrays.asList(
				row("point", "1", 3, "张三", "你好"), row("circlemsg", "0", 0, "李四", "开会")), null);
		// Two view types: pinned rows are 1 and all other rows are 0.
		assertEquals(2, adapter.getViewTypeCount());
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals(0, adapter.getItemViewType(1));

		FrameLayout parent = new FrameLayout(activity);
		View pinned = adapter.getView(0, null, parent);
		// The unread count of 3 shows as its decimal text in a visible badge.
		TextView badge = (TextView) pinned.findViewById(R.id.tv_detail_unreadnum);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		// For a "point" row the content shows only the text, with no sender name in front.
		assertEquals("你好", ((TextView) pinned.findViewById(R.id.tv_content)).getText().toString());

		View circle = adapter.getView(1, null, parent);
		// With 0 unread the badge is GONE rather than showing "0".
		assertEquals(View.GONE, circle.findViewById(R.id.tv_detail_unreadnum).getVisibility());
		// A circle row joins name and text as "name: text", with a colon and one space.
		assertEquals("李四: 开会", ((TextView) circle.findViewById(R.id.tv_content)).getText().toString());
	}
}
