/*
 * A bottom-anchored dialog with up to three wheels whose meaning depends on mode. null picks a
 * year and month; "birth" picks year, month and day and derives a zodiac sign; any other mode
 * picks province, city and area read from the region.xml asset. onCreate builds the wheels and
 * adapters, then calls loadData, which fills the label lists and sets each wheel to its last or
 * first entry. On OK, onClick turns the selected indexes back into text and writes it into
 * targetView. When mode is set, it also saves the value as card fields through InfoMethod.
 */
package com.here.business.ui.supercard.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.widget.wheel.WheelView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EditCityDialog extends Dialog implements View.OnClickListener {
	private int currentYear;
	int currentMonth;
	int currentDay;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private WheelAdapter yearAdapter;
	WheelAdapter monthAdapter;
	WheelAdapter dayAdapter;
	private Context context;
	private TextView targetView;
	private BaseActivity activity;

	ArrayList<String> yearList = new ArrayList<String>();
	ArrayList<String> monthList = new ArrayList<String>();
	ArrayList<String> dayList = new ArrayList<String>();
	/**
	 * In region mode this holds one list per province with its city names, aligned by index with
	 * yearList, which then holds the province names.
	 */
	List<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
	/**
	 * In region mode this is indexed by province and then by city, giving that city's area names.
	 */
	List<List<ArrayList<String>>> areaList = new ArrayList<List<ArrayList<String>>>();

	/**
	 * Counters used while parsing region.xml. A value of 0 marks that the next city or area is the
	 * first in its parent and needs a fresh list.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	
	/**
	 * Holds null, "birth", "area" or another card field key. Any non-null value other than "birth"
	 * selects region mode, and "home" also appends the area.
	 */
	String mode;
	int minYear;
	int maxYear;

	public EditCityDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
	}

	public EditCityDialog(Context context, BaseActivity activity, TextView v,
			int minYear, int maxYear) {
		this(context);
		targetView = v;
		this.minYear = minYear;
		this.maxYear = maxYear;
		this.activity = activity;
	}

	public EditCityDialog(Context context, BaseActivity activity, TextView v, String mode) {
		this(context);
		targetView = v;
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * Turns a wheel position back into a number by stripping the localized unit suffix from its
	 * label, so "1990" plus the year suffix gives 1990. Column 0 is year, 1 is month, and anything
	 * else is day.
	 */
	private int parseValue(int position, int column) {
		int value;
		if (column == 0) {
			value = Integer.parseInt(yearList.get(position).replace(
					context.getString(R.string.year), ""));
		} else if (column == 1) {
			value = Integer.parseInt(monthList.get(position).replace(
					context.getString(R.string.month), ""));
		} else {
			value = Integer.parseInt(dayList.get(position).replace(
					context.getString(R.string.day), ""));
		}
		return value;
	}

	/**
	 * ori is month*2, less 2 when the day falls before that month's cut-off; the two characters at
	 * ori are returned. For 25 March, cutOff[2] is 21 and 25 >= 21, so ori is 6 and substring(6,
	 * 8) is returned. For 10 January, 10 < 20 gives ori 0. The string holds 13 two-character
	 * names, so late December (ori 24) stays in range.
	 */
	public static String getConstellation(Integer month, Integer day) {
		Integer[] cutOff = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		Integer ori = month.intValue() * 2
				- (day.intValue() >= (cutOff[month.intValue() - 1].intValue()) ? 0
						: 2);
		String constellation = "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		return constellation.substring(ori.intValue(), ori.intValue() + 2);
	}

	/**
	 * Shows every province but only the cities of province 0 and the areas of its city 0. Both
	 * must exist, or get(0) throws.
	 */
	private void refreshAdapters() {
		yearAdapter.setItems(yearList);
		monthAdapter.setItems(cityList.get(0));
		dayAdapter.setItems(areaList.get(0).get(0));
	}

	private void loadData() {
		if (mode == null || !mode.equals("birth")) { // 非星座
			if (mode == null) { // 只有年/月
				int startYear = 1900;
				if (minYear > 0) {
					startYear = minYear;
				}

				for (int i = startYear; i <= currentYear; i++) {
					yearList.add(i + context.getString(R.string.year));
				}
				for (int i = 1; i <= 12; i++) {
					monthList.add(i + context.getString(R.string.month));
				}

				yearAdapter.setItems(yearList);
				// Only months up to the current one are listed; in May the wheel offers months 1
				// to 5. Both wheels start on their last entry, the current year and month.
				monthAdapter.setItems(monthList.subList(0, currentMonth));
				yearWheel.setCurrentItem(yearList.size() - 1);
				monthWheel.setCurrentItem(monthAdapter.getItemsCount() - 1);
				
			} else { // 只有省/市/区、厅
				yearWheel.setCurrentItem(0);

				// Province names go to yearList. These locals shadow the fields: provinceList
				// collects one province's cities, cityList collects one city's areas, and areaList
				// collects those area lists until END_TAG copies them into the fields.
				ArrayList<String> provinceList = new ArrayList<String>();
				ArrayList<String> cityList = new ArrayList<String>();
				List<ArrayList<String>> areaList = new ArrayList<ArrayList<String>>();

				XmlPullParser xpp = null;
				try {
					xpp = XmlPullParserFactory.newInstance().newPullParser();

					// Provide the InputStream we will read from
					xpp.setInput(context.getResources().getAssets().open("region.xml"), "utf-8");

					int eventType = xpp.getEventType();

					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							String name = xpp.getName();
							// Tags without attributes are skipped, and only the first attribute
							// value is taken as the name.
							if (xpp.getAttributeCount() > 0) {
								if (name.equals("province")) {
									provinceIndex = 0;
									yearList.add(xpp.getAttributeValue(0));
								}

								if (name.equals("city") ) {
									cityIndex = 0;
									if (provinceIndex == 0) {
										// The first city after a province start begins new lists,
										// so cities and areas of different provinces never share a
										// list.
										provinceList = new ArrayList<String>();
										areaList = new ArrayList<ArrayList<String>>();
									}
									provinceList.add(xpp.getAttributeValue(0));
									provinceIndex++;
								}

								if (name.equals("area") ) {
									if (cityIndex == 0) {
										// Likewise, the first area after a city start begins a
										// fresh list for that city.
										cityList = new ArrayList<String>();
									}
									cityList.add(xpp.getAttributeValue(0));
									cityIndex++;
								}

							}
							break;
						case XmlPullParser.END_TAG:
							if (xpp.getName().equals("province") ) {
								// Closing a province commits its city list and its per-city area
								// lists to the fields, keeping the three levels aligned by index.
								this.cityList.add(provinceList);
								this.areaList.add(areaList);
							}

							if (xpp.getName().equals("city") ) {
								areaList.add(cityList);
							}
							break;
						}

						eventType = xpp.next();
					}

				} catch (XmlPullParserException e) {
					// Parse and read errors are only printed, and the method goes on to
					// refreshAdapters with whatever was collected.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				refreshAdapters();
			}
			
		} else { //生日

			for (int i=1900; i <= currentYear; i++) {
				yearList.add(i+context.getString(R.string.year));
			}

			for (int i=1; i<=12; i++) {
				monthList.add(i+context.getString(R.string.month));
			}

			// All 31 day labels are built, but the adapter shows only the first getDaysInMonth()
			// of them.
			for (int i=1; i<=31; i++) {
				dayList.add(i+context.getString(R.string.day));
			}

			yearAdapter.setItems(yearList);
			monthAdapter.setItems(monthList.subList(0, currentMonth));
			dayAdapter.setItems(dayList.subList(0, getDaysInMonth()));
			yearWheel.setCurrentItem(yearList.size()-1);
			monthWheel.setCurrentItem(monthAdapter.getItemsCount()-1);
			dayWheel.setCurrentItem(dayAdapter.getItemsCount()-1);

		}
	}

	/**
	 * Returns the day count of the selected month, taken from Calendar's actual maximum, so a leap
	 * February gives 29. The month wheel index maps directly to the 0-based Calendar.MONTH.
	 */
	final int getDaysInMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, yearWheel.getCurrentItem() + 1920);
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheeldialog_ok:
			int yearIndex = yearWheel.getCurrentItem();
			int monthIndex = monthWheel.getCurrentItem();
			
			if (mode != null) {
				String text = null;
				
				if (mode.equals("birth")) {
					int dayIndex = dayWheel.getCurrentItem();
					int year = parseValue(yearIndex, 0);
					int month = parseValue(monthIndex, 1);
					int day = parseValue(dayWheel.getCurrentItem(), 2);
					// The label is the month label, the day label, two spaces, the sign and a
					// suffix string. The year is parsed only so it can be saved.
					text = monthList.get(monthIndex) + dayList.get(dayIndex)+"  "+getConstellation(Integer.valueOf(month), Integer.valueOf(day))+context.getString(R.string.getew_constellation);
					targetView.setText(text);
					
					// Saves year, month and day as three numeric card fields in one call, with
					// keys and values paired by position.
					new InfoMethod().saveCardFields(context, activity, Arrays.asList(new String[]{"year", "month", "day"}), Arrays.asList(new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)}));
					
				} else { // 省、市、区三级联动
					String province = null;
					String city = null;
					String area = null;
					
					int dayIndex = dayWheel.getCurrentItem();
					
					province = yearList.get(yearIndex);
					// These province names are blanked so that the text starts at the city level.
					if (province.equals("世界城市") || province.equals("香港") || province.equals("澳门")) {
						province = "";
					}
					
					city = cityList.get(yearIndex).get(monthIndex);
					// Placeholder city names are dropped, and for the two blanked regions the city
					// is dropped as well.
					if (city.equals("县") || city.equals("市辖区") || province.equals("香港") || province.equals("澳门")) {
						city = "";
					}
					
					text = province+city;
					
					// Only "home" appends the area from the third wheel. With province P, city C
					// and area A, this gives "PCA" for home and "PC" for other region modes.
					if (mode.equals("home")) {
						if (text.equals("香港") || text.equals("澳门")) {
							text = "";
						}
						area = areaList.get(yearIndex).get(monthIndex).get(dayIndex);
						text += area;
					}
					
					if (text != null) {
						targetView.setText(text);
						// The dialog mode doubles as the card field key for the saved text.
						new InfoMethod().saveCardField(context, activity, mode, text);
					}
					
				}
				
				
			} else {
				// Year-month mode only updates the view and saves nothing.
				targetView.setText(yearList.get(yearIndex) + monthList.get(monthIndex));
			}
			dismiss();
			break;
		case R.id.wheeldialog_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added to get 1 to 12, which matches the subList bound
		// used in loadData.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DATE);

		// Init Wheel Views
		yearWheel = (WheelView) findViewById(R.id.yearwheel);
		monthWheel = (WheelView) findViewById(R.id.monthwheel);
		dayWheel = (WheelView) findViewById(R.id.day);
		yearAdapter = new WheelAdapter(this, context);
		monthAdapter = new WheelAdapter(this, context);
		dayAdapter = new WheelAdapter(this, context);

		// Configure Wheel Views
		yearWheel.setVisibleItems(5);
		yearWheel.setWheelBackground(R.color.white);
		yearWheel.setWheelForeground(R.drawable.wv_divider);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setShadowColor(0, 0, 0);
		
		monthWheel.setVisibleItems(5);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setWheelBackground(R.color.white);
		monthWheel.setWheelForeground(R.drawable.wv_divider);
		monthWheel.setShadowColor(0, 0, 0);
		
		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setWheelBackground(R.color.white);
		dayWheel.setWheelForeground(R.drawable.wv_divider);
		dayWheel.setShadowColor(0, 0, 0);

		// Attach Listeners
		findViewById(R.id.wheeldialog_cancel).setOnClickListener(this);
		findViewById(R.id.wheeldialog_ok).setOnClickListener(this);
		yearWheel.addChangingListener(new YearWheelListener(this));
		monthWheel.addChangingListener(new MonthWheelListener(this));
		monthWheel.addScrollingListener(new MonthScrollListener(this));

		// The day wheel is hidden for mode null and "area", and "birth" also retitles the dialog.
		if (mode != null && !mode.equals("area")) {
			if (mode.equals("birth")) {
				((TextView)findViewById(R.id.wheeldialog_title)).setText(context.getString(R.string.day_of_birth));
			}
		} else {
			dayWheel.setVisibility(View.GONE);
		}
		
		// This must come after the wheels and adapters above exist, since loadData writes into
		// both.
		loadData();
	}
}
