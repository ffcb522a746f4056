/*
 * Wraps a list of circle details with a refresh flag. The constructor copies the given items into
 * its own list and treats null as an empty list.
 */
package com.here.business.wrapper;

import com.here.business.bean.CircleDetail;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailList {

    public final List<CircleDetail> circleDetails = new ArrayList<CircleDetail>();

    public final boolean refresh;
    
    public CircleDetailList(List<CircleDetail> circleDetails, boolean refresh) {
        if(circleDetails != null)
            this.circleDetails.addAll(circleDetails);
        this.refresh = refresh;
    }

}
