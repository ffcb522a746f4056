package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchTagBean.TagDetailBean;

import java.util.List;

// 标签列表的Gson类型
class TagDetailListToken extends TypeToken<List<TagDetailBean>> {
}
