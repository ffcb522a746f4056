/*
 * Gson TypeToken for ArrayList<OpportunityLongClickBean>, which LoadListTask passes to
 * JsonUtils.fromJson to parse the response's "list" array.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityLongClickBean;

import java.util.ArrayList;

class OpportunityLongClickListToken
        extends TypeToken<ArrayList<OpportunityLongClickBean>>
{
OpportunityLongClickListToken(final LoadListTask task) {
        owner = task;
        }
final LoadListTask owner;
}
