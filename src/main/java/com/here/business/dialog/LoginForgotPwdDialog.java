/*
 * Requests a password reset for an email or phone account and reports the outcome. doInBackground
 * posts a "getMyPwd" call and reduces the reply to a one-element array holding either "true" or a
 * message. doStuffWithResult reads that array: on "true" it toasts success, notifies the callback
 * and finishes the activity; otherwise it toasts the text.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.LoginForgotPasswdActivity;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.widget.AlertToast;

import org.json.JSONObject;

public class LoginForgotPwdDialog extends BaseLoadingDialog<String, String[]> {

    private final static String TAG = "LoginForgotPwdDialog";
    /**
     * Account taken from params[0], kept so doStuffWithResult can pick the toast and pass it to
     * the callback.
     */
    private String EAccount = "";
    private LoginForgotPasswdActivity.CallBackForPasswordForget mCallback;

    public LoginForgotPwdDialog(Activity activity, int gressMsgId, int doneMsgId, LoginForgotPasswdActivity.CallBackForPasswordForget callBack) {
        super(activity, gressMsgId, doneMsgId);
        mCallback = callBack;
    }

    @Override
    public String[] doInBackground(String... params) {

        try {

            EAccount = params[0];
            RequestVo vo = new RequestVo();
            vo.context = mActivity;
            vo.requestUrl = "https://api.example/openapi";

            RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
            jsonFactory.setMethod("getMyPwd");
            Object[] resParams = new Object[]{"5.2", Constants.APP,
                    mDeviceInfo.mIMEI, "android", params[0]};
            jsonFactory.setParams(resParams);

            vo.requestJsonFactory = jsonFactory;

            String result = (String) HttpUtil.post(vo);
            LogUtils.d(TAG, "返回结果result:" + result);


            if (!TextUtils.isEmpty(result)) {

                JSONObject j = new JSONObject(result);
                // The "result" field as text, or "false" when the key is absent.
                String[] ss = new String[]{JSONUtils.getString(j, "result", "false")}; //obj[0] success
                // A "null" result means the reply carries an error object instead; its "message"
                // text replaces the result in the array.
                if (ss[0].equals("null")) {
                    String error = JSONUtils.getString(j, "error", "false");
                    JSONObject jError = new JSONObject(error);
                    ss = new String[]{JSONUtils.getString(jError, "message", "false")}; //obj[0] error
                }

                return ss;

            }


        } catch (Exception e) {
            LogUtils.d(TAG, "请服务器失败 fail:" + e.getMessage());
        }

        // An empty reply or any exception during the request or parsing ends here with null.
        return null;
    }

    @Override
    public void doStuffWithResult(String[] obj) {

        try {

            // A null array throws inside the try and is only logged, so no toast appears.
            if (obj[0].equals("true")) {

                if (EAccount.indexOf("@") > 0) {
                    // 邮箱
                    AlertToast.makeText(mActivity, mActivity.getString(R.string.login_lfp_send_suc_e_pwd)).show();
                } else {
                    // 手机
                    AlertToast.makeText(mActivity, mActivity.getString(R.string.login_lfp_send_suc_m_pwd)).show();
                }
                if (mCallback != null) {
                    mCallback.callBack(EAccount);
                }
                UIHelper.finish(mActivity); // 发送验证吗扭转结束掉
            } else {
                // Any other value, such as the server's error message, is shown as it came back.
                AlertToast.makeText(mActivity, obj[0]).show();
            }

        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());

        }
    }
}
