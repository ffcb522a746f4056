/*
 * Collects picture files off the main thread, from the media store query or, when that yields
 * none, by walking shared storage, then sorts them newest first. It builds the all-pictures album
 * plus one album per parent folder name, posting each growth to ImageGroupHolder, storing the
 * final list there and handing it to the callback in onPostExecute. Cancelling stops the grouping
 * loop, which then returns null.
 */
package com.here.business.widget.imagechooser.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.here.business.ui.common.photo.ImageGroupHolder;
import com.here.business.widget.imagechooser.callback.LoadCallback;
import com.here.business.widget.imagechooser.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the pictures on the device (the media store's, else those in the folders of the shared
 * storage), newest first, and groups them into albums: "全部图片" with all of them, then one for
 * each folder. The albums go to ImageGroupHolder and the callback.
 */
public class ImageScanTask extends AsyncTask<Void, Void, ArrayList<ImageFolder>> {
	public static final String ALL_IMAGES = "\u5168\u90e8\u56fe\u7247";
	/**
	 * Deepest level walk lists: the storage root is level 0, so folders more than six levels below
	 * it are not searched.
	 */
	private static final int MAX_DEPTH = 6;

	private final Context context;
	private LoadCallback callback;

	public ImageScanTask(Context context, LoadCallback callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
	}

	public void setCallback(LoadCallback callback) {
		this.callback = callback;
	}

	public void cancel() {
		cancel(true);
	}

	@Override
	protected ArrayList<ImageFolder> doInBackground(Void... params) {
		List<File> files = fromMediaStore();
		// Only an empty media-store result triggers the walk, so the two sources are never merged.
		if (files.isEmpty()) walk(Environment.getExternalStorageDirectory(), 0, files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Compares b to a so larger timestamps come first: files modified at 200 and 100
				// end up in that order.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		ImageGroupHolder holder = ImageGroupHolder.getInstance();
		ImageFolder all = new ImageFolder();
		all.setName(ALL_IMAGES);
		Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
		for (File file : files) {
			if (isCancelled()) return null;
			// Albums are keyed by the parent folder's bare name, so same-named folders in
			// different places share one album; LinkedHashMap keeps albums in the order their
			// newest picture was met.
			String name = file.getParentFile().getName();
			ImageFolder folder = folders.get(name);
			if (folder == null) {
				folder = new ImageFolder();
				folder.setName(name);
				folders.put(name, folder);
			}
			folder.getImagePaths().add(file.getAbsolutePath());
			all.getImagePaths().add(file.getAbsolutePath());
			holder.postImageUpdate(name);
		}
		ArrayList<ImageFolder> groups = new ArrayList<ImageFolder>();
		// The all-pictures album comes first and is left out when nothing was found, so an empty
		// device yields an empty list.
		if (!files.isEmpty()) groups.add(all);
		groups.addAll(folders.values());
		holder.setImageGroups(groups);
		if (!groups.isEmpty()) holder.postGroupUpdate(groups.get(groups.size() - 1).getName());
		holder.postLoadFinished();
		return groups;
	}

	@Override
	protected void onPostExecute(ArrayList<ImageFolder> groups) {
		// Success is reported as a non-null list; the middle argument is always null here.
		if (callback != null) callback.onResult(groups != null, null, groups);
	}

	private List<File> fromMediaStore() {
		List<File> files = new ArrayList<File>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				File file = new File(cursor.getString(0));
				// Rows whose path no longer names an existing file are dropped.
				if (file.isFile()) files.add(file);
			}
		} catch (RuntimeException noMediaStore) {
			// no media store here: the folders are walked instead
		} finally {
			if (cursor != null) cursor.close();
		}
		return files;
	}

	private static void walk(File dir, int depth, List<File> out) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null || depth > MAX_DEPTH) return;
		for (File child : children) {
			if (child.getName().startsWith(".")) continue;
			// Files match when their lowercased name ends in a listed extension: IMG.JPG and
			// a.jpeg match, b.tiff does not.
			if (child.isDirectory()) {
				walk(child, depth + 1, out);
			} else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				out.add(child);
			}
		}
	}
}
