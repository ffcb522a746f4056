/*
 * Subclassing TypeToken keeps the generic type List<SuperCardFirstResult.Companys> available at
 * runtime, so Gson can deserialize a JSON array into that list type.
 */
package com.here.business.ui.supercard.edit;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SuperCardFirstResult;

import java.util.List;

class CompanyListType extends TypeToken<List<SuperCardFirstResult.Companys>> {
    final EditPostActivity activity;

    CompanyListType(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }
}
