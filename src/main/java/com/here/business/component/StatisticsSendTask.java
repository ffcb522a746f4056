/*
 * Posts one statistics event to the server on whatever thread runs it. It builds a RequestVo with
 * client info, app token and uid from the application context plus the four event fields, sends it
 * with HttpUtil.post, and logs success or failure under the reporter's tag depending on whether
 * the reply contains "success":1.
 */
package com.here.business.component;

import android.text.TextUtils;
import android.util.Log;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

class StatisticsSendTask implements Runnable {

    final StatisticsReporter reporter;
    private final String eventType;
    private final String target;
    private final String forward;
    private final String position;

    StatisticsSendTask(final StatisticsReporter reporter, final String eventType, final String position, final String target, final String forward) {
        this.reporter = reporter;
        this.eventType = eventType;
        this.position = position;
        this.target = target;
        this.forward = forward;
    }

    @Override
    public void run() {
        try {
            RequestVo requestVo = new RequestVo();
            requestVo.url = "https://api.sample.example/TopicRecommend";
            // RequestVo.context is static, so this sets the context for every RequestVo, and it
            // has to be assigned before the token and uid lookups below, which read it.
            RequestVo.context = AppContext.getInstance().getApplicationContext();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("client_info", RequestVo.getClientInfo());
            params.put("apptoken", StringUtils.getAppToken(RequestVo.context));
            params.put("uid", StringUtils.getUid(RequestVo.context));
            params.put("type", eventType);
            params.put("position", position);
            params.put("target", target);
            params.put("forward", forward);
            requestVo.params = params;
            String jsonResult = (String) HttpUtil.post(requestVo);
            if (!TextUtils.isEmpty(jsonResult) && jsonResult.contains("\"success\":1")) {
                Log.i(reporter.TAG, "success type=" + eventType + "  position=" + position + "  target=" + target + "  forward=" + forward);
            } else {
                Log.i(reporter.TAG, "failure type=" + eventType + "  position=" + position + "  target=" + target + "  forward=" + forward);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
