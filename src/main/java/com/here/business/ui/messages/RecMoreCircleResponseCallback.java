/*
 * Turns a recommended-circle reply into stored rows and refreshes RecMoreCircleActivity. The
 * reply's list field is parsed into DBMyCircle objects. Each one gets the viewed user's id as
 * owner, a combined ocid key and an update time, and the list is inserted into T_MYCIRCLE before
 * loadCircles(false). An empty reply, a missing list or a parse error shows the empty state
 * instead.
 */
package com.here.business.ui.messages;

import com.here.business.bean.db.DBMyCircle;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

class RecMoreCircleResponseCallback implements ResultCallback<String> {

    final RecMoreCircleActivity activity;

    RecMoreCircleResponseCallback(RecMoreCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean flag) {
        if (StringUtils.isNotEmpty(result)) {
            JSONObject json;
            try {
                json = new JSONObject(result);
                String list = JSONUtils.getString(json, "list", "");
                if (StringUtils.isNotEmpty(list)) {
                    // A new CircleListTypeToken keeps the List<DBMyCircle> element type for
                    // parsing.
                    List<DBMyCircle> circles = JsonUtils.fromJsonByType(list, new CircleListTypeToken(this));
                    if (circles != null && circles.size() > 0) {
                        for (DBMyCircle square1 : circles) {
                            square1.setOwnerId(activity.otherId);
                            // Example: otherId 12 and cid 7 give the ocid "12A7".
                            square1.setOcid(activity.otherId + "A" + square1.getCid());
                            square1.setUpdatetime(StringUtils.toTime(square1.getTime()));
                        }
                        activity.database.insertList(circles, "T_MYCIRCLE");
                    }
                    // The reload runs even when the parsed list is null or empty, and reads
                    // whatever is already stored.
                    activity.loadCircles(false);
                } else {
                    activity.updateEmptyState(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.updateEmptyState(true);
            }
        } else {
            activity.updateEmptyState(true);
        }
        // This sits outside every branch, so the dialog closes on the success, empty and error
        // paths alike.
        activity.dismissProgressDialog();
    }

}
