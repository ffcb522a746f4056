/*
 * Gson TypeToken subclass that carries the generic type List<SuperCardFirstResult.Companys>, which
 * UserUpdateCallback uses to parse company lists.
 */
package com.here.business.ui.supercard;

import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

class CompanyListTypeToken extends
		com.google.gson.reflect.TypeToken<List<SuperCardFirstResult.Companys>> {
	final UserUpdateCallback outer;

	CompanyListTypeToken(UserUpdateCallback callback) {
		outer = callback;
	}
}
