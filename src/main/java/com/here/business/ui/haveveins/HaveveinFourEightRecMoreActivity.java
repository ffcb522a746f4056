/*
 * Loads one page of up to 20 recommended users through the openapi SearchUsers method, using the
 * saved location, and shows each one as a text row. The adapter rows and the users list are filled
 * in the same loop, so a row's position is also its index in users, and onItemClick relies on
 * this. An empty or unparseable answer shows the empty hint instead.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多推荐的人: the people of a recommendation card of kind "type", from the card's "skip" on,
 * through SearchUsers. A tap opens the person's super card.
 */
public class HaveveinFourEightRecMoreActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Kept in the same order as the adapter's rows: list position i is users.get(i).
	 */
	private final List<SearchFriends.SearchAroundData> users = new ArrayList<SearchFriends.SearchAroundData>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_list_activity);
		((TextView) findViewById(R.id.title)).setText(R.string.message_recommond_friend);
		findViewById(R.id.btn_left).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// The two values of loadSavedLatLng go out in their stored order, right after uid.
		double[] latlng = LocationHelper.getInstance(this).loadSavedLatLng();
		RequestVo vo = new RequestVo();
		RequestVo.context = context;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("SearchUsers");
		// After the two coordinates come the page size 20, the "skip" and "type" extras (null if
		// absent) and an empty string.
		factory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(), latlng[0], latlng[1],
				20, getIntent().getStringExtra("skip"), getIntent().getStringExtra("type"), "" });
		vo.jsonFactory = factory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// The reply's result is turned back into JSON and parsed again as SearchFriends,
				// which gives the typed object. A null at any step ends in the empty hint.
				FirstRequest reply = JsonUtils.fromJson(result, FirstRequest.class);
				SearchFriends found = reply == null || reply.result == null ? null
						: JsonUtils.fromJson(JsonUtils.toJson(reply.result), SearchFriends.class);
				if (found == null || found.data == null || found.data.isEmpty()) {
					findViewById(R.id.tv_empty_hint).setVisibility(View.VISIBLE);
					return;
				}
				for (SearchFriends.SearchAroundData user : found.data) {
					users.add(user);
					// A null company or post becomes empty, so a user with only a name shows as
					// the name followed by three spaces, never "null".
					adapter.add(user.name + "  " + (user.company == null ? "" : user.company) + " "
							+ (user.post == null ? "" : user.post));
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Works only while users and the adapter stay in the same order. Both are only ever
		// appended to, together.
		UIHelper.showSuperCard(context, users.get(position).uid);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
