/*
 * A bottom-anchored dialog that lets the user type optional text and repost a post. Send reads the
 * text, hides cancel and starts a loading animation, then posts the repost request through the
 * host activity's requestAsync and closes. The result goes to CommentsForwardResultCallback, which
 * is given this dialog. Cancel only closes. Both buttons hide the soft keyboard; the views and the
 * keyboard service are looked up in onCreate, so the click handlers depend on it having run.
 */
package com.here.business.ui.haveveins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;

import java.util.HashMap;

public class HaveveinCommentsForwardActivity extends Dialog implements View.OnClickListener {
	public EditText contentInput;
	public TextView sendButton, cancelButton;
	public String content = "";
	public String tid;
	private BaseActivity activity;
	Context context;
	InputMethodManager inputMethodManager;
	private View loadingView;
	private AnimationDrawable loadingAnimation;
	/**
	 * Optional data set by the longer constructors; the array constructor stores its whole params
	 * array here.
	 */
	private Object extra;

	public HaveveinCommentsForwardActivity(Context context, BaseActivity activity, String id) {
		super(context, R.style.DialogStyleBottom);
		this.context = context;
		this.tid = id;
		this.activity = activity;
	}

	public HaveveinCommentsForwardActivity(Context context, BaseActivity activity, String id, Object extra) {
		super(context, R.style.DialogStyleBottom);
		this.context = context;
		this.tid = id;
		this.activity = activity;
		this.extra = extra;
	}

	/**
	 * params as the post screens pass them: {post id, its author, subtype, "0" comment or "1"
	 * forward}; the post id is the one the repost goes to.
	 */
	public HaveveinCommentsForwardActivity(Context context, BaseActivity activity, String[] params) {
		// params must have at least one element, because element 0 becomes tid.
		this(context, activity, params[0], params);
	}

	private void bindClickListeners() {
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Sends the logged-in user's token and uid with tid and the typed text. An empty text is still
	 * sent.
	 */
	private void submitRepost() {
		content = contentInput.getText().toString();
		cancelButton.setVisibility(View.GONE);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		loadingAnimation.start();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = "http://api.feedapp.example/repost";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", AppContext.getInstance().getLoginUser().getToken());
		params.put("uid", AppContext.getInstance().getLoginUser().getUid());
		params.put("tid", tid);
		params.put("content", content);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		activity.requestAsync(requestVo, new CommentsForwardResultCallback(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.forward_button: {
			// The request is started before dismiss, so closing the dialog does not cancel it; the
			// reply goes to the callback.
			submitRepost();
			this.dismiss();
			inputMethodManager.hideSoftInputFromWindow(
					contentInput.getWindowToken(), 0);
		}
			break;
		case R.id.cancel_forward_button:
			this.dismiss();
			inputMethodManager.hideSoftInputFromWindow(
					contentInput.getWindowToken(), 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_forward_with_click);
		// Full width with wrapped height, so the layout sits as a strip under the bottom dialog
		// style.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽高
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		contentInput = (EditText) findViewById(R.id.forward_content_input);// 要提交的内容输入widget
		sendButton = (TextView) findViewById(R.id.forward_button);// 发送评论按钮
		cancelButton = (TextView) findViewById(R.id.cancel_forward_button);// 取消发送评论按钮

		// The loading frames live on a view created in code; submitRepost starts its animation.
		loadingView = new View(context);
		loadingView.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
		loadingView.setBackgroundResource(R.anim.loading_frames);

		bindClickListeners();
		// CommentsForwardShowListener is handed this dialog and runs when it is shown.
		this.setOnShowListener(new CommentsForwardShowListener(this));
	}
}
