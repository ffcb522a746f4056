/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForMoment> for JSON
 * parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForMoment;

import java.util.List;

class ForMomentListToken
        extends TypeToken<List<OpportunityForMoment>>
{
ForMomentListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
