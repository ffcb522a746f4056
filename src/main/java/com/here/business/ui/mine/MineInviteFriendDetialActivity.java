/*
 * Shows one of two fixed web pages, or a URL given by the caller, in a WebView under a back-button
 * header. The WEB_UIR_TYPE extra picks the page: INTEGRAL_MESSAGE is the default, INTEGRAL_ROLE
 * picks the invite page, and PROPERTY loads the WEB_UIR extra. processLogic needs wView, which
 * findViewById binds.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

public class MineInviteFriendDetialActivity extends BaseActivity {

	RelativeLayout _mRelativeLayoutLeft;
	ImageView _mMainHeadSupercard;
	TextView _mMainHeadTitleSupercard;

	/**
	 * Intent extra key that holds the URL used in PROPERTY mode.
	 */
	public static final String WEB_UIR = "TYPE_WEB_UIR";
	/**
	 * Intent extra key that holds one of the three mode constants.
	 */
	public static final String WEB_UIR_TYPE = "TYPE_WEB_UIR_TYPE";
	public final static int INTEGRAL_MESSAGE = 1;
	public final static int INTEGRAL_ROLE = 2;
	public final static int PROPERTY = 3;
	public String mURI;
	public int mState = INTEGRAL_MESSAGE;
	private WebView wView;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mine_invitefirendsdetails);

	}

	@Override
	protected void processLogic() {

		Intent intent = getIntent();
		if (intent != null) {
			mState = intent.getIntExtra(WEB_UIR_TYPE, INTEGRAL_MESSAGE);
			mURI = intent.getStringExtra(WEB_UIR);
		}
		if (mState == INTEGRAL_MESSAGE) {
			wView.loadUrl("http://www.bizapp.example/about/grow");
		} else if (mState == INTEGRAL_ROLE) {
			wView.loadUrl("http://www.bizapp.example/html/web/yaoqing.html");
		} else if (mState == PROPERTY && TextUtils.isEmpty(mURI) == false) {
			wView.loadUrl(mURI);
		}
		// Zoom controls and JavaScript are turned on after loadUrl is called.
		wView.getSettings().setBuiltInZoomControls(true);
		wView.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	protected void findViewById() {
		wView = (WebView) findViewById(R.id.webView1);
		_mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
		_mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);
		_mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);
		_mRelativeLayoutLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		_mRelativeLayoutLeft.setVisibility(View.VISIBLE);
		_mMainHeadSupercard.setVisibility(View.VISIBLE);
		_mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
		_mMainHeadSupercard.setImageResource(R.drawable.back);
		_mMainHeadTitleSupercard.setText(R.string.back);
	}
}
