/*
 * Binds an album's picture paths to grid cells, each with a check box whose click area toggles the
 * path in the selection. setSelectedPaths copies what it is given, while getSelectedPaths and the
 * listener get the live list. Thumbnails come from ImageLoader2 at column-width size, with a
 * placeholder until they arrive.
 */
package com.here.business.widget.imagechooser.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.widget.imagechooser.loader.ImageListener;
import com.here.business.widget.imagechooser.loader.ImageLoader2;

import java.util.ArrayList;

/**
 * The pictures of an album, each with a check box; at most selectLimit can be picked, and each
 * change goes to the SelectionListener.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> paths;
	private final GridView gridView;
	private final int selectLimit;
	private final Activity activity;
	/**
	 * Picked paths in the order they were picked; never null, since setSelectedPaths replaces null
	 * with an empty list.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private boolean showCheckBox = true;
	private SelectionListener selectionListener;

	public PhotoGridAdapter(Context context, ArrayList<String> paths, GridView gridView, int selectLimit, Activity activity) {
		this.context = context;
		this.paths = paths;
		this.gridView = gridView;
		this.selectLimit = selectLimit;
		this.activity = activity;
	}

	public ArrayList<String> getSelectedPaths() {
		return selected;
	}

	public void setSelectedPaths(ArrayList<String> paths) {
		selected = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
	}

	public void setShowCheckBox(boolean show) {
		showCheckBox = show;
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chooser_image_list_item, parent, false);
			holder = new GridViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.list_item_iv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_item_cb);
			convertView.setTag(holder);
			// Attached once per inflated cell and reading holder.path at click time, so a recycled
			// cell toggles the picture it shows now.
			convertView.findViewById(R.id.list_item_cb_click_area).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(holder);
				}
			});
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		final String path = paths.get(position);
		// Written before loading so the callback below and any click see this cell's current path.
		holder.path = path;
		holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		// Set from the selection on every bind because recycled cells keep their old check state.
		holder.checkBox.setChecked(selected.contains(path));
		int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : 200;
		Bitmap cached = ImageLoader2.getInstance().loadImage(path, new Point(size, size), new ImageListener() {
			@Override
			public void onImageLoaded(Bitmap photo, String loadedPath) {
				// the cell may show another picture by now
				if (photo != null && loadedPath.equals(holder.path)) holder.image.setImageBitmap(photo);
			}
		});
		if (cached != null) {
			holder.image.setImageBitmap(cached);
		} else {
			// The placeholder replaces whatever bitmap the recycled cell still held.
			holder.image.setImageResource(R.drawable.default_img);
		}
		return convertView;
	}

	/**
	 * Unpicks a picked path, refuses a new one once selectLimit are picked (showing a short
	 * message), or else appends it; the box is then set from the list and the listener is told
	 * even if nothing changed. With selectLimit 9 and 9 picked, a tenth tap leaves the list as it
	 * was; with 0, nothing can be picked.
	 */
	private void toggle(GridViewHolder holder) {
		if (selected.contains(holder.path)) {
			selected.remove(holder.path);
		} else if (selected.size() >= selectLimit) {
			Toast.makeText(activity, "\u6700\u591a\u9009\u62e9" + selectLimit + "\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(holder.path);
		}
		holder.checkBox.setChecked(selected.contains(holder.path));
		if (selectionListener != null) selectionListener.onSelectionChanged(selected);
	}
}
