/*
 * Gson TypeToken naming DianpinListBean, built by DianpinListCallback to get the Type it passes to
 * fromJson.
 */
package com.here.business.ui.huodong;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.DianpinListBean;

class DianpinListTypeToken extends TypeToken<DianpinListBean> {
	final DianpinListCallback callback;

	DianpinListTypeToken(DianpinListCallback dianpinlistcallback) {
		callback = dianpinlistcallback;
	}
}
