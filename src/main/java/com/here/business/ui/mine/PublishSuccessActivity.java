/*
 * A confirmation screen that shows the "text" extra and closes on either of its two buttons.
 */
package com.here.business.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

/**
 * Shown once a post was handed to the upload service: the start of its text ("text", at most 50
 * characters); "id" is the post's client id and "subtype" its type.
 */
public class PublishSuccessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initView() {
		setContentView(R.layout.publish_success);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.publish_success_text)).setText(getIntent().getStringExtra("text"));
		// Back and done behave the same, since onClick finishes without looking at which view was
		// tapped.
		findViewById(R.id.main_header_back_btn).setOnClickListener(this);
		findViewById(R.id.done_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
