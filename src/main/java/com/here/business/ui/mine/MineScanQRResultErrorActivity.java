/*
 * Shows a scanned QR result that the app did not handle as one of its own codes. initListener
 * reads "SCAN_QRCODE_HANDLE_TYPE": type 1 shows the text, underlined and tappable when it looks
 * like a web address; type 2 loads it in the embedded WebView; any other value shows a fixed
 * prompt. Inside the WebView, http and https navigation stays in the view, links starting with
 * "tencent" or "mailto" go to the system, and downloads are handed to a system viewer. The back
 * key first steps back through the WebView's history before closing the screen.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;

/**
 * 二维码扫描结果的异常处理
 */
public class MineScanQRResultErrorActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout backLayout; // 返回按钮
	private ImageView iconView; // 取消图标
	private TextView titleView; // 提示语
	private TextView contentView; // 显示扫描结果
	private LinearLayout textLayout; // 显示结果是网址
	private LinearLayout contentLayout; // 显示结果是文本
	WebView webView; // 显示结果是网址
	String resultText; // 二维码扫描的结果
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.mine_scan_qrcode_error);
	}

	@Override
	protected void initData() {
		backLayout = (RelativeLayout)findViewById(R.id.main_header_back_layout);
		iconView = (ImageView)findViewById(R.id.main_header_back_img_btn);
		titleView = (TextView)findViewById(R.id.main_header_custom_text_tv);
		textLayout = (LinearLayout)findViewById(R.id.scan_qrcode_error_page);
		contentLayout = (LinearLayout)findViewById(R.id.scan_qrcode_error_page_content);
		iconView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		contentView = (TextView)findViewById(R.id.scan_qrcode_error_page_content_text);
		webView = (WebView)findViewById(R.id.scan_qrcode_error_web);
		// JavaScript is enabled for scanned pages, while file access is turned off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus();
		// Downloads and link clicks are handled by the inner classes below, which start system
		// activities from this screen.
		webView.setDownloadListener(new MineScanQRResultErrorDownloadListener(this));
		webView.setWebViewClient(new MineScanQRResultErrorWebViewClient(this));
	}
	
	/**
	 * Sets the header to the cancel icon and the result title before any type-specific content is
	 * shown.
	 */
	private void showErrorState() {
		iconView.setImageResource(R.drawable.head_cancel_btn);
		titleView.setText(R.string.scan_qrcode_result_title);
		webView.loadUrl("");
	}
	
	private void bindListeners() {
		backLayout.setOnClickListener(this);
	}


	@Override
	protected void initListener() {
		
		showErrorState();
		bindListeners();
		
		Intent intent = getIntent();
		int type = intent.getIntExtra("SCAN_QRCODE_HANDLE_TYPE", -1);
		resultText = intent.getStringExtra("SCAN_QRCODE_HANDLE_RESULT");
		// Type 1 reveals the text panel; the web panel stays hidden.
		if(type==1){
			contentLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(resultText)){
				if(resultText.startsWith("www.")||resultText.startsWith("http")){
					contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					contentView.setTextColor(getResources().getColor(R.color.page_link));
					contentView.setText(resultText);
					contentView.setOnClickListener(new MineScanQRResultErrorRetryListener(this));
				}else{
					contentView.setText(resultText);
				}
			}else{
				// An empty result shows the same prompt as an unknown type.
				contentView.setText(getResources().getString(R.string.scan_qrcode_error_page_content_prompt));
			}
		}else if(type==2){
			textLayout.setVisibility(View.VISIBLE);
			if(resultText.startsWith("http:")||resultText.startsWith("https:")){
				webView.loadUrl(resultText);
			}else{
				webView.loadUrl("http://"+resultText);
			}
		}else{
			contentLayout.setVisibility(View.VISIBLE);
			contentView.setText(getResources().getString(R.string.scan_qrcode_error_page_content_prompt));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_header_back_layout:
			finish();
			break;
			default:
				break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/** 处理返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果webview存在多步网页且已在网页内操作，则退回到上一步操作
		boolean b = false;
		// Back goes to the previous page while the WebView has history, and other keys or an empty
		// history fall through to the normal handling.
		if (webView != null && webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			b = true;
		}
		if (!b) {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
		
	}
	
	
	class MineScanQRResultErrorWebViewClient extends WebViewClient{
		public BaseActivity activity;
		public MineScanQRResultErrorWebViewClient(BaseActivity activity){
			this.activity = activity;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Returning true for every URL means the WebView never navigates on its own: only http
			// and https URLs are reloaded here, "tencent" and "mailto" links go to the system, and
			// any other scheme is ignored.
			if (url.startsWith("tencent") || url.startsWith("mailto")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);
			} else if (isWebUrl(url)) {
				webView.loadUrl(url);
			}
			return true;
		}

		/**
		 * Compares the parsed scheme without regard to case, so "HTTPS" counts as well.
		 */
		private boolean isWebUrl(String url) {
			String scheme = Uri.parse(url).getScheme();
			return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
		}
	}
	
	
	class MineScanQRResultErrorRetryListener implements View.OnClickListener{

		private BaseActivity activity;
		public MineScanQRResultErrorRetryListener(BaseActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			String url = (resultText.startsWith("http:")||resultText.startsWith("https:")) ? resultText : "http://"+resultText;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
		
	}
	

	class MineScanQRResultErrorDownloadListener implements DownloadListener{
		private BaseActivity activity;
		public MineScanQRResultErrorDownloadListener(BaseActivity activity){
			this.activity = activity;
		}
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			// Rather than downloading inside the app, the download URL is passed to whatever
			// activity handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}

}
