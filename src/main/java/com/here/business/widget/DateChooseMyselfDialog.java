/*
 * Year and month chooser built from two ListViews whose rows are padded with a blank row at each
 * end. The row just after the first visible position counts as the selected row. Scrolls, taps and
 * setup all call updateSelection with a first visible position, and getItemAfter reads the row
 * after it. Changing the year rebuilds the month adapter (months up to now for the current year,
 * twelve for older years, none for unlimited) and selects its first month. On confirm the header
 * is parsed into "year-MM" text and a "yearMM" tag on targetView, or the unlimited label is copied
 * as it is; onCreate reads that same form back to restore the choice.
 */
package com.here.business.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class DateChooseMyselfDialog extends Dialog implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView yearListView;
	private ListView monthListView;
	private TextView targetView;
	private TextView selectedView;
	/**
	 * Cleared and refilled on every year change.
	 */
	private FilterableArrayAdapter<String> monthAdapter;
	private int startYear;
	private Context context;
	/**
	 * Holds the row text with its label; joined with selectedMonth to form the header.
	 */
	private String selectedYear;
	private Calendar calendar;
	private String selectedMonth;
	private Random random;
	/**
	 * When true the unlimited row sits at year row 1, which moves every year one position down.
	 */
	private boolean allowUnlimited;

	/**
	 * A month such as "05" or "11" loses a leading zero and gets the month label, e.g. "5" plus
	 * the label. Returns the index one before the match, the first visible position that selects
	 * it, or 0 when nothing matches.
	 */
	private int indexOfItem(final String text, final Adapter adapter) {
		if (adapter != null) {
			String searchText = text;
			if(searchText.startsWith("0")) {
				searchText = searchText.substring(1);
			}
			searchText = searchText + context.getString(R.string.month);
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i).toString().equals(searchText)) {
					return i - 1;
				}
			}
		}
		return 0;
	}

	private int indexOfListItem(final String text,
			final List<String> adapter) {
		// Null or empty text falls back to position 0.
		if (text == null || text.equals("")) {
			return 0;
		}
		for (int i = 0; i < adapter.size(); i++) {
			// A substring match, so a four-digit year finds its labelled row; returning i-1 makes
			// that row the one after the first visible position.
			if (adapter.get(i).contains(text)) {
				return i - 1;
			}
		}
		return 0;
	}

	private String getItemAfter(final ListView listView, final int afterPosition) {
		Adapter adapter = listView.getAdapter();
		// When the row after afterPosition is the trailing blank, the row at afterPosition is
		// returned instead; e.g. with 14 month rows (blank, 12 months, blank) and afterPosition
		// 12, the twelfth month is returned rather than the blank.
		if (afterPosition + 1 == adapter.getCount() - 1) {
			return adapter.getItem(afterPosition).toString();
		}
		if (adapter.getCount() > afterPosition + 1) {
			return adapter.getItem(afterPosition + 1).toString();
		} else {
			// Past the end, or on an empty list, this gives an empty string.
			return "";
		}
	}

	private ArrayList<String> createOptionList(int type) {
		ArrayList<String> arrayList;
		// Type 0 lists all twelve months and type 1 lists months up to now; e.g. Calendar.MONTH 3
		// gives blank, four month rows and blank, six rows in all. Other types give an empty list.
		if (type == 0) {
			arrayList = new ArrayList<String>();
			arrayList.add(" ");
			for (int i = 1; i < 13; i++) {
				arrayList.add(i + context.getString(R.string.month));
			}
			arrayList.add(" ");
		} else if (type == 1) {
			arrayList = new ArrayList<String>();
			arrayList.add(" ");
			for (int i = 1; i <= calendar.get(Calendar.MONTH) + 1; i++) {
				arrayList.add(i + context.getString(R.string.month));
			}
			arrayList.add(" ");
		} else {
			arrayList = new ArrayList<String>();
		}
		return arrayList;

	}

	@SuppressLint("NewApi")
	public void updateSelection(final AbsListView listView, final int position) {
		if (listView.getId() == R.id.date_choose_myself_dialog_list_right) {
			ListView list = (ListView) listView;
			selectedMonth = getItemAfter(list, position);

		} else {
			ListView list = (ListView) listView;
			selectedYear = getItemAfter(list, position);
			monthAdapter.clear();
			ArrayList<String> data = new ArrayList<String>();
			// With unlimited allowed, position 0 selects the unlimited row, position 1 the current
			// year and later positions older years; without it, position 0 already selects the
			// current year.
			if (allowUnlimited) {
				if (position == 0) {
					// The month list stays empty, so the header becomes the unlimited label alone.
					selectedMonth = "";
				} else if (position == 1) {
					data = createOptionList(1);
				} else {
					data = createOptionList(0);
				}
			} else {
				if (position == 0) {
					data = createOptionList(1);
				} else {
					data = createOptionList(0);
				}
			}
			
			// data is never null here, so the month list is always refreshed, and its first month
			// is selected through the recursive call; an empty list yields an empty month.
			if (data != null) {
				monthAdapter.addAll(data);
				monthAdapter.notifyDataSetChanged();
				
				updateSelection(monthListView, 0);
			}

		}
		selectedView.setText(selectedYear + selectedMonth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_choose_dialog_confirm:
			String selectedDateString = selectedView.getText().toString();
			// Splitting on the year label leaves the year digits and then the month digits plus a
			// one-character month label; e.g. 5 plus the label becomes "05", giving text "year-05"
			// and tag "year05".
			if (selectedDateString != null
					&& !selectedDateString.equals("")) {
				if (selectedDateString
						.equals(context.getString(R.string.unlimited))) {
					targetView.setText(selectedDateString);
					targetView.setTag(selectedDateString);
				} else {
					String[] items = selectedDateString.split(context
							.getString(R.string.year));
					if (items.length > 1 && items[1] != null
							&& !items[1].equals("") && items[1].length() >= 1) {
						String month = items[1].substring(0,
								items[1].length() - 1);
						if (month != null) {
							if (month.length() == 1) {
								// int plus String concatenates, so this prefixes "0".
								month = 0 + month;
							}
							targetView.setText(items[0] + "-" + month);
							targetView.setTag(items[0] + month);
						}
					}

				}
			}
			dismiss();
			break;
		// 取消按钮
		case R.id.date_choose_dialog_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_choose_myself_dialog);

		ArrayList<String> yearList = new ArrayList<String>();
		yearListView = (ListView) findViewById(R.id.date_choose_myself_dialog_list_left);
		monthListView = (ListView) findViewById(R.id.date_choose_myself_dialog_list_right);
		selectedView = (TextView) findViewById(R.id.main_title);
		yearList.add(" ");
		if (allowUnlimited) {
			yearList.add(context.getString(R.string.unlimited));
		}
		// Years run from the current one down to startYear+1, newest first; e.g. a startYear one
		// below the current year gives a single year row.
		for (int i = calendar.get(Calendar.YEAR); i > startYear; i--) {
			yearList.add(i + context.getString(R.string.year));
		}
		yearList.add(" ");

		yearListView.setAdapter(new FilterableArrayAdapter<String>(context,
				R.layout.simple_list_item, R.id.text_view, yearList));

		monthAdapter = new FilterableArrayAdapter<String>(context,
				R.layout.simple_list_item, R.id.text_view,
				new ArrayList<String>());
		monthListView.setAdapter(monthAdapter);
		
		// Expected as a four-digit year followed by "-" and the month, a four-digit year alone, or
		// the unlimited label.
		String selectedDate = targetView.getText().toString();
		
		int yearIndex = 0;
		int monthIndex = 0;
		if (selectedDate != null
				&& !selectedDate.equals("")
				&& !selectedDate.equals(context.getString(R.string.unlimited))) {
			if (selectedDate.length() > 4) {
				String year = selectedDate.substring(0, 4);
				yearIndex = indexOfListItem(year, yearList);
				// Fills the month adapter for that year first, so indexOfItem has months to
				// search.
				updateSelection(yearListView, yearIndex);
				
				// E.g. "-05" becomes "05"; indexOfItem then drops the leading zero.
				String month = selectedDate.substring(4).replace("-", "");

				monthIndex = indexOfItem(month, monthAdapter);
			} else if(selectedDate.length() == 4) {
				yearIndex = indexOfListItem(selectedDate, yearList);
			}
			
		}
		
		// Runs again even after the restore above, which rebuilds the months and resets
		// selectedMonth; the next call then sets the month from monthIndex.
		updateSelection(yearListView, yearIndex);
		updateSelection(monthListView, monthIndex);
		
		// setSelection puts the given index at the top, so the row after it is the selected one,
		// in step with updateSelection.
		yearListView.setSelection(yearIndex);
		monthListView.setSelection(monthIndex);

		yearListView.setOnScrollListener(this);
		monthListView.setOnScrollListener(this);

		yearListView.setOnItemClickListener(this);
		monthListView.setOnItemClickListener(this);

		findViewById(R.id.date_choose_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.date_choose_dialog_cancel).setOnClickListener(this);

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		int first = parent.getFirstVisiblePosition();
		int last = parent.getLastVisiblePosition();
		// last is raised when the final row is tapped, and first lowered when row 0 is tapped, so
		// the edge rows fall into the branches below.
		if (last == parent.getAdapter().getCount() - 1
				&& position == parent.getAdapter().getCount() - 1) {
			last++;
		}
		if (first == 0 && position == 0) {
			first--;
		}
		// Tapping the row after the first visible moves it to the top and selects the next row;
		// e.g. with rows 4 to 8 visible, tapping 5 gives setSelection(6) and selects row 7. When
		// rows 0 to 3 are visible, a tap on row 1 is ignored.
		if (position == first + 1 && !(position == 1 && first == 0 && last == 3)){
			// This keeps the selection from moving onto the trailing blank row.
			if(position + 2 < ((ListView) parent).getAdapter().getCount()) {
				parent.setSelection(position + 1);
				updateSelection((ListView) parent, position + 1);
			}
		} else if (position == last - 1) {
			// Tapping the row before the last visible moves back three rows, or two near the
			// start; e.g. with rows 4 to 8 visible, tapping 7 gives setSelection(4) and selects
			// row 5.
			if (position >= 3) {
				parent.setSelection(position - 3);
				updateSelection((ListView) parent, position - 3);
			} else {
				parent.setSelection(position - 2);
				updateSelection((ListView) parent, position - 2);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int position = view.getFirstVisiblePosition();
			// On settling, the selection lands on the first visible row, or on the one below it
			// when the first row is more than half scrolled out of view.
			View firstChild = view.getChildAt(0);
			int bonus = (firstChild != null
					&& firstChild.getBottom() < firstChild.getHeight() / 2) ? 1 : 0;
			// The same position goes to setSelection and updateSelection, which keeps the list and
			// the header in step.
			view.setSelection(position + bonus);
			updateSelection(view, position + bonus);
			break;
		}

	}

	protected DateChooseMyselfDialog() {
		super(null);
	}

	/** Picks a year after startYear and a month for targetView (with "unlimited" when allowed). */
	public DateChooseMyselfDialog(Context context, int startYear, boolean allowUnlimited, TextView targetView) {
		super(context);
		this.context = context;
		this.startYear = startYear;
		this.allowUnlimited = allowUnlimited;
		this.targetView = targetView;
		// The current year and month are read once here, so the year list and the month limits use
		// the moment the dialog was built.
		this.calendar = Calendar.getInstance();
		this.random = new Random();
	}

}
