/*
 * Wraps an inflated confirm layout with title, content and OK/Cancel buttons in a Dialog sized to
 * three quarters of the screen width. The layout is built in the constructor, so the setters work
 * before any Dialog exists; createDlg must run before show, which does nothing while the Dialog is
 * null. Either button dismisses the dialog and reports the id from setId to the listener. dismiss
 * drops a showing Dialog, so showing it again needs another createDlg call, which reattaches the
 * same root view.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.ViewUtils;

@SuppressWarnings("unused") public class ConfirmDialog {
	private Dialog mTipDlg;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private View rootView;
	private Button btnOk, btnCancel;
	private TextView tvTitle = null;
	private TextView tvContent = null;
	private boolean isOtherLoginDlg = false;

	/**
	 * Id handed back to onOk and onCancel so one listener can tell dialogs apart; it stays -1
	 * until setId is called.
	 */
	private int mId = -1;

	private OnDlgClickListener dlgClickListener = null;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			// A click that isFastDoubleClick reports as too soon after the previous one is
			// ignored.
			if (!ViewUtils.isFastDoubleClick()){
				if (v == btnOk) {
					mTipDlg.dismiss();
					if (dlgClickListener != null)
						dlgClickListener.onOk(mId);
				} else if (v == btnCancel) {
					mTipDlg.dismiss();
					if (dlgClickListener != null)
						dlgClickListener.onCancel(mId);
				}
			}
		}
	};

	public ConfirmDialog(Context context) {
		mTipDlg = null;
		mLayoutInflater = null;
		mContext = null;
		rootView = null;
		btnOk = null;
		btnCancel = null;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		initTipDialogLayout();
	}

	private void initTipDialogLayout() {
		rootView = mLayoutInflater.inflate(R.layout.alert_dlg_confirm, null);
		btnOk = (Button) rootView.findViewById(R.id.alert_ok);
		btnCancel = (Button) rootView.findViewById(R.id.alert_cancel);
		tvTitle = (TextView) rootView.findViewById(R.id.alert_title);
		tvContent = (TextView) rootView.findViewById(R.id.alert_content);

		btnOk.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
	}

	public void setTitle(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public void setContent(String content) {
		if (tvContent != null)
			tvContent.setText(content);
	}

	public void setContent(Spanned content) {
		if (tvContent != null)
			tvContent.setText(content);
	}

	public void setButtonOkText(String txt) {
		if (btnOk != null)
			btnOk.setText(txt);
	}

	public void setShowBtnOk(boolean flag) {
		if (flag)
			btnOk.setVisibility(View.VISIBLE);
		else
			btnOk.setVisibility(View.GONE);
	}

	public void setButtonCancelText(String txt) {
		if (btnCancel != null)
			btnCancel.setText(txt);
	}

	public void setShowBtnCancel(boolean flag) {
		if (flag)
			btnCancel.setVisibility(View.VISIBLE);
		else
			btnCancel.setVisibility(View.GONE);
	}

	public void createDlg() {
		if (mTipDlg == null) {
			// The context is cast to Activity, so building the dialog from a non-Activity context
			// throws here.
			int width = DeviceInfoUtils.getScreenWidth((Activity) mContext);
			mTipDlg = new Dialog(mContext, R.style.AlertDialog);
			// The root view is detached from an earlier parent first, since a view with a parent
			// cannot be set as content of the new Dialog.
			if (rootView.getParent() instanceof ViewGroup)
				((ViewGroup) rootView.getParent()).removeView(rootView);
			mTipDlg.setContentView(rootView);
			WindowManager.LayoutParams lp = mTipDlg.getWindow().getAttributes();
			lp.type = 0;
			// For example, a 1080 px wide screen gives an 810 px wide dialog.
			lp.width = (int) (width * 0.75);
			mTipDlg.getWindow().setAttributes(lp);
			mTipDlg.setCanceledOnTouchOutside(true);
		}
		// For the other-login dialog, outside touches no longer cancel, and Back dismisses and
		// calls onOk with 0 rather than mId; every key is consumed because onKey returns true, and
		// a listener must be set.
		if (isOtherLoginDlg) {
			mTipDlg.setCanceledOnTouchOutside(false);
			(mTipDlg).setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						mTipDlg.dismiss();
						dlgClickListener.onOk(0);
					}
					return true;
				}
			});
		}
	}

	public void show() {
		// Does nothing before createDlg has run, or after dismiss has cleared the Dialog.
		if (mTipDlg != null && !mTipDlg.isShowing()) {
			mTipDlg.show();
		}
	}

	public void dismiss() {
		if (mTipDlg != null && mTipDlg.isShowing()) {
			mTipDlg.dismiss();
			// Only a showing Dialog is dropped here; a hidden one is kept and reused by the next
			// createDlg.
			mTipDlg = null;
		}
	}

	public void setOnDlgClickListener(OnDlgClickListener listener) {
		dlgClickListener = listener;
	}

	public void setId(int id) {
		mId = id;
	}

	public interface OnDlgClickListener {
		public void onOk(int id);

		public void onCancel(int id);
	}

	public boolean isOtherLoginDlg() {
		return isOtherLoginDlg;
	}

	public void setOtherLoginDlg(boolean isOtherLoginDlg) {
		// The flag is read in createDlg, so it must be set before that call to take effect.
		this.isOtherLoginDlg = isOtherLoginDlg;
	}
}
