package com.here.business.ui.group;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Face-to-face group flow: the user types a four-digit number on an on-screen pad, and the fourth
 * digit triggers a search that sends the number and the saved location. digits holds the entered
 * digits in order, and digitViews has one slot per index; each slot's first child is a placeholder
 * and its second child shows the digit. The enter button sends the same parameters to the join
 * endpoint, and showJoinedState switches the screen to the success panel. Search results fill
 * resultList, which the grid adapter shares.
 */
public class GroupFaceCreateActivity extends BaseActivity implements
		View.OnClickListener {
	private GroupFaceAdapter adapter;
	private List<Integer> digits = new ArrayList<Integer>();
	private View[] digitViews = new View[4];
	private List<ResultDataBean> resultList = new ArrayList<ResultDataBean>();

	/**
	 * Input past four digits is ignored. Adding the fourth digit starts the search at once, so no
	 * separate confirm step is needed.
	 */
	private void appendDigit(int digit) {
		if (digits.size() == 4)
			return;
		digits.add(digit);
		updateDigitView(digits.size() - 1);
		if (digits.size() == 4) {
			searchGroups();
		}
	}

	/**
	 * Replaces the grid's data only when success is 1; a null parse or any other success code
	 * keeps the previous results.
	 */
	void parseSearchResult(String jsonObject) {
		Result result = JsonUtils.parse(jsonObject,
				Result.class);
		if (result == null) {
			return;
		}
		if (result.success == 1) {
			resultList.clear();
			resultList.addAll(result.data);
			adapter.notifyDataSetChanged();
		}
	}

	private void updateDigitView(int position) {
		// Positions outside 0 to 3 are ignored.
		if (position < 0 || position >= digitViews.length) {
			return;
		}
		// A slot that holds a digit hides its placeholder and shows the digit; an empty slot shows
		// the placeholder again.
		if (position < digits.size()) {
			((ViewGroup) digitViews[position]).getChildAt(0).setVisibility(
					View.GONE);
			TextView numberTV = ((TextView) ((ViewGroup) digitViews[position])
					.getChildAt(1));
			numberTV.setVisibility(View.VISIBLE);
			numberTV.setText("" + digits.get(position));
		} else {
			((ViewGroup) digitViews[position]).getChildAt(0).setVisibility(
					View.VISIBLE);
			((ViewGroup) digitViews[position]).getChildAt(1).setVisibility(
					View.GONE);
		}
	}

	/**
	 * With 3 digits entered, one is removed, leaving 2, and slot 2 is reset to the placeholder. On
	 * empty input, slot 0 is refreshed and stays empty.
	 */
	private void deleteDigit() {
		if (digits.size() > 0) {
			digits.remove(digits.size() - 1);
		}
		updateDigitView(digits.size());
	}

	// Combines the four entered digits into one four-digit number
	private int buildNumber() {
		// Precondition: four digits have been entered, or get throws IndexOutOfBoundsException.
		// The digits 0,4,2,7 give 0*1000 + 4*100 + 2*10 + 7 = 427, so a leading zero does not
		// appear in the value.
		return digits.get(0) * 1000 + digits.get(1) * 100 + digits.get(2) * 10
				+ digits.get(3);
	}

	private void enterGroup() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.url = "http://feed.backend.example/user/enterGroup";
		double[] latlng = LocationHelper.getInstance(context)
				.loadSavedLatLng();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		// The saved pair is sent in reverse array order, element 1 then element 0, separated by a
		// comma.
		params.put("latlng", latlng[1] + "," + latlng[0]);
		params.put("number", buildNumber());
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		showCancelableProgressDialog();
		requestAsync(requestVo, new EnterGroupCallback(
				GroupFaceCreateActivity.this));
	}

	/**
	 * Set by showJoinedState; from then on, searchGroups runs without a progress dialog.
	 */
	boolean joined = false;

	/**
	 * Hides the loading view and the number pad and shows the success panel; the entered digits
	 * and the results are kept.
	 */
	final void showJoinedState() {
		joined = true;
		findViewById(R.id.rl_loading_view).setVisibility(View.GONE);
		findViewById(R.id.ll_number_input_pad).setVisibility(View.GONE);
		findViewById(R.id.ll_group_face_success).setVisibility(View.VISIBLE);
	}

	Handler handler = new Handler();
	Runnable searchRunnable = new FaceCreateRunnable(this);

	/**
	 * Sends the same number and location parameters as enterGroup, but to the find endpoint;
	 * FaceCreateCallback receives the reply.
	 */
	public void searchGroups() {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.url = "http://feed.backend.example/user/findForGroup";
		double[] latlng = LocationHelper.getInstance(context)
				.loadSavedLatLng();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("latlng", latlng[1] + "," + latlng[0]);
		params.put("number", buildNumber());
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		if (!joined) {
			showCancelableProgressDialog();
		}
		requestAsync(requestVo, new FaceCreateCallback(
				GroupFaceCreateActivity.this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.group_face_create);
	}

	@Override
	protected void initData() {
		findViewById(R.id.custom_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.custom_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("面对面建群");
		// Index i of digitViews displays digits.get(i).
		digitViews[0] = findViewById(R.id.ll_digit_1);
		digitViews[1] = findViewById(R.id.ll_digit_2);
		digitViews[2] = findViewById(R.id.ll_digit_3);
		digitViews[3] = findViewById(R.id.ll_digit_4);
		findViewById(R.id.tv_0).setOnClickListener(this);
		findViewById(R.id.tv_1).setOnClickListener(this);
		findViewById(R.id.tv_2).setOnClickListener(this);
		findViewById(R.id.tv_3).setOnClickListener(this);
		findViewById(R.id.tv_4).setOnClickListener(this);
		findViewById(R.id.tv_5).setOnClickListener(this);
		findViewById(R.id.tv_6).setOnClickListener(this);
		findViewById(R.id.tv_7).setOnClickListener(this);
		findViewById(R.id.tv_8).setOnClickListener(this);
		findViewById(R.id.tv_9).setOnClickListener(this);
		findViewById(R.id.iv_delete).setOnClickListener(this);
		findViewById(R.id.bt_enter_group).setOnClickListener(this);
		// resultList is handed to the adapter here and refilled in place by parseSearchResult.
		adapter = new GroupFaceAdapter(context, resultList);
		((GridView) findViewById(R.id.group_face_result))
				.setAdapter(adapter);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_title_back:
			finish();
			break;
		case R.id.tv_0:
			appendDigit(0);
			break;
		case R.id.tv_1:
			appendDigit(1);
			break;
		case R.id.tv_2:
			appendDigit(2);
			break;
		case R.id.tv_3:
			appendDigit(3);
			break;
		case R.id.tv_4:
			appendDigit(4);
			break;
		case R.id.tv_5:
			appendDigit(5);
			break;
		case R.id.tv_6:
			appendDigit(6);
			break;
		case R.id.tv_7:
			appendDigit(7);
			break;
		case R.id.tv_8:
			appendDigit(8);
			break;
		case R.id.tv_9:
			appendDigit(9);
			break;
		case R.id.iv_delete:
			deleteDigit();
			break;
		case R.id.bt_enter_group:
			enterGroup();
			break;
		case R.id.custom_title_save:
			searchGroups();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any queued searchRunnable so it cannot run after the activity is destroyed.
		handler.removeCallbacks(searchRunnable);
		super.onDestroy();
	}

	public static class EnterGroup implements Serializable {
		public int uid;
		public int success;
		public int gid;
		public String logo;
		public String name;

	}

	/**
	 * Search reply; when success is 1, data lists the matching groups.
	 */
	public static class Result implements Serializable {

		public int success;

		public List<ResultDataBean> data;

	}

	public static class ResultDataBean implements Serializable {

		public String id;
		public String name;

	}
}
