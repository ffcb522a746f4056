/*
 * Preview screen for an activity post passed in the "huodongInfo" extra. initListener reads the
 * extras and fills the views. Pressing the publish row serializes the post to JSON, hands it to
 * PhotoUploadService and leaves the screen, so this activity does not wait for the upload's
 * outcome.
 */
package com.here.business.ui.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.OpportunityPostBean;
import com.here.business.component.ComponentHelper;
import com.here.business.component.ComponentMarker;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;

import java.text.SimpleDateFormat;

public class HuodongPreviewActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backButton;
	private ImageView coverView;
	private OpportunityPostBean postBean;
	private String tid, id;
	private ComponentHelper uploadManager = null;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yy年MM月dd日");
	private ComponentMarker uploadListener = new HuodongPreviewCallback(this);

	/**
	 * Shows the cover through ImageLoadHelper, with 0 as the last argument, and sets the name,
	 * time and address texts.
	 */
	private void fillViews() {
		ImageLoadHelper.displayImageOrDefault(
				"http://file.storage.example/newrelease/2613947/1024/640/7d2b9afb7526a3b7d68388e71a43c9cc.jpg", coverView, 0);
		((TextView) findViewById(R.id.name)).setText("奇巧魂牵梦萦魂牵梦萦");
		((TextView) findViewById(R.id.time))
				.setText("活动时间：2015年9月17日—2015年10月17日");
		((TextView) findViewById(R.id.timeInfo)).setText("2015年10月17日");
		((TextView) findViewById(R.id.address)).setText("北京国际饭店");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_huodong_preview);
		// ComponentHelper is obtained through getInstance rather than constructed here.
		uploadManager = ComponentHelper.getInstance();
	}

	private void submitPost() {
		// The service receives up as false, type as 16 and the post as JSON under "data".
		Intent intent = new Intent(this, PhotoUploadService.class);
		intent.putExtra("up", false);
		intent.putExtra("type", 16);
		String data = JsonUtils.toJson(postBean);
		intent.putExtra("data", data);
		startService(intent);
		backToHomeIfNeeded();
		finish();
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.title)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.btn_icon)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.btn_right)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title))
				.setText(R.string.opportunity_preview);
		((ImageView) findViewById(R.id.btn_icon))
				.setImageResource(R.drawable.btn_right_icon);
		((TextView) findViewById(R.id.btn_right)).setText(R.string.table_up);
		backButton = (RelativeLayout) findViewById(R.id.main_head_title_ll_left);
		coverView = (ImageView) findViewById(R.id.background);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// The back layout and the publish row both route through onClick.
		findViewById(R.id.published_rl).setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// postBean is only set here, so submitPost depends on initListener having run.
		postBean = (OpportunityPostBean) getIntent().getSerializableExtra(
				"huodongInfo");
		tid = getIntent().getStringExtra("tid");
		id = getIntent().getStringExtra("id");
		fillViews();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.main_head_title_ll_left:
			finish();
			break;
		case R.id.published_rl:
			submitPost();
			break;
		}
	}
}
