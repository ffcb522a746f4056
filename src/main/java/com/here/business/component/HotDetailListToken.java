package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchTagBean.HotDetailBean;

import java.util.List;

// 热点话题列表的Gson类型
class HotDetailListToken extends TypeToken<List<HotDetailBean>> {
}
