/*
 * Decodes local image files into down-sampled bitmaps on three threads, with a shared LRU memory
 * cache. loadImage returns a cached bitmap at once or queues a request. dispatchPending hands
 * requests to idle threads, where each LoadTask decodes and posts to a ResultHandler. That handler
 * calls cancel to dispatch more work, then notifies the listener.
 */
package com.here.business.widget.imagechooser.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageLoader2 {
    private LruCache<String, Bitmap> memoryCache = null;
    private ThreadPoolExecutor executor = null;
    private static ImageLoader2 instance = new ImageLoader2();
    private ArrayList<ImageRequest2> pendingRequests = new ArrayList<ImageRequest2>();

    private ImageLoader2() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        // maxMemory is in bytes, so this is kilobytes; a quarter goes to BitmapLruCache as its
        // size limit.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        memoryCache = new BitmapLruCache(this, cacheSize);
    }

    /**
     * For example, a 4000x3000 image (width x height) with a 1080x1920 target gives height ratio
     * round(1.56)=2 and width ratio round(3.70)=4, so 2 is taken. The loop raises it while pixels
     * exceed twice the target's: 12,000,000/4 = 3,000,000 is under 4,147,200, so it returns 2. An
     * image within the target returns 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int heightRatio = inSampleSize;
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            float totalPixels = width * height;

            float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

            return inSampleSize;
        }
        return inSampleSize;
    }

    final Bitmap decodeSampledBitmap(String path, int width, int height, boolean scaled) {
        Bitmap bitmap = null;

        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            options.inSampleSize = calculateInSampleSize(options, width, height);

            // Unscaled callers get a coarser factor: 2 becomes 2+1+2 = 5 and 1 becomes 3. The
            // decoder rounds the factor down to a power of two.
            if (!scaled) {
                options.inSampleSize += (options.inSampleSize / 2) + 2;
            }

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                Rect outPadding = null;
                bitmap = BitmapFactory.decodeStream(inputStream, outPadding, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }

    public static ImageLoader2 getInstance() {
        return instance;
    }

    /**
     * Re-inserting a hit makes it the most recently used entry. The lock is shared with
     * putToMemory, which runs on loader threads.
     */
    private Bitmap getFromMemory(String path) {
        Bitmap bitmap = null;
        synchronized (memoryCache) {
            bitmap = memoryCache.get(path);
            if (bitmap != null) {
                memoryCache.remove(path);
                memoryCache.put(path, bitmap);
            }
        }

        return bitmap;
    }

    private void enqueue(ImageRequest2 imageRequest) {
        if (null == imageRequest || TextUtils.isEmpty(imageRequest.getPath())) {
            return;
        }

        // Equality is by path, so a repeated path moves to the list end, which dispatchPending
        // serves first.
        pendingRequests.remove(imageRequest);
        pendingRequests.add(imageRequest);
        dispatchPending();
    }

    final void putToMemory(String path, Bitmap bitmap) {
        // Null bitmaps and already-cached paths are skipped, so an entry is never replaced.
        if (null != getFromMemory(path) || bitmap == null) {
            return;
        }

        synchronized (memoryCache) {
            memoryCache.put(path, bitmap);
        }
    }

    /**
     * Runs only when threads are idle. It submits up to one request per idle thread, newest from
     * the list end first. A submitted request leaves the list.
     */
    private void dispatchPending() {
        if (executor.getActiveCount() < executor.getCorePoolSize()) {
            // Idle thread count. With three core threads and one active it is 2; with five
            // pending, entries 4 and 3 are submitted and that same sublist is cleared.
            int index = executor.getCorePoolSize() - executor.getActiveCount();
            if (pendingRequests.size() < index) {
                for (ImageRequest2 request : pendingRequests) {
                    submit(request);
                }
                pendingRequests.clear();
            } else {
                for (int i = pendingRequests.size() - 1; i >= pendingRequests.size() - index; i--) {
                    ImageRequest2 request = pendingRequests.get(i);
                    submit(request);
                }
                pendingRequests.subList(pendingRequests.size() - index, pendingRequests.size()).clear();
            }
        }
    }

    /**
     * ResultHandler calls this after each result. A submitted request has already left the list,
     * so there it mainly dispatches what remains.
     */
    final void cancel(ImageRequest2 request) {
        if (null == request || TextUtils.isEmpty(request.getPath())) {
            return;
        }

        pendingRequests.remove(request);

        if (pendingRequests.size() > 0) {
            dispatchPending();
        }
    }

    @SuppressLint("HandlerLeak")
    private void submit(ImageRequest2 request) {
        // The no-argument Handler binds to the calling thread's Looper, so results arrive on that
        // thread.
        Handler uiHandler = new ResultHandler(this, request);
        executor.execute(new LoadTask(this, request, uiHandler));
    }

    @SuppressLint("HandlerLeak")
    public Bitmap loadImage(String path, Point size, ImageListener listener) {
        Bitmap bitmap = getFromMemory(path);
        if (bitmap == null) {
            enqueue(new ImageRequest2(path, size, listener));
        }

        return bitmap;
    }
}
