/*
 * Lists the user's blacklisted friends page by page and lets them remove entries in bulk. getData
 * posts a BlackList request with limit and skip, then appends or replaces rows in both userdatas
 * and the adapter. Pull-to-refresh resets skip and replaces the rows; load-more advances skip and
 * appends. The header button toggles the adapter's check mode. Leaving that mode sends a removal
 * for each checked uid and deletes its row from both lists, which must stay index-aligned.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.here.business.R;
import com.here.business.adapter.SearchFriendAdapter;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SearchFriends;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyBlackFriendActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView listView;
	private SearchFriendAdapter searchAdapter;
	/**
	 * Page size; together with skip it gives offsets 0, 15, 30 as load-more is pulled.
	 */
	private int limit = 15;
	private int skip = 0;
	private List<SearchFriends.SearchAroundData> userdatas = new ArrayList<SearchFriends.SearchAroundData>();
	private TextView right;
	/**
	 * True while the list is not in check mode; each tap on the header button flips it.
	 */
	private boolean show=true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.black_friends_activity);
	}

	@Override
	protected void processLogic() {
		getData(true);
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.main_head_title_text))
				.setText(getString(R.string.mine_text9));
		right = (TextView) findViewById(R.id.main_head_title_publish);
		right.setText(getString(R.string.mine_text_remove));
		right.setVisibility(View.VISIBLE);
		findViewById(R.id.main_head_title_publish).setOnClickListener(this);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.black_list);
		// Only hides the header view, so the item click below shifts positions by one to step past
		// it.
		listView.mHeaderView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		searchAdapter = new SearchFriendAdapter(this, this, "user", 0);
		listView.setAdapter(searchAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Adapter position 1 maps to userdatas index 0, because the header sits at
				// position 0.
				startActivity(new Intent(MyBlackFriendActivity.this,
						SuperCardActivity.class).putExtra("uid",
						userdatas.get(arg2 - 1).uid));
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.super_btn_back:
			finish();
			break;
		case R.id.main_head_title_publish:
			if (show) {
				// 设置为编辑状态
				searchAdapter.showCheck(show);
				right.setText(getString(R.string.sure));
				show = false;
			} else {
				// 取消编辑状态
				searchAdapter.showCheck(show);
				show = true;
				right.setText(getString(R.string.mine_text_remove));
				// Checked uids are read only when leaving check mode, right after
				// showCheck(false).
				List<String> idsList = searchAdapter.getCheck();
				if (idsList != null && idsList.size() > 0) {
					// The header button stays disabled while removals are sent and rows are
					// deleted.
					right.setClickable(false);
					InfoMethod method = new InfoMethod();
					for (int i = 0; i < idsList.size(); i++) {
						// Passes flag 1 for each checked uid, then removes the matching row by the
						// same index from both lists so they keep the same order.
						method.addBlankOrCancle(this, this, idsList.get(i), 1);
						for (int j = 0; j < userdatas.size(); j++) {
							if(userdatas.get(j).uid.equals(idsList.get(i))) {
								userdatas.remove(j);
								searchAdapter.remove(j);
								break;
							}
						}
					}
					right.setClickable(true);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * add selects append (initial load and load-more) or replace (refresh).
	 */
	private void getData(final boolean add) {
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("BlackList");
		Object[] param = new Object[] { "5.2", Constants.APP,
				appContext.getDeviceInfo().mIMEI, "android", TOKEN, UID, limit, skip };
		factory.setParams(param);
		requestVo.requestJsonFactory = factory;

		getDataFromServer(requestVo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				// The load-more indicator stops whatever the response is.
				listView.stopLoadMore();
				if (result != null && !result.equals("")) {
					FirstRequest fRequest = GsonUtils.fromJson(result, FirstRequest.class);
					if(fRequest.result!=null){
						List<SearchFriends.SearchAroundData> data = GsonUtils.fromJson(
								GsonUtils.toJson(fRequest.result),
								new TypeToken<ArrayList<SearchFriends.SearchAroundData>>() {});
						if (add) {
							userdatas.addAll(data);
							searchAdapter.add(data);
						} else {
							userdatas.clear();
							userdatas.addAll(data);
							searchAdapter.update(data);
						}
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// Refresh starts again at the first page and replaces rows instead of appending them.
		skip = 0;
		getData(false);
	}

	@Override
	public void onLoadMore() {
		// Advances by one page before fetching, so skip 0 becomes 15.
		skip += limit;
		getData(true);
	}
}
