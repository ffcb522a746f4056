/*
 * Confirms or cancels a login that was started by scanning a QR code, showing the logged-in user's
 * avatar and name. onCreate reads the scanned result, schedules message 4 on timeoutHandler for 45
 * seconds later, and runs confirmLogin, which shows progress and runs MineScanQRNoticeTask on
 * CpuThreadPool. The main button acts on state: 0 runs cancelLogin, which executes
 * MineScanQRLoginTask, 1 reopens the scanner, and 2 just closes. Every path that closes the screen
 * removes the pending message 4 first.
 */
package com.here.business.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.common.CpuThreadPool;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;

import org.zxing.activity.CaptureActivity;

/** 扫描二维码登录 */
public class MineScanQRResultLoginActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backLayout; // 返回按钮
	private ImageView iconView; // 取消图标
	private TextView titleView; // 提示语
	TextView nameView; // 用户name
	ImageView avatarView; // 用户头像
	TextView cancelView; // 取消登录
	Button confirmButton; // 登录按钮
	RelativeLayout bottomLayout; // 最底部
	/**
	 * Raw text from the "SCAN_QRCODE_HANDLE_RESULT" extra, read in onCreate.
	 */
	String scanResult;
	
	/**
	 * Chooses what the main button does; it starts at 0, which runs MineScanQRLoginTask.
	 */
	int state = 0;
	@Override
	protected void initView() {
		setContentView(R.layout.mine_scan_qrcode_login);
	}

	@Override
	protected void initData() {
		backLayout = (RelativeLayout)findViewById(R.id.main_header_back_layout);
		iconView = (ImageView)findViewById(R.id.main_header_back_img_btn);
		titleView = (TextView)findViewById(R.id.main_header_custom_text_tv);
		nameView = (TextView)findViewById(R.id.scan_qrcode_login_page_content_name);
		avatarView = (ImageView)findViewById(R.id.scan_qrcode_login_page_content_avatar);
		cancelView = (TextView)findViewById(R.id.scan_qrcode_login_page_login_cancel_btn);
		iconView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		confirmButton = (Button)findViewById(R.id.scan_qrcode_login_page_login_btn);
		bottomLayout = (RelativeLayout)findViewById(R.id.scan_qrcode_login_page_login_cancel);
	}
	
	// 登录超时处理
	@SuppressLint("HandlerLeak")
	Handler timeoutHandler = new MineScanQRResultLoginHandler(this);
	
	// 点击登录按钮和取消登录
	private void confirmLogin() {
		showProgressDialog();
		CpuThreadPool.getInstance().execute(new MineScanQRNoticeTask(this));
	}
	private void cancelLogin() {
		showProgressDialog();
		CpuThreadPool.getInstance().execute(new MineScanQRLoginTask(this));
	}

	private void showUserInfo() {
		iconView.setImageResource(R.drawable.head_cancel_btn);
		titleView.setText(R.string.scan_qrcode_result_title);
		// Loads the avatar for the current login uid, with the "s" argument, into avatarView.
		ImageLoadHelper.displayImage(FaceUrls.getFaceUrlInFolder(AppContext.getInstance().getLoginUser().getUid(), "s"),avatarView);
		nameView.setText(AppContext.getInstance().getLoginUser().getName());
	}
	
	private void bindClicks() {
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		showUserInfo();
		bindClicks();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_header_back_layout:
			// Clears the pending timeout before leaving, as the other exit paths also do.
			timeoutHandler.removeMessages(4);
			finish();
			break;
		case R.id.scan_qrcode_login_page_login_btn:
			if (state == 0) {
				cancelLogin();
				timeoutHandler.removeMessages(4);
				break;
			} else if (state == 1) {
				// State 1 opens the scanner again and closes this screen, so back does not return
				// here.
				startActivity(new Intent(getApplicationContext(), CaptureActivity.class));
				timeoutHandler.removeMessages(4);
				finish();
				break;
			} else if (state == 2) {
				timeoutHandler.removeMessages(4);
				finish();
			}
			
			break;
		case R.id.scan_qrcode_login_page_login_cancel_btn:
			timeoutHandler.removeMessages(4);
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanResult = getIntent().getStringExtra("SCAN_QRCODE_HANDLE_RESULT");
		
		// 异步请求超时:45s
		timeoutHandler.sendEmptyMessageDelayed(4, 45000);
		confirmLogin();
	}
	
}
