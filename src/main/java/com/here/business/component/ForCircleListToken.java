/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForCircle> for JSON
 * parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForCircle;

import java.util.List;

class ForCircleListToken
        extends TypeToken<List<OpportunityForCircle>>
{
ForCircleListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
