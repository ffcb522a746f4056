/*
 * Sizes grids and lists to their full content height by measuring the row views their adapters
 * produce, and toggles badge icons and birthday hints on rows. Height fitting calls
 * adapter.getView with a null convertView, so each measurement inflates a fresh row, and the
 * adapter must be set before fitting. setBirthdayVisibility and setBadgeVisibility change only the
 * visibility of the views passed in.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.here.business.R;
import com.here.business.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ViewLayoutHelper {
	private final double earthRadius = 6378137.0D;
	public static ViewLayoutHelper instance = null;

	/**
	 * Same as fitGridToContentWithPadding with 15px of extra height; GroupMoreClickListener uses
	 * it after each expand or collapse.
	 */
	public void fitGridToContent(GridView gridView, int columns) {
		fitGridToContentWithPadding(gridView, columns, 15);
	}

	/**
	 * @param gridView
	 *            GridVIew
	 * @param columns
	 *            column number 为网格的每一列图片进行排版
	 * @param extraHeight
	 *            额外增加的高度
	 * */
	@SuppressLint("NewApi")
	public void fitGridToContentWithPadding(GridView gridView,
			int columns, int extraHeight) {
		// 获得Gridview的适配器
		Adapter adapter = gridView.getAdapter();
		// Without an adapter, the height is left as it is.
		if (adapter != null) {
			int i = 0;
			// 默认Griview的排列的间距像素，
			int j = 15;

			// On Honeycomb and earlier, or if getVerticalSpacing is missing at runtime, the
			// spacing stays at 15px.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
				try {
					// 取得GridView的垂直间距
					j = gridView.getVerticalSpacing();
				} catch (NoSuchMethodError e) {
				}
			// Only the first item of each row is measured, so every row counts as tall as its
			// first cell. Example: 5 items in 2 columns measure items 0, 2 and 4; with 40px items
			// and 10px spacing the height is 3 × 50 + extraHeight.
			for (int k = 0; k < adapter.getCount(); k++)
				if (k % columns == 0) {
					// 遍历GridView的子项
					View itemView = adapter.getView(k, null,
							gridView);

					// measure(0, 0) passes UNSPECIFIED measure specs, so each row reports its
					// natural height.
					itemView.measure(0, 0);
					// 将Griview的高增加间距
					i += j + itemView.getMeasuredHeight();
				}
			ViewGroup.LayoutParams layoutParams = gridView
					.getLayoutParams();
			// Each row already added one spacing, and extraHeight is added on top of the total.
			layoutParams.height = (extraHeight + i);
			gridView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Adds 5px per row plus the list's divider height between rows. Example: 3 rows of 40px with a
	 * 1px divider give 3 × 45 + 2 × 1 = 137px.
	 */
	public void fitListToContent(ListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter != null) {
			int listHeight = 0;
			int i = 5;
			for (int j = 0; j < adapter.getCount(); j++) {
				View itemView = adapter.getView(j, null, listView);
				itemView.measure(0, 0);
				listHeight = listHeight + i + itemView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = (listHeight + listView .getDividerHeight() * (-1 + adapter.getCount()));
			listView.setLayoutParams(layoutParams);
		}
	}

	/*
	 * 判断生日是否在七天内
	 */
	public void setBirthdayVisibility(String birthday, View viewToFill,
			Context context) {
		// Parses the birthday as a date in this year and in the next, using the "time" format
		// string. The view is shown if either date falls 0 to 604,800,000 ms (seven days) ahead.
		// The next-year date covers an early-January birthday seen from late December.
		long currentTime = System.currentTimeMillis();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				context.getString(R.string.time));
		try {
			long dateLong = simpleDateFormat.parse(
					String.valueOf(year) + context.getString(R.string.year)
							+ birthday).getTime();
			long datelong = simpleDateFormat.parse(
					String.valueOf(year + 1) + context.getString(R.string.year)
							+ birthday).getTime();
			if ((dateLong - currentTime <= 7*24 * 60 * 60 * 1000L
					&& dateLong - currentTime >= 0 && dateLong - currentTime >= 0)
					|| (datelong - currentTime <= 7*24 * 60 * 60 * 1000L
							&& datelong - currentTime >= 0 && datelong
							- currentTime >= 0)) {
				viewToFill.setVisibility(View.VISIBLE);
			} else {
				viewToFill.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			// A birthday that fails to parse leaves the view's visibility unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * Reads flags as an integer bit set, with 0 as the parse fallback. An odd positive value shows
	 * the verified icon, and bit 9 (value 512) shows the vip icon. Example: 513 shows both, 512
	 * only vip and 1 only verified. A null flags string leaves both icons as they were.
	 */
	public void setBadgeVisibility(String flags,
			BadgeViewHolder2 holder) {
		if (flags != null) {
			int i = StringUtils.toInt(flags, 0);
			if ((i > 0) && (i % 2 == 1)) {
				holder.verifiedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.verifiedIcon.setVisibility(View.GONE);
			}

			if (((i / 512 > 0) && ((i / 512) % 2 == 1))) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 按第一项的高度设置GridView的高
	 *
	 * @param gridView
	 *            GridVIew
	 * @param columns
	 *            column number
	 * */
	public void fitGridToFirstItem(GridView gridView, int columns) {
		// The height is the first item's height plus 15px, whatever the item count; with no items
		// it is left unchanged.
		Adapter adapter = gridView.getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			int i = 0;
			// 默认Griview的排列的间距像素，
			int j = 15;
			View itemView = adapter.getView(0, null, gridView);
			itemView.measure(0, 0);
			i += j + itemView.getMeasuredHeight();
			ViewGroup.LayoutParams layoutParams = gridView
					.getLayoutParams();
			layoutParams.height = (0 + i);
			gridView.setLayoutParams(layoutParams);
		}
	}
}
