/*
 * Shows how many circles the user may still create, plus a list of remarks or rules fetched from
 * the server. It opens the create screen only when that count is above zero. processLogic calls
 * getRemindList, which parses the response into data and calls setData to fill the views. getSuper
 * writes into the same data field from another endpoint.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.CreatMiddleListAdapter;
import com.here.business.bean.CreateCircleRemark;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.messages.CreateCircleActivity;
import com.here.business.utils.GsonUtils;

import java.util.HashMap;

public class CreateCircleMiddleActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private TextView canNum;
	private TextView creatBtn;
	/**
	 * Parsed response; null until getRemindList succeeds. setData reads it without a null check,
	 * so setData is only called after a successful parse.
	 */
	private CreateCircleRemark data;
	private CreatMiddleListAdapter adapter;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.create_circl_middle_activity);
	}

	@Override
	protected void processLogic() {
		getRemindList();
	}

	private void setData() {
		canNum.setText(String.format(getString(R.string.create_c_t1),
				data.can_create + ""));
		// The create button gets its listener only when at least one more circle is allowed; with
		// 0 a tap does nothing.
		if (data.can_create > 0) {
			creatBtn.setOnClickListener(this);
		}
		// With a missing or empty list the ListView gets no adapter.
		if (data.list != null && data.list.size() > 0) {
			adapter = new CreatMiddleListAdapter(this, data.list);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void findViewById() {
		canNum = (TextView) findViewById(R.id.create_c_num);
		creatBtn = (TextView) findViewById(R.id.create_c_bt);
		listView = (ListView) findViewById(R.id.rules_list);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
	}

	private void getRemindList() {
		final RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "http://service.app.example/api/createcircleremark";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("sendtime", System.currentTimeMillis());
		// The request id is the current time, like sendtime.
		map.put("id", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// The progress dialog is closed whatever the outcome; only a result containing
				// "success":1 is parsed and shown.
				stopProgressDialog();
				if (result != null && result.contains("\"success\":1")) {
					data = GsonUtils.fromJson(result,
							CreateCircleRemark.class);
					setData();
				}
			}
		});
	}

	/**
	 * Fetches a different endpoint into the same data field but does not call setData, so the
	 * views stay as they are.
	 */
	private void getSuper() {
		final RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "http://service.app.example/api/cardperfectionremark";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);
		map.put("sendtime", System.currentTimeMillis());
		map.put("id", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				stopProgressDialog();
				if (result != null && result.contains("\"success\":1")) {
					data = GsonUtils.fromJson(result,
							CreateCircleRemark.class);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the create screen also closes this one.
		case R.id.create_c_bt:
			startActivity(new Intent(this,CreateCircleActivity.class));
			finish();
			break;
		case R.id.super_btn_back:
			finish();
		default:
			break;
		}
	}
}
