/*
 * Posts a TopicRecommend request for the given details' id through HttpUtil, using the logged-in
 * user's token and uid. Nothing is sent when the details are null.
 */
package com.here.business.ui.messages;

import com.here.business.AppContext;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.config.AppInfo;
import com.here.business.utils.HttpUtil;

class TopicRecommendTask implements Runnable {
    final RecMoreContactsActivity activity;
	private final UsersDynamicDeltails deltails;
	private final String extraParam;

	TopicRecommendTask(RecMoreContactsActivity activity, UsersDynamicDeltails deltails,
			String extraParam) {
		this.activity = activity;
		this.deltails = deltails;
		this.extraParam = extraParam;
	}

	public void run() {

		try {
			if (deltails != null) {
				String[] paramValues = { deltails.id, "2", extraParam };
				RequestVo kudosVo = new RequestVo();
				RequestJsonFactory kudosJsonFactory = new RequestJsonFactory();
				kudosJsonFactory.setMethod("TopicRecommend");

				// Parameter order is fixed: the string "2.02", user agent, app key, "android",
				// login token and uid come first, then the details id, "2" and the extra
				// parameter.
				Object[] kudosParams = { "2.02", AppInfo.userAgent,
						AppContext.getInstance().getAppHelper().appKey,
						"android",
						AppContext.getInstance().getLoginUser().getToken(),
						AppContext.getInstance().getLoginUser().getUid(),
						paramValues[0], paramValues[1], paramValues[2] };
				kudosJsonFactory.setParams(kudosParams);
				kudosVo.jsonFactory = kudosJsonFactory;
				String ret = (String) HttpUtil.postAndParse(kudosVo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
