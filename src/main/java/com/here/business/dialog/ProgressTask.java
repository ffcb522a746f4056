package com.here.business.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * A background task with a progress dialog showing messageId. A result goes to onSuccess; no
 * result (null), or backing out of the dialog, shows errorId instead.
 */
public abstract class ProgressTask<Params, Result> extends AsyncTask<Object, Void, Object> {

	protected final Activity activity;
	private final int errorId;
	private final ProgressDialog dialog;

	public ProgressTask(Activity activity, int messageId, int errorId) {
		this.activity = activity;
		this.errorId = errorId;
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(messageId));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				cancel(true);
			}
		});
	}

	@Override
	public abstract Object doInBackground(Object... params);

	/** On the main thread, with the result of doInBackground when there is one. */
	public abstract void onSuccess(Object result);

	@Override
	protected void onPreExecute() {
		if (!activity.isFinishing()) dialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		if (dialog.isShowing()) dialog.dismiss();
		if (result != null) {
			onSuccess(result);
		} else {
			Toast.makeText(activity, errorId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCancelled() {
		if (dialog.isShowing()) dialog.dismiss();
		Toast.makeText(activity, errorId, Toast.LENGTH_SHORT).show();
	}
}
