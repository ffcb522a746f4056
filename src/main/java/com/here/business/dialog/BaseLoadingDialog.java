/*
 * Wraps an AsyncTask in a modal progress dialog. The constructor builds the dialog and reads the
 * device info, onPreExecute shows the dialog, and either onPostExecute or onCancelled closes it.
 * Subclasses supply doInBackground and doStuffWithResult. Backing out of the dialog calls
 * cancel(true), so AsyncTask sends that run to onCancelled and never to onPostExecute.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.utils.AppState;
import com.here.business.utils.DeviceInfoUtils;

/**
 * A background task behind a loading dialog: the dialog shows loadingMsg while doInBackground
 * runs and closes when doStuffWithResult gets its result (null included). Backing out of the
 * dialog cancels the task and shows failMsg.
 */
public abstract class BaseLoadingDialog<Params, Result> extends AsyncTask<Params, Void, Result> {

	protected final Activity mActivity;
	/** The device's ids that the openapi calls send (mIMEI). */
	protected final AppState mDeviceInfo;
	private final int failMsg;
	private final Dialog dialog;

	public BaseLoadingDialog(Activity activity, int loadingMsg, int failMsg) {
		this.mActivity = activity;
		// Read once on the UI thread at construction, so doInBackground in subclasses can use
		// mIMEI without touching the activity.
		this.mDeviceInfo = DeviceInfoUtils.getDeviceInfo(activity);
		this.failMsg = failMsg;
		dialog = new Dialog(activity, R.style.CustomDialog);
		dialog.setContentView(R.layout.alert_dlg_progress);
		((TextView) dialog.findViewById(R.id.alert_progress_title)).setText(loadingMsg);
		// Touches outside the dialog do nothing, so the back key is the only way to cancel the
		// task from the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// cancel(true) also interrupts the worker thread; AsyncTask then calls onCancelled
				// instead of onPostExecute, so doStuffWithResult never sees that run's result.
				cancel(true);
			}
		});
	}

	@Override
	public abstract Result doInBackground(Params... params);

	/** On the main thread, with what doInBackground returned. */
	public abstract void doStuffWithResult(Result result);

	@Override
	protected void onPreExecute() {
		// If the activity is already finishing, the task still runs without a dialog; the
		// isShowing checks below cover that case.
		if (!mActivity.isFinishing()) dialog.show();
	}

	@Override
	protected void onPostExecute(Result result) {
		// The dialog is closed before the callback runs, so a subclass that opens another dialog
		// or leaves the screen does so with this one already gone.
		if (dialog.isShowing()) dialog.dismiss();
		doStuffWithResult(result);
	}

	@Override
	protected void onCancelled() {
		if (dialog.isShowing()) dialog.dismiss();
		// Shown for any cancel of the task, not only one that started from the dialog.
		Toast.makeText(mActivity, failMsg, Toast.LENGTH_SHORT).show();
	}
}
