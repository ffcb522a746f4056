/*
 * Gson TypeToken naming DetailBean, built by DetailListCallback to get the Type it passes to
 * fromJson.
 */
package com.here.business.ui.huodong;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.DetailBean;

class DetailListTypeToken extends TypeToken<DetailBean> {
	final DetailListCallback callback;

	DetailListTypeToken(DetailListCallback detaillistcallback) {
		callback = detaillistcallback;
	}
}
