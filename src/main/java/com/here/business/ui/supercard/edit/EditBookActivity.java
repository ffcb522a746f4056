/*
 * Shows an editable list of strings passed in through the "list" extra. When the save button is
 * tapped, it stores them as one bar-joined card field and returns the list as "data". The "from"
 * extra picks the field key: 1 for books and 2 for videos. initView reads the extras that initData
 * and onClick later depend on.
 */
package com.here.business.ui.supercard.edit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class EditBookActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView listView;
	private EditBookAdapter mAdapter;
	private InfoMethod godfatherMethod = new InfoMethod();

	ArrayList<String> itemList;
	int selectedPosition = -1;
	private int sourceType = 0;
	InputMethodManager imm;
	
	int columnCount = 0;
	boolean dirty = false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_edit_item);
		
		if (getIntent()!=null) {
			itemList = getIntent().getStringArrayListExtra("list");
			sourceType = getIntent().getIntExtra("from", 0);
		}
		
		// A missing "list" extra yields null, so an empty list is used instead and the save branch
		// still runs.
		if (itemList == null) itemList = new ArrayList<String>();
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		int screenHeight = DeviceInfoUtils.getScreenHeight(this);
		int footHeight = DeviceInfoUtils.dip2px(this, 42.0F);
		// This is how many 42dp rows fit on the screen, plus one. For example, a 1920px screen at
		// density 3 gives 1920/126 + 1 = 16.
		columnCount = screenHeight/footHeight+1;
		listView = (ListView) findViewById(R.id.d_editnameitem_listview);
		mAdapter = new EditBookAdapter(this);
		listView.setAdapter(mAdapter);

		TextView titleworkTextView = (TextView) findViewById(R.id.headtitle);
		if (sourceType == 1) { // 图书
			titleworkTextView.setText(getString(R.string.edit_book));
		} else if (sourceType == 2) { // 视频
			titleworkTextView.setText(getString(R.string.edit_video));
		}

		findViewById(R.id.head_cancle_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.head_cancle).setOnClickListener(this);

		TextView headEview = (TextView) findViewById(R.id.head_ok);
		headEview.setText(getString(R.string.save));
		headEview.setTextColor(this.getResources().getColor(
				R.color.widgetButtonBlueFGColor));
		headEview.setVisibility(View.VISIBLE);
		headEview.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_ok:
			if (itemList != null) {
				List<String> ids = new ArrayList<String>();
				List<Object> contents = new ArrayList<Object>();

				// Only types 1 and 2 map to a field key. ids and contents are paired by position,
				// one key for each content value.
				if (sourceType == 1) {
					ids.add("booklist");
				} else if (sourceType == 2) {
					ids.add("videolist");
				}

				contents.add(godfatherMethod.joinWithBar(itemList));
				godfatherMethod.saveCardFields(this, this, ids,
						contents);

				Intent intent = new Intent();
				intent.putExtra("data", itemList);
				setResult(RESULT_OK, intent);
			}
			break;

		default:
			break;
		}
		// Reached for every clicked view. Cancel closes without a result, and save closes after
		// setting RESULT_OK.
		finish();
	}

}
