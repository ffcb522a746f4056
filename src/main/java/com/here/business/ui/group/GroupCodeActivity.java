/*
 * Shows a QR code together with a name, a tip and an icon, either for a group or, when the from
 * extra is 1, for the current user. initView reads the extras, and initData fills the header and
 * sizes the code image from the screen width. initListener then loads the code: the user's image
 * comes straight from a path built from the user id, while a group's image URL is requested from
 * the server and showQrCode parses the reply into a CodeResult. The share button opens a bottom
 * dialog with a GroupCodeSaveListener.
 */
package com.here.business.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.avatar.FaceUrls;
import com.here.business.bean.RequestVo;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.DialogHelper;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class GroupCodeActivity extends BaseActivity implements View.OnClickListener {
	private int groupId;
	private int from;
	String groupName;
	String groupIcon;
	String groupTip;
	View contentView;

	/**
	 * deviceName and deviceId are inherited fields sent as the apptoken and uid. RequestVo.context
	 * is static, so it is set here before the async call.
	 */
	private void requestQrCode() {
		showProgressDialog();
		RequestVo requestVo = new RequestVo();
		RequestVo.context = this;
		requestVo.url = "http://api.backend.example/groupqrcode";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", deviceName);
		params.put("uid", deviceId);
		params.put("gid", groupId);
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestAsync(requestVo, new GroupCodeCallback(GroupCodeActivity.this));
	}

	/**
	 * Returns without a change when parsing yields null or success is not 1, so a failed reply
	 * leaves the code image as it was.
	 */
	void showQrCode(String jsonObject) {
		CodeResult result = JsonUtils.parse(jsonObject,
				CodeResult.class);
		if (result == null) {
			return;
		}
		if (result.success == 1) {
			ImageLoadHelper.displayImage(result.url,
					((ImageView) findViewById(R.id.iv_code)));
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group_code);
		Intent intent = getIntent();
		if (intent != null) {
			// The numbers default to 0 and the strings to null when the extras are absent.
			groupId = intent.getIntExtra("gid", 0);
			groupName = intent.getStringExtra("name");
			groupTip = intent.getStringExtra("tip");
			groupIcon = intent.getStringExtra("gicon");
			from = intent.getIntExtra("from", 0);
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.custom_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.custom_title_back).setOnClickListener(this);
		contentView = findViewById(R.id.iv_group_qrcode_contentview);
		if (from == 1) {
			((TextView) findViewById(R.id.tv_title)).setText("我的二维码");
		} else {
			((TextView) findViewById(R.id.tv_title)).setText("群二维码");
		}
		((TextView) findViewById(R.id.iv_group_code_name)).setText(groupName);
		((TextView) findViewById(R.id.iv_base_info_group_tip))
				.setText(groupTip);
		ImageView download = (ImageView) findViewById(R.id.custom_share);
		download.setImageResource(R.drawable.share_gray);
		download.setOnClickListener(this);
		download.setVisibility(View.VISIBLE);
		// Square code image sized relative to the screen width
		LinearLayout.LayoutParams code = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_code).getLayoutParams();
		// The height is 486/720 of the screen width, so a 1080 px wide screen gives 1080 * 486 /
		// 720 = 729 px. Multiplying before dividing keeps integer precision.
		code.height = DensityUtils.getScreenWidth(this) * 486 / 720;
		code.width = code.height;
		findViewById(R.id.iv_code).setLayoutParams(code);
		if (from == 1) {
			// For the user's own code, the icon is replaced by the user's face URL and the gicon
			// extra is not used.
			groupIcon = FaceUrls.getFaceUrlInFolder(
					StringUtils.getUserId(this), "s");
		}
		ImageLoadHelper.displayImage(groupIcon,
				((ImageView) findViewById(R.id.iv_group_code_icon)));
	}

	@Override
	protected void initListener() {
		if (from == 1) {
			// The personal code image is loaded directly from a URL built from the user id, with
			// no server request.
			ImageLoadHelper.displayImage(
					"http://file.cdn.example/cardqrcode/"
							+ StringUtils.getUserId(this) + ".png",
					((ImageView) findViewById(R.id.iv_code)));
		} else {
			requestQrCode();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_title_back:
			finish();
			break;
		case R.id.custom_share:
			DialogHelper.showBottomDialog(this, new GroupCodeSaveListener(this));
			break;
		}
	}

	/**
	 * Reply to the group code request; a success value of 1 means url holds the image to show.
	 */
	public static class CodeResult implements Serializable {

		public int uid;
		public int success;
		public String url;

	}

}
