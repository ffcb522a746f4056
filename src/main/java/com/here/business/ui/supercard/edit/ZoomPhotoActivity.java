/*
 * Shows the image named by the "uri" extra in a zoomable PhotoView under a square crop frame, and
 * returns the cropped square as a saved file. initData measures the screen, sizes the frame and
 * padding in applyLayout, and starts the load with PhotoScaleListener, which reads frameSize and
 * photoView to set zoom limits. Done draws the view into a bitmap, crops the frame square, writes
 * it under StoragePaths.portraitDir and returns its URI in the "data" extra. Back returns "finish"
 * instead.
 */
package com.here.business.ui.supercard.edit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.ImageLoadHelper;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoView;

public class ZoomPhotoActivity extends BaseActivity implements View.OnClickListener {
	PhotoView photoView;
	
	private ImageView clipView;
	
	private String imageUri;
	
	private int screenWidth2;
	
	private int contentHeight;
	
	float sidePadding = 0;
	
	/**
	 * Side of the square crop frame in pixels; applyLayout sets it and PhotoScaleListener reads
	 * it.
	 */
	int frameSize = 0;
	
	/**
	 * Looks up the internal status_bar_height dimension through reflection and converts it to
	 * pixels; any failure is logged and 0 is returned.
	 */
	public static int getStatusBarHeight(Context context) {
		int sbar = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	private void applyLayout () {
		ImageLoadHelper.decodeUriBitmap(this, Uri.parse(imageUri));
		// Example: a 1080 px wide screen gives a padding of 152.928 and a frameSize of 774; with
		// contentHeight 1845, topPad is 535, which centres the frame vertically.
		sidePadding = screenWidth2 * 0.1416f;
		frameSize = (int) (screenWidth2 - sidePadding * 2);
		int sidePad = (int) sidePadding;
		int topPad = (contentHeight - frameSize) / 2;
		photoView.setPadding(sidePad, topPad, sidePad, topPad);
	}
	
	private Uri saveCroppedImage () {
		Uri result = null;
		try {
			if (ImageLoadHelper.decodeUriBitmap(this, Uri.parse(imageUri)) != null) {
				// The whole view is drawn at its measured size, so the crop includes the current
				// zoom and pan.
				Bitmap bitmap = Bitmap.createBitmap(photoView.getMeasuredWidth(), 
                        photoView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				photoView.draw(canvas);
				int sidePad = (int) sidePadding;
				// The crop square is recomputed from the truncated side padding: on a 1080 px
				// screen, sidePad 152 gives a 776 px square.
				int topPad = (contentHeight - (screenWidth2 - sidePad * 2)) / 2;
				Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, sidePad, topPad, 
						screenWidth2 - sidePad * 2, screenWidth2 - sidePad * 2);
				// The file is written only when external storage is mounted; otherwise a toast is
				// shown and null is returned.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	                File pictureFile = new File(StoragePaths.portraitDir);
	                if (!pictureFile.exists()) {
	                    pictureFile.mkdirs();
	                }
	                String zoomPath = StoragePaths.portraitDir + "zoom" + System.currentTimeMillis();
	                pictureFile = new File(zoomPath);
	                if (!pictureFile.exists()) {
	                    pictureFile.mkdirs();
	                }
	                pictureFile = new File(zoomPath + ".jpg");
	                if (!pictureFile.exists()) {
	                    pictureFile.createNewFile();
	                }
	                FileOutputStream fos = new FileOutputStream(pictureFile, false);
	                // The bitmap is encoded at quality 100, and the stream is closed before the
	                // file URI is returned.
	                clippedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	                fos.flush();
	                fos.close();
	                result = Uri.fromFile(pictureFile);
	            } else {
	            	Navigator.showToast(context, context.getString(R.string.nostorage));
	            }
			}
		} catch (FileNotFoundException e) {
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
        	e.printStackTrace();
            Log.w("ImageFileCache", "IOException");
        } catch (OutOfMemoryError e) {
        }
		// A null result means nothing was saved, because of a decode failure, missing storage, an
		// I/O error or running out of memory.
		return result;
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_zoom_photo);
		if (getIntent() != null) {
			imageUri = getIntent().getStringExtra("uri");
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.rl_photo_menu).setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth2 = dm.widthPixels;
		// Height available below the status bar, used to centre the frame vertically.
		contentHeight = dm.heightPixels - getStatusBarHeight(this);
		photoView = (PhotoView)findViewById(R.id.iv_photo);
		applyLayout();
		ImageLoadHelper.displayImageWithListener(imageUri, photoView, 
				R.drawable.ic_portrait_default, new PhotoScaleListener(this));
		clipView = (ImageView) findViewById(R.id.iv_clip);
		ViewGroup.LayoutParams params = clipView.getLayoutParams();
		params.height = screenWidth2;
		clipView.setLayoutParams(params);
		clipView.setVisibility(View.VISIBLE);
		findViewById(R.id.photo_back).setOnClickListener(this);
		findViewById(R.id.photo_done).setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public void finish() {
        /* Remove photo cache from memory */
        super.finish();
        MemoryCacheUtils.removeFromCache(imageUri, ImageLoadHelper.getLoader()
                .getMemoryCache());
    }

	@Override
	public void onClick(View view) {
		// Both buttons report RESULT_OK. Back puts "finish" in data, while Done adds the saved URI
		// only when saving succeeded, so a failed save returns no "data" extra.
		Intent data = new Intent();
		switch (view.getId()) {
		case R.id.photo_back:
			data.putExtra("data", "finish");
			break;
		case R.id.photo_done:
			Uri result = saveCroppedImage();
			if (result != null) {
				data.putExtra("data", result.toString());
			}
			break;
		}
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * 切换为竖屏时重新初始化界面
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a switch to portrait the three init steps run again, reloading the layout and
        // recomputing sizes from the new display metrics.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initView();
            initData();
            initListener();
        }
    }
	
}
