/*
 * Handles the reply to deleting an event. When BaseParser.isSuccess accepts the reply and its
 * success field is above zero, it posts an IntPair(position, 1) on the default EventBus for
 * subscribers and closes the detail activity. A zero success or a JSON error toasts a failure.
 */
package com.here.business.ui.huodong;

import android.util.Log;
import android.widget.Toast;

import com.here.business.bean.IntPair;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

	class DeleteActivityCallback implements ResultCallback<String> {
		final DynamicArticlescrapDetailActivity activity;
		private final int position;
		
		DeleteActivityCallback(DynamicArticlescrapDetailActivity activity,int position)
		{
			this.activity=activity;
			this.position=position;
		}

		@Override
		public void onResult(String result, boolean isReLogin) {
			Log.e("alex","删除活动: "+result);
			try {
				// A reply that BaseParser.isSuccess rejects produces no message at all.
				if (BaseParser.isSuccess(result)) {
					// success defaults to 0 when the field is missing, so a missing field counts
					// as a failure.
					if (Integer.valueOf(JSONUtils.getInt(result, "success", 0)) > 0) {
						EventBus.getDefault().post(new IntPair(position, 1));
						activity.finish();
					} else {
						Toast.makeText(activity.context, "删除活动失败！", Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				Toast.makeText(activity.context, "删除活动失败！", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
