/*
 * Shows a grid of circles, either the results of a keyword search or one of several paged lists
 * chosen by the "type" extra. processLogic builds the endpoint URL and title. Each onResume
 * reloads the first page through getNewData. onLoadMore fetches the next page, and setData merges
 * each page into totalinfo and the adapter. A tap uses totalinfo to open the circle's detail or
 * chat screen, depending on tag.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.bean.DeMaiCircleResult;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.LoginActivity;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.widget.XGridView;
import com.here.business.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeMaiCircleListMoreActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XGridView gridView;
	private String cond;
	private int limit = 32;// 限定显示数据
	/**
	 * Offset of the next page; reset to 0 on every resume and advanced by limit in onLoadMore.
	 */
	private int skip = 0;
	private String url;
	private List<DeMaiCircleResult.CircleContent> info = new ArrayList<DeMaiCircleResult.CircleContent>();
	/**
	 * Every circle shown so far, in grid order, so that onItemClick can map a position to its
	 * circle.
	 */
	private List<DeMaiCircleResult.CircleContent> totalinfo = new ArrayList<DeMaiCircleResult.CircleContent>();
	private UserPhotoAdapter adapter;
	private TextView title;
	/**
	 * When true, a tap opens the circle chat instead of the detail page; set for the user's own
	 * list and for types 4 and 5.
	 */
	private boolean tag = false;
	private int type = -1;// -1: search by keyword, otherwise the kind of circle list

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.square_circle_detail_activity);
		startProgressDialog();
		Intent intent = getIntent();
		cond = intent.getStringExtra("c_id");
		type = intent.getIntExtra("type", -1);
	}

	@Override
	protected void processLogic() {
		url = "http://service.app.example/api/";
		// For a search, cond is the keyword and also serves as the title.
		if (type == -1) {
			title.setText(cond);
			url += "findcircle";
		} else {
			url += "getcirclelist";
			if (type == 0) {
				// For type 0, cond is a user id. The user's own id gets the own-circles title;
				// another id puts the passed name before that title minus its first character.
				if (cond.equals(UID)) {
					tag = true;
					title.setText(getString(R.string.circle_my));
				} else {
					title.setText(getIntent().getStringExtra("name")
							+ getString(R.string.circle_my).substring(1));
				}
			}else if (type == 1) {
				title.setText(getString(R.string.circle_hot));
			}else if (type == 2) {
				title.setText(getString(R.string.circle_new));
			}else if (type == 4) {
				title.setText(getString(R.string.circle_edit_create));
				tag = true;
			}else if (type == 5) {
				tag = true;
				title.setText(getString(R.string.circle_edit_add));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads the first page and attaches the load listener again, which a short
		// page may have removed.
		skip = 0;
		gridView.setXListViewListener(this);
		getNewData(true);
	}

	private void getNewData(final boolean add) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = url;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", TOKEN);
		map.put("uid", UID);

		// Paged lists send offset, rows and the type plus one, so type 1 goes out as 2; a search
		// sends only the keyword as "mix".
		if (type != -1) {
			map.put("offset", skip);
			map.put("rows", limit);
			map.put("type", type + 1);
		} else if (type == -1) {
			map.put("mix", cond);
		}
		if (type == 0) {
			map.put("other_id", cond);
		}

		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				stopProgressDialog();
				if (result != null && !result.equals(""))
					setData(result, add);
			}
		});
	}

	private void setData(String data, boolean add) {
		DeMaiCircleResult dcr = GsonUtils.fromJson(data,
				DeMaiCircleResult.class);
		if (dcr.success == 1) {
			info = dcr.list;
			List<String> urlStrings = new ArrayList<String>();
			List<String> datas = new ArrayList<String>();
			// An empty or absent page changes nothing, so totalinfo and the grid keep their
			// previous content.
			if (info != null && info.size() > 0) {
				for (int i = 0; i < info.size(); i++) {
					urlStrings.add(info.get(i).headimg);
					datas.add(info.get(i).name);
				}
				// add true replaces the contents, so a resume after paging falls back to the first
				// 32 entries. add false appends, and a page shorter than limit, e.g. 10 items at
				// offset 32, removes the load listener so no later page is requested.
				if (add) {
					totalinfo.clear();
					totalinfo.addAll(info);
					adapter.updateData(urlStrings, datas);
				} else {
					totalinfo.addAll(info);
					adapter.addData(urlStrings, datas);
					if (info.size() < limit) {
						gridView.removeXListner();
					}
				}
			}
		}
	}

	@Override
	protected void findViewById() {
		title = (TextView) findViewById(R.id.main_head_title_text);
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		gridView = (XGridView) findViewById(R.id.circle_detail_gridview);
		gridView.setOnItemClickListener(this);
		adapter = new UserPhotoAdapter(this, false, 4.5f, "circle");
		gridView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Search results arrive in one response, so a load-more during a search only detaches the
		// listener.
		if (type == -1) {
			gridView.removeXListner();
			return;
		}
		skip += limit;
		getNewData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Logged-out users are sent to the login screen instead of any circle screen.
		if (!AppContext.getApplication().isLogin()) {
			context.startActivity(new Intent(context,LoginActivity.class));
		} else {
			if (!tag) {
				startActivity(new Intent(DeMaiCircleListMoreActivity.this,
						DemaiCircleDetailActivity.class).putExtra("gid",
						totalinfo.get(arg2).cid)
						.putExtra("title", totalinfo.get(arg2).name)
						.putExtra("tag", tag));
			} else {
				startActivity(new Intent(this, CircleChatActivity.class)
						.putExtra("cid", totalinfo.get(arg2).cid)
						.putExtra("cname", totalinfo.get(arg2).name)
						.putExtra("headImg", totalinfo.get(arg2).headimg));
			}
		}
	}
}
