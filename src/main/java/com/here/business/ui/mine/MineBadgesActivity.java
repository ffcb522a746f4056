/*
 * Lists the badges of the user whose uid and name arrive in the launching intent. initView reads
 * those extras, and initData builds the title and finds the list view. Each onResume shows a
 * progress dialog and requests the first page of up to 15 badges, whose reply goes to
 * MineBadgesCallback.
 */
package com.here.business.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.MineUserResult;
import com.here.business.bean.RequestVo;
import com.here.business.config.AppInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.BadageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章
 * 
 */
public class MineBadgesActivity extends BaseActivity implements View.OnClickListener {
	BadageListView badgeListView;
	private String userId;
	private String userName;
	private int pageSize = 15;
	private int pageStart = 0;
	List<MineUserResult.BadgeInfos> badges = new ArrayList<MineUserResult.BadgeInfos>();
	private int badgeCount = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.title_mine_achiv_item);
		if (getIntent() != null) {
			userId = getIntent().getStringExtra("uid");
			userName = getIntent().getStringExtra("name");
		}

	}

	@Override
	protected void initData() {
		TextView textView=((TextView)findViewById(R.id.headText));
		// For the device's own uid, the title uses just the first character of the mine_text
		// string; for anyone else it uses the name extra.
		String name = userId != null && userId.equals(deviceId)
				? getString(R.string.mine_text).substring(0, 1) : userName;
		textView.setText(String.format(
				getString(R.string.achiv_title), name));
		
		findViewById(R.id.header_left_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		badgeListView=(BadageListView) findViewById(R.id.mine_achiv_viewpages);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.header_left_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onResume() {
		
		super.onResume();		
		showProgressDialog();
		super.onResume();
		RequestVo request = new RequestVo();
		request.context = context;
		RequestVo.RequestJsonFactory requestJson = new RequestVo.RequestJsonFactory();

		requestJson.setMethod("UserBadgeslist");
		// Positional parameters for UserBadgeslist; their order is fixed, ending with uid, page
		// size 15 and start 0.
		requestJson.setParams(new Object[] { "2.02",
				AppInfo.userAgent, getConfig().appKey, "android",
				deviceName, deviceId, userId,
				pageSize, pageStart });

		request.jsonFactory = requestJson;
		requestAsync(request, new MineBadgesCallback(this));
		
	}

	
}
