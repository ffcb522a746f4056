/*
 * Shared base for the app's screens. onCreate registers the screen with AppManager, fills the
 * context, activity and preference fields, and reads the login uid and token into static fields
 * before calling the layout hooks; onResume reads them again. requestAsync wraps the caller's
 * ResultCallback in a ResponseHandler and runs a BaseRequestRunnable on the shared CpuThreadPool.
 * A single progress dialog per screen is created lazily and dropped on dismiss, and
 * currentActivity tracks the screen between onResume and onPause.
 */
package com.here.business.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.here.business.AppManager;
import com.here.business.AppContext;
import com.here.business.ConfigStore;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.TaskExecutor;
import com.here.business.task.UseTimeWriteTask;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.AppState;
import com.here.business.utils.Logger;
import com.here.business.widget.CustomProgressDialog;

import java.io.File;
import java.util.concurrent.BlockingQueue;

/**
 * Base for screens. onCreate sets the shared fields, then runs the screen's hooks: newer screens
 * override initView, initData and initListener; older ones loadViewLayout, findViewById() and
 * processLogic, or initLayout / initContentView and initViews.
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

	public int pendingPage = -1;
	public int currentPage = -1;
	public boolean isVisible = true;
	/**
	 * Static, so every screen and callback shares the last login read by any screen; deviceId
	 * holds the uid and deviceName the token.
	 */
	public static String deviceName, deviceId;
	/** The names older screens use for the same login token and uid. */
	public static String TOKEN, UID;
	public Context context;
	public Activity activity;
	/** The name most screens use for the same activity. */
	public Activity mActivity;
	private CustomProgressDialog progressDialog;
	private boolean isFirstResume = true;
	public AppContext appContext;
	protected int screenWidth;
	/**
	 * Set in onResume and cleared in onPause, so getCurrent returns null while no BaseActivity is
	 * in the foreground.
	 */
	private static BaseActivity currentActivity = null;
	private View keyEventView;
	private boolean consumeBackKey = true;
	protected SharedPreferences preferences;
	private boolean isDialogShowing = false;
	private CpuThreadPool taskExecutor = CpuThreadPool.getInstance();

	public static BaseActivity getCurrent() {
		return currentActivity;
	}

	public void hideSoftKeyBoard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Hides the keyboard only when the given activity has a focused view with a window
			// token; the InputMethodManager comes from this activity, not the argument.
			if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void requestAsync(RequestVo vo, ResultCallback<String> handler) {
		// The request runs on the pool, so this returns before the reply arrives, and the reply
		// reaches the callback through the ResponseHandler; requestAsyncWithProgress differs only
		// in passing showProgress.
		ResponseHandler h = new ResponseHandler(this, this, handler);
		BaseRequestRunnable r = new BaseRequestRunnable(this, this, vo, h);
		taskExecutor.execute(r);
	}

	public void requestAsyncWithProgress(RequestVo vo, ResultCallback<String> handler, boolean showProgress) {
		ResponseHandler h = new ResponseHandler(this, this, handler);
		BaseRequestRunnable r = new BaseRequestRunnable(this, this, vo, h, showProgress);
		taskExecutor.execute(r);
	}

	public void startDownload(String url, String fileName, boolean isShow) {
		// Each download starts a new SaveCacheThread rather than using the pool.
		new SaveCacheThread(this, url, fileName, isShow).start();
	}

	/** The older callback form; it goes through requestAsync like ResultCallback. */
	public interface DataCallback<T> extends ResultCallback<T> {
		void processData(T data, boolean isSuccess);

		/**
		 * The second argument is whatever ResultCallback delivers, named isReLogin in other
		 * callbacks and received here as isSuccess; getDataFromServer therefore ends in the same
		 * requestAsync path.
		 */
		default void onResult(T result, boolean isSuccess) {
			processData(result, isSuccess);
		}
	}

	public void getDataFromServer(RequestVo vo, DataCallback<String> callback) {
		requestAsync(vo, callback);
	}

	protected void initView() {
	}

	public void setTitle(String str) {
	}

	protected void initData() {
	}

	protected void initListener() {
	}

	protected void loadViewLayout() {
	}

	protected void findViewById() {
	}

	protected void processLogic() {
	}

	protected void initLayout() {
	}

	protected void initContentView() {
	}

	protected void initViews() {
	}

	@Override
	public void finish() {
		super.finish();
	}

	/** Whether a quick-return header may move with its list (QuickReturnHeaderHelper). */
	public boolean isShowFloateLayer() {
		return isVisible;
	}

	/** Full screen, without the status bar, or not. */
	public void setAllowFullScreen(boolean allowFullScreen) {
		if (allowFullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void hideView(View v) {
		if (v != null)
			v.setVisibility(View.GONE);
	}

	public Boolean isRegistered() {
		// Registered means the static deviceId from the last login read passes
		// InfoMethod.isValidText.
		if (InfoMethod.isValidText(deviceId)) {
			return true;
		} else {
			return false;
		}
	}

	public AppState getConfig() {
		return appContext.getAppHelper();
	}

	public AppState getDeviceInfo() {
		return getConfig();
	}

	public boolean isLogin() {
		return appContext.isLogin();
	}

	public BlockingQueue<String> getWriteLogTask() {
		return appContext.getWriteLogTask();
	}

	public void addWriteLog(String event) {
		// offer returns false instead of blocking when the queue is full, and that result is not
		// checked.
		getWriteLogTask().offer(event);
	}

	public String getSdcardPath() {
		File sdDir = null;
		// Returns an empty string when external storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir != null) {
			return sdDir.toString();
		}
		return "";
	}

	public void showProgressDialog() {
		try {
			// The dialog is built once and reused until dismissProgressDialog clears it. If this
			// screen is nested in a parent activity, the dialog is built on the parent and the
			// activity field is switched to that parent for good.
			if (progressDialog == null) {
				if (activity.getParent() != null) {
					activity = activity.getParent();
				}
				progressDialog = CustomProgressDialog.createDialog(activity);
			}
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showCancelableProgressDialog() {
		try {
			if (progressDialog == null) {
				if (activity.getParent() != null) {
					activity = activity.getParent();
				}
				// If a dialog already exists, that one is shown as it was built, so the cancelable
				// form applies only when this call creates it.
				progressDialog = CustomProgressDialog.createDialog(activity, false);
			}
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startProgressDialog() {
		showProgressDialog();
	}

	public void stopProgressDialog() {
		dismissProgressDialog();
	}

	public void dismissProgressDialog() {
		try {
			// Nothing happens if the dialog is not showing or the activity is finishing. The field
			// is nulled only after a dismiss, so the next show builds a new dialog.
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("stopProgressDialog" + e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width of the default display in pixels, read once at creation.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		isFirstResume = true;
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().pushActivity(this);
		appContext = (AppContext) getApplication();
		context = this;
		activity = this;
		mActivity = this;
		preferences = this.getSharedPreferences(ConfigStore.SP_CONFIG_NAME, Context.MODE_PRIVATE);
		// Login is read before any hook runs, so hooks can use deviceId and TOKEN. The hooks then
		// run in this fixed order and are all empty by default.
		readLogin();
		loadViewLayout();
		initLayout();
		initContentView();
		initView();
		findViewById();
		initViews();
		processLogic();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// When a keyEventView is set it sees back first; with consumeBackKey false the method then
		// returns false and skips the activity's own back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEventView != null) {
			keyEventView.onKeyDown(keyCode, event);
			if (!consumeBackKey) {
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause, so getCurrent no longer returns a screen that is pausing.
		currentActivity = null;
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		currentActivity = this;
		super.onResume();
		// Each resume queues a UseTimeWriteTask named ResumeApp and re-reads the login, so the
		// static uid and token pick up a login made on another screen.
		TaskExecutor.execute(new UseTimeWriteTask(context, "ResumeApp"));
		readLogin();
	}

	/** The uid and token saved at login (AppContext.saveLoginUser), under both names. */
	private void readLogin() {
		User user = appContext.getLoginUser();
		// Chained assignment: UID and deviceId get the same uid, TOKEN and deviceName the same
		// token; getLoginUser's result is dereferenced directly.
		UID = deviceId = user.getUid();
		TOKEN = deviceName = user.getToken();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void backHome() {
		backToHomeIfNeeded();
	}

	public void backToHomeIfNeeded() {
		String view = getIntent().getStringExtra("backview");
		// MainActivity is opened only when the launching intent carried backview=home; otherwise
		// nothing happens.
		if ("home".equals(view)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * 恢复软键盘
	 */
	public void showSoftKeyBoard(View focusView) {

		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
			// hideSoftKeyBoard.
			imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showView(View v) {
		if (v != null)
			v.setVisibility(View.VISIBLE);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
}
