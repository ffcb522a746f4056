/*
 * Holds one DynamicInfo in a final field that the constructor sets.
 */
package com.here.business.wrapper;

import com.here.business.bean.DynamicInfo;

public class DynamicItem {

    public final DynamicInfo dynamicInfo;
    
    public DynamicItem(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }
}
