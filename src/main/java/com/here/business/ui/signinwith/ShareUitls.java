/*
 * Sends share records to the server. weiboShareStep2 posts a ShareToOther JSON request built from
 * device and login data plus six caller values. weiboShare first uploads a local image as Base64
 * and then calls weiboShareStep2. Replies come back as raw strings.
 */
package com.here.business.ui.signinwith;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.config.Constants;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.MD5;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

public class ShareUitls {
    private static final String TAG = "ShareUitls";

    /**
     * Uploads the local image as Base64 with its MD5, then makes the share call. Returns "" when
     * no path is given, null when the upload gets no reply or one that contains "error", otherwise
     * the share reply.
     */
    public static String weiboShare(String[] objs, String originFiles) {
        String result = "";
        if (originFiles != null && !originFiles.equals("")
                && originFiles.startsWith("file://")) {
            originFiles = originFiles.replace("file://", "");
        }
        if (originFiles != null && !originFiles.equals("")) {

            String base64Img = FileUtils.fileToBase64(originFiles);

            RequestVo vo = new RequestVo();
            // This static context must be set before getToken and getUid read it below.
            RequestVo.context = AppContext.getApplication()
                    .getApplicationContext();
            vo.requestUrl = "http://service.app.example/api/uploadimg";

            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("apptoken",
                    StringUtils.getToken(RequestVo.context));
            maps.put("uid", StringUtils.getUid(RequestVo.context));
            maps.put("sendtime", System.currentTimeMillis());
            maps.put("client_info", RequestVo.getClientInfos());
            maps.put("source", 3);
            maps.put("data", base64Img);
            // The check value is the MD5 of the exact Base64 text sent in data.
            maps.put("verifystr", MD5.getMD5(base64Img));
            vo.requestDataMap = maps;

            String tmpResult = (String) HttpUtil.post(vo);
            // Any reply that contains "error" anywhere counts as a failure, and step two is
            // skipped.
            if (tmpResult != null && !tmpResult.contains("error")) {
                result = weiboShareStep2(objs);
            } else {
                result = null;
            }

        }
        return result;
    }

    public static String weiboShareStep2(String[] objs) {
        String result = "";
        try {
            RequestVo vo = new RequestVo();
            RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
            factory.setMethod("ShareToOther");
            // The six fixed leading values are version "5.2", the app constant, the IMEI,
            // "android", and the login token and uid. objs must hold at least six entries; fewer
            // throws inside the try.
            Object[] sendParams = { "5.2", Constants.APP,
                    AppContext.getApplication().getDeviceInfo().mIMEI, "android",
                    AppContext.getApplication().getLoginInfo().getToken(),
                    AppContext.getApplication().getLoginInfo().getUid(),
                    objs[0], objs[1], objs[2], objs[3], objs[4], objs[5] };
            factory.setParams(sendParams);
            vo.requestJsonFactory = factory;

            result = (String) HttpUtil.post(vo);
            LogUtils.d("result:" + result);

        } catch (Exception e) {
            // An exception before the post returns leaves result as "".
            e.printStackTrace();
        }
        return result;
    }

}
