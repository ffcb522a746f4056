/*
 * Turns a photo's EXIF orientation into a rotation angle, decodes bitmaps from paths, and scales
 * or rotates them in a single Matrix pass. It also writes bitmaps to disk as JPEG. The three save
 * methods differ only in quality (60 or 100) and in whether the shared static SaveCallback is
 * told. saveBitmap calls that callback in its finally block, so it fires after success and after
 * any caught failure alike, before the stream is closed. The listener set through setSaveCallback
 * stays in place for every later saveBitmap call until it is replaced.
 */
package com.here.business.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	/**
	 * One static listener shared by all callers; only saveBitmap reads it, and null means no one
	 * is notified.
	 */
	private static SaveCallback saveCallback;

	@SuppressLint("NewApi")
	public static int getExifRotation(final String filePath) {
		int angle = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath.replace("file://",
					""));
			// A missing tag defaults to normal orientation; that value, and any mirrored or
			// transposed value, falls through the switch and yields 0.
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			}
		} catch (IOException e) {
			// On a read failure the angle stays 0, so an unreadable file is treated as upright.
			e.printStackTrace();
		}
		return angle;
	}

	public static Bitmap getBitmapByPath(String path) {
		return android.graphics.BitmapFactory.decodeFile(path);
	}

	public static Bitmap scaleBitmap(final Bitmap bitmap, final int newWidth, final int newHeight) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Matrix matrix = new Matrix();
		// Each axis gets its own factor, target over source, so the aspect ratio is not kept; e.g.
		// 400x200 scaled to 100x100 gives factors 0.25 and 0.5.
		final float scaleWidth = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// With filter true the matrix is applied to the whole source with bilinear filtering, and
		// the output size follows the matrix, here newWidth by newHeight.
		final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);
		return resizedBitmap;
	}

	public static Bitmap scaleAndRotateBitmap(final Bitmap bitmap, final int newWidth, final int newHeight, final int rotation) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final Matrix matrix = new Matrix();
		final float scaleWidth = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		// The rotation is applied after scaling, so newWidth and newHeight are pre-rotation sizes;
		// a 100x50 target rotated by 90 comes out 50x100.
		matrix.postRotate(rotation);
		final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);
		return resizedBitmap;
	}

	public static void saveBitmap(Bitmap bmp, String path) {
		File file = new File(path);
		FileOutputStream outputStream = null;
		try {
			// The file is created or truncated before bmp is checked, so a null bmp leaves an
			// empty file at path.
			outputStream = new FileOutputStream(file);
			if (bmp != null
					&& bmp.compress(Bitmap.CompressFormat.JPEG, 60,
							outputStream)) {
				outputStream.flush();
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened or written is deleted, so no partial output is kept.
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		} finally {
			// Reached on success and after either caught failure, and before the stream is closed.
			if (saveCallback != null) {
				saveCallback.onFinished();
			}

			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setSaveCallback(SaveCallback saveCallback) {
		ImageUtils.saveCallback = saveCallback;
	}

	/**
	 * Same steps as saveBitmap at quality 60, but the callback is never called.
	 */
	public static void saveBitmapSilently(Bitmap bmp, String path) {
		File file = new File(path);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			if (bmp != null
					&& bmp.compress(Bitmap.CompressFormat.JPEG, 60,
							outputStream)) {
				outputStream.flush();
			}
		} catch (FileNotFoundException e) {
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps at JPEG quality 100, also without the callback.
	 */
	public static void saveBitmapFullQuality(Bitmap bmp, String path) {
		File file = new File(path);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			if (bmp != null
					&& bmp.compress(Bitmap.CompressFormat.JPEG, 100,
							outputStream)) {
				outputStream.flush();
			}
		} catch (FileNotFoundException e) {
			file.delete();
			e.printStackTrace();
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
