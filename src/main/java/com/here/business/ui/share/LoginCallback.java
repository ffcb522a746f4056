/*
 * Implemented by callers of WeiboHelper.login; called only after a valid token is saved.
 */
package com.here.business.ui.share;

public interface LoginCallback {
	void onSuccess();
}
