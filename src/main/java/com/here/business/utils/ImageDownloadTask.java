/*
 * Runnable that downloads one image from the URL mapped by ApiBase.apply, decodes it and saves it
 * to the folder path FaceUrls derives from the cache key with "s". Every failure, including
 * OutOfMemoryError, is printed and dropped.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.here.business.avatar.FaceUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadTask implements Runnable {
	private final String url;
	private final String cacheKey;

	ImageDownloadTask(String url, String path) {
		this.url = url;
		this.cacheKey = path;
	}

	@Override
	public void run() {
		InputStream is = null;
		URL imageUrl;
		Bitmap bitmap = null;
		try {
			imageUrl = new URL(ApiBase.apply(url));
			is = imageUrl.openStream();
			bitmap = BitmapFactory.decodeStream(is);
			// 把请求下来的图片保存到本地路径
			String newFilePath = FaceUrls.getFaceUrlInFolder(cacheKey, "s");
			ImageLoadHelper.saveBitmap(newFilePath, bitmap);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The bitmap is recycled once it is saved and the stream is closed, even after errors.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
