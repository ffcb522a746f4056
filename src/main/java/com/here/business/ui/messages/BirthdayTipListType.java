/*
 * Subclasses Gson's TypeToken so that the generic type List<BirthdayTip> is kept past erasure and
 * Gson can build a typed list.
 */
package com.here.business.ui.messages;

import com.google.gson.reflect.TypeToken;
import com.here.business.bean.BirthdayTip;

import java.util.List;

class BirthdayTipListType extends TypeToken<List<BirthdayTip>>{

    final BirthdayListCallback parent;
    
    BirthdayTipListType(BirthdayListCallback parent) {
        super();
        this.parent = parent;
    }
    
}
