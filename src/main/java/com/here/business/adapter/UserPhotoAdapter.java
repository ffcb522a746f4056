/*
 * Grid adapter that shows photo thumbnails from a list of URI strings, with optional captions kept
 * in a parallel list. Cells are squares whose side is a stored screen width divided by the column
 * count. When totalNum is 0 or more, an extra trailing cell serves as an add button. In edit mode
 * (tag true), each photo has a remove button that deletes its entry, re-measures the attached grid
 * through UserDynamicMtthod.setGridHeight, and calls back into the PublishActivity, so that mode
 * with a totalNum needs the constructor that supplies the activity.
 */
package com.here.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.cache.ImageLoader;
import com.here.business.ui.mine.PublishActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.DemaiDensityUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.PicassoUtils;
import com.here.business.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader loader;
	private List<String> urls = new ArrayList<String>();
	private List<String> data = new ArrayList<String>();

	private LayoutInflater inflater;
	private float colums;
	public int width;
	private boolean tag = true;
	private String circle;

	private GridView gridView;

	public int totalNum = -1;
	private PublishActivity activity;

	public UserPhotoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance(context);
		// The stored "width" minus 14 is the space split into columns; the fallback of 1 gives a
		// negative width.
		width = (Integer) FileUtils.SharePrefrenceUtil.get(context, "width", 1) - 14;
	}

	public UserPhotoAdapter(Context context, List<String> urls, Boolean tag, float colums) {
		this(context);
		this.urls.addAll(urls);
		this.tag = tag;
		this.colums = colums;
	}

	public UserPhotoAdapter(Context context, List<String> urls, Boolean tag, float colums, int totalNum) {

		this(context, urls, tag, colums);
		this.totalNum = totalNum;

	}

	public void setGrid(GridView grid) {
		this.gridView = grid;

	}

	public UserPhotoAdapter(Context context, List<String> urls, Boolean tag, float colums, int totalNum, PublishActivity activity) {
		this(context, urls, tag, colums, totalNum);
		this.activity = activity;
	}

	/**
	 * A circle value of "circle" sends every http: image to the ImageLoader instead of Picasso.
	 */
	public UserPhotoAdapter(Context context, List<String> urls, Boolean tag, float colums, String circle) {
		this(context, urls, tag, colums);
		this.circle = circle;
	}

	public UserPhotoAdapter(Context context, Boolean tag, float colums, String circle) {
		this(context);
		this.tag = tag;
		this.colums = colums;
		this.circle = circle;
	}

	public void addData(List<String> urls, List<String> data) {
		this.urls.addAll(urls);
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces both lists and refreshes once through addData.
	 */
	public void updateData(List<String> urls, List<String> data) {
		this.urls.clear();
		this.data.clear();
		addData(urls, data);
	}

	public void add(List<String> urls) {
		if (urls != null && urls.size() > 0) {
			this.urls.addAll(urls);
			notifyDataSetChanged();
		}
	}

	public void add(List<String> urls, int i) {

		if (urls != null && urls.size() > 0) {

			this.urls.addAll(0, urls);

			notifyDataSetChanged();
		}

	}

	public void addView(String uri, int record) {

		urls.add(0, uri);
		notifyDataSetChanged();

	}

	/**
	 * Makes totalNum equal to the photo count, which turns on the trailing add cell in getCount.
	 */
	public void setTot() {
		totalNum = urls.size();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// 有总数限制时，未满 9 张则多出一格作为添加按钮
		if (totalNum > -1) {
			// Example: 4 photos with totalNum 4 give 5 cells, the last one being the add button.
			// In edit mode with totalNum 9, there is no add cell.
			if (tag && totalNum == 9) {
				return urls.size();
			} else {
				return urls.size() + 1;
			}
		} else {
			return urls.size();
		}
	}

	@Override
	public String getItem(final int position) {
		// content: URIs are resolved to a file path. A position past the photos, such as the add
		// cell, gives null.
		if (urls.size() > position && urls.get(position).startsWith("content:")) {

			InfoMethod info = new InfoMethod();
			return info.getPath(context, Uri.parse(urls.get(position)));

		} else if (urls.size() > position) {
			return urls.get(position);
		}

		else {
			return null;
		}
	}

	@Override
	public long getItemId(final int position) {

		return position;

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The cell side in px, for example (734 - 14) / 3 = 240 with a stored width of 734 and 3
		// columns.
		float h = width / colums;

		// The position right after the last photo is the add cell, and it exists only when
		// totalNum is set.
		if (totalNum > -1 && position == urls.size()) {
			convertView = inflater.inflate(R.layout.add_photo_item, null);

			if (tag) {

				ImageView img = (ImageView) convertView.findViewById(R.id.add_photo_item_img);

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Below 9 photos, the activity's picker dialog opens; at 9 or more, a
						// limit message is shown.
						if (totalNum < 9) {

							activity.showDialog();


						} else {

							Toast.makeText(context, context.getString(R.string.pub_tag_6), Toast.LENGTH_LONG).show();

						}

					}
				});

			}

		} else {
			convertView = inflater.inflate(R.layout.item_phote, null);

			ImageView img = (ImageView) convertView.findViewById(R.id.grid_img_photo);
			img.setImageResource(R.drawable.defaulthead);

			ViewGroup.LayoutParams params = img.getLayoutParams();

			params.height = (int) h;
			params.width = (int) h;

			if (tag) {
				// In edit mode, the image's layout params must be RelativeLayout params for the
				// margins cast.
				RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) params;

				relativeLayout.setMargins(10, 10, 10, 10);

			}

			img.setLayoutParams(params);

			ImageView remove = (ImageView) convertView.findViewById(R.id.grid_remove_img);
			TextView textView = (TextView) convertView.findViewById(R.id.grid_text_photo);

			// Whenever any captions exist, data needs an entry for every photo position; the cell
			// grows by 35 dp to fit the text.
			if (data != null && data.size() > 0) {

				textView.setVisibility(View.VISIBLE);
				textView.setText(data.get(position));

				RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.item_phote_layout);
				ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
				layoutParams.height = (int) h + DemaiDensityUtils.dip2px(context, 35);
				layout.setLayoutParams(layoutParams);

			} else {

				textView.setVisibility(View.GONE);

			}

			// The prefix chooses the loader. A string starting with "https:" matches none of these
			// branches and keeps the default placeholder.
			if (urls.get(position).startsWith("http:")) {

				if (urls.get(position).endsWith("/face.jpg") || (circle != null && circle.equals("circle"))) {

					System.out.println(urls.get(position));
					loader.addTask(urls.get(position), img);

				} else {

					PicassoUtils.withDefault(img, urls.get(position));

				}

			} else if (urls.get(position).startsWith("file:")) {

				UniversalImageLoadTool.disPlayImgSmall(urls.get(position), img, R.drawable.ic_image_default);

			}

			else if (urls.get(position).startsWith("/storage/") || urls.get(position).startsWith("/system")) {

				UniversalImageLoadTool.disPlayImgSmall("file://" + urls.get(position), img, R.drawable.ic_image_default);

			}

			else if (urls.get(position).startsWith("content:")) {

				UniversalImageLoadTool.disPlayImgSmall(urls.get(position), img, R.drawable.ic_image_default);

			}

			if (tag) {

				remove.setVisibility(View.VISIBLE);
				// The position stored on the button is read back in the click handler, which then
				// removes that index.
				remove.setTag(position);
				remove.setFocusable(true);

				remove.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						int po = (Integer) v.getTag();

						if (urls != null && urls.size() > po) {

							urls.remove(po);
							if (data.size() > po) {
								data.remove(po);
							}

							notifyDataSetChanged();

							// Example: removing one of 9 photos makes totalNum 8, so the add cell
							// returns and the add icon in the activity is restored below.
							totalNum--;

							if (gridView != null) {

								new UserDynamicMtthod().setGridHeight(gridView, 3);
							}
						}

						if (totalNum > -1 && totalNum < 9) {

							activity.changeDraw(activity.imgAdd, R.drawable.pa1, 1);
						}
					}
				});
			}
		}
		return convertView;
	}
}
