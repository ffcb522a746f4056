/*
 * Reads and writes text, bytes and bitmaps under the external storage root or the app's files
 * folder. Many public names are aliases that funnel into a few private helpers: file resolves
 * paths, readBytes reads, and write creates parent folders and stores. Read failures become "" and
 * write failures are only logged, so only createFile and the stream copies throw to callers. The
 * Base64 helpers encode whole files in memory.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.here.business.config.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app. A relative path is taken from the external storage root (where the app keeps
 * its "here/..." folders); a bare file name handed over with a Context and a private flag (or
 * written by writeFile(Context, name, text)) lives in the app's own files folder. Reading a file
 * that is not there gives "".
 */
public class FileUtils {

	public static boolean hasSdCard() {
		// Only the mounted state counts; read-only media gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getRootDir() {
		return getRootPath();
	}

	/** The storage root, or "" when no storage is mounted. */
	public static String getSdcardPath() {
		return hasSdCard() ? getRootPath() : "";
	}

	static File file(String path) {
		// A path already starting with the root is kept. Anything else is appended to the root,
		// even a path starting with a slash, so /a/b becomes the root followed by /a/b.
		return path.startsWith(getRootPath()) ? new File(path) : new File(getRootPath(), path);
	}

	private static File dir(String path) {
		File dir = new File(path);
		// The result of mkdirs is ignored, so both an existing folder and one that could not be
		// made return the File.
		dir.mkdirs();
		return dir;
	}

	public static File getImageDir() {
		// Built from StoragePaths.externalRootDir rather than getRootPath, and the folder is
		// created on every call.
		return dir(StoragePaths.externalRootDir + File.separator + "here" + File.separator + "image");
	}

	public static File getAudioPath() {
		return dir(StoragePaths.audioDir);
	}

	public static File getAudioCacheDir() {
		return getAudioPath();
	}

	public static File getVoiceDir() {
		return getAudioPath();
	}

	/** Last part of a path or url. */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole text is returned; a trailing slash
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String getFileNameFromUrl(String url) {
		return getFileName(url);
	}

	/** Its callers catch FileNotFoundException, which a file that can't be made is. */
	public static File createFile(String dir, String name) throws FileNotFoundException {
		File file = new File(dir(dir), name);
		try {
			// An existing file is left as it is and returned, since createNewFile just returns
			// false for it.
			file.createNewFile();
		} catch (IOException e) {
			throw new FileNotFoundException(file + ": " + e.getMessage());
		}
		return file;
	}

	public static boolean deleteFile(String path) {
		return file(path).delete();
	}

	/** Empties the app's cache folder, and the external one when external. */
	public static void deleteCacheFiles(Context context, boolean external) {
		// The cache folders themselves stay; only their contents are deleted.
		deleteChildren(context.getCacheDir());
		if (external) {
			deleteChildren(context.getExternalCacheDir());
		}
	}

	private static void deleteChildren(File dir) {
		// getExternalCacheDir is null when that storage is unavailable, and listFiles is null for
		// a plain file, so both cases end the recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are deleted first, so each folder is empty when its own delete runs;
				// delete results are ignored.
				deleteChildren(f);
				f.delete();
			}
		}
	}

	public static void scanMediaFile(String path, Context context) {
		// Asks the media scanner to index the file so galleries show it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	// ---- reading

	private static byte[] readBytes(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads until read returns -1. The 8 KB buffer bounds each step, but the whole file
			// ends up in memory.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static String readFileToString(File file) {
		try {
			// A missing or unreadable file throws an IOException (FileNotFoundException included)
			// and gives "".
			return new String(readBytes(file), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static String readFile(Context context, String path) {
		return readFileToString(file(path));
	}

	public static String readFileToString(Context context, String path) {
		return readFile(context, path);
	}

	public static String readFileContent(Context context, String path) {
		return readFile(context, path);
	}

	public static String read(Context context, String path) {
		return readFile(context, path);
	}

	public static String readText(Context context, String path) {
		return readFile(context, path);
	}

	/** A bare name from the app's own files folder when inAppDir. */
	public static String read(Context context, String name, boolean inAppDir) {
		// Without inAppDir, the name goes through file and so is taken from the storage root.
		return inAppDir ? readFileToString(new File(context.getFilesDir(), name)) : readFile(context, name);
	}

	public static String readFile(Context context, String name, boolean inAppDir) {
		return read(context, name, inAppDir);
	}

	public static String readText(Context context, String name, boolean inAppDir) {
		return read(context, name, inAppDir);
	}

	public static String readTextFile(Context context, String name, boolean inAppDir) {
		return read(context, name, inAppDir);
	}

	/** A file's bytes as Base64 text (how pictures and voices are sent); "" when unreadable. */
	public static String fileToBase64stream(File file) {
		try {
			// NO_WRAP leaves out line breaks, giving a single line of Base64; an empty file gives
			// "".
			return Base64.encodeToString(readBytes(file), Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		}
	}

	public static String fileToBase64(String path) {
		return fileToBase64stream(new File(path));
	}

	public static String encodeFile(String path) {
		return fileToBase64(path);
	}

	public static String fileToString(String path) {
		return fileToBase64(path);
	}

	public static String readFileData(String path) {
		return fileToBase64(path);
	}

	public static String readAudioData(String path) {
		return fileToBase64(path);
	}

	public static String readImageData(String path) {
		return fileToBase64(path);
	}

	// ---- writing

	private static void write(File file, byte[] data, boolean append) {
		// Parent folders are made first, so writes into new folders succeed.
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Errors are logged and swallowed, so a failed write returns just like one that
			// worked.
			Logger.errorWithTag("FileUtils", file + ": " + e.getMessage());
		}
	}

	public static void writeFile(String path, String content, boolean append) {
		// getBytes uses the platform default charset, which is UTF-8 on Android and matches the
		// UTF-8 that readFileToString decodes.
		write(file(path), content.getBytes(), append);
	}

	/** content into dir/name. */
	public static void writeFile(String content, String dir, String name) {
		// dir and name go straight into a File, not through file, so a relative dir is not
		// resolved against the storage root.
		write(new File(dir, name), content.getBytes(), false);
	}

	public static void write2SDcard(String path, String content) {
		writeFile(path, content, false);
	}

	public static void saveFile(String path, String content) {
		writeFile(path, content, false);
	}

	/** A bare name into the app's own files folder. */
	public static void writeFile(Context context, String name, String content) {
		write(new File(context.getFilesDir(), name), content.getBytes(), false);
	}

	public static void writeFile(Context context, byte[] data, String dir, String name, boolean append) {
		// dir and name are joined and resolved through file, so a relative dir lands under the
		// storage root.
		write(file(dir + File.separator + name), data, append);
	}

	public static void writeFile(Context context, byte[] data, String dir, String name) {
		writeFile(context, data, dir, name, false);
	}

	public static void saveBytes(Context context, byte[] data, String dir, String name, boolean append) {
		writeFile(context, data, dir, name, append);
	}

	public static void saveFile(Context context, byte[] data, String dir, String name, boolean append) {
		writeFile(context, data, dir, name, append);
	}

	/** Copies the stream into the file and closes it. */
	public static void write(String path, InputStream in) throws IOException {
		File file = file(path);
		file.getParentFile().mkdirs();
		// The file is truncated, not appended to.
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Both streams are closed in the finally even when copying fails, so the caller's
			// stream is consumed and closed by this call.
			out.close();
			in.close();
		}
	}

	public static void writeFile(String path, InputStream in) throws IOException {
		write(path, in);
	}

	public static void saveFile(String path, InputStream in) throws IOException {
		write(path, in);
	}

	public static void saveBitmap(Bitmap bitmap, String path, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG takes a quality of 0 to 100 and drops transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// path is used as given, not resolved against the storage root.
		write(new File(path), out.toByteArray(), false);
	}

	public static void saveBitmap(String dir, String name, Bitmap bitmap) {
		saveBitmap(bitmap, new File(dir, name).getPath(), 100);
	}

	/** PreferenceHelper's values, read with the given default for a missing key. */
	public static class SharePrefrenceUtil {

		public static void put(Context context, String key, Object value) {
			PreferenceHelper.putValue(context, key, value);
		}

		public static Object get(Context context, String key, Object defValue) {
			// Strings, booleans and longs are read straight from the ListFrushTime preferences in
			// multi-process mode. Any other default type, null included, goes to
			// PreferenceHelper.getValue. A stored value of a different type makes
			// SharedPreferences throw ClassCastException.
			SharedPreferences sp = context.getSharedPreferences("ListFrushTime", Context.MODE_MULTI_PROCESS);
			if (defValue instanceof String) {
				return sp.getString(key, (String) defValue);
			} else if (defValue instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defValue);
			} else if (defValue instanceof Long) {
				return sp.getLong(key, (Long) defValue);
			}
			return PreferenceHelper.getValue(context, key, defValue);
		}

		public static void deleteData(Context context, String key) {
			PreferenceHelper.removeValue(context, key);
		}
	}
}
