/*
 * Captures List of SuperCardFirstResult.SchoolInfo as a Gson TypeToken so JSON arrays can be
 * deserialized into typed school lists.
 */
package com.here.business.ui.supercard.fragments;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

class SchoolInfoListType extends TypeToken<List<SuperCardFirstResult.SchoolInfo>>
{

    SchoolInfoListType(SuperPersonEditActivity activity)
    {
        this.activity = activity;
    }

    final SuperPersonEditActivity activity;
}
