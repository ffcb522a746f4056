/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForFangBee> for JSON
 * parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForFangBee;

import java.util.List;

class ForFangBeeListToken
        extends TypeToken<List<OpportunityForFangBee>>
{
ForFangBeeListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
