/*
 * Result screen whose only varying part is text(), read once in initView.
 */
package com.here.business.ui.haveveins;

import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

/**
 * 邮箱验证成功. The mobile and real-name result screens say their own text.
 */
public class HaveveinVerifyBindEmailResultActivity extends BaseActivity implements View.OnClickListener {

	protected String text() {
		return "邮箱已验证";
	}

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_verify_result);
		((TextView) findViewById(R.id.tv_tips)).setText(text());
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so every click closes the screen.
		finish();
	}
}
