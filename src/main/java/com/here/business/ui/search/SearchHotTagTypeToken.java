/*
 * Subclassing TypeToken keeps List<TagDetailBean> at runtime, so Gson can parse a JSON array into
 * that generic list.
 */
package com.here.business.ui.search;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchTagBean.TagDetailBean;

import java.util.List;

class SearchHotTagTypeToken extends TypeToken<List<TagDetailBean>> {
	final SearchHotTagActivity activity;
	SearchHotTagTypeToken(SearchHotTagActivity activity){
		this.activity=activity;
	}
};
