/*
 * Fetches the logged-in user's privacy list from the pointsetups endpoint and stores it in
 * preferences under keys prefixed with the uid. Each listed id is then merged into the user's
 * saved privacy set and flagged with -1 under a key of its own.
 */
package com.here.business;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class PrivacyListTask
  implements Runnable
{
  final AppContext appContext;
  
  PrivacyListTask(AppContext appContext)
  {
    this.appContext = appContext;
  }
  
  @Override
  public void run()
  {
    int i = 0;
    User user = this.appContext.getLoginUser();
    // A uid that is missing, non-numeric or not above zero counts as no logged-in user, so nothing
    // is requested.
    if ((user != null) && (StringUtils.parseIntOrDefault(user.getUid(), 0) > 0))
    {
      RequestVo requestVo = new RequestVo();
      RequestVo.context = AppContext.instance;
      requestVo.url = "https://api.service.example/pointsetups";
      HashMap<String, Object> params = new HashMap<>();
      params.put("uid", this.appContext.getLoginUser().getUid());
      params.put("apptoken", this.appContext.getLoginUser().getToken());
      params.put("troubleFree", Integer.valueOf(1));
      params.put("client_info", RequestVo.getClientInfo());
      requestVo.params = params;
      String response = (String)HttpUtil.post(requestVo);
      try
      {
        String list = new JSONObject(response).getString("list");
        // An empty list leaves every stored value unchanged.
        if ((list != null) && (!list.equals("")))
        {
          // Keys are the uid followed by a suffix, so uid 42 stores under
          // 42pref_point_privacy_list.
          PreferenceHelper.putValue(AppContext.instance, new StringBuilder(String.valueOf(this.appContext.getLoginUser().getUid())).append("pref_point_privacy_list").toString(), list);
          String[] arrayOfString = list.split(",");
          // A user with no saved set starts from the set "1".
          String privacySet = (String)PreferenceHelper.getValue(AppContext.instance, new StringBuilder(String.valueOf(this.appContext.getLoginUser().getUid())).append("pref_mine_privacy_set").toString(), "1");
          // merge every listed id into the saved set and mark it as new
          for (; i < arrayOfString.length; i++)
          {
            if ((privacySet != null) && (!privacySet.equals("")))
            {
              // Wrapping both sides in commas matches whole ids only: with set 1,12 and id 2, the
              // text ,1,12, has no ,2, so the set becomes 1,12,2.
              if (!("," + privacySet + ",").contains("," + arrayOfString[i] + ",")) {
                privacySet = new StringBuilder(String.valueOf(privacySet)).append(",").append(arrayOfString[i]).toString();
              }
            }
            else
            {
              privacySet = new StringBuilder(String.valueOf(arrayOfString[i])).toString();
            }
            // Saved after each id together with that id's flag, so the stored set grows one id at
            // a time.
            PreferenceHelper.putValue(AppContext.instance, new StringBuilder(String.valueOf(this.appContext.getLoginUser().getUid())).append("pref_mine_privacy_set").toString(), privacySet);
            PreferenceHelper.putValue(AppContext.instance, new StringBuilder(String.valueOf(this.appContext.getLoginUser().getUid())).append("pref_mine_privacy_new").append(arrayOfString[i]).toString(), Integer.valueOf(-1));
          }
          return;
        }
      }
      catch (JSONException e)
      {
        // Every parse happens before any write, so a malformed response is only printed and stored
        // values stay as they were.
        e.printStackTrace();
      }
    }
  }
}
