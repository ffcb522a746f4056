/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForOpportunity> for
 * JSON parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForOpportunity;

import java.util.List;

class ForOpportunityListToken
        extends TypeToken<List<OpportunityForOpportunity>>
{
ForOpportunityListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
