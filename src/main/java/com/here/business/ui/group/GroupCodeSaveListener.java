/*
 * Saves the group QR code screen as a picture when the save button is clicked. The activity's
 * contentView is drawn into a bitmap, written as a JPEG under the public DCIM folder, and then
 * passed to the media scanner.
 */
package com.here.business.ui.group;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.utils.BitmapUtils2;
import com.here.business.utils.FileUtils;

class GroupCodeSaveListener implements OnClickListener {
	
	final GroupCodeActivity activity;
	
	GroupCodeSaveListener(GroupCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			Bitmap bitmap = BitmapUtils2.captureView(activity.contentView);
			String photoPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath()+"/jiyu/";
			// The file is named after the current time in milliseconds, so repeated saves don't
			// overwrite each other. Scanning the file afterwards lets gallery apps list the new
			// image.
			String photoName = System.currentTimeMillis()+".jpg";
			FileUtils.saveBitmap(photoPath, photoName, bitmap);
			FileUtils.scanMediaFile(photoPath+photoName,activity);
			Toast.makeText(activity.appContext, "成功保存到相册", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

}
