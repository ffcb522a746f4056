/*
 * Builds a grid of micro thumbnails with one entry per photo album on external storage.
 * processLogic queries MediaStore grouped by album bucket, fetches a thumbnail for the image id on
 * each row and appends it to maps. findViewById installs MyAdapter, which reads maps directly
 * rather than a copy, so the grid shows whatever maps holds when it draws.
 */
package com.here.business.ui.supercard;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowNewMember extends BaseActivity {

	private InfoMethod method = new InfoMethod();
	private List<CircleDetail> mlist = new ArrayList<CircleDetail>();
	private int _mSkip = 0;
	private String cid;
	/**
	 * One micro thumbnail per album bucket, in cursor order; filled by processLogic and displayed
	 * by MyAdapter.
	 */
	private List<Bitmap> maps = new ArrayList<Bitmap>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.square_circle_detail_activity);

	}

	@Override
	@SuppressLint("NewApi")
	protected void processLogic() {
		// 按相册分组查询图片
		String[] projection = { Media._ID, Media.BUCKET_ID,
				Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME, Media.DATA,
				"count(" + Media._ID + ")" };
		// The provider wraps the selection in parentheses, so this string closes the always-true
		// condition and appends GROUP BY bucket_id, turning the query into one row per album.
		String selection = " 0==0) group by(" + Media.BUCKET_ID;
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(Media.EXTERNAL_CONTENT_URI, projection, selection,
				null, "");
		while (cursor != null && cursor.moveToNext()) {
			String bucketId = cursor.getString(cursor
					.getColumnIndex(Media.BUCKET_ID)); // 获取bucket_id
			String bucketName = cursor.getString(cursor
					.getColumnIndex(Media.BUCKET_DISPLAY_NAME)); // 获取bucket_display_name
			long id = cursor.getLong(cursor.getColumnIndex(Media._ID)); // 图片id
			String imageName = cursor.getString(cursor
					.getColumnIndex(Media.DISPLAY_NAME)); // 图片名
			String imagePath = cursor
					.getString(cursor.getColumnIndex(Media.DATA)); // 图片路径
			// Column 5 is the count(_id) entry of the projection, the number of images in that
			// bucket.
			int count = cursor.getInt(5);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The thumbnail is looked up by the row's image id; MICRO_KIND asks for the smallest
			// thumbnail size.
			Bitmap map = Thumbnails.getThumbnail(cr, id,
					Thumbnails.MICRO_KIND, opts);
			maps.add(map);
		}
		// The cursor is closed only after every row has been read.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	protected void findViewById() {
		GridView gView = (GridView) findViewById(R.id.circle_detail_gridview);

		gView.setAdapter(new MyAdapter());
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return maps.size();
		}

		@Override
		public Object getItem(int position) {
			return maps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are inflated once and reused through convertView; only the bitmap is swapped
			// for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowNewMember.this).inflate(
						R.layout.item_phote, null);
			}

			ImageView img = (ImageView) convertView
					.findViewById(R.id.grid_img_photo);
			img.setImageBitmap(maps.get(position));

			return convertView;
		}

	}

}
