/*
 * Applies a WeChat bind reply to MineCountManageActivity: a parsed error shows its message, and
 * any other non-empty reply counts as a bind and switches the WeChat row to its bound state.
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

class WxBindCallback implements ResultCallback<String> {
	final MineCountManageActivity activity;

	WxBindCallback(MineCountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, boolean isSuccess) {
		// A null or empty reply changes nothing.
		if (!TextUtils.isEmpty(result)) {
			WxBindResult bindResult = JsonUtils.fromJson(
					result, WxBindResult.class);
			// Success is not read from a success flag here; only the absence of an error object
			// decides it.
			if (bindResult.error != null) {
				Navigator.showToast(this.activity.context,
						bindResult.error.message);
				return;
			}
			Toast.makeText(this.activity, "绑定成功", Toast.LENGTH_SHORT).show();
			new InfoMethod().loadCardInfo(this.activity);
			this.activity.wechatText.setText(this.activity.getString(R.string.string_7f0b037e));
			this.activity.wechatText.setTextColor(this.activity.getResources()
					.getColor(R.color.color_7f090005));
			// The bind entry stops taking clicks after a successful bind; a click on its row
			// offers the unbind.
			this.activity.findViewById(R.id.count_wechat_layout).setClickable(false);
			// wechatBound records the bound state, which WxUnbindCallback clears.
			this.activity.wechatBound = true;
		}

	}
}
