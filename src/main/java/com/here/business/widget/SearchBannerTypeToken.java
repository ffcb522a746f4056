/*
 * Gson TypeToken that captures the generic type ArrayList of SearchFriends.SearchBanner, so JSON
 * can be parsed into that exact list type.
 */
package com.here.business.widget;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.SearchFriends;

import java.util.ArrayList;

class SearchBannerTypeToken extends
        TypeToken<ArrayList<SearchFriends.SearchBanner>> {
    final FirstImg img;

    SearchBannerTypeToken(FirstImg firstimg) {
        super();
        img = firstimg;
    }

}
