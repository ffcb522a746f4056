/*
 * Posts a list request to the URL given at construction, then parses the "list" array into
 * OpportunityLongClickBean objects stored on the helper. The request carries the login token, uid,
 * presstype 1, saved coordinates, a send time and client info. The helper's handler gets 0 for a
 * non-empty list and 1 for a failure flag, empty data or a JSON error. A finally block then
 * dismisses and clears the helper's progress dialog.
 */
package com.here.business.component;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.parser.BaseParser;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadListTask
  implements Runnable
{
  final OpportunityLongClickHelper owner;

  /**
   * Used as the request URL.
   */
  private final String requestParam;
  
  LoadListTask(final OpportunityLongClickHelper helper, String string)
  {
    owner = helper;
    requestParam = string;
  }

@Override
public void run()
{
    RequestVo requestVo = new RequestVo();
    // context is assigned through the class name, so this sets a value shared by all RequestVo
    // uses, not one on requestVo alone.
    RequestVo.context = owner.context;
    requestVo.url = requestParam;
    RequestStringFactory factory = new RequestStringFactory();
    Map<String, Object> paraMap = new HashMap<String, Object>();
    paraMap.put(
        "apptoken", AppContext.getInstance().getLoginUser().getToken());
    paraMap.put(
        "uid", AppContext.getInstance().getLoginUser().getUid());
    paraMap.put(
        "presstype", "1");
    // getLatLng's return is discarded; only the pair read back by loadSavedLatLng goes into the
    // request.
    LocationHelper.getInstance(owner.context).getLatLng();
    double []res = LocationHelper.getInstance(owner.context).loadSavedLatLng();
    // Index 0 is sent as longitude and index 1 as latitude. A null array or any length other than
    // 2 sends 0 for both.
    if (res != null && res.length == 2) {
      paraMap.put(
          "lng",res[0]);
      paraMap.put(
          "lat", res[1]);
    } else {
      paraMap.put(
          "lng",0);
      paraMap.put(
          "lat", 0);
    }
    // Seconds since the epoch as a float. For any value between 2^30 and 2^31 a float can only
    // hold multiples of 128, so the sent seconds are rounded to that step.
    paraMap.put(
        "sendtime",System.currentTimeMillis() / 1000.0F);
    paraMap.put(
        "client_info", RequestVo.getClientInfo());
    factory.setParaMap(paraMap);
    requestVo.factory = factory;
    String result = (String) HttpUtil.postWithId(requestVo);
    try {
      // Every response posts a message and dismisses the progress dialog; a failure posts the empty-list message.
      if (BaseParser.parseSuccessFlag(result))
      {
        JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
        // The result is written to the shared helper field before the message is sent, so
        // ListUpdateHandler reads the freshly parsed list.
        owner.opportunities = JsonUtils.fromJson(jsonArray.toString(), new OpportunityLongClickListToken(this));
        if ((owner.opportunities == null) || (owner.opportunities.size() <= 0)) {
            owner.handler.sendEmptyMessage(1);
        }
        else {
            owner.handler.sendEmptyMessage(0);
        }
      }
      else {
        owner.handler.sendEmptyMessage(1);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      owner.handler.sendEmptyMessage(1);
    }
    finally
    {
        if (owner.progressDialog != null) {
          owner.progressDialog.dismiss();
          // Clearing the field stops a later run from dismissing the same dialog again.
          owner.progressDialog = null;
        }
    }
  }
}
