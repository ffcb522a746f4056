/*
 * Screen that shows the public-figure list layout under a title bar. On setup it clears the image
 * memory cache, sets the title, reveals the top bar's right container and calls AppContext
 * syncTasks with 100. The back button closes the screen.
 */
package com.here.business.ui.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;

public class AttFunStarFragmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.mylist_friendship_circle_activity);
	}

	@Override
	protected void initViews() {
		((RelativeLayout) findViewById(R.id.back_btn)).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topbar_title);
	}

	@Override
	protected void initData() {
		ImageLoadHelper.clearMemoryCache();
		showTitle();
		showHeaderView();
		// The argument 100 is passed to AppContext as is; nothing in this class reads a result.
		AppContext.getInstance().syncTasks(100);
	}

	private void showTitle() {
		titleView.setText(R.string.public_figure);
	}

	private void showHeaderView() {
		findViewById(R.id.top_bar_right_container)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
