/*
 * Bitmap helpers for decoding local files with optional sampling, encoding to PNG, and turning
 * content or file URIs into filesystem paths; scaling and saving delegate to ImageUtils.
 */
package com.here.business.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BitmapUtils {
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int rotation) {
		return ImageUtils.scaleAndRotateBitmap(bitmap, width, height, rotation);
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		ImageUtils.saveBitmap(bitmap, path);
	}

	/** The bitmap as PNG bytes; the bitmap is recycled after when needRecycle. */
	public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
		// Compression must finish before the optional recycle, since a recycled bitmap can no
		// longer be compressed.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	public static Bitmap decodeFile(String uri) {
		// Null options decode at full size with default settings.
		return decodeFileSafely(uri, null);
	}
	
	public static Bitmap decodeFileSampled(String uri, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// An inSampleSize of 4 keeps every fourth pixel in each direction, giving a quarter of the
		// width and height and a sixteenth of the memory.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(uri, options);
	}
	//将decodeStream,在OOM或FileNotFound时返回null,而不是抛出异常
	public static Bitmap decodeFileSafely(String uri, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		FileInputStream in = null;
		try {
			{
				File file = new File(uri);
				in = new FileInputStream(file);
			}
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// If the file was missing, in is still null here and close throws a
			// NullPointerException that the empty catch absorbs, so the method returns null.
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
	/**
	 * 根据图片的URI获取图片的绝对路径
	 * 
	 * @param activity
	 * @param contentUri
	 * @return 如果根据URI获取到图片地址，则返回图片地址，否则返回 ""
	 */
	public static String getImagePathFromUri(Activity activity, Uri contentUri) {
		String path = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		System.out.println(contentUri + "  img path uri");
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// A null cursor or a URI with no matching row returns "".
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}

		return path;
	}

	public static String getPathFromUri(Uri uri) {
		String path = null;
		String rawUri = Uri.decode(uri.toString());
		String sdcardFlag1 = "file:///sdcard" + File.separator;
		String sdcardFlag2 = "file:///mnt/sdcard" + File.separator;
		if (rawUri.startsWith(sdcardFlag1)) {
			String relativePath = rawUri.substring(sdcardFlag1.length());
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + relativePath;
		} else if (rawUri.startsWith(sdcardFlag2)) {
			String relativePath = rawUri.substring(sdcardFlag2.length());
			path = Environment.getExternalStorageDirectory().getPath() + File.separator + relativePath;
		}
		return path;
	}
}
