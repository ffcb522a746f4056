/*
 * Captures the generic type List<SuperCardFirstResult.Companys> in a Gson TypeToken subclass, so
 * JSON can be read back despite type erasure.
 */
package com.here.business.ui.supercard.fragments;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

class CompanysTypeToken extends
		TypeToken<List<SuperCardFirstResult.Companys>> {

	final EditFirstFragment fragment;
	
	CompanysTypeToken(EditFirstFragment fragment){
		this.fragment = fragment;
	}
	
}
