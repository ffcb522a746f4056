/*
 * Shows remote or local images in ImageViews through one shared loader, which looks a url up in
 * the memory cache, then the file cache, then the network. displayImage handles memory hits and
 * local paths on the calling thread. Other urls are tagged on the view and queued in pendingViews.
 * flushPendingViews passes them to submitLoad, which runs an ImageLoadTask on the fixed pool and
 * returns the result through an ImageLoadHandler. The static displayMode chooses how showBitmap
 * draws: directly in mode 0, or scaled and masked in mode 2.
 */
package com.here.business.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.utils.Logger;
import com.here.business.utils.RemoteBitmapLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

	private static ImageLoader2 instance;

	private Context context;

	// 显示模式
	static int displayMode = 0;

	// 图片缓存
	private ImageMemoryCache memoryCache;

	private ImageFileCache fileCache;

	// 配置
	private boolean deferViews = true;

	// 是否启用网络下载
	private boolean networkEnabled = true;

	private boolean refreshEnabled = false;

	// 更新显示图标Handler
	private ImageLoadHandler handler = null;

	// 加载图片任务
	private ImageLoadTask loadTask = null;

	private ExecutorService executor;

	// 待显示图片队列
	private HashMap<String, ImageView> pendingViews;

	// 掩蔽图片
	private Bitmap maskBitmap;

	private String currentUrl = null;

	/**
	 * @param bitmap
	 * @param mask
	 */
	public static Bitmap applyMask(Bitmap bitmap, Bitmap mask) {
		if (bitmap == null || mask == null) {
			return null;
		}

		int srcW = bitmap.getWidth(), srcH = bitmap.getHeight();
		int tempW = mask.getWidth(), tempH = mask.getHeight();
		// Mismatched sizes throw IllegalArgumentException, with both sizes in the message.
		if (srcW != tempW || srcH != tempH) {
			throw new IllegalArgumentException(new StringBuffer().append("srcW=").append(srcW).append("srcH=")
			        .append(srcH).append("tempW=").append(tempW).append("tempH=").append(tempH).toString());
		}
		int[] srcPixels = new int[srcW * srcH];
		int[] tempPixels = new int[tempW * tempH];
		bitmap.getPixels(srcPixels, 0, srcW, 0, 0, srcW, srcH);
		mask.getPixels(tempPixels, 0, tempW, 0, 0, tempW, tempH);
		for (int i = 0; i < srcW * srcH; i++) {
			// Non-zero mask alpha takes the source pixel; otherwise the mask pixel stays. Mask
			// 0xFF000000 shifts to -1, so the source shows, while 0x00FFFFFF shifts to 0 and stays
			// transparent.
			if ((tempPixels[i] >> 24) != 0) {
				tempPixels[i] = srcPixels[i];
			}
		}
		return Bitmap.createBitmap(tempPixels, srcW, srcH, Bitmap.Config.ARGB_8888);
	}

	public static ImageLoader2 getInstance(Context context) {
		// Only the first call's context is kept, yet every call resets displayMode to 0 for every
		// user of the shared loader.
		if (instance == null) {
			instance = new ImageLoader2(context);
		}
		// set default themes
		displayMode = 0;
		return instance;
	}

	private ImageLoader2(Context context) {
		// 默认配置
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();
		pendingViews = new HashMap<String, ImageView>();
		this.context = context;
		// 线程个数和处理核心个数 联系
		int threadSize = Runtime.getRuntime().availableProcessors() + 1;
		// Processors plus one, e.g. 5 threads on a four-core device; the queue behind a fixed pool
		// is unbounded.
		executor = Executors.newFixedThreadPool(threadSize);

	}

	/***
	 * 显示主题
	 * @param view
	 * @param bitmap
	 * @param urlString
	 */
	final void showBitmap(ImageView view, Bitmap bitmap, String urlString) {
		// Modes other than 0 and 2 leave the view unchanged.
		if (displayMode == 0) {
			view.setImageBitmap(bitmap);
		} else if (displayMode == 2) {
			Bitmap scaled = Bitmap
			        .createScaledBitmap(bitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);
			bitmap = applyMask(scaled, maskBitmap);
			view.setImageBitmap(bitmap);
		}
	}

	/***
	 * 显示等待的图标
	 */
	private void flushPendingViews() {
		// Each view is loaded under its tag as of the flush, so only its latest url is fetched.
		// The map is cleared after all loads are submitted.
		synchronized (pendingViews) {
			Iterator<ImageView> itor = pendingViews.values().iterator();
			while (itor.hasNext()) {
				ImageView view = itor.next();
				if (view == null || view.getTag() == null) {
					continue;
				}
				String url = (String) view.getTag();
				submitLoad(url, view);
			}
			pendingViews.clear();
		}
	}

	/***
	 * 
	 * @param absfilePath
	 * @param view
	 */
	private void loadFromFile(String absfilePath, ImageView view) {
		// Decodes on the caller's thread; a failed decode passes null to the view.
		Bitmap bitmap = BitmapFactory.decodeFile(absfilePath);
		showBitmap(view, bitmap, absfilePath);
	}

	/***
	 * 默认图片 
	 * @return
	 */
	final Bitmap getDefaultBitmap() {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_img);
	}

	/**
	 * @param url
	 * @param view
	 */
	private void submitLoad(String url, ImageView view) {
		// A fresh handler and task for each request tie every result to the view and url it was
		// asked for.
		ImageLoadHandler handler = new ImageLoadHandler(this, url, view);
		ImageLoadTask loadTask = new ImageLoadTask(this, handler, url);
		// 提交任务
		executor.submit(loadTask);

	}

	/**
	 * @param url
	 * @return
	 */
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		// A "000" prefix forces a fresh download, and that prefix is removed from the url. Old cache
		// entries are replaced only when the download succeeds.
		if (url.startsWith("000")) {
			url = url.substring(3);
			bitmap = RemoteBitmapLoader.downloadBitmap(url);
			if (url.contains("face.jpg?")) {
				url = url.substring(0, url.indexOf("face.jpg?") + 8);
			}
			if (bitmap != null) {
				memoryCache.removeBitmap(url);
				fileCache.removeFromCache(url);
				memoryCache.putBitmap(url, bitmap);
				fileCache.saveToCache(bitmap, url);
			}
			return bitmap;
		}
		bitmap = memoryCache.getBitmap(url);
		if (bitmap == null) {
			bitmap = fileCache.loadFromCache(url);
			if (bitmap == null && networkEnabled) {
				bitmap = RemoteBitmapLoader.downloadBitmap(url);
				if (bitmap != null) {
					memoryCache.putBitmap(url, bitmap);
					fileCache.saveToCache(bitmap, url);
				}
			} else {
				// This branch runs on a file hit and also when the network is off; putBitmap
				// ignores a null bitmap.
				memoryCache.putBitmap(url, bitmap);
			}
		}
		return bitmap;
	}

	public void displayImage(String url, ImageView view) {
		try {
			// 首先在Already现有找IMAGE置入,失败后接着找
			Bitmap bitmap = memoryCache.getBitmap(url);
			if (bitmap != null) {
				showBitmap(view, bitmap, url);
			} else if (url == null || url.equals("") || url.equals("null")) {
			} else if (url.startsWith("file:") || url.startsWith("/")) {
				loadFromFile(url.startsWith("file:") ? Uri.parse(url).getPath() : url, view);
			} else {
				// Keys are view hash codes, so a view queued twice keeps a single entry, and its
				// tag names the newest url.
				synchronized (pendingViews) {
					view.setTag(url);
					pendingViews.put(Integer.toString(view.hashCode()), view);
				}
				// deferViews is never cleared here, so each queued call is flushed at once.
				if (deferViews) {
					flushPendingViews();
				}
			}
		} catch (Exception e) {
			// Failures from either cache, or while showing, are logged with the url rather than
			// thrown.
			Logger.errorMessage("url:"+url+","+e.getMessage());
		}
	}

}
