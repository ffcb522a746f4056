/*
 * Posts a reply to a comment through the openapi method replybussinesscomment and returns the
 * server's parsed Reviews to the caller. The trimmed reply text must not be empty. The progress
 * dialog is shown before the request and dismissed first thing in the callback, whatever the
 * outcome. A failed or unparseable answer toasts the error and leaves the screen open, so the user
 * can submit again.
 */
package com.here.business.ui.haveveins;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.PublicEntityComponent.UsersDynamicDeltails.Reviews;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestJsonFactory;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.parser.BaseParser;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import org.json.JSONException;

/**
 * 回复评论. "params" holds {comment id, commenter uid, post id, post author uid}. The reply goes to
 * replybussinesscomment; the reply the server made comes back to the caller as "mReviews".
 */
public class HaveveinDynamicCommentReplyActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private String[] params;

	@Override
	protected void initView() {
		setContentView(R.layout.havevein_input_activity);
		// Read once here; all four entries are needed at submit time, in their stored order.
		params = getIntent().getStringArrayExtra("params");
		((TextView) findViewById(R.id.title)).setText(R.string.havevein_comments_sub_reply);
		contentEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			UIHelper.ToastMessage(context, R.string.havevein_comments_can_not_empty);
			return;
		}
		showProgressDialog();
		RequestVo vo = new RequestVo();
		// context is a static field of RequestVo, so it is set on the class before each request.
		RequestVo.context = context;
		vo.requestUrl = "http://api.app.example/openapi";
		RequestJsonFactory jsonFactory = new RequestJsonFactory();
		jsonFactory.setMethod("replybussinesscomment");
		// Param order: four common client params, the logged-in user's token and uid, the four
		// params entries, then the reply text.
		jsonFactory.setParams(new Object[] { "5.2", Constants.APP, getDeviceInfo().mIMEI, "android",
				appContext.getLoginInfo().getToken(), appContext.getLoginInfo().getUid(),
				params[0], params[1], params[2], params[3], content });
		vo.requestJsonFactory = jsonFactory;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String result, boolean isSuccess) {
				dismissProgressDialog();
				try {
					Reviews reviews = null;
					// Only a reply that passes checkRresult is parsed. Its "result" member,
					// defaulting to "", is read as a Reviews object. A failed check or a parse
					// giving null leads to the error toast below.
					if (BaseParser.checkRresult(result)) {
						reviews = GsonUtils.fromJson(JSONUtils.getString(result, "result", ""), Reviews.class);
					}
					if (reviews == null) {
						UIHelper.ToastMessage(context, R.string.havevein_comments_sub_error);
						return;
					}
					UIHelper.ToastMessage(context, R.string.publish_reply_succeeded);
					// The caller receives the new reply under "mReviews" together with RESULT_OK.
					// Reviews must be Serializable or Parcelable for this putExtra to compile.
					setResult(RESULT_OK, new Intent().putExtra("mReviews", reviews));
					finish();
				} catch (JSONException e) {
					// A JSONException is only logged: no toast is shown, and the screen stays open
					// with the dialog already dismissed.
					LogUtils.d("HaveveinDynamicCommentReplyActivity", e.getMessage());
				}
			}
		});
	}
}
