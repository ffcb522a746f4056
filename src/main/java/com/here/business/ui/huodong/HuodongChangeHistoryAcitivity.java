/*
 * Shows an event's change history as plain text rows. initView sets up an empty ArrayAdapter.
 * initData requests eventDetail with the intent's targetId and tid, then appends one "time  text"
 * row per entry of the reply's history array, in the order received. If no row was added, whether
 * because of an error or an empty history, the empty hint is shown.
 */
package com.here.business.ui.huodong;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动变更记录: each change the organiser made to the event "tid", newest first, as eventDetail
 * lists them under "history" ({time, text}).
 */
public class HuodongChangeHistoryAcitivity extends BaseActivity implements View.OnClickListener {

	private ArrayAdapter<String> adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_list_activity);
		((TextView) findViewById(R.id.title)).setText("变更记录");
		findViewById(R.id.btn_left).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
	}

	@Override
	protected void initData() {
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("eventDetail");
		// The header here takes TOKEN and UIUtils.getUid rather than the login info the other
		// event screens read; the last two arguments are both 0.
		factory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android", TOKEN,
				UIUtils.getUid(), getIntent().getStringExtra("targetId"), getIntent().getStringExtra("tid"), 0, 0 });
		vo.requestJsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				try {
					// A missing history key gives null, which the loop condition treats as no
					// entries. A failed check or a non-JSON reply throws and is swallowed below.
					JSONArray history = new JSONObject(BaseParser.checkResult(result)).optJSONArray("history");
					for (int i = 0; history != null && i < history.length(); i++) {
						JSONObject change = history.getJSONObject(i);
						// optString turns missing fields into empty strings, so an entry with only
						// a time still produces a row, ending in the two-space separator.
						adapter.add(change.optString("time") + "  " + change.optString("text"));
					}
				} catch (Exception e) {
					// no answer: the list stays empty
				}
				if (adapter.getCount() == 0) {
					findViewById(R.id.tv_empty_hint).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click closes the screen.
		finish();
	}
}
