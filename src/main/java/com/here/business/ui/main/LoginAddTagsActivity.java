/*
 * Loads a list of tag strings through an asynchronous server request, shows each one as a
 * clickable tag view inside a flow container, and on submit saves the chosen tags as one
 * bar-joined card field before opening the main screen. The request callback and each tag's click
 * listener are given this activity, so `tags` and `selectedTags` are plain shared fields they can
 * update between calls. `showTags` uses `tagLayout`, which only exists after `initData` has run.
 * Submitting needs at least five selected tags. The skip button goes straight to the main screen
 * without saving anything.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.widget.MyLinkedView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginAddTagsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Source list for `showTags`; if it is null or empty, the container is left with no tag views.
	 */
	List<String> tags = new ArrayList<String>();
	/**
	 * Read only on submit, where it must hold at least five entries for anything to happen.
	 */
	List<String> selectedTags = new ArrayList<String>();
	MyLinkedView tagLayout;
	TextView submitView;

	/**
	 * Serializable holder that pairs a list of strings with an int flag.
	 */
	class LoginTagBean implements Serializable {

		public List<String> list;
		public int success;
	}

	final void refreshTags() {
		showTags();
	}

	private void loadTags() {
		RequestVo params = new RequestVo();
		RequestVo.context = this;
		params.url = "http://api.example/tags";

		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("apptoken", deviceName);
		paramsMap.put("uid", deviceId);
		paramsMap.put("client_info", RequestVo.getClientInfo());
		params.params = paramsMap;

		// The call returns at once; the callback gets this activity, so the tag results arrive
		// after `initListener` has already finished.
		requestAsync(params, new LoginTagsCallback(this));
	}

	public void showTags() {
		// Clearing happens before the empty check, so an empty or null list still removes tags
		// shown earlier.
		tagLayout.removeAllViews();
		if (tags == null || tags.size() == 0) {
			return;
		}
		tagLayout.extraTop = 24;
		tagLayout.extraBottom = 24;
		tagLayout.setSpacing(30, 24);
		for (int i = 0; i < tags.size(); i++) {
			String tag = tags.get(i);
			View holder = LayoutInflater.from(context)
					.inflate(R.layout.adapter_mytags_item, null);
			TextView myTag = (TextView) holder.findViewById(R.id.tag_name);
			ImageView close = (ImageView) holder
					.findViewById(R.id.iv_close_tag);
			close.setVisibility(View.GONE);
			// Tags that fail `isValidText` are skipped, so their inflated views are never added to
			// the container.
			if (!InfoMethod.isValidText(tag)) {
				continue;
			}
			myTag.setText(tag);
			// The tag text is stored on the view so it can be read back from the clicked view
			// itself.
			holder.setTag(tag);
			tagLayout.addView(holder);
			holder.setOnClickListener(new TagClickListener(this, myTag));
		}
		// The listener is attached after all children are added, so it fires on a layout pass that
		// includes them.
		ViewTreeObserver vto = tagLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutHeightListener(this));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.login_addtags_activity);
	}

	@Override
	protected void initData() {
		findViewById(R.id.iv_app_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_app_back).setOnClickListener(this);

		TextView titleName = (TextView) findViewById(R.id.tv_app_title);
		titleName.setText(R.string.info_tag_edit);

		TextView escapeView = (TextView) findViewById(R.id.tv_app_right);
		escapeView.setVisibility(View.VISIBLE);
		escapeView.setOnClickListener(this);
		escapeView.setText(R.string.act_escape);

		submitView = (TextView) findViewById(R.id.btn_commit_addtag);
		findViewById(R.id.btn_commit_addtag).setOnClickListener(this);

		tagLayout = (MyLinkedView) findViewById(R.id.tags_flow_layout);
	}

	@Override
	protected void initListener() {
		loadTags();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_app_back:
			finish();
			break;
		case R.id.tv_app_right:
			startActivity(new Intent(this, MainActivity.class));
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.btn_commit_addtag:
			if (selectedTags != null) {
				// With fewer than five tags the click does nothing and the screen stays open; for
				// example, four selected tags save nothing and do not navigate.
				if (selectedTags.size() >= 5) {
					new InfoMethod().saveCardField(this, this, "mytag",
							new InfoMethod().joinWithBar(selectedTags));
					startActivity(new Intent(this, MainActivity.class));
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
