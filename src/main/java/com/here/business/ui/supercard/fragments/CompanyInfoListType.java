/*
 * Captures the generic type List of SuperCardFirstResult.CompanyInfo as a Gson TypeToken, so JSON
 * arrays can be read into typed company lists.
 */
package com.here.business.ui.supercard.fragments;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

class CompanyInfoListType extends TypeToken<List<SuperCardFirstResult.CompanyInfo>>
{

    CompanyInfoListType(SuperPersonEditActivity activity)
    {
        this.activity = activity;
    }

    final SuperPersonEditActivity activity;
}
