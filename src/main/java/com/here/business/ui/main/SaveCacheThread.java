/*
 * Writes content to fileName plus ".data" in the URL cache directory, off the UI thread. When
 * isShow is set, the progress dialog is shown before the write and dismissed after it; both steps
 * are posted to the UI thread, where dialogs must be handled.
 */
package com.here.business.ui.main;

import com.here.business.config.StoragePaths;
import com.here.business.utils.FileUtils;

/**
 * Keeps a server reply as fileName.data in the URL cache dir, where the screens read it back
 * (cardinfo, userphotos + uid ...). With isShow the progress dialog shows while it is written.
 */
class SaveCacheThread extends Thread {
	private final BaseActivity activity;
	private final String content;
	private final String fileName;
	private final boolean isShow;

	SaveCacheThread(BaseActivity activity, String content, String fileName, boolean isShow) {
		this.activity = activity;
		this.content = content;
		this.fileName = fileName;
		this.isShow = isShow;
	}

	@Override
	public void run() {
		if (isShow) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.showProgressDialog();
				}
			});
		}
		// getBytes uses the platform's default charset.
		FileUtils.writeFile(activity, content.getBytes(), StoragePaths.getUrlDir(activity), fileName + ".data", false);
		if (isShow) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.dismissProgressDialog();
				}
			});
		}
	}
}
