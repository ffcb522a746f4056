/*
 * Lists the device's phone contacts from the system contacts provider, optionally filtered by a
 * word found in the name or number. loadContacts runs the query on a CpuThreadPool worker, stores
 * the resulting Cursor in a field and signals the handler. The handler calls refreshAdapter to
 * attach the cursor. There is no paging: refresh and load-more only reset the XListView
 * indicators.
 */
package com.here.business.ui.messages;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.ContactCursorAdapter;
import com.here.business.common.CpuThreadPool;
import com.here.business.ui.main.BaseListFragment;
import com.here.business.widget.XListView;

@SuppressLint("ValidFragment")
public class ChatMoreRecommendMobileContactFragement extends BaseListFragment {

	XListView listView;
	/**
	 * Written by the worker in loadContacts and read by refreshAdapter once the handler's message
	 * arrives.
	 */
	Cursor cursor;

	private ContactCursorAdapter adapter;

	EditText searchInput;
	private Button searchButton;
	TextView emptyView;
	InputMethodManager inputManager;
	 private Bundle arguments = null;
	 String type = null;
    FragmentActivity activity;
	public ChatMoreRecommendMobileContactFragement(FragmentActivity activity) {
		super();
		// An empty bundle makes getArguments() non-null for initViews; with the no-arg constructor
		// arguments may be absent and initViews then leaves type null.
		setArguments(new Bundle());
		this.activity = activity;
	}
	
	public ChatMoreRecommendMobileContactFragement(){
		super();
	}

	/**
	 * A Handler made without a Looper binds to the thread that constructs the fragment. Any
	 * message it gets triggers refreshAdapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			refreshAdapter();
		}
	};

	final void loadContacts() {
		CpuThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				try {
					String queryWord = searchInput.getText().toString().trim();
					// Query errors are swallowed, so no message is sent and the list stays as it
					// was.
					cursor = queryContacts(queryWord);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
				}
			}
		});
	}

	final void refreshAdapter() {
		try {
			// The first load creates the adapter; later loads swap in the new cursor.
			if (adapter == null) {
				adapter = new ContactCursorAdapter(activity,
						cursor);
				listView.setAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询本地通讯录联系人
	 * 
	 * @param filterWord
	 *            姓名或手机号码包括的字符
	 */
	public Cursor queryContacts(String filterWord) {
		Cursor cursor;
		ContentResolver cr = activity.getContentResolver();
		// With no filter, every phone row is returned ordered by sort_key. Otherwise the word is
		// matched anywhere in display_name or data1, the number column of phone rows, through
		// bound arguments, so quotes need no escaping.
		if (TextUtils.isEmpty(filterWord)) {
			cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
					"sort_key");
		} else {
			cursor = cr
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							" display_name like ? or data1 like ? ",
							new String[] { "%" + filterWord + "%", "%" + filterWord + "%" },
							"sort_key");
		}
		return cursor;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.bk_message_search_contacts,
				container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		// After re-creation through the no-arg constructor, activity is null, so the attached
		// activity is used.
		if (activity == null) {
			activity = getActivity();
		}
		inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchInput = (EditText) rootView.findViewById(R.id.searchbar_et_input);
		searchButton = (Button) rootView.findViewById(R.id.searchbar_bt_search);
		emptyView = (TextView) rootView.findViewById(R.id.bk_comm_empty_view);
		searchInput
				.setOnFocusChangeListener(new ChatMoreRecommendMobileFocusListener(
						this));
		searchInput
				.addTextChangedListener(new ChatMoreRecommendMobileSearchWatcher(
						this));
		searchButton.setOnClickListener(this);
		listView = (XListView) rootView.findViewById(R.id.listview);
		// 设置是否可以上拉加载更多
		listView.setPullLoadEnable(true);
		// 设置是否可以下拉刷新
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ChatMoreRecommendMobileItemClickListener(this));
		arguments = getArguments();
		// Without arguments, type stays null.
		type = arguments != null ? arguments.getString("type") : null;
	}

	@Override
	protected void initData() {
		loadContacts();
	}

	@Override
	public void onRefresh() {
		// Refresh does not re-query; it only stops the indicators and records the refresh time.
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(activity, "MessageMyAttentionsFrushTime");
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.searchbar_bt_search:
			CharSequence message;
			// Empty text only shows a toast. Otherwise the contacts are queried again with the
			// field's current text.
			if (TextUtils.isEmpty(searchInput.getText().toString())) {
				message = getResources().getString(R.string.bk_contacts_search);
				Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				loadContacts();
			}
			break;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
}
