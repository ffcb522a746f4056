/*
 * Collects an avatar, a name, a company and a position during login, prefilled from intent extras,
 * and enables submit only when all four are non-blank. For the avatar, a camera result (request 9)
 * or a picked photo (request 10) is sent to `ZoomPhotoActivity` for cropping with request 8. The
 * crop result starts `PhotoUploadService` and stores the image uri as the avatar view's tag, which
 * is what `isFormValid` checks. On submit, the name and one company/position pair go through
 * `submitCardEdit`. The user then goes to the tags screen when `loginMode` is 0, or to the main
 * screen otherwise.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.ZoomPhotoActivity;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.widget.roundediamgeview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 登陆时采集资料界面
public class LoginCollectInfoActivity extends BaseActivity implements View.OnClickListener {

	private RoundedImageView avatarView;
	private EditText nameEdit, companyEdit, postEdit;
	private Button submitButton;
	/**
	 * Comes from the "islogin" extra and defaults to 1; only 0 routes the user to the tags screen
	 * after submit.
	 */
	private int loginMode;
	/**
	 * Passed back to `LoginActivity` when the user leaves through the back button.
	 */
	private boolean fromMain = false;
	InfoMethod cardHelper = new InfoMethod();
	/**
	 * `faceUri`, `name`, `companyName` and `postName` are read from the intent in `initView` and
	 * applied to the views by `restoreFields`.
	 */
	private String faceUri;
	private String name;
	private String companyName;
	private String postName;

	private String getTrimmedText(EditText target) {
		String val = target.getText().toString().trim();
		return val == null ? "" : val;
	}

	private void restoreFields() {
		// The uri is also stored as the view tag because form validity reads the tag, not the
		// displayed image.
		if (InfoMethod.isValidText(faceUri)) {
			avatarView.setTag(faceUri);
			ImageLoadHelper.displayImageOrDefault(faceUri, avatarView, R.drawable.asset_user_default);
		}
		if (InfoMethod.isValidText(name)) {
			nameEdit.setText(name);
		}
		if (InfoMethod.isValidText(companyName)) {
			companyEdit.setText(companyName);
		}
		if (InfoMethod.isValidText(postName)) {
			postEdit.setText(postName);
		}
	}

	private boolean isFormValid() {
		// The avatar counts only through the view tag, which is set by `restoreFields` or by a
		// successful crop result.
		return InfoMethod.isValidText((String) avatarView.getTag())
				&& InfoMethod.isValidText(getTrimmedText(nameEdit))
				&& InfoMethod.isValidText(getTrimmedText(companyEdit))
				&& InfoMethod.isValidText(getTrimmedText(postEdit));
	}

	/**
	 * Switches both the look and the enabled state together; any exception is printed and
	 * swallowed, so a failed update leaves the button as it was.
	 */
	final void updateSubmitButton() {
		try {
			if (isFormValid()) {
				submitButton.setBackgroundResource(R.drawable.check_btn_pre);
				submitButton.setTextColor(this.getResources().getColor(R.color.white));
				submitButton.setEnabled(true);
			} else {
				submitButton.setBackgroundResource(R.drawable.check_btn);
				submitButton.setTextColor(this.getResources().getColor(R.color.black));
				submitButton.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.login_collect_info_activity);

		if (getIntent() != null) {
			// A missing extra gives 1, so after submit the user goes to the main screen instead of
			// the tags screen.
			loginMode = getIntent().getIntExtra("islogin", 1);
			fromMain = getIntent().getBooleanExtra("main", false);
			faceUri = getIntent().getStringExtra("face");
			name = getIntent().getStringExtra("name");
			companyName = getIntent().getStringExtra("com");
			postName = getIntent().getStringExtra("post");
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.iv_app_back).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_app_back).setOnClickListener(this);
		TextView tvTitleName = (TextView) findViewById(R.id.tv_app_title);
		tvTitleName.setText(getString(R.string.info_collect));

		avatarView = (RoundedImageView) findViewById(R.id.iv_login_avatar);
		avatarView.setRounded(true);

		nameEdit = (EditText) findViewById(R.id.et_edit_name);
		companyEdit = (EditText) findViewById(R.id.et_edit_company);
		postEdit = (EditText) findViewById(R.id.et_edit_post);
		// Length caps: name 10, company 32, position 16 characters.
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		companyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		postEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });

		submitButton = (Button) findViewById(R.id.bt_collect_submit);
		findViewById(R.id.bt_collect_submit).setOnClickListener(this);
		findViewById(R.id.layout_login_avatar).setOnClickListener(this);

		nameEdit.addTextChangedListener(new CharFilterWatcher(this, nameEdit, 0));
		companyEdit.addTextChangedListener(new CharFilterWatcher(this, companyEdit, 1));
		postEdit.addTextChangedListener(new CharFilterWatcher(this, postEdit, 2));
		// Fields are restored before the button is updated, so prefilled values can enable submit
		// right away.
		restoreFields();
		updateSubmitButton();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only `RESULT_OK` is handled; cancelled results of every request code are ignored.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// cropped photo
			case 8:
				String uri = data.getStringExtra("data");
				if (uri != null) {
					// A "finish" value reopens the photo dialog instead of uploading anything.
					if (uri.equals("finish")) {
						new InfoMethod().showPhotoDialog(this, 9);
						return;
					}

					if (!uri.equals("")) {
						Intent dIntent = new Intent();
						dIntent.setClass(this, PhotoUploadService.class);
						dIntent.putExtra("up", true);
						dIntent.putExtra("type", 11);
						dIntent.putExtra("uri", uri);
						startService(dIntent);
						if (uri.startsWith("/storage/") || uri.startsWith("/system")
								|| uri.startsWith("/mnt")) {
							uri = "file://" + uri;
						}
						((TextView) findViewById(R.id.tv_avatar_hint))
								.setTextColor(getResources().getColor(R.color.detail_info_color));
						avatarView.setTag(uri);
						ImageLoadHelper.displayImageOrDefault(uri, avatarView,
								R.drawable.asset_user_default);
						updateSubmitButton();
					} else {
						Toast.makeText(this, "选取失败，请重新选取", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "选取失败，请重新选取", Toast.LENGTH_SHORT).show();
				}
				break;
			// photo taken with the camera
			case 9:
				try {
					// The camera result is not read from `data`; the uri saved before capture is
					// fetched again and sent to cropping with request 8.
					if (new InfoMethod().getSavedCameraUri(this) != null) {
						Intent cameraCutIntent = new Intent(this, ZoomPhotoActivity.class);
						String imageUri = new InfoMethod().getSavedCameraUri(this).toString();
						Intent cameraCut = cameraCutIntent.putExtra("uri", imageUri);

						startActivityForResult(cameraCut, 8);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// picked photos
			case 10:
				List<String> photos = data.getStringArrayListExtra("uris");
				if (photos != null) {
					try {
						if (photos.size() > 0) {
							String photoUri = photos.get(0);
							if (photoUri.startsWith("/storage/")
									|| photoUri.startsWith("/system")
									|| photoUri.startsWith("/mnt")) {
								photoUri = "file://" + photoUri;
							}
							Intent photoCut = new Intent(this, ZoomPhotoActivity.class)
									.putExtra("uri", photoUri);
							startActivityForResult(photoCut, 8);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			// back from the tags screen
			case 11:
				// The tags screen finished successfully, so this screen reports success to its own
				// caller and closes.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_app_back:
			Intent intent = new Intent(this, LoginActivity.class).putExtra("islogin", 1).putExtra(
					"main", this.fromMain);
			startActivity(intent);
			finish();
			break;
		case R.id.layout_login_avatar:
			new InfoMethod().showPhotoDialog(this, 9);
			break;
		case R.id.bt_collect_submit:
			// Validity is checked again on click, even though a disabled button should already
			// block invalid submits.
			if (!isFormValid()) {
				Toast.makeText(this, getString(R.string.name_empty_warn), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			List<SuperCardFirstResult.Companys> clist = new ArrayList<SuperCardFirstResult.Companys>();
			clist.add(new SuperCardFirstResult().new Companys(getTrimmedText(companyEdit),
					getTrimmedText(postEdit)));
			// Values are listed in the same order as the field names passed next: the name first,
			// then the list with one company/position pair.
			List<Object> obj = Arrays.asList(new Object[] { getTrimmedText(nameEdit).trim(), clist });
			cardHelper.submitCardEdit(this, this,
					Arrays.asList(new String[] { "name", "company_post" }), obj, 1);
			// `finish` runs in both branches, so this screen closes as soon as the next screen
			// starts.
			if (loginMode == 0) {
				startActivityForResult(new Intent(this, LoginAddTagsActivity.class), 11);
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
			break;

		}

	}

}
