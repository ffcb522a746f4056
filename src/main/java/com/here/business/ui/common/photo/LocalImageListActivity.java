/*
 * Grid of the images in one album, opened from the album list with a title naming the group, a
 * selection limit and a jump mode. The image paths come from ImageGroupHolder by title.
 * PhotoGridAdapter tracks the picks and ListSelectionListener mirrors them in the bottom bar.
 * Tapping an image opens LocalImageBrowseActivity with request 100, and its returned selection
 * replaces the adapter's. Confirming returns the saved ImageSelectionHelper selection, compressing
 * it first in an ImageCollectTask when jump mode is 2. The activity also listens for ImageEvents
 * to refresh the grid while scanning continues.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.utils.BitmapUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.ImageUtils;
import com.here.business.utils.Logger;
import com.here.business.widget.imagechooser.ui.adapter.GridViewHolder;
import com.here.business.widget.imagechooser.ui.adapter.PhotoGridAdapter;
import com.here.business.widget.imagechooser.ui.adapter.SelectionListener;
import com.here.business.widget.imagechooser.util.ImageSelectionHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class LocalImageListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * One mebibyte, the divisor used when choosing decode sample sizes.
	 */
	private final int megabyte = 1024*1024;
	/**
	 * Sample size for the image being compressed. It is recomputed only when the file exists,
	 * otherwise it carries over from the previous image in the loop.
	 */
	int sampleSize = 1;
	
	private GridView gridView = null;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private PhotoGridAdapter imageAdapter = null;
	/**
	 * Maximum number of selectable images, from extra_selcount; a value of 1 switches on
	 * single-select mode.
	 */
	private Integer selectLimit = 0;
	/**
	 * From extra_sel_jump_pages; values 1 and 2 decide how confirmSelection and returnResult
	 * package the result.
	 */
	private Integer jumpMode = 1;
	public boolean singleSelect = false;
	/**
	 * Checkbox of the last tapped grid cell, recorded just before the browser opens.
	 */
	public CheckBox lastCheckBox = null;
	
	private TextView previewText;
	private TextView titleView;
	private RelativeLayout bottomBar;
	TextView doneButton;
	TextView selectedCountText;

	private ImageCollectTask saveTask;
	private String title;
	
	private SelectionListener selectionListener = new ListSelectionListener(this);

	private void initGridView(ArrayList<String> imageUris){

		// In single-select mode the bottom bar and the per-cell checkboxes are hidden.
		bottomBar.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

		imageAdapter = new PhotoGridAdapter(this, imageUris, gridView, selectLimit, this);
		// Fires the listener once by hand so the count and done button match the adapter's initial
		// selection before any change.
		selectionListener.onSelectionChanged(imageAdapter.getSelectedPaths());
		imageAdapter.setShowCheckBox(!singleSelect);
		imageAdapter.setSelectionListener(selectionListener);
		gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new ListScrollListener(this));
	}
	
	private void initViews(){
		gridView = (GridView) findViewById(R.id.mPhotoContainerView);
		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		findViewById(R.id.title_bar_right_text).setOnClickListener(this);
		findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_title);

		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}else{
			titleView.setText(R.string.local_image_list_album_title);
		}
		
		previewText = (TextView) findViewById(R.id.title_bar_preview_text);
		previewText.setVisibility(View.VISIBLE);
		previewText.setText(R.string.local_img_album_all_photo_title);
		previewText.setTextColor(getResources().getColor(R.color.common_text_color));
		
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		doneButton = (TextView) findViewById(R.id.photo_done_button);
		selectedCountText = (TextView) findViewById(R.id.photo_selected_count);
		doneButton.setOnClickListener(this);

		// selectedPaths holds the group's image paths, not a selection. It is null when no group
		// matches the title, and then no adapter is created.
		if(selectedPaths != null && selectedPaths.size() > 0) {
			initGridView(selectedPaths);
		}
		if(jumpMode == 2){
			doneButton.setText(R.string.cropimage_title);
		}else{
			doneButton.setText(R.string.local_img_confirm_action);
		}
	}
	
	public void readIntentExtras() {
		Intent intent = getIntent();
		// Defaults to 9 images and jump mode 1 when the extras are missing.
		this.selectLimit = intent.getIntExtra("extra_selcount", 9);
		this.jumpMode = intent.getIntExtra("extra_sel_jump_pages", 1);
		this.singleSelect = this.selectLimit == 1;
		this.title = intent.getStringExtra("extra_title");
		// The title doubles as the group id for ImageGroupHolder.
		this.selectedPaths = ImageGroupHolder.getInstance().getGroupImages(this.title);
		// The registration ends in finish, or earlier when the type 3 event arrives.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Saves the given paths rather than the adapter's, and only when an adapter exists.
	 */
	public void cacheSelection(ArrayList<String> paths){
		if (imageAdapter != null) {
			ImageSelectionHelper.saveSelection(this, paths);
		}
	}
	
	public void persistSelection(){
		if (imageAdapter != null) {
			ImageSelectionHelper.saveSelection(this, imageAdapter.getSelectedPaths());
		}
	}
	
	public void goToAlbumList(){
		// Besides this screen, it finishes every LocalImageListTableActivity that AppManager
		// tracks, so both picker screens close with the saved selection cleared.
		ImageSelectionHelper.clearSelection(this);
		AppManager.getInstance().finishActivitiesOfClass(LocalImageListTableActivity.class);
		finish();
	}

	/**
	 * Reads the selection back from ImageSelectionHelper, so persistSelection or cacheSelection
	 * must run first. Mode 1 returns it under uris and mode 2 under extra_images.
	 * LocalImageListTableActivity forwards exactly these keys for request codes 1 and 2.
	 */
	public void returnResult(){
		if (jumpMode == 1) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("uris", ImageSelectionHelper.getSelection(this)));
		}else if(jumpMode == 2){
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_images", ImageSelectionHelper.getSelection(this)));
		}else{
			Intent returnIntent = null;
			returnIntent.putStringArrayListExtra("extra_images", ImageSelectionHelper.getSelection(this));
			startActivity(returnIntent);
			AppManager.getInstance().finishActivitiesOfClass(LocalImageListTableActivity.class);
		}
		finish();
	}
	
	public void cancelSelection(){
		// Saves the adapter's picks and sets RESULT_CANCELED; callers call finish themselves.
		persistSelection();
		setResult(RESULT_CANCELED, new Intent());
	}
	
	public void confirmSelection(){
		// Mode 2 compresses on a background ImageCollectTask, which caches the new paths and calls
		// returnResult on success. Other modes save the picks and return at once.
		if(jumpMode == 2){ 
			saveTask = new ImageCollectTask(this, LocalImageListActivity.this,
					R.string.local_image_list_compression_message_title,
					R.string.local_image_list_compression_message_content);
			saveTask.execute(new Void[0]);
		}else{
			persistSelection();
		    returnResult();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Back, cancel, confirm and the album-list exit all call finish, which ends the EventBus
		// registration made in readIntentExtras.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the ImageCollectTask thread. For each selected path it decodes a down-sampled bitmap
	 * and saves it as a new .jpg in the image directory, named by the current milliseconds. The
	 * new paths come back in order, and any exception ends the loop and returns only those
	 * finished so far.
	 */
	public ArrayList<String> compressSelectedImages(){
		ArrayList<String> results = new ArrayList<String>();
		try {
			ArrayList<String> paths = imageAdapter.getSelectedPaths();

			for (String path : paths) {

				//压缩本地图片
				String targetPath = FileUtils.getImageDir().getAbsolutePath()
						+ "/" + System.currentTimeMillis() + ".jpg";

				// 文件大小，单位: M
				File imgFile = new File(path);
				if(imgFile.exists()) {
					// The first sample size is the file size in whole MiB, with a minimum of 1.
					// For example, a 3.5 MiB file gives 3 and a 600 KiB file gives 1.
					sampleSize = (int) (imgFile.length() / megabyte);
					if(sampleSize < 1){
						sampleSize = 1;
					}
				}

				// 读取图片内容
				Bitmap bmpRaw = BitmapUtils.decodeFileSampled(path, sampleSize);
				// 缩略图
				Bitmap tmpRaw= bmpRaw;
				// 如果大于4096
				if(bmpRaw.getWidth()>4096 || bmpRaw.getHeight()>4096){
					// 计算压缩比
					sampleSize = (bmpRaw.getWidth() * bmpRaw.getHeight() / megabyte);
					// The second sample size is the decoded pixel count divided by 1048576. For
					// example, a 5000×4000 bitmap gives 20000000 / 1048576 = 19, and the file is
					// decoded again from disk with that value.
					if(sampleSize < 1){
						sampleSize = 1;
					}
					// 加载图片
					tmpRaw= BitmapUtils.decodeFileSampled(path, sampleSize);
				}
				// 保存图片
				ImageUtils.saveBitmapFullQuality(tmpRaw, targetPath);
				// 回收内存
				bmpRaw.recycle();
				tmpRaw.recycle();

				// A path is added only after its save succeeds; two images saved in the same
				// millisecond get the same name.
				results.add(targetPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorMessage("图片选择太大报错：" + e);
		}
		return results;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code that onItemClick uses for the browser.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			try {
				// The browser's selection replaces the adapter's wholesale, and extra_finish set
				// to true confirms immediately, as if done had been pressed.
				if(data.hasExtra("seled_imgs")){ 
					ArrayList<String> datas = data.getStringArrayListExtra("seled_imgs");
					imageAdapter.setSelectedPaths(datas);
					imageAdapter.notifyDataSetChanged();
					selectionListener.onSelectionChanged(datas);
					boolean isfinish = data.getBooleanExtra("extra_finish", false);
					if (isfinish) {
						confirmSelection();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like the left title button: it saves the picks, cancels and finishes.
		cancelSelection();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_right_text:
			goToAlbumList();
			break;
		case R.id.title_bar_left_layout:
			cancelSelection();
			finish();
			break;
		case R.id.photo_done_button:
			confirmSelection();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntentExtras must run before initViews, which uses the title, the limits and the
		// group paths it loads.
		setContentView(R.layout.act_local_image_list);
		readIntentExtras();
		initViews();
	}

	@SuppressWarnings("synthetic-access")
	public void onEventMainThread(ImageEvent event){
		if (null == event) {
			return;
		}
		switch (event.type) {
		case 2:
			// Type 2 refreshes only when the updated group is this one or the title equals the
			// fixed literal shown here.
			if(title != null && (title.equals(event.data) || "全部图片".equals(title))){
				imageAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			Log.e("cccmax", "event imagelist loadfinish");
			// Type 3 ends the subscription, then the grid is refreshed once more for the final
			// scan state.
			EventBus.getDefault().unregister(this);
			if(imageAdapter != null){
				imageAdapter.notifyDataSetChanged();
			}
			break;
		case 0:
		default:
			break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//大图
		Intent intent = new Intent(this, LocalImageBrowseActivity.class);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_index", position);
		intent.putExtra("seled_number", imageAdapter.getSelectedPaths().size());
		intent.putExtra("seled_imgs", imageAdapter.getSelectedPaths());
		intent.putExtra("extra_sel_jump_pages", jumpMode);
		intent.putExtra("extra_selcount", selectLimit);
		// The cell's tag must be a GridViewHolder or the cast throws.
		this.lastCheckBox = ((GridViewHolder) view.getTag()).checkBox;
		this.startActivityForResult(intent, 100);
	}
}
