/*
 * initView reads the vote from the intent and initData draws it; publish runs the post on a
 * ProgressTask. The reply decides between closing with the result and a failure toast. The result
 * must reach the caller through setResult before finish.
 */
package com.here.business.ui.square;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.AddVoteBean;
import com.here.business.bean.RequestVo;
import com.here.business.dialog.ProgressTask;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A vote as it will be published (PublishActivity, request 13): the subject, options and deadline
 * of "addVoteBean". Publishing posts it to addvote and answers "key" 13, which closes the publish
 * screen as well.
 */
public class DemaiVotePreviewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Required: initData reads it without a null check.
	 */
	private AddVoteBean vote;

	@Override
	protected void initView() {
		setContentView(R.layout.vote_preview_header);
		vote = (AddVoteBean) getIntent().getSerializableExtra("addVoteBean");
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.vote_preview_subject)).setText(vote.subject);
		// the deadline is kept in seconds
		if (vote.deadline > 0) {
			((TextView) findViewById(R.id.vote_preview_deadline)).setText(getString(R.string.text_vote_line_colon)
					+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(vote.deadline * 1000)));
		}
		// One row per option, added in the options' order.
		LinearLayout options = (LinearLayout) findViewById(R.id.vote_preview_options);
		for (String option : vote.options) {
			View row = LayoutInflater.from(this).inflate(R.layout.vote_item_preview, options, false);
			((TextView) row.findViewById(R.id.vote_item_preview_text)).setText(option);
			options.addView(row);
		}
		findViewById(R.id.title_bar_back).setOnClickListener(this);
		findViewById(R.id.vote_preview_publish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			finish();
			break;
		case R.id.vote_preview_publish:
			// ProgressTask shows the loading text while the post runs, with the failure text given
			// for a failed task.
			new ProgressTask<Void, String>(this, R.string.havevein_common_loading, R.string.text_vote_fail) {
				@Override
				public Object doInBackground(Object... params) {
					// Stamped just before posting, in seconds with a fraction, such as 1500.25 for
					// 1500250 ms.
					vote.sendtime = System.currentTimeMillis() / 1000.0;
					RequestVo vo = new RequestVo();
					vo.url = "https://api.service.example/addvote";
					// The body is the whole vote as JSON, not form fields.
					return HttpUtil.postRawString(vo, JsonUtils.toJson(vote));
				}

				@Override
				public void onSuccess(Object result) {
					// The raw reply must contain the exact text "success":1 with no blanks; any
					// other reply counts as failure.
					if (((String) result).contains("\"success\":1")) {
						// Key 13 is what lets the publish screen close as well.
						setResult(RESULT_OK, new Intent().putExtra("key", 13));
						finish();
					} else {
						// The screen stays open, so the user can publish again.
						Toast.makeText(DemaiVotePreviewActivity.this, R.string.text_vote_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
			break;
		}
	}
}
