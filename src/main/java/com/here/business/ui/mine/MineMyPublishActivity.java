/*
 * Requests the feed of the user whose id is in the "uid" extra through "GetUserFeed", one page of
 * 15 items starting at offset 0. A response that is null, empty or "no request" is ignored; any
 * other response is parsed as a FirstRequest. The screen binds no views.
 */
package com.here.business.ui.mine;

import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.RequestVo;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;

public class MineMyPublishActivity extends BaseActivity
{
	private String uid = "";
	private int limit = 15;
	private int skip = 0;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.search_friends_activity);
		if(getIntent() != null)
		{
			uid = getIntent().getStringExtra("uid");
		}
	}

	@Override
	protected void processLogic()
	{
		RequestVo vo = new RequestVo();
		vo.context = context;
		RequestVo.RequestJsonFactory fact = new RequestVo.RequestJsonFactory();
		fact.setMethod("GetUserFeed");
		// Order matters to the server: version, app, IMEI, platform, token, the viewer's UID, the
		// target uid, page size, offset.
		Object[] obj = {"5.2",Constants.APP,getDeviceInfo().mIMEI,"android",TOKEN,UID,uid,limit,skip};
		fact.setParams(obj);
		vo.requestJsonFactory = fact;
		getDataFromServer(vo, new DataCallback<String>(){

			@Override
			public void processData(String result, boolean isSuccess) 
			{
				if (result==null||result.equals("")||result.equals("no request")) 
				{
					return;
				}
				FirstRequest fe = GsonUtils.fromJson(result, FirstRequest.class);
				if (fe.result!=null) 
				{
					
				}
			}
		});
	}

	@Override
	protected void findViewById()
	{
	}
}
