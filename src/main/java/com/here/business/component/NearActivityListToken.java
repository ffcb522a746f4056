/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForNearHuoDong> for
 * JSON parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForNearHuoDong;

import java.util.List;

class NearActivityListToken
        extends TypeToken<List<OpportunityForNearHuoDong>>
{
NearActivityListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
