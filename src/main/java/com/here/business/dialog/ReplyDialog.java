/*
 * Bottom-sheet dialog for a reply, created in onCreate on first show. Both buttons close it, and
 * only send hands the trimmed text to the listener.
 */
package com.here.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.here.business.R;

/**
 * A bottom sheet for a reply to a comment: "send" hands the text to the listener, which checks
 * and posts it.
 */
public class ReplyDialog extends Dialog implements View.OnClickListener {

	public interface SubmitListener {
		void submit(String content);
	}

	private final SubmitListener listener;
	private EditText input;

	public ReplyDialog(Context context, SubmitListener listener) {
		super(context, R.style.DialogStyleBottom);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_comment_dialog);
		// The views exist only after onCreate, so input is null until the dialog has been shown.
		input = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			// The text is trimmed and may be empty; the listener decides what to do with it.
			listener.submit(input.getText().toString().trim());
		}
		dismiss();
	}
}
