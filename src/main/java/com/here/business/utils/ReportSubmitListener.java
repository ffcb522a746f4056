/*
 * Validates and submits the sign-up form built by showReportDialog. It reads the four boxes for
 * their text and DialogHelper's filled flags for completeness. It stops at the first failed check
 * with a toast and leaves the dialog open. On success it passes one comma-joined string to the
 * callback and dismisses the dialog.
 */
package com.here.business.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ReportSubmitListener implements View.OnClickListener {
	private final EditText nameView;
	private final EditText phoneView;
	private final EditText companyView;
	private final EditText positionView;
	private final Context context;
	private final CommentActionListener callback;
	private final Dialog dialog;
	final DialogHelper owner;

	ReportSubmitListener(DialogHelper dh, EditText nameView, EditText detailView,
			EditText companyView, EditText positionView, Context context,
			CommentActionListener callback, Dialog dialog) {
		this.owner = dh;
		this.nameView = nameView;
		this.phoneView = detailView;
		this.companyView = companyView;
		this.positionView = positionView;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		String name = this.nameView.getText().toString(), phone = this.phoneView
				.getText().toString(), company = this.companyView.getText()
				.toString(), position = this.positionView.getText().toString();
		String phoneNum = this.phoneView.getText().toString();
		// The whole phone text must be 11 digits: a 1, then 3, 5 or 8, then nine more. 13812345678
		// passes, while 12812345678 and 1381234567 fail.
		if (!phoneNum.matches("[1][358]\\d{9}")) {
			Toast.makeText(
					context,
					"请输入正确的手机号！",
					Toast.LENGTH_LONG).show();
		} else if (!owner.companyFilled) {
			Toast.makeText(
					context,
					"请输入您所在的公司！",
					Toast.LENGTH_LONG).show();
		} else if (!owner.positionFilled) {
			Toast.makeText(
					context,
					"请输入您的职位！",
					Toast.LENGTH_LONG).show();
		} else if (!owner.detailFilled || !owner.nameFilled) {
			Toast.makeText(
					context,
					"请填写报名信息！",
					Toast.LENGTH_SHORT).show();
		} else if (callback != null) {
			// This point is reached only with a non-null callback, so with a null callback a valid
			// form is neither submitted nor closed. An empty company or position is sent as 无.
			if (company == null || company.length() == 0) {
				company = "无";
			}
			if (position == null || position.length() == 0) {
				position = "无";
			}
			// With name abc, phone 13812345678 and company and position both empty, the callback
			// gets abc,13812345678,无,无 and null.
			callback.onCommentSubmit(name + "," + phone + "," + company + "," + position,
					null);
			dialog.dismiss();
		}
	}
}
