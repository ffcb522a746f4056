/*
 * Opens the shared card editor on tab 1. When it finishes, it rereads cardinfo.data so the caller
 * learns how many photos the card now has.
 */
package com.here.business.ui.supercard;

import android.content.Intent;

import com.here.business.bean.SuperCardFirstResult;
import com.here.business.config.StoragePaths;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JsonUtils;

/**
 * 名片照片：名片编辑器的第二页（封面、签名、照片）。关闭时交回照片张数（"tag" 为 true，"num"）。
 */
public class SuperEditPhotoActivity extends EditSuperCardActivity {

	@Override
	protected void initView() {
		super.initView();
		currentTab = 1;
	}

	@Override
	public void finish() {
		// the edits reload the card into cardinfo.data, so its photos are the ones on the server
		SuperCardFirstResult card = JsonUtils.fromJson(
				FileUtils.readFile(this, StoragePaths.getUrlDir(this) + "/cardinfo.data"), SuperCardFirstResult.class);
		// If the card cannot be read or has no photo list, no result is set here.
		if (card != null && card.photos != null) {
			setResult(RESULT_OK, new Intent().putExtra("tag", true).putExtra("num", card.photos.size()));
		}
		// setResult has to run before super.finish, because finishing is what sends the result
		// back.
		super.finish();
	}
}
