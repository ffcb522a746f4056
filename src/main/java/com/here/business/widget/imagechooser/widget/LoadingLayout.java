/*
 * Shows a spinner or a message in place of content: setLoading toggles the spinner and the whole
 * layout, while showEmpty and showError both hide the spinner and show the message area with the
 * given text.
 */
package com.here.business.widget.imagechooser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.here.business.R;

/**
 * Stands in for content that is loading: a spinner while loading, or a message when there is
 * nothing to show or the load failed.
 */
public class LoadingLayout extends FrameLayout {
	private final TextView message;

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.chooser_loading_layout, this, true);
		// The message view is looked up once, after the layout is inflated into this view.
		message = (TextView) findViewById(R.id.loading_fail_tv);
	}

	public void setLoading(boolean loading) {
		// Passing false hides the entire layout, not just the spinner.
		setVisibility(loading ? VISIBLE : GONE);
		findViewById(R.id.loading_pb).setVisibility(loading ? VISIBLE : GONE);
		findViewById(R.id.loading_fail_layout).setVisibility(GONE);
	}

	public void showEmpty(String text) {
		showMessage(text);
	}

	public void showError(String text) {
		showMessage(text);
	}

	private void showMessage(String text) {
		setVisibility(VISIBLE);
		findViewById(R.id.loading_pb).setVisibility(GONE);
		findViewById(R.id.loading_fail_layout).setVisibility(VISIBLE);
		message.setText(text);
	}
}
