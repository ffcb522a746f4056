/*
 * Opens a chat for the stored search keyword held in the clicked view's tag, then finishes the
 * hosting activity. A "point" chat type, or an empty one, opens a point chat by uid and name. Any
 * other type opens CircleChatActivity with the circle id and circle name.
 */
package com.here.business.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.common.Navigator;
import com.here.business.ui.messages.CircleChatActivity;
import com.here.business.utils.StringUtils;

class SearchKeywordClickListener implements View.OnClickListener {
    final KeywordAdapter owner;

    SearchKeywordClickListener(KeywordAdapter adapter) {
        super();
        owner = adapter;
    }

	@Override
	public void onClick(View view) {
		DBLocalSearchKeywords keyword = (DBLocalSearchKeywords) view.getTag();
		// The owner's context must be an Activity, since it is cast so that it can be finished
		// after navigation.
		Activity activity = (Activity) owner.context ;
		if (StringUtils.isNotEmpty(keyword.getChattype())) {
			if ("point".equals(keyword.getChattype())) {
				Navigator.openPointChat(owner.context, Integer.valueOf(keyword.getUid()),
						keyword.getName(), true);
			}else{
				owner.context.startActivity(new Intent(
						owner.context,
						CircleChatActivity.class).putExtra("cid", Integer.valueOf(
								keyword.getCid()))
								.putExtra("cname", keyword.getCname()));
			}
		}else{
			// The uid is parsed with Integer.valueOf, so a non-numeric uid throws
			// NumberFormatException before the activity is finished.
			Navigator.openPointChat(owner.context, Integer.valueOf(keyword.getUid()),
					keyword.getName(), true);
		}
		activity.finish();
	}

}
