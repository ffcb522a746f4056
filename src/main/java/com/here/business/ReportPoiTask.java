/*
 * Reports the logged-in user's last saved coordinates to the reportpoi endpoint and logs the raw
 * response.
 */
package com.here.business;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LocationHelper;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

class ReportPoiTask
  implements Runnable
{
  final AppContext appContext;
  
  ReportPoiTask(AppContext appContext)
  {
    this.appContext = appContext;
  }
  
  @Override
  public void run()
  {
    // the joined location text is built but not used
    new StringBuilder(String.valueOf(this.appContext.appHelper.province)).append(",").append(this.appContext.appHelper.city).append(",").append(this.appContext.appHelper.district).toString();
    User user = this.appContext.getLoginUser();
    // Skips the request when there is no user or the uid is not a positive number.
    if ((user != null) && (StringUtils.parseIntOrDefault(user.getUid(), 0) > 0))
    {
      RequestVo requestVo = new RequestVo();
      // context is a static field of RequestVo, so this assignment is seen by every request
      // object.
      RequestVo.context = AppContext.instance;
      requestVo.url = "https://api.service.example/reportpoi";
      double[] latLng = LocationHelper.getInstance(AppContext.instance).loadSavedLatLng();
      HashMap<String, Object> params = new HashMap<>();
      params.put("uid", this.appContext.getLoginUser().getUid());
      params.put("apptoken", this.appContext.getLoginUser().getToken());
      // The saved pair is {lng, lat}.
      params.put("lat", Double.valueOf(latLng[1]));
      params.put("lng", Double.valueOf(latLng[0]));
      params.put("client_info", RequestVo.getClientInfo());
      requestVo.params = params;
      // The response is only logged; nothing is parsed or retried.
      Logger.debugWithTag("AppContext", "startReportPoi resString:" + (String)HttpUtil.post(requestVo));
    }
  }
}
