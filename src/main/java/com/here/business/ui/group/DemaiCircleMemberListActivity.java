/*
 * Shows the members of one circle as a grid and opens a member's card when one is tapped. initView
 * reads the circle id from the launch intent, and initListener asks InfoMethod to load the
 * members. onEventMainThread takes the CircleDetailList events posted to EventBus, replaces
 * circleDetails and rebuilds contacts, the list the grid's adapter was built on. Registering in
 * onCreate and unregistering in onDestroy limit events to the activity's lifetime.
 */
package com.here.business.ui.group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.adapter.CheckableItem;
import com.here.business.adapter.SelectContactAdapter;
import com.here.business.bean.CircleDetail;
import com.here.business.common.Navigator;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.widget.XGridView;
import com.here.business.widget.XListViewListener;
import com.here.business.wrapper.CircleDetailList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DemaiCircleMemberListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	private XGridView gridView;
	private SelectContactAdapter contactAdapter;
	private List<CircleDetail> circleDetails = new ArrayList<CircleDetail>();
	private List<CheckableItem> contacts = new ArrayList<CheckableItem>();
	private InfoMethod im = new InfoMethod();
	private int cid = 0;
	private int source;

	/**
	 * Maps each CircleDetail to a CheckableItem whose value is the uid and whose label is the
	 * nickname, and appends it to contacts; it never clears contacts itself, so callers clear it
	 * first to avoid duplicates. It returns early without notifying when there are no details.
	 */
	private void buildContacts() {
		if (circleDetails == null || circleDetails.size() <= 0)
			return;
		for (int i = 0; i < circleDetails.size(); i++) {
			CircleDetail circleDetail = circleDetails.get(i);
			CheckableItem contact = new CheckableItem();
			contact.value = circleDetail.uid;
			contact.label = circleDetail.nickname;
			contacts.add(contact);
		}

		contactAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.gridview_layout);
		if (null != getIntent()) {
			// cid defaults to 0 when the extra is absent.
			cid = getIntent().getIntExtra("cid", 0);
			source = getIntent().getIntExtra("source", 0);
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.custom_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.custom_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("全部成员");
		gridView = (XGridView) findViewById(R.id.gridview);
		// contacts is passed in here and later filled in place by buildContacts, which then only
		// calls notifyDataSetChanged.
		contactAdapter = new SelectContactAdapter(context, contacts,
				SelectContactAdapter.STYPE.ADD);
		gridView.setAdapter(contactAdapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {
		// The id is sent as a string, so cid 42 becomes "42".
		im.loadCircleMembers(this, cid + "");
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(CircleDetailList circleDetailList) {
		dismissProgressDialog();
		// Only refresh events are applied, and both lists are cleared first so buildContacts
		// starts from empty; other events just dismiss the progress dialog.
		if (circleDetailList.refresh) {
			circleDetails.clear();
			contacts.clear();
			circleDetails.addAll(circleDetailList.circleDetails);
			buildContacts();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckableItem item = contactAdapter.getContact(position);
		// Opens the tapped member's card by uid, passing the fixed value 18 as the last argument.
		Navigator.openSuperCardFrom(context, item.value, 18);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
