/*
 * Reports an invalid app token to the server: builds a body with the client OS type and version
 * from the message connection's config plus the uid, token, code, action and data given at
 * construction, and posts it as a raw JSON string. The reply is not read, and any failure,
 * including a null config, is only printed and logged at debug level.
 */
package com.here.business.component;

import com.here.business.bean.RequestVo;
import com.here.business.message.MessageConfig;
import com.here.business.message.MessageConnection;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;

import java.util.HashMap;

/**
 * 上报token失效
 *
 */
class TokenFailReportTask implements Runnable {

    final UserService service;
    private final String uid;
    private final String action;
    private final String apptoken;
    private final String code;
    private final String data;

    TokenFailReportTask(final UserService service, final String uid, final String apptoken, final String code, final String action, final String data) {
        this.service = service;
        this.uid = uid;
        this.apptoken = apptoken;
        this.action = action;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            final MessageConfig msgconfig = MessageConnection.getInstance().getConfig();
            final RequestVo requestVo = new RequestVo();
            requestVo.url = "https://api.sample.example/tokenfail";
            // client_info comes from MessageConfig rather than RequestVo.getClientInfo and is
            // nested as a map of type and version inside the body.
            final HashMap<String, Object> client_info = new HashMap<String, Object>();
            client_info.put("type", msgconfig.getOsType());
            client_info.put("version", msgconfig.getVersion());
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("client_info", client_info);
            params.put("uid", uid);
            params.put("apptoken", apptoken);
            params.put("code", code);
            params.put("action", action);
            params.put("data", data);
            // The params map is serialised to JSON and sent as the raw body; requestVo.params is
            // not set here.
            HttpUtil.postRawString(requestVo, JsonUtils.toJson(params));
        } catch (final Exception e) {
            e.printStackTrace();
            Logger.debug(e.getMessage());
        }
    }
}
