/*
 * Gson TypeToken subclass whose generic superclass records List<OpportunityForSuperCard> for JSON
 * parsing; owner keeps the creating controller.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.OpportunityRandomBean.OpportunityForSuperCard;

import java.util.List;

class ForSuperCardListToken
        extends TypeToken<List<OpportunityForSuperCard>>
{
ForSuperCardListToken(final OpportunityRandomController controller) {
        owner = controller;
        }

final OpportunityRandomController owner;
}
