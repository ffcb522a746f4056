/*
 * A fragment that inflates the page, wires the four buttons and the grid, and starts loading the
 * hot circles at once. The load's callback fills circles and the adapter in the same order, which
 * is what lets a grid tap find its circle by position. The buttons only start other screens,
 * passing the list type or nothing.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.here.business.R;
import com.here.business.adapter.UserPhotoAdapter;
import com.here.business.bean.DeMaiCircleResult;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子, the circles page of the search screen: the hot circles, the lists of the user's, the hot
 * and the new circles (DeMaiCircleListMoreActivity, its intent types 0, 1 and 2) and creating one.
 */
public class DemaiCircleActivity extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Fed the circles' pictures and names by loadHotCircles.
	 */
	private UserPhotoAdapter adapter;
	/**
	 * Same order as the grid, so a tapped position indexes it directly; replaced only by a
	 * successful load.
	 */
	private List<DeMaiCircleResult.CircleContent> circles = new ArrayList<DeMaiCircleResult.CircleContent>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_plug_circle_fragment, container, false);
		view.findViewById(R.id.circle_plug_my).setOnClickListener(this);
		view.findViewById(R.id.circle_plug_hot).setOnClickListener(this);
		view.findViewById(R.id.circle_plug_new).setOnClickListener(this);
		view.findViewById(R.id.circle_plug_create).setOnClickListener(this);
		GridView grid = (GridView) view.findViewById(R.id.circle_plug_grid);
		adapter = new UserPhotoAdapter(getActivity(), false, 4.5f, "circle");
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// Runs whenever the view is created, so a rebuilt view loads again.
		loadHotCircles();
		return view;
	}

	/** The first page of the hot circles (getcirclelist type 2). */
	private void loadHotCircles() {
		// The host must be a BaseActivity, or this cast throws ClassCastException.
		BaseActivity activity = (BaseActivity) getActivity();
		RequestVo vo = new RequestVo();
		RequestVo.context = activity;
		vo.requestUrl = "http://service.app.example/api/getcirclelist";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("apptoken", BaseActivity.TOKEN);
		map.put("uid", BaseActivity.UID);
		// The first 8 circles; this type 2 is the server's list kind, not the list screen's intent
		// type.
		map.put("offset", 0);
		map.put("rows", 8);
		map.put("type", 2);
		map.put("sendtime", System.currentTimeMillis());
		map.put("client_info", RequestVo.getClientInfos());
		vo.requestDataMap = map;
		activity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
			@Override
			public void processData(String data, boolean isSuccess) {
				// A null reply skips parsing and is treated as a failure.
				DeMaiCircleResult result = data == null ? null : GsonUtils.fromJson(data, DeMaiCircleResult.class);
				// On any failure the previous circles and grid stay as they were.
				if (result == null || result.success != 1 || result.list == null) {
					return;
				}
				// heads and names are built in one pass over circles, so index i of each belongs
				// to circle i.
				circles = result.list;
				List<String> heads = new ArrayList<String>();
				List<String> names = new ArrayList<String>();
				for (DeMaiCircleResult.CircleContent circle : circles) {
					heads.add(circle.headimg);
					names.add(circle.name);
				}
				adapter.updateData(heads, names);
			}
		});
	}

	private void openList(int type) {
		// The login UID goes as "c_id" to every list screen.
		startActivity(new Intent(getActivity(), DeMaiCircleListMoreActivity.class).putExtra("type", type)
				.putExtra("c_id", BaseActivity.UID));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_plug_my:
			openList(0);
			break;
		case R.id.circle_plug_hot:
			openList(1);
			break;
		case R.id.circle_plug_new:
			openList(2);
			break;
		case R.id.circle_plug_create:
			startActivity(new Intent(getActivity(), CreateCircleMiddleActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The circle's cid is sent under the name "gid".
		startActivity(new Intent(getActivity(), DemaiCircleDetailActivity.class).putExtra("gid",
				circles.get(position).cid));
	}
}
