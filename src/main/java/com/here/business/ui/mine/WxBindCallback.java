package com.here.business.ui.mine;

import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.bean.WxBindResult;
import com.here.business.common.Navigator;
import com.here.business.ui.main.ResultCallback;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.JsonUtils;

class WxBindCallback implements ResultCallback<String> {
	final MineCountManageActivity activity;

	WxBindCallback(MineCountManageActivity paramMineCountManageActivity) {
		this.activity = paramMineCountManageActivity;
	}

	@Override
	public void onResult(String paramString, boolean paramBoolean) {
		// A null or empty reply is ignored without any message.
		if (!TextUtils.isEmpty(paramString)) {
			WxBindResult localWxBindResult = JsonUtils.fromJson(
					paramString, WxBindResult.class);
			// Any reply without an error object counts as a successful bind, whatever else it
			// contains.
			if (localWxBindResult.error != null) {
				Navigator.showToast(this.activity.context,
						localWxBindResult.error.message);
				return;
			}
			Toast.makeText(this.activity, "绑定成功", Toast.LENGTH_SHORT).show();
			new InfoMethod().loadCardInfo(this.activity);
			this.activity.wechatText.setText(this.activity.getString(2131428222));
			this.activity.wechatText.setTextColor(this.activity.getResources()
					.getColor(2131296261));
			// The bind entry stops taking clicks after a successful bind; a click on its row
			// offers the unbind.
			this.activity.findViewById(2131166554).setClickable(false);
			this.activity.wechatBound = true;
		}

	}
}
