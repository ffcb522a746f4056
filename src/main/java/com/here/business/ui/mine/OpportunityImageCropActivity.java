/*
 * Lets the user pan and zoom a picture behind a fixed frame, then saves the framed part as a 720 ×
 * 296 PNG and returns it to the caller as a file path. initData reads the image Uri from the
 * intent, shows it in the PhotoView and sizes the frame to the output aspect ratio. The confirm
 * button runs cropAndSave. It decodes the full image, applies EXIF rotation, maps cropRect onto
 * the bitmap, scales the piece and saves it. cropRect is public and is never assigned inside this
 * class, so it has to be set before confirm for any output to appear.
 */
package com.here.business.ui.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.common.Navigator;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.ImageUtils;
import com.here.business.widget.CropOverlayView;

import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;

public class OpportunityImageCropActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout cropContainer;
	public TextView subtitleText;
	public TextView titleText;
	public ImageView imageIcon;
	private ContentResolver contentResolver;
	private RelativeLayout backLayout = null;
	private PhotoView photoView;
	private CropOverlayView cropOverlay;
	private Uri imageUri;
	private RelativeLayout imageContainer;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * cropAndSave treats a negative left or top as the part of the displayed image pushed past the
	 * view's left or top edge, and divides by this rectangle's width and height to get fractions
	 * of the image.
	 */
	public RectF cropRect;
	private Bitmap sourceBitmap;
	/**
	 * Target size of the saved bitmap. cropAndSave scales the crop toward these sizes.
	 * decodeImageFile uses their product times 4 bytes as its lowest memory threshold.
	 */
	public int outputWidth = 720;
	public int outputHeight = 296;
	
	/**
	 * Needs imageIcon and titleText to be found already, so it only works after initViews has run.
	 */
	private void showTitleViews() {
		imageIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 添加监听事件
	 */
	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * 填充界面初始数据
	 */
	private void initContent() {
		this.imageIcon.setImageResource(R.drawable.browse_act_ico);
		this.titleText.setText(R.string.publish_declare);
		contentResolver = getContentResolver();
	}
	
	/**
	 * Early returns skip finish(), which leaves the screen open for another try. Reaching the end
	 * of the outer try block closes the screen, whether it saved the image or caught an error.
	 */
	private void cropAndSave() {
		int degrees = ImageUtils.getExifRotation(this.imageUri.toString());
		
		if (imageUri.toString().startsWith("file://")) {
			try {
				sourceBitmap = MediaStore.Images.Media.getBitmap(contentResolver,
						imageUri);
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				Toast.makeText(this, "海报上传失败_ 1", Toast.LENGTH_SHORT).show();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_1", Toast.LENGTH_SHORT).show();
				sourceBitmap = null;
			}
		}else {
			try {
				sourceBitmap = decodeImageFile();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				sourceBitmap = null;
			}
		}
		
		// Rotating the full bitmap before cropping means the crop fractions below are applied to
		// the upright image. If decoding failed, the null bitmap makes this step throw and the
		// method returns without a message.
		if (degrees != 0) {
			try {
				Matrix m = new Matrix();
				m.postRotate(degrees);
				sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
						sourceBitmap.getHeight(), m, true);
			}catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
		}
		
		
		// Without a crop rectangle, a view or a bitmap there is nothing to map, so the method
		// returns with no result and does not close.
		if (cropRect == null || photoView == null || sourceBitmap == null) {
			return;
		}
		

		try {
			// Visible part of the displayed image, as fractions of its width and height
			float left = cropRect.left / cropRect.width();
			// A right edge is computed only when the image is at least as wide as the view; a
			// narrower image keeps its whole width (1). Example: left -200 and width 2000 in a
			// 1000-wide view give left -0.1 and right (200 + 1000) / 2000 = 0.6.
			float right = cropRect.width() >= photoView.getWidth() ? (Math.abs(cropRect.left) + photoView.getWidth()) / cropRect.width()
					: 1;
			float top = cropRect.top / cropRect.height();
			float bottom = cropRect.height() >= photoView.getHeight() ? (Math.abs(cropRect.top) + photoView.getHeight()) / cropRect.height()
					: 1;

			// A positive offset means the image edge sits inside the view, so cropping starts at
			// the image edge (0). Fractions past 1 are capped so the region stays inside the
			// bitmap.
			left = left >= 0 ? 0 : left;
			top = top >= 0 ? 0 : top;
			right = right >= 1 ? 1 : right;
			bottom = bottom >= 1 ? 1 : bottom;
			

			int sl, st, sw, sh;
			// The fractions become bitmap pixels. Continuing the example with a 3000-pixel-wide
			// bitmap: sl = 0.1 × 3000 = 300 and sw = 0.6 × 3000 − 300 = 1500.
			sl = (int) (Math.abs(left) * sourceBitmap.getWidth());
			st = (int) (Math.abs(top) * sourceBitmap.getHeight());
			sw = (int) (right * sourceBitmap.getWidth()) - sl;
			sh = (int) (bottom * sourceBitmap.getHeight()) - st;
			
			
			Bitmap srcBitmap = null;
			
			try {
				srcBitmap = Bitmap.createBitmap(sourceBitmap,
						sl, st, sw, sh);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_ 5", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_5", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}

			if (srcBitmap == null) {
				return;
			}
			
			int width = srcBitmap.getWidth();
			int height = srcBitmap.getHeight();
			
			
			// Width and height are scaled independently toward outputWidth × outputHeight, so a
			// crop with a different shape is stretched rather than padded. Example: a 1500 × 617
			// crop gives 720 / 1500 = 0.48 and 296 / 617 ≈ 0.48.
			float scaleWidth = (float) outputWidth / width;
			float scaleHeight = (float) outputHeight / height;
			
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			
			Bitmap bitmap = null;
			
			try {
				bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_ 6", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_6", Toast.LENGTH_SHORT).show();
			}

			if (bitmap == null) {
				return;
			}
			
			// The file is named by a timestamp to the second, so two confirms within the same
			// second produce the same path.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String fileName = df.format(new Date()) + ".png";
			String newFileName = StoragePaths.portraitDir + fileName;
			
			FileUtils.saveBitmap(bitmap, newFileName, 100);
			
			Intent intent = new Intent();
			// The value is the plain file path built above, not a Uri string.
			intent.putExtra("OpportunityImageCropActivity_ImageCropResultUri", newFileName);
			setResult(RESULT_OK, intent);
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			Toast.makeText(this, "海报上传失败_7", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "海报上传失败_8", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
	
	/**
	 * Decodes imageUri's string as a file path after a bounds-only pass. It tries a full decode
	 * when free heap in MB exceeds width × height × 4 bytes; for example, 4000 × 3000 needs about
	 * 45.8 MB. Otherwise it still decodes if free memory exceeds the 720 × 296 × 4 ≈ 0.81 MB
	 * output size. Below that it shows a toast and returns null. Runtime.freeMemory counts only
	 * free space in the heap already allocated.
	 */
	public Bitmap decodeImageFile() {
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the call allocates no pixels and only fills outWidth and
		// outHeight.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageUri.toString(), opts);
		
		float freeMemory = Runtime.getRuntime().freeMemory()  / 1024.0f / 1024.0f;
		if (freeMemory > opts.outWidth * opts.outHeight * 4 / 1024.0f / 1024.0f) {
			
			opts.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeFile(imageUri.toString(), opts);
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_ 2", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_2", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}

			return bitmap;
			
		}else if (freeMemory > outputWidth * outputHeight * 4 / 1024.0f / 1024.0f) {
			// This branch decodes the same full-size image as the first branch, because opts sets
			// no sample size. Only the memory threshold it passed differs.
			try {

				opts.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(imageUri.toString(), opts);
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_ 3", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "海报上传失败_3", Toast.LENGTH_SHORT).show();
				System.gc();
				ImageLoadHelper.clearMemoryCache();
			}
			return bitmap;
		}else {
			// Free heap is too small even for the output size. The method shows a toast, clears
			// caches and returns null, and cropAndSave then exits without a further message.
			Toast.makeText(this, "海报上传失败_4", Toast.LENGTH_SHORT).show();
			System.gc();
			ImageLoadHelper.clearMemoryCache();
		}
		return bitmap;
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.opportunity_image_crop);
	}

	@Override
	protected void initViews() {
		
		// Also stretches the view with id common_title_bg to match its parent in both directions.
		backLayout= (RelativeLayout) findViewById(R.id.layout_back);
		cropContainer = (RelativeLayout) findViewById(R.id.common_title_bg);
		imageIcon = (ImageView) findViewById(R.id.common_title_imageIcon);
		titleText = (TextView) findViewById(R.id.common_title_text);
		subtitleText = (TextView) findViewById(R.id.common_title_subText);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cropContainer.setLayoutParams(params);
		
		imageContainer = (RelativeLayout) findViewById(R.id.opportunity_image_crop_box);
		photoView = (PhotoView) findViewById(R.id.opportunity_image_crop_image);
		cropOverlay = (CropOverlayView) findViewById(R.id.opportunity_image_crop_overlay);
		cancelButton = (Button) findViewById(R.id.opportunity_image_crop_cancel);
		confirmButton = (Button) findViewById(R.id.opportunity_image_crop_confirm);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		System.gc();
		// The Uri arrives as a Parcelable extra. If it is missing, the user sees a toast and the
		// screen finishes.
		imageUri = getIntent().getParcelableExtra("OpportunityImageCropActivity_ImageCropUri");
		if (imageUri == null) {
			Navigator.showToastResource(this, R.string.toast_imageDir_unExists);
			this.finish();
		}
		
		try {
			if (!imageUri.toString().startsWith("file://")) {
    			ImageLoadHelper.displayImageOrDefault("file://" + imageUri.toString(), photoView, 0);
    		}else {
    			ImageLoadHelper.displayImageOrDefault(imageUri.toString(), photoView, 0);
    		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
		
		int padding = (int)this.getResources().getDimension(R.dimen.dimen_7f0a016c);
		
		// The frame keeps the output aspect ratio: 0.41111112 is 296 / 720. Example: a 1080-pixel
		// screen with 30-pixel padding gives a 1020 × 419 frame.
		int cropWidth = DeviceInfoUtils.getScreenWidth(this) - padding * 2;
		
		int cropHeight = (int) (cropWidth * 0.41111112f);
		
		if (params == null) {
			params = new ViewGroup.LayoutParams(cropWidth, cropHeight);
		}else {
			params.width = cropWidth;
			params.height = cropHeight;
		}
		
		cropOverlay.setOverlaySize(cropWidth, cropHeight);
		
		// Zoom is limited to 1× through 7×. Matrix changes go to OpportunityCropMatrixListener,
		// which is given this activity.
		photoView.setMaximumScale(7);
		photoView.setMinimumScale(1);
		photoView.setOnMatrixChangeListener(new OpportunityCropMatrixListener(this));
	}

	@Override
	public void onClick(View v) {
		// Back and cancel close without setResult, so the caller sees RESULT_CANCELED. Only
		// confirm can deliver RESULT_OK.
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.opportunity_image_crop_cancel:
			finish();
			break;
		case R.id.opportunity_image_crop_confirm:
			cropAndSave();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The network check only warns, since cropping itself works on local data.
		if (!appContext.isNetworkAvailable()) {
			Navigator.showToastResource(this, R.string.common_network_error);
		}
		
		this.showTitleViews();
		this.bindClickListeners();
		this.initContent();
	}
}
