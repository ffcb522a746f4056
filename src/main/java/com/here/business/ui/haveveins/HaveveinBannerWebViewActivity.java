/*
 * Shows a web page in a WebView under a back header, taking the page URL and title from a
 * serialized block passed in the launching Intent under "entitywebview". Links starting with
 * "demai" are intercepted and turned into Intents for native screens (dynamic detail, card,
 * circle), after which this screen finishes; other links load in the WebView. Downloads are handed
 * to an external browser, and when a page finishes, injected script plays its audio elements and
 * the progress bar is hidden.
 */
package com.here.business.ui.haveveins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.HaveveinIndex;
import com.here.business.common.UIHelper;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.square.DemaiCircleDetailActivity;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.LogUtils;
import com.here.business.utils.OperationUtils;
import com.here.business.utils.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class HaveveinBannerWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HaveveinBannerWebViewActivity.class
			.getSimpleName();
	private RelativeLayout _mRelativeLayoutLeft = null;
	public ImageView _mMainHeadSupercard;
	public TextView _mMainHeadTitleSupercard;
	public TextView _mMain_head_title_text;
	public WebView _mWebView;
	/**
	 * Source of both the URL loaded (mStr.valstr) and the header title; it is read from the Intent
	 * only in processLogic.
	 */
	private HaveveinIndex.BlockData _mBlockData;
	public ProgressBar _mBanner_detail_pb;

	/**
	 * Sends any download the page starts to an external browser instead of fetching it inside the
	 * WebView.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			OperationUtils.openExternalBrowser(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls use the views and _mBlockData, which are set only in the findViewById and
		// processLogic hooks, so they depend on those hooks having already run inside
		// super.onCreate.
		initControlData();
		initVisibility();
		initOnClickListener();
	}

	protected void loadViewLayout() {
		setContentView(R.layout.havevein_banner_webview);
	}

	// Opens the native screen addressed by a "demai" link
	public void DemaiNavigation(Uri mURI) {
		String mHost = mURI.getHost();
		String mPath = mURI.getPath();
		LogUtils.d("mHost:" + mHost + ",mPath:" + mPath);
		// The leading slash makes the first split element empty, so for the path "/123/x/u9" the
		// split gives ["", "123", "x", "u9"] (length 4): the id comes from "123" and the uid is
		// "u9". Paths with fewer segments fall through without navigating.
		if ("source".equals(mHost) && mPath != null && mPath.split("/").length > 3) {
			String[] querys = mPath.split("/");
			Intent mJumpIntent = new Intent(HaveveinBannerWebViewActivity.this,
					HaveveinsUsersDynamicDetailsActivity.class);
			HaveveinIndex.BlockData mBlockData = new HaveveinIndex.BlockData();
			mBlockData.mFeedDetail = new HaveveinIndex.KVFeedDetail();
			mBlockData.mFeedDetail.uid = querys[3];
			mBlockData.mFeedDetail.id = StringUtils.RepToLong(querys[1]);
			mJumpIntent.putExtra("entityudynamic", mBlockData);
			mJumpIntent.putExtra("backview", "home");
			startActivity(mJumpIntent);
			finish();
		}
		// The host checks are separate ifs, but a host can match only one of them, so at most one
		// screen is launched per link.
		if ("supercard".equals(mHost) && mPath != null) {
			// Drops the leading slash, so the path "/u9" yields the uid "u9".
			String uid = mPath.substring(1);
			Intent mJumpIntent = new Intent(HaveveinBannerWebViewActivity.this,
					SuperCardActivity.class);
			mJumpIntent.putExtra("uid", uid);
			mJumpIntent.putExtra("backview", "home");
			startActivity(mJumpIntent);
			finish();
		}
		if ("circle".equals(mHost) && mPath != null) {
			String cid = mPath.substring(1);
			int gid;
			// A non-numeric circle id is logged and the method returns, leaving this screen open
			// on the current page.
			try {
				gid = Integer.parseInt(cid);
			} catch (NumberFormatException e) {
				LogUtils.d("circle id not numeric:" + cid);
				return;
			}

			Intent mJumpIntent = new Intent(HaveveinBannerWebViewActivity.this,
					DemaiCircleDetailActivity.class);
			mJumpIntent.putExtra("gid", gid);
			mJumpIntent.putExtra("tag", false);
			mJumpIntent.putExtra("backview", "home");
			startActivity(mJumpIntent);
			finish();
		}
	}

	@Override
	protected void processLogic() {

		_mBlockData = (HaveveinIndex.BlockData) getIntent().getSerializableExtra(
				"entitywebview");
		_mWebView.setDownloadListener(new MyWebViewDownLoadListener());
		_mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result;
				// Returning true stops the WebView from loading the "demai" link itself, since it
				// is handled by opening a native screen instead.
				if (url != null && url.startsWith("demai")) {
					result = true;
					Uri mURI = Uri.parse(url);
					DemaiNavigation(mURI);
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs script in the loaded page that calls play() on each audio element, then
				// hides the loading indicator.
				_mWebView
						.loadUrl("javascript:(function() { "
								+ "var videos = document.getElementsByTagName('audio');"
								+ " for(var i=0;i<videos.length;i++){videos[i].play();}})()");
				_mBanner_detail_pb.setVisibility(View.GONE);
			}

		});
		// Starts the first page load; all later loads go through the client set above.
		_mWebView.loadUrl(_mBlockData.mStr.valstr);
	}

	@Override
	protected void findViewById() {
		_mRelativeLayoutLeft = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
		_mMainHeadSupercard = (ImageView) findViewById(R.id.main_head_supercard);
		_mMainHeadTitleSupercard = (TextView) findViewById(R.id.main_head_title_supercard);
		_mMain_head_title_text = (TextView) findViewById(R.id.main_head_title_text);
		_mWebView = (WebView) findViewById(R.id.banner_detail_webview);
		_mWebView.getSettings().setSupportZoom(true);
		_mWebView.getSettings().setBuiltInZoomControls(true);
		_mWebView.getSettings().setDefaultFontSize(15);
		// JavaScript must be on for the audio script injected in onPageFinished to run.
		_mWebView.getSettings().setJavaScriptEnabled(true);
		_mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		_mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		_mBanner_detail_pb = (ProgressBar) findViewById(R.id.banner_detail_pb);
	}

	private void initControlData() {
		_mMainHeadSupercard.setImageResource(R.drawable.back);
		_mMainHeadTitleSupercard.setText(R.string.back);
		if (!StringUtils.isEmpty(_mBlockData.title)) {
			_mMain_head_title_text.setText(_mBlockData.title);
		}
	}

	private void initVisibility() {
		_mMainHeadSupercard.setVisibility(View.VISIBLE);
		_mMainHeadTitleSupercard.setVisibility(View.VISIBLE);
	}

	private void initOnClickListener() {
		_mRelativeLayoutLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_head_title_ll_left:
			addWriteLog("bannerwebview_back");
			// Handles the header's back area, logging the tap first and then passing the activity
			// to the helper.
			UIHelper.unfinish((Activity) context);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
