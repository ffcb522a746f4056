/*
 * Posted task that runs one group search; FaceCreateCallback reposts it after each reply.
 */
package com.here.business.ui.group;

class FaceCreateRunnable implements Runnable {
	final GroupFaceCreateActivity activity;

	FaceCreateRunnable(GroupFaceCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchGroups();
	}
}
