/*
 * Edits a birthday with a DatePicker seeded from year, month and day string extras, and saves only
 * the parts the user changed through InfoMethod under UID + "editbir". Confirming returns the
 * chosen month and day as a display string in the bir result extra. The header publish button
 * opens privacy settings with tag 2 and the level passed in as privacy.
 */
package com.here.business.ui.supercard;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.SuperEditInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

public class SuperBirthdayEditActivity extends BaseActivity implements View.OnClickListener {
	private DatePicker picker;
	private InfoMethod method = new InfoMethod();
	private String fyear, fmonth, fday;
	private SuperEditInfo sei = new SuperEditInfo();
	/** Who may see the edited field (the privacy code the card holds for it). */
	private int superPro;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.date_picker_dialog);
		Intent intent = getIntent();
		if (intent != null) {
			fyear = intent.getStringExtra("year");
			fmonth = intent.getStringExtra("month");
			fday = intent.getStringExtra("day");
			superPro = intent.getIntExtra("privacy", 0);
		}
	}

	@Override
	protected void processLogic() {
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(R.string.super_card_birthday);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		findViewById(R.id.main_head_title_publish).setVisibility(View.VISIBLE);
		findViewById(R.id.main_head_title_publish).setOnClickListener(this);
		((TextView) findViewById(R.id.main_head_title_publish))
				.setText(getString(R.string.mine_text55));
	}

	@Override
	protected void findViewById() {
		picker = (DatePicker) findViewById(R.id.birthday_datePicker);
		// Each extra is parsed only when isNull returns true; otherwise the picker starts at 1
		// January 1985. DatePicker months are zero-based, so month "3" becomes 2.
		int y = method.isNull(fyear) ? Integer.parseInt(fyear) : 1985;
		int m = method.isNull(fmonth) ? Integer.parseInt(fmonth) - 1 : 0;
		int d = method.isNull(fday) ? Integer.parseInt(fday) : 1;
		findViewById(R.id.btn_birthday_sure).setOnClickListener(this);
		picker.init(y, m, d, null);
	}

	/**
	 * Each picker value is compared as a string with its original extra, and only the differing
	 * ones are set on sei; e.g. original 1990/3/7 and picked 1990/3/5 set only sei.day to "5".
	 */
	private void savaBirthday() {
		String year = "" + picker.getYear();
		int ye = 0;
		if (null != year && !year.equals(fyear)) {
			++ye;
			sei.year = year;
		}

		year = picker.getMonth() + 1 + "";
		if (null != year && !year.equals(fmonth)) {
			++ye;
			sei.month = year;
		}
		year = picker.getDayOfMonth() + "";
		if (null != year && !year.equals(fday)) {
			++ye;
			sei.day = year;
		}
		// ye counts the changed fields, and the JSON check skips saving an sei that has no fields
		// set.
		if (ye > 0 && null != sei && !GsonUtils.toJson(sei).equals("{}")) {
			method.savaChange(this, this, UID + "editbir",
					GsonUtils.toJson(sei), null);
		}
		Intent intent = new Intent();
		// The result is the month, then the day, each followed by its localized unit string, e.g.
		// "3" + month text + "5" + day text; it is sent with RESULT_OK even when nothing was
		// saved.
		intent.putExtra("bir",(picker.getMonth() + 1) + getString(R.string.month)+picker.getDayOfMonth()+getString(R.string.day));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_birthday_sure:
			savaBirthday();
			break;
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:
			int tag=2;
			method.setClickPrivacy(this, this, tag, superPro);
			break;
		default:
			break;

		}
	}

	public void setPri() {
	}

}
