/*
 * Callback that receives the submitted text together with the open dialog, so the listener can
 * close it.
 */
package com.here.business.utils;

import android.app.Dialog;

/** Hears the text a comment or sign-up dialog of DialogHelper submits. */
public interface CommentActionListener {
	void onCommentSubmit(String text, Dialog dialog);
}
