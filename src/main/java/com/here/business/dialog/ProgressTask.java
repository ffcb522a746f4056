/*
 * Narrows BaseLoadingDialog to Object in and out and splits doStuffWithResult into onSuccess for a
 * non-null result and a toast of errorId for null. The same errorId is also the message shown when
 * the dialog is cancelled.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.widget.Toast;

/**
 * A BaseLoadingDialog whose result goes to onSuccess; no result (null) shows errorId instead.
 */
public abstract class ProgressTask<Params, Result> extends BaseLoadingDialog<Object, Object> {

	/**
	 * The same activity the superclass keeps in mActivity.
	 */
	protected final Activity activity;
	private final int errorId;

	public ProgressTask(Activity activity, int messageId, int errorId) {
		super(activity, messageId, errorId);
		this.activity = activity;
		this.errorId = errorId;
	}

	/** On the main thread, with the result of doInBackground when there is one. */
	public abstract void onSuccess(Object result);

	@Override
	public void doStuffWithResult(Object result) {
		// Only null counts as failure; any other object, even an empty one, goes to onSuccess.
		if (result != null) {
			onSuccess(result);
		} else {
			Toast.makeText(activity, errorId, Toast.LENGTH_SHORT).show();
		}
	}
}
