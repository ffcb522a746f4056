/*
 * Shows the new-version dialog for a NewVersionItem passed as an intent extra, fills in its update
 * log, and on the update button starts a DownloadTask when external storage is mounted. When
 * StringUtils.isForceUpdate() is true, the "later" button is hidden and outside touches are not
 * allowed to close the window. Otherwise onTouchEvent checks outside touches with isTouchOutside.
 * Both buttons finish the activity.
 */
package com.here.business.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.task.afinal.DownloadTask;
import com.here.business.utils.StringUtils;

/**
 * 下载更新提示界面
 */
@SuppressLint("NewApi")
public class DownloadDialogActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The caller must put a Serializable NewVersionItem under this key. Without it, onCreate sets
	 * no click listeners and neither button responds.
	 */
	public static String BEAN_EXTRA_KEY = "DownloadDialogActivityBean";
	public NewVersionItem versionItem;

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLater:
			finish();
			break;
		case R.id.btnUpdate:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (versionItem != null) {
					new DownloadTask(DownloadDialogActivity.this, versionItem);
				}
			} else {
				Toast.makeText(getApplicationContext(), "没检测到sd卡",
						Toast.LENGTH_SHORT).show();
			}
			// Runs whether or not a download was started, so the dialog also closes when no
			// storage is found.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailoge_activity_download_dialog);
		try {
			if (StringUtils.isForceUpdate()) {// 如果强制更新，显示提示框时不允许点其他地方让提示框消失
				setFinishOnTouchOutside(false);
			}

			versionItem = (NewVersionItem) getIntent().getSerializableExtra(
					BEAN_EXTRA_KEY);
			if (versionItem != null) {
				TextView tvUpdateLog = (TextView) this
						.findViewById(R.id.tvUpdateLog);
				TextView btnUpdate = (TextView) this
						.findViewById(R.id.btnUpdate);
				TextView btnLater = (TextView) this
						.findViewById(R.id.btnLater);
				btnLater.setVisibility(StringUtils.isForceUpdate() ? View.GONE
						: View.VISIBLE);
				btnLater.setOnClickListener(this);
				btnUpdate.setText("立即升级");
				btnLater.setText("下次再说");
				tvUpdateLog.setText(versionItem.getUpdateLog());
				btnUpdate.setOnClickListener(this);
			}
		} catch (Exception e) {
			// A failure while binding views is only printed, and the dialog stays shown with
			// whatever was set before the exception.
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 判断是否点击了提示框之外的区域
	 */
	private boolean isTouchOutside(Activity act, MotionEvent event) {
		// Coordinates are relative to the window, so values below -slop or beyond the decor size
		// plus slop count as outside. With width 720 and slop 16, x = 740 exceeds 736 and is
		// outside.
		int x = (int) event.getX(), y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decorView = act.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果太旧需要升级则不允许点击提示框之外区域让提示框消失
		if (StringUtils.isForceUpdate()) {
			return super.onTouchEvent(event);
		} else {

			// For non-forced updates, an ACTION_DOWN outside the window is consumed here and never
			// reaches super.onTouchEvent. Forced updates always go to super, where the
			// setFinishOnTouchOutside(false) from onCreate applies.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& isTouchOutside(DownloadDialogActivity.this, event)) {
				return true;
			}
			return super.onTouchEvent(event);
		}
	}
}
