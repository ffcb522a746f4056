/*
 * The button opens the shared picker dialog under request code PHOTO, and onActivityResult turns
 * the camera or album answer into one uri string. That string is handed on by the card flag, and
 * then the screen closes. The flag is read in initView before initData uses it to pick the title.
 */
package com.here.business.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;

import java.util.List;

/**
 * Takes or picks one photo. With the extra "card" it is a photo of one's business card, which
 * ShowProgressCardActivity uploads; without it, a new face that PhotoUploadService uploads.
 */
public class CatchPhotoCardActivity extends BaseActivity implements View.OnClickListener {
	/** The picker answers the camera under this code and the album under the next one. */
	private static final int PHOTO = 30;
	/**
	 * Read in initView; a subclass may set it after calling super.initView.
	 */
	boolean card;

	@Override
	protected void initView() {
		setContentView(R.layout.catch_photo_card);
		card = getIntent().getBooleanExtra("card", false);
	}

	@Override
	protected void initData() {
		findViewById(R.id.main_header_back_btn).setOnClickListener(this);
		findViewById(R.id.catch_photo_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.main_header_custom_title_tv)).setText(card ? R.string.card_c : R.string.save_img_to_set);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_header_back_btn:
			finish();
			break;
		case R.id.catch_photo_btn:
			// One picture only; the camera or album answer comes back to onActivityResult below.
			new InfoMethod().createDefaultPickerDialog(this, PHOTO).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the screen open so the user can try again.
		if (resultCode != RESULT_OK) {
			return;
		}
		String uri = null;
		// The camera returns no data because it wrote to the file openCamera chose, so the path is
		// read back from the saved preference.
		if (requestCode == PHOTO && InfoMethod.getSavedCameraUri(this) != null) {
			uri = InfoMethod.getSavedCameraUri(this).toString();
		} else if (requestCode == PHOTO + 1 && data != null) {
			// The album answers a list of uris; only its first entry is used.
			List<String> uris = data.getStringArrayListExtra("uris");
			if (uris != null && uris.size() > 0) {
				uri = uris.get(0);
			}
		}
		// No uri, for example an empty list, leaves the screen open.
		if (uri == null) {
			return;
		}
		if (card) {
			startActivity(new Intent(this, ShowProgressCardActivity.class).putExtra("uri", uri));
		} else {
			startService(new Intent(this, PhotoUploadService.class).putExtra("up", true)
					.putExtra("type", 11).putExtra("uri", uri));
		}
		// Closes in both cases once the photo has been handed on.
		finish();
	}
}
