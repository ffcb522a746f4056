/*
 * Carries the full generic type List<SchoolInfo> to JsonUtils.fromJson, because a TypeToken
 * subclass keeps that type argument available at runtime despite erasure.
 */
package com.here.business.ui.supercard.edit;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

/**
 * 从Json数据转化为 教育经历列表
 */
class SchoolListToken extends TypeToken<List<SuperCardFirstResult.SchoolInfo>> {
	final SuperEditCompanyActivity activity;
	SchoolListToken(SuperEditCompanyActivity activity) {
		this.activity = activity;
	}
}
