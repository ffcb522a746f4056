/*
 * Loads the list for a long-press opportunity dialog. loadOpportunities records the adapter,
 * callback and target list, optionally shows a progress dialog, and then runs a LoadListTask on
 * the CPU thread pool. The handler is bound to the main looper, so work posted to it runs on the
 * UI thread. setActivity must be called first for the progress dialog to appear, because the
 * dialog is built from the activity.
 */
package com.here.business.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.here.business.R;
import com.here.business.bean.OpportunityLongClickBean;
import com.here.business.common.CpuThreadPool;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.randomfeed.OpportunityLongClickDialogFragment;

import java.util.ArrayList;

/**
 * 长按弹出的机会列表的加载：后台请求（LoadListTask），结果经 handler 回到主线程交给 adapter
 */
public class OpportunityLongClickHelper {
	private static OpportunityLongClickHelper instance;
	/**
	 * Static and set by setActivity, so it holds the last activity given to the singleton.
	 */
	static Context context;

	BaseActivity activity;
	OpportunityLongClickDialogFragment dialogFragment;
	BaseAdapter adapter;
	OnCompleteListener callback;
	/** 本次请求返回的列表 */
	ArrayList<OpportunityLongClickBean> opportunities;
	/** 页面展示的列表，每次加载的结果追加进来 */
	ArrayList<OpportunityLongClickBean> pendingOpportunities;
	Dialog progressDialog;
	final Handler handler = new ListUpdateHandler(this, Looper.getMainLooper());

	private OpportunityLongClickHelper() {
	}

	public static synchronized OpportunityLongClickHelper getInstance() {
		if (instance == null) {
			instance = new OpportunityLongClickHelper();
		}
		return instance;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
		context = activity;
	}

	public void setDialogFragment(OpportunityLongClickDialogFragment dialogFragment) {
		this.dialogFragment = dialogFragment;
	}

	public void setPendingOpportunities(ArrayList<OpportunityLongClickBean> list) {
		this.pendingOpportunities = list;
	}

	/**
	 * 请求 url 的列表，showProgress 为 true 时显示加载框直到返回
	 */
	public void loadOpportunities(BaseAdapter adapter, OnCompleteListener callback,
			ArrayList<OpportunityLongClickBean> list, String url, boolean showProgress) {
		this.adapter = adapter;
		this.callback = callback;
		this.pendingOpportunities = list;
		// A dialog that is already showing is reused rather than stacked.
		if (showProgress && activity != null && progressDialog == null) {
			progressDialog = ProgressDialog.show(activity, null,
					activity.getString(R.string.please_wait_data_loading));
		}
		CpuThreadPool.getInstance().execute(new LoadListTask(this, url));
	}
}
