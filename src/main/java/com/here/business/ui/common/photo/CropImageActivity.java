/*
 * Shows a full-screen crop view for the image file whose path arrives in the uriImg extra, and
 * hands the confirm click to a listener that holds this activity.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.here.business.R;
import com.here.business.widget.CropImageView2;

public class CropImageActivity extends Activity {

	public CropImageView2 cropView;
	public Button confirmButton;
	public String imagePath = "";
	public Integer index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		index = intent.getIntExtra("indexSel", 0);
		imagePath = intent.getStringExtra("uriImg");
		setContentView(R.layout.activity_crop);
		cropView = (CropImageView2) findViewById(R.id.crop_imageview);
		
		confirmButton = (Button) findViewById(R.id.confirm_button);
		// decodeFile returns null when the path is missing or cannot be decoded; the bitmap is
		// decoded at full size.
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		cropView.setDrawable(new BitmapDrawable(bitmap), 640, 960);
		confirmButton.setOnClickListener(new CropClickListener(this));
	}
}
