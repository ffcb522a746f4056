/*
 * Loads one dynamic's detail into DynamicArticlescrapDetailActivity. The JSON reply is read into a
 * Map, and its keys are copied to the names DynamicInfo uses. The Map is then serialized again and
 * parsed into the activity's dynamicInfo. A success of 1 refreshes the view; anything else,
 * including a reply that is not an object, shows a toast and closes the screen.
 */
package com.here.business.ui.huodong;

import android.widget.Toast;

import com.here.business.bean.DynamicInfo;
import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JsonUtils;

import java.util.Map;

class ArticleDetailCallback implements ResultCallback<String> {
	final DynamicArticlescrapDetailActivity activity;

	ArticleDetailCallback(DynamicArticlescrapDetailActivity dynamicarticlescrapdetailactivity) {
		activity = dynamicarticlescrapdetailactivity;
	}

	@Override
	public void onResult(String s, boolean flag) {
		activity.dismissProgressDialog();
		activity.switchTab();
		// Only text that starts with { and ends with } is treated as JSON.
		if (s.startsWith("{") && s.endsWith("}")) {
			Map map = JsonUtils.fromJson(s, Map.class);
			if (map != null) {
				// Map the server's field names onto the ones DynamicInfo expects
				Object obj = map.get("topic_uid");
				map.put("uid", obj);
				Object obj1 = map.get("heat");
				// A missing heat becomes the number 0; otherwise it becomes its string form, so 35
				// becomes "35".
				if (obj1 == null)
					obj1 = Integer.valueOf(0);
				else
					obj1 = map.get("heat").toString();
				map.put("hot", obj1);
				Object obj2 = map.get("comment_num");
				map.put("comments_num", obj2);
				Object obj3 = map.get("reposts_num");
				map.put("repost_num", obj3);
				Object obj4 = map.get("has_approval");
				map.put("approval_state", obj4);
				Object obj5 = map.get("cover");
				map.put("pic", obj5);
				Object obj6 = map.get("address");
				map.put("city", obj6);
				Object obj7 = map.get("isprivate");
				map.put("private_", obj7);
				// post is rebuilt as company, then a space, then the old post, with missing parts
				// as empty text. Company "A" and post "B" give "A B"; if both are missing the
				// result is " ".
				obj7 = new StringBuilder(String.valueOf(map
						.get("company") != null ? map.get("company")
						.toString() : ""));
				if (map.get("post") == null)
					obj = "";
				else
					obj = map.get("post").toString();
				obj = ((StringBuilder) (obj7)).append(" ").append(obj)
						.toString();
				map.put("post", obj);
				activity.dynamicInfo = null;
				// Round-tripping through JSON lets the copied keys bind to DynamicInfo fields.
				obj = JsonUtils.toJson(map);
				activity.dynamicInfo = JsonUtils.fromJson(
						((String) (obj)), DynamicInfo.class);
				// The id is overwritten with the activity's topicId, whatever the reply held.
				activity.dynamicInfo.id = activity.topicId;
				if (activity.dynamicInfo.success == 1) {
					activity.refreshDetail();
					return;
				}
				String s1 = "你要查看的动态已删除！";
				// When present, the server's error message replaces the default text.
				if (activity.dynamicInfo.error != null
						&& activity.dynamicInfo.error.message != null)
					s1 = activity.dynamicInfo.error.message;
				Toast.makeText(activity.context, s1, Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Toast.makeText(activity.context, "你要查看的动态已删除！", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else {
			Toast.makeText(activity.context, "服务器返回数据有误！", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
