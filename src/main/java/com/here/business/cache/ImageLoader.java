/*
 * Loads bitmaps into ImageViews from a memory cache, a file cache or HTTP, and can mask them into
 * a hexagon. A single shared instance keeps a queue of pending views. Each queued view is tagged
 * with its URL, and the queue is flushed into a thread pool unless loading is locked. Each pool
 * task calls getBitmap and posts the result to a Handler made on the thread that queued it. That
 * handler displays the result only if the view's tag still equals the URL the task was started
 * for.
 */
package com.here.business.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.utils.ImgGetFromHttp;
import com.here.business.utils.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private ImageMemoryCache memoryCache;
	private ImgFileCache fileCache;
	private ExecutorService executorService;
	private boolean allowLoad = true;
	private HashMap<String, ImageView> taskMap;
	private TaskHandler taskHandler = null;
	private String taskUrl = null;
	private TaskThread task = null;
	private boolean tag = true;
	private boolean isCrop = false;
	private static ImageLoader instance;
	private Context context;
	/**
	 * Display mode shared by every caller: 0 shows bitmaps as they are, 2 scales them and masks
	 * them with template; any other value shows nothing.
	 */
	private static int six= 0;
	private Bitmap template;//模板图片
	private int mWidth,mHeight;
	/**
	 * The pool gets one thread more than the processor count, so with 4 cores it has 5 threads.
	 */
	private ImageLoader(Context c) {
		int cpuNums = Runtime.getRuntime().availableProcessors();
		executorService = Executors.newFixedThreadPool(cpuNums + 1);
		memoryCache = new ImageMemoryCache(c);
		fileCache = new ImgFileCache();
		taskMap = new HashMap<String, ImageView>();
		context = c;
	}
	
	public void setSix(int six,Bitmap template){
		this.six = six;
		this.template = template;
	}

	/**
	 * Only the first call builds the instance, and later calls ignore c. Each call resets the
	 * display mode to 0, so setSix must be called after getInstance.
	 */
	public static ImageLoader getInstance(Context c) {
		if (instance == null) {
			instance = new ImageLoader(c);
		}
		six = 0;
		return instance;
	}

	public void displayImage(String url, ImageView imageView) {
		addTask(url, imageView);
	}

	/**
	 * Lookup order is memory cache, then empty or "null" URLs (ignored), then local paths, then
	 * the network queue. Queue entries are keyed by the view's hash code, so queuing the same view
	 * twice keeps one entry, whose tag holds the latest URL.
	 */
	public void addTask(String url, ImageView imageView) {
		try {
			Bitmap bitmap = memoryCache.getBitmap(url);
			if (bitmap != null) {
				
				if(url.contains("2189419")){
					System.out.println("2189419  get memorycache");
				}
				displayImg(imageView, bitmap, url);
			} else if (url == null ||url.equals("")||url.equals("null")) {
				// nothing to load
			} else if (url.startsWith("file:") || url.startsWith("/")) {
				// Local files are decoded right here on the calling thread, with no caching; a
				// "file:" URI is first reduced to its path.
				loadImageFromFile(url.startsWith("file:") ? Uri.parse(url).getPath() : url, imageView);
			} else {
				synchronized (taskMap) {
					imageView.setTag(url);
					taskMap.put(Integer.toString(imageView.hashCode()),
							imageView);

				}
				// While locked, entries stay in taskMap until unLock flushes them.
				if (allowLoad) {
					doTask();
				}

			}
		} catch (Exception e) {
			LogUtils.e("url:" + url + "," + e.getMessage());
		}

	}

	private void loadImageFromFile(String filePath, ImageView v) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		displayImg(v, bitmap, filePath);
	}

	/**
	 * Submits one task per queued view that has a tag, then empties the queue. Views whose tag
	 * changed since queuing load their current tag.
	 */
	private void doTask() {
		synchronized (taskMap) {
			Collection<ImageView> con = taskMap.values();
			for (ImageView img : con) {
				if (img != null && img.getTag() != null) {
					loadImage((String) img.getTag(), img);

				}
			}
			taskMap.clear();
		}

	}

	/**
	 * The handler is created on the calling thread, so results are delivered on that thread's
	 * Looper; on Android this means the thread needs a Looper, normally the UI thread.
	 */
	private void loadImage(String url, ImageView img) {
		TaskHandler handler = new TaskHandler(url, img);
		TaskThread task = new TaskThread(handler, url);
		executorService.submit(task);
	}

	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		if (url.startsWith("000")) {
			String ursString = url.substring(3);
			bitmap = ImgGetFromHttp.get(ursString);
			if (ursString.contains("face.jpg?")) {
				ursString = ursString.substring(0,
						ursString.indexOf("face.jpg?") + 8);
			}
			if (bitmap != null) {
				memoryCache.removeBitmap(ursString);
				fileCache.deleteBitmap(ursString);
				memoryCache.putBitmap(ursString, bitmap);
				fileCache.saveBitmap(bitmap, ursString);
			}

		} else {

			bitmap = memoryCache.getBitmap(url);
			if (bitmap == null) {
				bitmap = fileCache.getImage(url);
				if (bitmap == null && tag) {

					bitmap = ImgGetFromHttp.get(url);

					if (bitmap != null) {
						memoryCache.putBitmap(url, bitmap);
						fileCache.saveBitmap(bitmap, url);
					}
				} else {
					// A file-cache hit is copied into the memory cache so the next lookup skips
					// disk.
					memoryCache.putBitmap(url, bitmap);
				}

			}

		}

		return bitmap;
	}
	
	private Bitmap getDefalut(){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				 R.drawable.ownerface);
		 return bitmap ;
	}
	
	public void setWidthHeight(int width,int height){
		this.mWidth = width;
		this.mHeight = height;
	}
	
	public void setIsCrop(boolean b){
		isCrop = b;
	}

	private void displayImg(ImageView img, Bitmap bitmap, String url) {
		if (six == 0){
			img.setImageBitmap(bitmap);
		}else if(six == 2){
			// The scaled size comes from setWidthHeight and must equal the template's size, or
			// getHexagonBitmap throws IllegalArgumentException.
			img.setImageBitmap(getHexagonBitmap(Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true), template));
		}
	}
	
	/**
     * 将图片根据alpha值进行正六边形效果的遮罩
     * @param src           源图片
     * @param template      模板图片
     * @return              处理之后的图片
     */
    public static Bitmap getHexagonBitmap(Bitmap src, Bitmap template){
        // Returns null, so a caller passing the result to setImageBitmap clears the view.
        if(src==null||template==null){
            return null;
        }
        int srcW = src.getWidth();
        int srcH = src.getHeight();

        int tempW = template.getWidth();
        int tempH = template.getHeight();

        if(srcW!=tempW||srcH!=tempH){
            throw new IllegalArgumentException(new StringBuffer()
            .append("srcW=").append(srcW)
            .append("srcH=").append(srcH)
            .append("tempW=").append(tempW)
            .append("tempH=").append(tempH).toString());
        }

        //从原图获取像素点
        int[] srcPixels = new int[srcW*srcH];
        //从模板Bitmap获取像素点
        int[] tempPixels = new int[tempW*tempH];
        //获取对应bitmap 的像素数据 至 srcPixels,tempPixels
        src.getPixels(srcPixels, 0, srcW, 0, 0, srcW, srcH);
        template.getPixels(tempPixels, 0, tempW, 0, 0, tempW, tempH);


        // Source and template pixels share the same row-major index because both sizes were
        // checked equal.
        for(int i=0;i<srcW*srcH;i++){
            // Shifting right by 24 leaves the alpha byte, sign-extended. A template pixel
            // 0x80FFFFFF gives -128, which is nonzero, so the source pixel is copied. A pixel
            // 0x00FFFFFF gives 0 and stays transparent.
            if (tempPixels[i]>>24 != 0) { // 模板Bitmap像素透度数值不等于0，则替换
                tempPixels[i] = srcPixels[i];
            }
        }
        //返回Bitmap
        return Bitmap.createBitmap(tempPixels, srcW, srcH, Bitmap.Config.ARGB_8888);
    }

	private void fitImageView(ImageView imageview, Bitmap bitmap) {
		bitmap.getHeight();
		bitmap.getWidth();
		imageview.setImageBitmap(bitmap);
	}

	/**
	 * Runs on the pool. When nothing loads in hexagon mode, it sends the bundled default image so
	 * the slot is still filled.
	 */
	private class TaskThread implements Callable<String> {

		private String url;
		private Handler handler;

		public TaskThread(Handler handler, String u) {
			this.url = u;
			this.handler = handler;
		}

		@Override
		public String call() throws Exception {

			Message msg = new Message();
			msg.obj = getBitmap(url);
			if (msg.obj != null) {
				handler.sendMessage(msg);
			}else{
				if(six == 2){
					msg.obj = getDefalut();
					handler.sendMessage(msg);
				}
			}
			return url;
		}

	}

	private class TaskHandler extends Handler {

		String url;
		ImageView imageView;

		public TaskHandler(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void handleMessage(Message msg) {

			// A recycled view whose tag now holds another URL ignores this stale result.
			if (imageView.getTag().equals(url)) {
				Object b = msg.obj;

				if (b != null) {
					Bitmap bitmap = (Bitmap) b;
					displayImg(imageView, bitmap, url);
					imageView.requestLayout();
					LogUtils.d("ImageLoader", "成功添加img--url-" + url);
				}

			}

		}
	}

	/**
	 * Re-enables queue flushing without submitting what is already queued.
	 */
	public void restore() {
		this.allowLoad = true;
	}

	public void lock() {
		this.allowLoad = false;
	}

	/**
	 * Re-enables loading and immediately submits everything queued while locked.
	 */
	public void unLock() {
		this.allowLoad = true;
		doTask();
	}

}
