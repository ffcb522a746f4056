/*
 * Updates the activity's privacy options from a privacy-status response string; the isSucceed flag
 * is not consulted.
 */
package com.here.business.ui.supercard.fragments;

import com.here.business.bean.GaoFirstResult;
import com.here.business.ui.main.StringResultCallback;
import com.here.business.utils.JsonUtils;

class PrivacyStatusCallback2
    implements StringResultCallback<String>
{

    PrivacyStatusCallback2(SuperPersonEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSucceed)
    {
// Breaking out of this block on an empty string jumps past the return, which has the same effect
// as returning.
handle:
        {
            if(result != null)
            {
                if(result.equals(""))
                    break handle;
                // The check is a substring match on the raw text, so the JSON must contain exactly
                // "success":1 with no spaces before it is parsed.
                if(result.contains("\"success\":1"))
                {
                    GaoFirstResult.PrivacyStatusResult p = JsonUtils.fromJson(result, GaoFirstResult.PrivacyStatusResult.class);
                    // Null options leave the activity's existing privacy value untouched.
                    if(p.options != null)
                        activity.privacy = p.options;
                }
            }
            return;
        }
    }

    final SuperPersonEditActivity activity;
}
