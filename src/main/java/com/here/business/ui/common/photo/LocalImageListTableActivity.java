/*
 * Album list of the image picker. It scans storage for image folders with ImageScanTask, shows
 * them in a grid and opens LocalImageListActivity for a tapped folder, passing on the selection
 * limit and jump mode. Scan results reach the screen through TableLoadCallback and the shared
 * ImageGroupHolder, and progress arrives as ImageEvents on EventBus while the scan runs. Results
 * from the image list for request codes 1 and 2 are forwarded to this activity's caller, after
 * which it finishes.
 */
package com.here.business.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.AppManager;
import com.here.business.R;
import com.here.business.utils.Logger;
import com.here.business.widget.imagechooser.model.ImageFolder;
import com.here.business.widget.imagechooser.task.ImageScanTask;
import com.here.business.widget.imagechooser.util.ImageSelectionHelper;
import com.here.business.widget.imagechooser.util.StorageUtils;
import com.here.business.widget.imagechooser.util.TaskExecutor;
import com.here.business.widget.imagechooser.ui.adapter.ImageGroupAdapter;
import com.here.business.widget.imagechooser.widget.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LocalImageListTableActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	LoadingLayout loadingLayout = null;
	private GridView gridView = null;
	private ImageGroupAdapter groupAdapter = null;
	private ImageScanTask scanTask = null;
	private TextView titleView;
	private ImageView iconView;
	/**
	 * Read from extra_selcount and extra_sel_jump_pages. jumpPages is also the request code used
	 * when opening an album, which onActivityResult relies on.
	 */
	public Integer selectCount = 0;
	public Integer jumpPages = 0;

	/**
	 * Creates the adapter from the first non-empty list; later calls only refresh it and show the
	 * grid. A null or empty first list shows the empty-album message instead.
	 */
	final void showGroups(ArrayList<ImageFolder> groupList) {
		if (groupAdapter == null) {
			if (groupList != null && groupList.size() != 0) {
				gridView.setVisibility(View.VISIBLE);
				groupAdapter = new ImageGroupAdapter(this, groupList, gridView);
				gridView.setAdapter(groupAdapter);
				gridView.setOnItemClickListener(this);
			} else {
				loadingLayout.showEmpty(getString(R.string.local_image_list_album_null_empty_result_message));
				gridView.setVisibility(View.GONE);
			}
		} else{
			groupAdapter.notifyDataSetChanged();
			gridView.setVisibility(View.VISIBLE);
		}
	}
	
	private void initViews(){
		
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		gridView = (GridView) findViewById(R.id.mPhotoContainerView);
		
		RelativeLayout RelativeLayout = (RelativeLayout) findViewById(R.id.title_bar_left_layout);
		RelativeLayout.setOnClickListener(this);
		findViewById(R.id.title_bar_right_text);
		findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
		
		iconView = (ImageView) findViewById(R.id.title_bar_right_image);
		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(R.drawable.btn_upload_nav);
		
		titleView = (TextView) findViewById(R.id.title_bar_title);
		titleView.setText(R.string.local_image_list_group_title);
	}
	
	private void startScan() {
		gridView.setVisibility(View.GONE);
		loadingLayout.setLoading(true);
		
		// Without ready storage no scan starts, and the screen shows the storage message.
		if(!StorageUtils.isStorageReady()){
			loadingLayout.showEmpty(getString(R.string.local_image_list_album_storage_unstable));
		}else{
			// The screen subscribes only when a scan starts; finish or the type 3 event
			// unsubscribes it.
			EventBus.getDefault().register(this);
			// No second task starts while one is still running.
			if(scanTask == null || scanTask.getStatus() != AsyncTask.Status.RUNNING){
				scanTask = new ImageScanTask(LocalImageListTableActivity.this, new TableLoadCallback(this));
				TaskExecutor.execute(scanTask, new Void[0]);
			}
		}
	}
	
	public void readIntentExtras() {
		// Clears any previously saved selection, so each visit to the picker starts empty.
		ImageSelectionHelper.clearSelection(this);
		Intent intent = getIntent();
		this.selectCount = intent.getIntExtra("extra_selcount",9);
		this.jumpPages = intent.getIntExtra("extra_sel_jump_pages",1);
		Logger.debugWithTag("LocalImageListTableActivity", "_mSelCount:"+selectCount);
	}

	@Override
	public void finish() {
		super.finish();
		
		// A running scan loses its callback before being cancelled, so it has no TableLoadCallback
		// left to report to.
		if(scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING){
			scanTask.setCallback(null);
			scanTask.cancel();
			Logger.infoWithTag("LocalImageListTableActivity", "finish " );
		}
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Request codes equal jumpPages: code 1 forwards uris, code 2 forwards extra_images, and
		 // then the picker closes.
		 if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> datas = data.getStringArrayListExtra("uris");
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("uris", datas));
			finish();
		} else if(requestCode == 2 && resultCode == RESULT_OK){
			ArrayList<String> datas = data.getStringArrayListExtra("extra_images");
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_images", datas));
			finish();
		}
		else if (resultCode == 0) {
			loadingLayout.setLoading(false);
			ImageGroupHolder holder = ImageGroupHolder.getInstance();
			ArrayList<ImageFolder> groups = holder.getImageGroups();
			if (groups != null && groups.size() > 0) {
				showGroups(groups);
			} else {
				loadingLayout.showError(getString(R.string.local_image_list_album_load_result_message));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager so LocalImageListActivity can finish this screen through
		// finishActivitiesOfClass.
		AppManager.getInstance().pushActivity(this);
		setContentView(R.layout.act_local_image_list_table);
		initViews();
		startScan();
		readIntentExtras();
	}

	@SuppressWarnings("synthetic-access")
	public void onEventMainThread(ImageEvent event){
		if (null == event) {
			return;
		}
		switch (event.type) {
		// Type 0 carries a folder name when exactly two groups exist, and it opens that folder
		// without a tap.
		case 0:
			Intent intent = new Intent(LocalImageListTableActivity.this, LocalImageListActivity.class);
			intent.putExtra("extra_title", event.data);
			intent.putExtra("extra_selcount", selectCount);
			intent.putExtra("extra_sel_jump_pages", jumpPages);
			this.startActivityForResult(intent, jumpPages);
			break;
		case 1:
		case 2:
			// The adapter exists only after the first non-empty showGroups, so earlier updates are
			// skipped.
			if (groupAdapter != null) {
				groupAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			EventBus.getDefault().unregister(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If getFolder returns null for the position, the tap is ignored.
		ImageFolder imageGroup = groupAdapter.getFolder(position);
		if (null != imageGroup) {
			imageGroup.getImagePaths();
			Intent intent = new Intent(LocalImageListTableActivity.this, LocalImageListActivity.class);
			intent.putExtra("extra_title", imageGroup.getName());
			intent.putExtra("extra_selcount", selectCount);
			intent.putExtra("extra_sel_jump_pages", jumpPages);
			this.startActivityForResult(intent, jumpPages);
		}
	}
}
