/*
 * Loads the badge list into MineBadgesActivity from a server reply. A result payload is converted
 * to BadgeInfos and shown in a list fitted to its content. An error payload with one specific code
 * instead shows a dialog whose positive button opens the guide activity. When both payloads are
 * present, the result payload is used.
 */
package com.here.business.ui.mine;

import android.app.AlertDialog;

import com.here.business.R;
import com.here.business.adapter.MineBadgesAdapter;
import com.here.business.adapter.ViewLayoutHelper;
import com.here.business.bean.FirstRequest;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

class MineBadgesCallback implements ResultCallback<String> {
    final MineBadgesActivity activity;

    MineBadgesCallback(MineBadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSuccess) {
        this.activity.dismissProgressDialog();
        // Null, empty and "no request" replies stop here, with only the dialog closed.
        if ((result == null) || (result.equals("")) || (result.equals("no request")))
            return;
        FirstRequest request = JsonUtils.fromJson(result, FirstRequest.class);
        if (request.result != null) {
            // result arrives untyped, so it is written back to JSON and read again through
            // BadgeInfoTypeToken to get a typed List<BadgeInfos>.
            this.activity.badges = JsonUtils.fromJson(JsonUtils.toJson(request.result), new BadgeInfoTypeToken(this));
            this.activity.badgeListView.setAdapter(new MineBadgesAdapter(this.activity, this.activity.badges));
            ViewLayoutHelper layoutHelper = new ViewLayoutHelper();
            layoutHelper.fitListToContent(this.activity.badgeListView);
            for (int i = 0; i < this.activity.badges.size()
                    && !this.activity.badges.get(i).id.equals(""); i++) {
            }
            return;
        }
        if (request.error != null) {
            FirstRequest.ErrorInfo errorInfo = JsonUtils.fromJson(JsonUtils.toJson(request.error), FirstRequest.ErrorInfo.class);
            // Gson reads an untyped JSON number as a Double, so the code is matched as a Double; a
            // string code or any other number shows nothing.
            if ((errorInfo.code != null) && ((errorInfo.code instanceof Double)) && (((Double) errorInfo.code).doubleValue() == -100024.0))
                new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.string_7f0b0097)).setPositiveButton(this.activity.getString(R.string.string_7f0b0029), new BadgeErrorDialogClickListener(this)).setNegativeButton(this.activity.getString(R.string.string_7f0b002b), null).create().show();
        }
    }
}
