/*
 * Lets the user browse device images in a paged grid and returns selectedUris when done is
 * pressed. loadImages queries JPEG and PNG images ordered by date taken and moves to offset. It
 * turns up to pageSize new rows into micro thumbnails and appends them to the adapter. onLoadMore
 * advances offset by one page only when the previous page was full. Paths passed in the "old"
 * extra are left out, and imageIds remembers every id already added so rows that are read again
 * are dropped.
 */
package com.here.business.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.main.BaseActivity;
import com.here.business.widget.XGridView;
import com.here.business.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class GalarryListActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {
	private XGridView gridView;
	private GalleryAdapter adapter;
	private List<GalleryImage> images = new ArrayList<GalleryImage>();
	ArrayList<String> selectedUris = new ArrayList<String>();
	ArrayList<String> oldUris = new ArrayList<String>();
	private ArrayList<Long> imageIds = new ArrayList<Long>();
	private int offset = 0;
	private int pageSize = 21;
	private int loadedCount = 0;

	@SuppressLint("NewApi")
	private void loadImages() {
		// images holds only the current page, and onLoadMore reads its size to decide whether
		// another page may exist.
		images.clear();
		String[] projection = new String[] { Media._ID, Media.DISPLAY_NAME,
				Media.DATA, Media.SIZE };
		String[] selectionArgs = { "image/jpeg", "image/png" };
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = getContentResolver();
		String OrderBy = Media.DATE_TAKEN;
		String selection = Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?";
		Cursor cursor = resolver
				.query(uri, null, selection, selectionArgs, OrderBy);
		if (cursor == null) {
			return;
		}
		// position just before the first row of this page so moveToNext lands on it
		cursor.moveToPosition(offset - 1);
		// Skipped rows still advance the cursor, so a page can read past offset + pageSize; with 3
		// skips the first page reads rows 0 to 23, and rows 21 to 23 come back on the next page,
		// where the id or oldUris check drops them.
		while (cursor.moveToNext()) {
			if (images.size() >= pageSize) {
				break;
			}
			long imageId = cursor.getLong(cursor.getColumnIndex(Media._ID));
			String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
			// && binds tighter than ||, so a row is skipped when its id was already added or its
			// path is in oldUris; oldUris is null when the extra was absent.
			if (imageIds.contains(imageId)
					|| (oldUris != null && oldUris.contains(path))
					&& oldUris != null) {
				continue;
			}
			loadedCount += 1;
			imageIds.add(imageId);
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
					resolver, imageId, Thumbnails.MICRO_KIND, options);
			images.add(new GalleryImage(this, thumbnail, path, 0));
			thumbnail.recycle();
		}

		if (images.size() > 0) {
			adapter.addItems(images);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.layout_gallery);
		// Null when the caller sends no "old" list; loadImages checks for that.
		oldUris = getIntent().getStringArrayListExtra("old");
	}

	@Override
	protected void initData() {
		gridView = (XGridView) findViewById(R.id.galary_detail_gridview);
		gridView.setXListViewListener(this);
		findViewById(R.id.title_text).setVisibility(View.GONE);
		findViewById(R.id.title_bar_back).setOnClickListener(this);
		findViewById(R.id.title_bar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.information_change_tvRight).setOnClickListener(this);
		findViewById(R.id.information_change_tvRight).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.information_change_tvRight))
				.setText(getString(R.string.done));
		adapter = new GalleryAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		// Needs the adapter from initData, so it must run after it.
		loadImages();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// A first page of 21 images moves offset to 21; a short page means the query ran out, so
		// nothing more is loaded.
		if (images.size() >= pageSize) {
			offset += pageSize;// 每次刷新加载的条数
			loadImages();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.information_change_tvRight:
			// With nothing selected the activity finishes without setting a result.
			if (selectedUris != null && selectedUris.size() > 0) {
				setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("uris", selectedUris));
			}
			finish();
			break;
		case R.id.title_bar_back:
			finish();
			break;
		default:
			break;
		}
	}

}
