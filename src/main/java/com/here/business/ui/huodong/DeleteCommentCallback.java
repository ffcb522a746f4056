/*
 * Handles the reply to deleting a comment. A positive success field decrements
 * dynamicInfo.comments_num, removes the comment at position from currentList and refreshes the
 * detail. The counts and the comment adapter are redrawn whether or not the delete worked.
 */
package com.here.business.ui.huodong;

import android.util.Log;
import android.widget.Toast;

import com.here.business.ui.main.ResultCallback;
import com.here.business.utils.JSONUtils;

	class DeleteCommentCallback implements ResultCallback<String> {
		final DynamicArticlescrapDetailActivity activity;
		private final int position;
		
		DeleteCommentCallback(DynamicArticlescrapDetailActivity activity,int position)
		{
			this.activity=activity;
			this.position=position;
		}

		@Override
		public void onResult(String result, boolean isReLogin) {
			Log.i("alex", "alex111:  " + result);
			if (!"".equals(result) && result != null) {
				// position is the index captured when the delete was requested, so currentList
				// must not have shifted in between or a different comment is removed.
				if (Integer.valueOf(JSONUtils.getInt(result, "success", 0)) > 0) {
					activity.dynamicInfo.comments_num = activity.dynamicInfo.comments_num - 1;
					activity.currentList.remove(position);
					Toast.makeText(activity.appContext, "删除成功！", Toast.LENGTH_LONG).show();
					activity.refreshDetail();
				} else {
					Toast.makeText(activity.appContext, "删除失败！", Toast.LENGTH_LONG).show();
				}
				activity.updateCounts();
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
	}
