/*
 * Carries the full generic type List<CompanyInfo> to JsonUtils.fromJson, because a TypeToken
 * subclass keeps that type argument available at runtime despite erasure.
 */
package com.here.business.ui.supercard.edit;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

/**
 * 从Json数据转化为 工作经历列表
 */
class CompanyListToken extends TypeToken<List<SuperCardFirstResult.CompanyInfo>> {
	final SuperEditCompanyActivity activity;
	CompanyListToken(SuperEditCompanyActivity activity) {
		this.activity = activity;
	}
}
