/*
 * Callback that receives the index of the option picked in a DialogHelper dialog.
 */
package com.here.business.utils;

/** Hears which option (0, 1, 2 ...) of a DialogHelper dialog was chosen. */
public interface CommentSubmitListener2 {
	void onClick(int option);
}
