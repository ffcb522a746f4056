/*
 * Opens the target of a tapped notification in DynamicListActivity, choosing the screen by the
 * item's target type. Types 0 and 1 open the article detail by target id through two launcher
 * methods, 2 opens a user's card by target uid, and 3 opens DianpinActivity with the uid as the
 * target extra.
 */
package com.here.business.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.here.business.common.Navigator;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.StringUtils;

	class DynamicListItemClickListener implements AdapterView.OnItemClickListener {
		final DynamicListActivity activity;
		
		DynamicListItemClickListener(DynamicListActivity activity)
		{
			this.activity=activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Any other target type does nothing; position is used directly as an index into
			// notifyList.
			switch (activity.notifyList.get(position).getTargetType()) {
			case 0:
				ActivityLauncher.startArticleScrapDetailTid(activity.context, StringUtils
						.parseInteger(activity.notifyList.get(position).getTargetId()));
				break;
			case 1:
				// Type 1 launches with appContext rather than the activity context.
				ActivityLauncher.startArticleScrapDetailByTid(activity.appContext, StringUtils
						.parseInteger(activity.notifyList.get(position).getTargetId()));
				break;
			case 2:
				Navigator.openSuperCardFrom(activity.context, String.valueOf(activity.notifyList.get(position)
						.getTargetUid()), 35);
				break;
			case 3:
				Intent intent = new Intent();
	            intent.setClass(activity.context, DianpinActivity.class);
	            intent.putExtra("target", activity.notifyList.get(position).getTargetUid());
	            activity.startActivity(intent);
				break;
			}
		}
	}
