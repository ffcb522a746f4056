/*
 * Carries List<BadgeInfos> as a Gson TypeToken, so MineBadgesCallback can parse the badge array
 * into that typed list.
 */
package com.here.business.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.MineUserResult.BadgeInfos;

import java.util.List;

class BadgeInfoTypeToken
    extends TypeToken<List<BadgeInfos>> {
    final MineBadgesCallback outer;

    BadgeInfoTypeToken(MineBadgesCallback outer) {
        this.outer = outer;
    }
}
