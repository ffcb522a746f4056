/*
 * Shows a paged list fetched from a remote endpoint for the user id and type passed in the
 * fragment arguments, and sends each request through the hosting BaseActivity. onCreateView reads
 * the arguments, wires the list and adapter, then starts the first load. Pull-to-refresh resets
 * the paging offset and pull-to-load-more advances it, and both then call loadList.
 * ActiveListLoadCallback receives each response together with the load-more flag. The fragment is
 * registered with SharedInstanceHolder from onCreate until onDestroy.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.UserListAdapter;
import com.here.business.bean.GroupSummary;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.SharedInstanceHolder;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveListFragement extends Fragment implements XListViewListener {
	private Context context;
	/**
	 * Offset of the first row requested; onLoadMore adds limit, so after two load-mores it is 60
	 * and the request asks for rows 60 to 89.
	 */
	public int skip = 0;
	public int limit = 30;// 每次刷新加载的条数
	UserListAdapter adapter;
	List<GroupSummary> items = new ArrayList<GroupSummary>();
	private int type;
	private String uid;
	TextView emptyView;
	XListView listView;

	/**
	 * Must run after onCreateView, which sets context, type and uid; the host activity must be a
	 * BaseActivity or the cast throws. isLoadMore is only passed through to the callback.
	 */
	public void loadList(final boolean isLoadMore) {
		RequestVo requestVo = new RequestVo();
		// context is static on RequestVo, so this assignment applies to every request, not just
		// this one.
		RequestVo.context = context;
		requestVo.url = "https://api.app.example/getuserevent";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken",
				AppContext.getInstance().getLoginUser().getToken());
		params.put("uid",
				AppContext.getInstance().getLoginUser().getUid());
		params.put("otherId", uid);
		params.put("limit", limit);
		params.put("skip", skip);
		params.put("type", type);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		((BaseActivity) getActivity()).requestAsync(requestVo,
				new ActiveListLoadCallback(this, isLoadMore));
	}

	@Override
	public void onRefresh() {
		listView.setRefreshTime(context, "SearchResultList");
		skip = 0;
		loadList(false);
	}

	@Override
	public void onLoadMore() {
		// Advances before loading so the request asks for the next page, e.g. skip 0 becomes 30.
		skip += limit;
		loadList(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedInstanceHolder.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_list, null, false);
		view.findViewById(R.id.super_card_titletop).setVisibility(View.GONE);
		context = getActivity().getApplicationContext();
		listView = (XListView) view.findViewById(R.id.search_friend_list);
		emptyView = (TextView) view.findViewById(R.id.empty);
		listView.setDividerHeight(0);
		// The fragment must be created with arguments holding type and uid; without them
		// getArguments returns null and the next line throws.
		Bundle b = getArguments();
		type = b.getInt("type");
		uid = b.getString("uid");
		adapter = new UserListAdapter(context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ActiveListItemClickListener(this));
		loadList(true);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedInstanceHolder.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
