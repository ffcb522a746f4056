/*
 * Holds one comment row's text views and its owning adapter; it is stored as the row's tag so the
 * row can be reused.
 */
package com.here.business.adapter;

import android.widget.TextView;

class CommentViewHolder {
	int position;
	TextView nameText, contentText, timeText, extraText;

	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
