/*
 * Adapts a list of albums to a grid, one cell per album with its name, picture count in
 * parentheses and a cover loaded through ImageLoader2 at column-width size.
 */
package com.here.business.widget.imagechooser.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.widget.imagechooser.loader.ImageListener;
import com.here.business.widget.imagechooser.loader.ImageLoader2;
import com.here.business.widget.imagechooser.model.ImageFolder;

import java.util.ArrayList;

/**
 * The albums: each cell shows the album's first picture, its name and how many pictures it has.
 */
public class ImageGroupAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ImageFolder> folders;
	private final GridView gridView;

	public ImageGroupAdapter(Context context, ArrayList<ImageFolder> folders, GridView gridView) {
		this.context = context;
		this.folders = folders;
		this.gridView = gridView;
	}

	public ImageFolder getFolder(int position) {
		// Out-of-range positions, negative or past the end, give null rather than throwing.
		return position >= 0 && position < folders.size() ? folders.get(position) : null;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return getFolder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; every view in them is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.image_group_item, parent, false);
		}
		ImageFolder folder = folders.get(position);
		((TextView) convertView.findViewById(R.id.tv_group_name)).setText(folder.getName());
		((TextView) convertView.findViewById(R.id.tv_group_count)).setText("(" + folder.getImagePaths().size() + ")");
		final ImageView cover = (ImageView) convertView.findViewById(R.id.list_item_iv);
		final String path = folder.getFirstImagePath();
		// The path is tagged on the cover so a load finishing after the cell was rebound to
		// another album is ignored in the callback.
		cover.setTag(path);
		// The placeholder goes in first so a recycled cell never shows the previous album's cover
		// while loading.
		cover.setImageResource(R.drawable.default_img);
		if (path != null) {
			// Before the grid is laid out its column width is 0, so a 200 by 200 size is asked for
			// instead.
			int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : 200;
			Bitmap cached = ImageLoader2.getInstance().loadImage(path, new Point(size, size), new ImageListener() {
				@Override
				public void onImageLoaded(Bitmap photo, String loadedPath) {
					if (photo != null && loadedPath.equals(cover.getTag())) cover.setImageBitmap(photo);
				}
			});
			// A bitmap returned at once is shown immediately; otherwise the listener sets it
			// later.
			if (cached != null) cover.setImageBitmap(cached);
		}
		return convertView;
	}
}
