/*
 * Bottom-sheet dialog whose views are created in onCreate, the first time it is shown. Both
 * buttons close the sheet, and only send passes the trimmed text to the callback.
 */
package com.here.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.here.business.R;

/**
 * A bottom sheet with a text box for an event's comment: "send" hands the text to the callback,
 * which checks and posts it.
 */
public class HuodongCommentDialog extends Dialog implements View.OnClickListener {

	/** What the text is: DESC a comment on the event. */
	public enum Type {
		DESC
	}

	public interface InsertCallback {
		void callback(String result);
	}

	private final InsertCallback callback;
	private final int lines;
	private EditText input;

	public HuodongCommentDialog(Context context, InsertCallback callback, int lines, Type type) {
		super(context, R.style.DialogStyleBottom);
		this.callback = callback;
		// Used as the text box's minimum height, in lines, once onCreate runs.
		this.lines = lines;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_comment_dialog);
		// The views exist only after onCreate, so input stays null until the dialog has been
		// shown.
		input = (EditText) findViewById(R.id.et_content);
		input.setMinLines(lines);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			// The text is trimmed and may be empty; the callback gets it as is.
			callback.callback(input.getText().toString().trim());
		}
		// Runs for both send and cancel.
		dismiss();
	}
}
