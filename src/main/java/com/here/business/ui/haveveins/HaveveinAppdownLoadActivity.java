/*
 * On launch, shows a list layout and, when the network is available, requests the friend feed as a
 * method call "feed/friendFeed" whose arguments are client details, the login token and uid, and
 * an empty JSON map.
 */
package com.here.business.ui.haveveins;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.config.AppInfo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.MapFactory;
import com.here.business.utils.StringUtils;
import com.here.business.widget.XListView;

import java.util.HashMap;

public class HaveveinAppdownLoadActivity extends BaseActivity {

	private XListView listView;
	

	@Override
	protected void initView() {
		setContentView(R.layout.activity_dynamic_list);
		
	}

	@Override
	protected void initData() {
		listView=(XListView)findViewById(R.id.appdownload_list);
	}

	@Override
	protected void initListener() {
		// Loading starts here, after initData has found the list view.
		loadFriendFeed();
	}

	private void loadFriendFeed() {
		try {
			if (appContext.isNetworkAvailable()) {
				HashMap params = MapFactory.newHashMap();
				RequestVo requestVo = new RequestVo();
				RequestVo.context = context;
				requestVo.url = "http://feed.feedapp.example/";
				RequestVo.RequestJsonFactory fact = new RequestVo.RequestJsonFactory();
				fact.setMethod("feed/friendFeed");
				// Arguments are positional; the server reads them in this order, so keep it.
				fact.setParams(new Object[] { "2.02",
						AppInfo.userAgent, getConfig().userAgent, "android",
						StringUtils.getAppToken(this),
						StringUtils.getUid(this), JsonUtils.toJson(params) });
				requestVo.jsonFactory = fact;
				requestAsync(requestVo, new HaveveinAppdownLogCallback(
						this));
			}

		} catch (Exception e) {
			// Request-building failures are printed and nothing is loaded.
			e.printStackTrace();
		}
	}
}
