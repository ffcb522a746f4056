/*
 * Runnable that ArticleJoinCallback posts to the main looper, so the detail screen's refreshDetail
 * runs on the UI thread after a join.
 */
package com.here.business.ui.huodong;

	class JoinRefreshTask implements Runnable
	{
		
		final ArticleJoinCallback owner;

		JoinRefreshTask(ArticleJoinCallback owner)
		{
			this.owner=owner;
		}

		@Override
		public void run() {
			owner.activity.refreshDetail();
		}
		
	}
