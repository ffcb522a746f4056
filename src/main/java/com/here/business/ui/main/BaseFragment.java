/*
 * Base for fragments hosted by a BaseActivity. onAttach and onCreate cast the host to
 * BaseActivity, and onCreate reads the login uid and token into this class's own static fields.
 * The lifecycle then calls createView, initViews with that view, and initData once the activity is
 * created, in that order. requestData wraps a StringResultCallback in a FragmentResponseHandler
 * and runs a FragmentRequestRunnable on the shared CpuThreadPool; the progress dialog behaves like
 * BaseActivity's.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.CpuThreadPool;
import com.here.business.common.TaskExecutor;
import com.here.business.task.UseTimeWriteTask;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.widget.CustomProgressDialog;

public abstract class BaseFragment extends Fragment {

	public BaseActivity activity;
	public AppContext appContext;
	/**
	 * Separate from BaseActivity's static fields of the same names, though both are filled from
	 * the same login user.
	 */
	public static String deviceName, deviceId;
	public Context context;
	public boolean initialized = true;

	private CustomProgressDialog progressDialog;
	private CpuThreadPool taskExecutor;

	/**
	 * Set in onAttach, before onCreate assigns activity; both refer to the host, but activity may
	 * be replaced by its parent when a progress dialog is shown.
	 */
	public BaseActivity attachedActivity;
	protected InfoMethod infoMethod = new InfoMethod();

	public void requestData(RequestVo vo, StringResultCallback<String> callBack) {
		FragmentResponseHandler handler = new FragmentResponseHandler(this, activity, callBack);
		FragmentRequestRunnable run = new FragmentRequestRunnable(this, activity, vo, handler);
		// Fetches the pool reference if requestData is called before onCreate has set it.
		if (taskExecutor == null) {
			taskExecutor = CpuThreadPool.getInstance();
		}
		taskExecutor.execute(run);
	}

	public void showProgressDialog() {
		try {
			if (progressDialog == null) {
				if (activity.getParent() != null) {
					// A nested host is swapped for its parent, which must also be a BaseActivity,
					// or the cast throws into the catch below and no dialog is shown.
					activity = (BaseActivity) activity.getParent();
				}
				progressDialog = CustomProgressDialog.createDialog(activity);
			}
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void initData();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attachedActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = (BaseActivity) getActivity();
		appContext = AppContext.getInstance();
		// the uid and token saved at login, as BaseActivity reads them
		User user = appContext.getLoginUser();
		deviceId = user.getUid();
		deviceName = user.getToken();
		taskExecutor = CpuThreadPool.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView(inflater, container);
		if (view == null) {
			// createView must return a view; null fails at once with a RuntimeException instead of
			// leaving the fragment without one.
			throw new RuntimeException();
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume queues the same ResumeApp UseTimeWriteTask that BaseActivity does.
		TaskExecutor.execute(new UseTimeWriteTask(context, "ResumeApp"));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	protected abstract View createView(LayoutInflater layoutInflater, ViewGroup container);

	protected abstract void initViews(View mainView);
}
