/*
 * Handles the reply to deleting one entry on DianpinActivity. On success it removes the row at the
 * activity's position and redraws the list.
 */
package com.here.business.ui.huodong;

import android.util.Log;
import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DianpinDeleteCallback implements ResultCallback<String> {
    final DianpinActivity activity;

    DianpinDeleteCallback(DianpinActivity dianpinactivity) {
        activity = dianpinactivity;
    }

    @Override
    public void onResult(String s, boolean flag) {
        Log.i("devlog", (new StringBuilder("AddOrDelete:  ")).append(s).toString());
        // An empty or null reply returns at once.
        if ("".equals(s) || s == null) {
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.has("success")) {
                int i = jsonobject.getInt("success");
                // Only a success value of 1 removes the row; other values or a missing key do
                // nothing and show no message.
                if (i == 1) {
                    Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
                    // position must still point at the row chosen for deletion when the reply
                    // arrives.
                    activity.dianpingList.remove(activity.position);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

}
