/*
 * Splash screen that stores screen dimensions, starts the service, database and usage tasks, and
 * plays a 1.5-second logo zoom before deciding where the user goes. Routing runs once through
 * handleLaunchIntent, guarded by launchState. A data URI is dispatched by host in handleUri.
 * Otherwise routeNextScreen picks the guide, AutoLoginTask or MainActivity from a first-run
 * preference and the stored login user. Most branches finish the splash after starting the next
 * activity.
 */
package com.here.business.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.User;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.TaskExecutor;
import com.here.business.component.UserService;
import com.here.business.config.DefaultSizes;
import com.here.business.config.ScreenSize;
import com.here.business.service.StartService;
import com.here.business.task.DatabaseMaintenance;
import com.here.business.task.UseTimeWriteTask;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.SuperCardActivity;
import com.here.business.utils.ActivityLauncher;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class EngineStartSplashActivity extends Activity {
	private boolean firstRun;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	protected Context context;
	Handler handler = new SplashHandler(this);

	/**
	 * Holds 0 until handleLaunchIntent has routed once, then 1, so a second call does nothing.
	 */
	public int launchState = 0;

	final void handleLaunchIntent() {
		if (launchState == 1) {
			return;
		} else {
			final Intent launchIntent = getIntent();
			final Uri dataUri = launchIntent.getData();
			if (null != dataUri) {
				handleUri(dataUri);
			} else {
				routeNextScreen();
			}
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			launchState = 1;
		}
	}

	private void configureDisplayMetrics() {
		// retrieve display dimensions
		new DisplayMetrics();
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		ScreenSize.screenHeight = metrics.heightPixels;
		ScreenSize.screenWidth = metrics.widthPixels;
		// Computed in density-independent units: a 1920-pixel-high screen at density 3.0 gives
		// 1920 × 5 / (3.0 × 9) ≈ 355.6.
		DefaultSizes.defaultDimension = (float) (ScreenSize.screenHeight * 5)
				/ (metrics.density * 9);
	}

	private void registerCallbacks() {
		CpuThreadPool.getInstance().execute(new DatabaseInitRunnable(this));
	}

	private void routeNextScreen() {
		// isFirstRun defaults to true, so a fresh install goes to the guide and the flag is
		// committed as false before leaving.
		prefs = getSharedPreferences("userFirstRun", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		firstRun = prefs.getBoolean("isFirstRun", true);
		if (!firstRun) {// 非第一次使用
			User loginUser = new UserService(this).getLoginInfo(this);

			// A stored uid of "0" is treated as no logged-in user and leads to the guide.
			if (!loginUser.getUid().equals("0")) {
				// If any of name, company, post or face is missing, AutoLoginTask runs instead of
				// opening MainActivity directly.
				if (!InfoMethod.isValidText(loginUser.getName())
						|| !InfoMethod.isValidText(loginUser.getCompany())
						|| !InfoMethod.isValidText(loginUser.getPost())
						|| !InfoMethod.isValidText(loginUser.getFace())) {
					new AutoLoginTask(this).execute("");
				} else {
					startActivity(new Intent(this, MainActivity.class));
				}
			} else {
				startActivity(new Intent(this, GuideLeadActivity.class));
			}

		} else {// 第一次使用,进入指引
			prefsEditor.putBoolean("isFirstRun", false);
			prefsEditor.commit();
			startActivity(new Intent(this, GuideLeadActivity.class));
		}

		// Runs on every path, including the AutoLoginTask one, so the splash closes as soon as the
		// next step starts.
		finish();
	}

	public void scheduleNavigation() {
		final Timer _tim = new Timer();
		// The task is deferred 1500 ms on a Timer thread, roughly matching the 1505 ms logo
		// animation.
		_tim.schedule(new SplashTimerTask(this), 1500L);
	}

	public void handleUri(final Uri u) {
		final String m_Host = u.getHost();
		final String m_Path = u.getPath();
		Logger.debug("mHost:" + m_Host + ",mPath:" + m_Path);
		// "source" links carry no target of their own and fall through to normal routing.
		if ("source".equals(m_Host)) {
			if (m_Path != null) {
				m_Path.split("/");
			}
			routeNextScreen();
		} else if ("supercard".equals(m_Host)) {
			if (m_Path != null) {
				// substring(1) drops the leading slash, so the path "/123" yields uid "123". With
				// a null path nothing is started and the splash stays open.
				String uid = m_Path.substring(1);
				Intent intent = new Intent(this, SuperCardActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("backview", "home");
				startActivity(intent);
				finish();
			}
		} else if ("circle".equals(m_Host)) {
			if (m_Path != null) {
				String gid = m_Path.substring(1);
				// Integer.valueOf throws NumberFormatException for a non-numeric id, so only
				// numeric paths such as "/42" can open a group.
				ActivityLauncher.startGroupDetail(this, Integer.valueOf(gid));
				finish();
			}
		} else if (m_Host.contains("uid") && m_Host.contains("seq")) {
			// Hosts containing both "uid" and "seq" open the guide but do not finish the splash.
			startActivity(new Intent(this, GuideLeadActivity.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			routeNextScreen();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startsplash);
		context = this;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		PreferenceHelper.putValue(context, "width", displayMetrics.widthPixels);
		PreferenceHelper
				.putValue(context, "height", displayMetrics.heightPixels);
		startService(new Intent(this, StartService.class));

		TaskExecutor.execute(new UseTimeWriteTask(this, "LaunchApp"));
		// 开始动画
		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.logoLayout);

		// Scales the logo from 1.0 to 1.14 around a point at half its width and a quarter of its
		// height. setFillAfter keeps the enlarged size once the animation ends.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.14f, 1.0f, 1.14f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.25f);
		animation.setDuration(1505);
		animation.setFillAfter(true);
		linearLayout.startAnimation(animation);
		// Fills the static ScreenSize and DefaultSizes fields. The same width and height were
		// already stored in preferences under "width" and "height".
		configureDisplayMetrics();
		registerCallbacks();
		DatabaseMaintenance.scheduleSchemaUpgrade(context);

		AppContext.getInstance().fetchUserData();

		this.scheduleNavigation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
