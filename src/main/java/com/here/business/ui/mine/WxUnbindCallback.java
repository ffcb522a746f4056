/*
 * Applies a WeChat unbind reply. A reply containing "success":1 shows a toast, reloads card info,
 * clears wechatBound and gives wechatText the unbound label and color; any other reply shows a
 * parsed error message if there is one.
 */
package com.here.business.ui.mine;

import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.WxBindResult;
import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.JsonUtils;

class WxUnbindCallback
        implements ResultCallback<String> {
    final MineCountManageActivity activity;

    WxUnbindCallback(MineCountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isSuccess) {
        // The substring test needs "success":1 written with no space.
        if ((!TextUtils.isEmpty(result)) && (result.contains("\"success\":1"))) {
            Toast.makeText(this.activity, "解除绑定成功!", Toast.LENGTH_SHORT).show();
            new InfoMethod().loadCardInfo(this.activity);
            this.activity.wechatBound = false;
            this.activity.wechatText.setText(this.activity.getString(R.string.string_7f0b037f));
            this.activity.wechatText.setTextColor(this.activity.getResources().getColor(R.color.color_7f090014));
        } else {
            // Only a reply that parses to an error object shows a message; other failed replies
            // pass silently.
            WxBindResult unbindResult = JsonUtils.fromJson(result, WxBindResult.class);
            if (unbindResult != null && unbindResult.error != null)
                Navigator.showToast(this.activity.context, unbindResult.error.message);
        }
    }
}
