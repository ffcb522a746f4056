/*
 * Binds a Sina Weibo account to the current user as a ProgressTask. doInBackground delegates to
 * requestSinaLogin, which loads the stored Weibo token, saves it again under its uid, and posts it
 * to the open-platform login endpoint with the app's uid, app token and client info. onSuccess
 * passes the reply to onLoginResult, which updates the account screen on success or otherwise
 * toasts the server's error message.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.WxBindResult;
import com.here.business.common.Navigator;
import com.here.business.dialog.ProgressTask;
import com.here.business.ui.share.TokenStore;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;

public class SinaBindTask extends ProgressTask {
    final MineCountManageActivity manageActivity;
    /**
     * Set by requestSinaLogin from TokenStore and kept after the call.
     */
    Oauth2AccessToken token = null;

    public SinaBindTask(MineCountManageActivity manageActivity, Activity activity, int messageId, int errorId) {
        super(activity, messageId, errorId);
        this.manageActivity = manageActivity;
    }

    public String requestSinaLogin(String... args) {
        Boolean.valueOf(true);
        String str;
        try {
            // If load yields no token, getUid throws, and the outer catch turns that failure, like
            // any other before the request, into a null result.
            this.token = TokenStore.load(this.manageActivity);
            Logger.infoWithTag("sina login", "onSinaWeiboAuthComplete platid:" + this.token.getUid());
            TokenStore.save(this.manageActivity, this.token, this.token.getUid());
            try {
                RequestVo vo = new RequestVo();
                // RequestVo.context is a static field, so this sets the context for every
                // RequestVo and not only for vo.
                RequestVo.context = this.manageActivity.context;
                vo.url = "https://api.service.example/loginopenplat";
                HashMap<String, Object> params = new HashMap<>();
                params.put("otherid", this.token.getUid());
                params.put("access_token", this.token.getToken());
                params.put("openplat", "sina");
                params.put("expires_in", this.token.getExpiresTime());
                params.put("client_info", RequestVo.getClientInfo());
                params.put("uid", StringUtils.getUid(this.manageActivity));
                params.put("apptoken", StringUtils.getAppToken(this.manageActivity));
                vo.params = params;
                // A failure while building or posting the request is logged under the "sina login"
                // tag and also gives null.
                str = (String) HttpUtil.post(vo);
            } catch (Exception e) {
                Logger.debugWithTag("sina login", e.getMessage());
                str = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast requires the task's result to be a String or null.
        onLoginResult((String) result);
    }

    public void onLoginResult(String result) {
        // A reply containing "success":1 shows the success toast, reloads card info, switches
        // weiboText to the bound label and stops the Weibo row taking clicks.
        if ((!TextUtils.isEmpty(result)) && (result.contains("\"success\":1"))) {
            Toast.makeText(this.manageActivity, "绑定成功", Toast.LENGTH_SHORT).show();
            new InfoMethod().loadCardInfo(this.manageActivity);
            this.manageActivity.weiboText.setText(this.manageActivity.getString(R.string.string_7f0b037e));
            this.manageActivity.weiboText.setTextColor(this.manageActivity.getResources().getColor(R.color.color_7f090005));
            this.manageActivity.findViewById(R.id.mine_cm_weibo_set).setClickable(false);
        } else {
        	// A null or empty reply also lands here; only a parsed error object shows its message,
        	// and anything else shows nothing.
        	WxBindResult bindResult = JsonUtils.fromJson(result, WxBindResult.class);
            if (bindResult != null && bindResult.error != null) {
                Navigator.showToast(this.manageActivity.context, bindResult.error.message);
            }
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        return requestSinaLogin();
    }
}
