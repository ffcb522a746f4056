/*
 * Gson type token for List<DBMyCircle>, so the element type is kept when
 * RecMoreCircleResponseCallback parses a circle list.
 */
package com.here.business.ui.messages;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.db.DBMyCircle;

import java.util.List;

class CircleListTypeToken extends TypeToken<List<DBMyCircle>> {

    final RecMoreCircleResponseCallback owner;

    CircleListTypeToken(RecMoreCircleResponseCallback callback) {
        owner = callback;
    }
}
