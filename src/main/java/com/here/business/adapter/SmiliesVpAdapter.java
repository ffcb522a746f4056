/*
 * Builds the pages of a ViewPager for the smiley keyboard. The constructor pairs the default
 * smiley texts with their image resources by index, cutting both to the shorter length. Each page
 * is a 7-column GridView whose PageAdapter starts at page * 20 into that shared list. Taps go to a
 * SmileyItemClickListener given this adapter and the grid; the package-private editText and
 * smileyNames let that listener read the field and the texts.
 */
package com.here.business.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.Smiley;
import com.here.business.parser.SmileyParser;

import java.util.Arrays;
import java.util.List;

/**
 * Pages of the chat's smiley panel: each page is a grid of 20 smileys and, last, the delete key.
 * A tap puts the smiley's text into editText at the cursor (SmileyItemClickListener).
 */
public class SmiliesVpAdapter extends PagerAdapter {
	/**
	 * Smileys per page; the grid's extra slot at this index is the delete key.
	 */
	private static final int PAGE_SIZE = 20;
	private final Context context;
	final EditText editText;
	int cursorIndex;
	/** The smiley texts ("[微笑]" ...), in the order of their images. */
	final List<String> smileyNames;
	private final List<Integer> smileyRes;

	public SmiliesVpAdapter(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
		Smiley smiley = Smiley.getInstance(context);
		smileyRes = smiley.getResList();
		String[] texts = context.getResources().getStringArray(Smiley.DEFAULT_SMILEY_TEXTS);
		// Cutting to the shorter length keeps every index below smileyNames.size() valid in
		// smileyRes too, so getView can index both with the same number.
		smileyNames = Arrays.asList(texts).subList(0, Math.min(texts.length, smileyRes.size()));
	}

	@Override
	public int getCount() {
		// Rounds up: 45 smileys give (45 + 19) / 20 = 3 pages, the last holding 5 smileys and 15
		// blank cells before the delete key. No smileys give 0 pages.
		return (smileyNames.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int page) {
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		// page * PAGE_SIZE is the index of this page's first smiley; page 2 starts at 40.
		grid.setAdapter(new PageAdapter(page * PAGE_SIZE));
		grid.setOnItemClickListener(new SmileyItemClickListener(this, grid));
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object returned by instantiateItem is the grid itself, which is also why
		// isViewFromObject can compare with ==.
		container.removeView((View) object);
	}

	/** One page: the smileys from first on, then the delete key at position 20. */
	private class PageAdapter extends BaseAdapter {
		private final int first;

		PageAdapter(int first) {
			this.first = first;
		}

		@Override
		public int getCount() {
			// Always 21 cells, even on a short last page, so the delete key keeps the same cell on
			// every page.
			return PAGE_SIZE + 1;
		}

		/** The smiley as the text the edit field shows (its image span); "" for the blanks. */
		@Override
		public Object getItem(int position) {
			int index = first + position;
			// Position 20 fails the first test and also gets "", so the delete key and the cells
			// past the last smiley parse as empty text.
			String text = position < PAGE_SIZE && index < smileyNames.size() ? smileyNames.get(index) : "";
			return SmileyParser.getInstance(context).parseSmileySpans(text);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is always an ImageView because this getView only ever makes
			// ImageViews.
			ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(R.dimen.list_item_height_50)));
			int index = first + position;
			// The delete key is checked before the bounds test, so it shows even on the last page
			// where index is past the end. Blank cells clear the image so a recycled view shows
			// nothing.
			if (position == PAGE_SIZE) {
				view.setImageResource(R.drawable.emoji_del);
			} else if (index < smileyNames.size()) {
				view.setImageResource(smileyRes.get(index));
			} else {
				view.setImageDrawable(null);
			}
			return view;
		}
	}
}
