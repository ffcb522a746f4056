/*
 * Subclassing TypeToken keeps List<TopicBean> at runtime, so Gson can parse a JSON array into that
 * generic list.
 */
package com.here.business.ui.supercard;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult.TopicBean;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<TopicBean>> {
	final SuperCardActivity activity;

	TopicListTypeToken(SuperCardActivity activity){
        this.activity=activity;
    }
}
