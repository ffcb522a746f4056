/*
 * Keeps DialogHelper's companyFilled flag in step with the company box of the sign-up form. When
 * the checked string contains 公司, the flag is true only while the box is non-empty; otherwise
 * every edit sets it true.
 */
package com.here.business.utils;

import android.text.Editable;
import android.text.TextWatcher;

class CompanyTextWatcher implements TextWatcher {
	final DialogHelper owner;
	private final String company;

	CompanyTextWatcher(DialogHelper dh, String company) {
		this.owner = dh;
		this.company = company;
	}

	public void afterTextChanged(Editable editable) {
		if (this.company.contains("公司")) {
			owner.companyFilled = editable.length() != 0;
		} else {
			owner.companyFilled = true;
		}
	}

	public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                  int k) {
	}

	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
	}
}
