/*
 * Shows a grid of image paths, optionally followed by an add-picture cell, with optional delete
 * buttons, overlays and captions. selectedCount works as both mode and counter: at -1 there is no
 * add cell, and otherwise it rises with addItems and falls with each removal until the cap hides
 * the add cell. Each path is loaded according to its prefix, and most http: images are shown as a
 * smaller variant. Deletion goes through ImageDeleteClickListener, which edits paths and
 * selectedCount directly.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DensityUtils;
import com.here.business.utils.ImageLoadHelper;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * display images on cards.
 */
public class ImageGridAdapter2 extends BaseAdapter {

	/**
	 * Row width used for cell sizing: the stored "width" preference minus 14; getView divides it
	 * by columnCount for each cell.
	 */
	public int itemSize;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible so ImageDeleteClickListener can remove entries; entries are http:, file: or
	 * content: URIs, or absolute paths.
	 */
	List<String> paths = new ArrayList<String>();
	private List<String> descriptions = new ArrayList<String>();
	private boolean showDelete = true;
	private boolean showOverlay = true;
	public int selectedCount = -1;
	private float columnCount;
	private String imageType;


	public ImageGridAdapter2(Context c) {
		this.context = c;
		this.inflater = LayoutInflater.from(c);
	    itemSize = (Integer) PreferenceHelper.getValue(c, "width", 1) - 14;
	}

	/**
	 * Leaves selectedCount at -1, so the grid shows only the given paths with no add cell.
	 */
	public ImageGridAdapter2(Context c, List<String> paths, Boolean showDelete,
			float columnCount) {
		this(c);
		this.paths.addAll(paths);
		this.showDelete = showDelete;
		this.columnCount = columnCount;
	}

	/**
	 * selectedCount starts at maxAddImageCount whatever the number of paths given; any value above
	 * -1 turns on the add cell.
	 */
	public ImageGridAdapter2(Context c, List<String> paths, Boolean showDelete,
			float columnCount, int maxAddImageCount, boolean showOverlay) {
		this(c);
		this.paths.addAll(paths);
		this.showDelete = showDelete;
		this.columnCount = columnCount;
		this.showOverlay = showOverlay;
		this.selectedCount = maxAddImageCount;
	}

	/**
	 * Out-of-range indexes are ignored; a valid removal also lowers selectedCount by one, which
	 * brings back the add cell if the cap had been reached.
	 */
	public void removeItem(int index) {
		if (index < 0 || index >= paths.size())
			return;
		paths.remove(index);
		selectedCount--;
		notifyDataSetChanged(); // update act list view
	}

	/**
	 * Null or empty strings are skipped; unlike addItems, this leaves selectedCount unchanged.
	 */
	public void addItem(String item) {
		if (item == null || item.equals("")) {
			return;
		}
		paths.add(item);
		notifyDataSetChanged(); // update act list view
	}

	/**
	 * Clears paths but not selectedCount, and addItems then raises selectedCount by the batch
	 * size. Example: a selectedCount of 2 and three new items give 5.
	 */
	public void setItems(List<String> items) {
		paths.clear();
		addItems(items);
	}

	/**
	 * content: URIs are turned into a file path through InfoMethod, and other entries are returned
	 * as stored. An index past the end gives null, which is what getItem returns for the add cell.
	 */
	public String getPathAt(int index) {
		if (paths.size() > index && paths.get(index).startsWith("content:")){
			InfoMethod im = new InfoMethod();
			return im.getPathFromUri(context, Uri.parse(paths.get(index)));
		}else if(paths.size() > index){
			return paths.get(index);
		}else
			return null;
	}

	/**
	 * A null or empty list changes nothing and triggers no redraw.
	 */
	public void addItems(List<String> items) {
		if (items != null && items.size() > 0) {
			selectedCount += items.size();
			paths.addAll(items);
			notifyDataSetChanged(); // update act list view
		}
	}

	/**
	 * Example with showDelete true: a selectedCount of 5 gives paths.size() + 1 cells and 9 gives
	 * paths.size(); at -1 the count is always paths.size().
	 */
	public int getCount() {
		return selectedCount > -1 ? ((showDelete && selectedCount == 9) || (!showDelete && selectedCount == 30) ? paths
				.size() : paths.size() + 1) : paths.size();
		// 可删除时最多9张，否则最多30张，达到上限时不显示添加项。
	}

	@Override
	public Object getItem(int position) {
		return getPathAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cell side in pixels. Example: 706 / 4 = 176.5, truncated to 176 for the overlay, while
		// the image gets 176 minus 4dp of padding on each side.
		float size = itemSize / columnCount;
		int padding = DensityUtils.dip2px(context, 4);
		// Inflates a new row on every call and ignores convertView, so no listener or visibility
		// carries over between positions.
		convertView = inflater.inflate(R.layout.image_grid_item, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.vpi_image);
		ImageView overlay = (ImageView) convertView.findViewById(R.id.overlay);
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		layoutParams.height = (int) size - padding * 2;
		layoutParams.width = (int) size - padding * 2;
		if (showDelete) {
			// With delete on, the image's params are cast to RelativeLayout params, so the image
			// must sit in a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
			layoutParams2.setMargins(10, 10, 10, 10);
		}
		iv.setLayoutParams(layoutParams);

		if (showOverlay) {
			overlay.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams1 = overlay.getLayoutParams();
			layoutParams1.height = (int) (size);
			layoutParams1.width = (int) (size);
			overlay.setLayoutParams(layoutParams1);
		} else
			overlay.setVisibility(View.GONE);
		ImageView deleteImageView = (ImageView) convertView
				.findViewById(R.id.selected_delete);
		TextView tv = (TextView) convertView
				.findViewById(R.id.supercard_imagedescription);
		// 图文并重显示内容描述。
		if (descriptions != null && descriptions.size() > 0) {
			// When captions exist, the card is stretched to the cell size plus 35dp.
			tv.setVisibility(View.VISIBLE);
			tv.setText(descriptions.get(position));
			RelativeLayout relativelayout = (RelativeLayout) convertView
					.findViewById(R.id.card_image_view);
			ViewGroup.LayoutParams layoutParam3 = relativelayout
					.getLayoutParams();
			layoutParam3.height = (int) size
					+ DensityUtils.dip2px(context, 35);
			relativelayout.setLayoutParams(layoutParam3);
		} else
			tv.setVisibility(View.GONE);

		// The position just past the last path is the add cell, but only when selectedCount
		// enables it; every other position is an image.
		if (selectedCount > -1 && position == paths.size()) {
			iv.setImageResource(R.drawable.icon_addpic_focused);
		} else {
			iv.setImageResource(R.drawable.load_color); // 设置缺省图片
			// http: URLs ending in /face.jpg, or any http: URL when imageType is "circle", load as
			// they are; other http: URLs load the "_s" variant built by insertSuffix.
			if (paths.get(position).startsWith("http:")) {
				if (paths.get(position).endsWith("/face.jpg") || (imageType!=null&&imageType.equals("circle")))
					ImageLoadHelper.displayImage(paths.get(position), iv);
				else {
					ImageLoadHelper.displayImageSafely(
							StringUtils.insertSuffix(paths.get(position), "_s"),
							iv);
				}
			} else if (paths.get(position).startsWith("file:")) {
				ImageLoadHelper.displayImageOrDefault(paths.get(position), iv,
						R.drawable.load_color);
			} else if (paths.get(position).startsWith("/storage/")
					|| paths.get(position).startsWith("/system")
					|| paths.get(position).startsWith("/mnt")) {
				ImageLoadHelper.displayImageOrDefault(
						"file://" + paths.get(position), iv,
						R.drawable.load_color);
			}else if(paths.get(position).startsWith("content:")){
				ImageLoadHelper.displayImageOrDefault(paths.get(position), iv, R.drawable.load_color);
				
			}
			// Delete buttons go only on image cells; the tag carries the position that
			// ImageDeleteClickListener removes.
			if (showDelete) {
				deleteImageView.setVisibility(View.VISIBLE);
				deleteImageView.setTag(position); // 当前item的索引
				deleteImageView.setFocusable(true);
				deleteImageView
						.setOnClickListener(new ImageDeleteClickListener(this));
			}
		}

		return convertView;
	}

}
