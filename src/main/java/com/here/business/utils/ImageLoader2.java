/*
 * Loads images into ImageViews through one shared Picasso instance, and offers helpers to drop
 * cached images. init builds that instance with a disk cache under StoragePaths.picassoCacheDir,
 * an in-memory LruCache and the executor below, then installs it as the Picasso singleton. The
 * display methods all go through Picasso.with, so they use whichever singleton exists when they
 * run. Each display method catches errors and exceptions and logs them rather than rethrowing.
 * When Logger.forceEnabled is set, the URL loaders attach a TimedCallback that carries a start
 * time.
 */
package com.here.business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.config.StoragePaths;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.MessageDigest;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

public class ImageLoader2 {
    /**
     * Memory cache of the singleton installed by init; it stays null until an init call succeeds,
     * and clearCache skips it while null.
     */
    public static LruCache downloader = null;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Bounded to 128 waiting tasks, which controls when the executor adds threads beyond its core
     * two.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * Two core threads take tasks first; later tasks wait in workQueue, and extra threads are
     * created only once 128 tasks are queued; an extra thread idle for 2 seconds ends.
     */
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(//
            2, Integer.MAX_VALUE, 2L, TimeUnit.SECONDS, workQueue,//
            threadFactory);

    public static File getCacheDir() {
        return new File(StoragePaths.picassoCacheDir);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. MD5 and UTF-8 are
     * required on every Java platform, so any exception, including a NullPointerException from a
     * null str, becomes an AssertionError.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = digest.digest(str.getBytes("UTF-8"));
            return ByteString.of(buf).hex();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void init(Context context) {
        // Calls lock on Picasso.class, so concurrent inits run one after another. downloader is
        // replaced only when the new instance becomes the singleton.
        synchronized (Picasso.class) {
            File cacheDir = new File(StoragePaths.picassoCacheDir);
            // The directory is created before it is passed to the new OkHttpDownloader.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            LruCache cache = new LruCache(context);
            Picasso p = new Picasso.Builder(context).downloader(new OkHttpDownloader(cacheDir))
                    .memoryCache(cache).executor(executor).build();
            try {
                // Picasso allows one singleton; if one already exists, for example because
                // Picasso.with ran before init, this throws and the new instance is discarded.
                Picasso.setSingletonInstance(p);
            } catch (IllegalStateException e) {
                // The rejected instance is shut down and the method returns, so the earlier
                // singleton and its cache stay in use.
                p.shutdown();
                return;
            }
            downloader = cache;
        }
    }

    /**
     * 按照网址删除缓存文件
     * @param url 网址
     */
    public static void deleteCacheFiles(Context context, String url) {
        try {
            // Deletes the two files named from the URL's MD5 with suffixes .0 and .1. clearCache
            // then empties the whole memory cache, not only this URL's entry.
            File cacheFile0 = new File(getCacheDir(), md5(url) + ".0");
            File cacheFile1 = new File(getCacheDir(), md5(url) + ".1");
            if (cacheFile0.exists()) {
                cacheFile0.delete();
            }
            if (cacheFile1.exists()) {
                cacheFile1.delete();
            }
            clearCache(context);
        } catch (Exception e) {
            // A failure is only printed; the caller is not told whether the files were removed.
            e.printStackTrace();
        }
    }

    /**
     * 显示本地资源图片，加载中和失败时显示默认图片
     *
     * @param imageView 控件
     * @param resourceId 本地图片资源
     */
    public static void displayResource(ImageView imageView, int resourceId) {
        try {
            // The same default card icon shows while loading and after a failure.
            Picasso.with(UIUtils.getContext())//
                    .load(resourceId)//
                    .placeholder(R.drawable.default_business_card_icon)//
                    .error(R.drawable.default_business_card_icon)//
                    .into(imageView);
        } catch (OutOfMemoryError e) {
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        } catch (Exception e) {
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        }
    }

    /**
     * 显示人像 默认人像
     *
     * @param url
     * @param imageView 控件
     */
    public static void displayFaceImage(ImageView imageView, String url) {
        try {
            // A null or empty URL sets the default icon directly and starts no Picasso request.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.user_default_icon);
            } else if (Logger.forceEnabled) {
                // The uuid makes the "withFace|" tag unique per request; startTime is formatted
                // now, before the request starts.
                String uuid = UuidUtils.getUuid();
                String startTime = StringUtils.dateFormat.get().format(new Date());
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .placeholder(R.drawable.user_default_icon)//
                        .error(R.drawable.user_default_icon)//
                        .into(imageView, new TimedCallback(url, "withFace|" + uuid, startTime));
            } else {
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .placeholder(R.drawable.user_default_icon)//
                        .error(R.drawable.user_default_icon)//
                        .into(imageView);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        }
    }

    /**
     * 显示图片，使用指定的默认图片
     *
     * @param url
     * @param imageView 控件
     * @param resId 默认图片
     */
    public static void displayImageWithResource(ImageView imageView, String url, int resId) {
        try {
            if (TextUtils.isEmpty(url)) {
                // With no URL, resId is shown directly; otherwise resId serves as both placeholder
                // and error image.
                imageView.setImageResource(resId);
            } else {
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .placeholder(resId)//
                        .error(resId)//
                        .into(imageView);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        }
    }

    public static void clearCache(Context context) {
        try {
            // Only the memory cache is cleared; files in the disk cache directory are left.
            if (downloader != null) {
                downloader.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示默认图片
     *
     * @param imageView 控件
     * @param url
     */
    /**
     * A small picture of an app or link in a chat card, with the default picture.
     */
    public static void displayThumbImage(ImageView imageView, String url) {
        displayDefaultImage(imageView, url);
    }

    public static void displayDefaultImage(ImageView imageView, String url) {
        try {
            // Same flow as displayFaceImage, but with the card icon and a "withDefault|" tag.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.default_business_card_icon);
            } else if (Logger.forceEnabled) {
                String uuid = UuidUtils.getUuid();
                String startTime = StringUtils.dateFormat.get().format(new Date());
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .placeholder(R.drawable.default_business_card_icon)//
                        .error(R.drawable.default_business_card_icon)//
                        .into(imageView, new TimedCallback(url, "withDefault|" + uuid, startTime));
            } else {
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .placeholder(R.drawable.default_business_card_icon)//
                        .error(R.drawable.default_business_card_icon)//
                        .into(imageView);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        }
    }

    /**
     * 显示 没有默认图片
     *
     * @param imageView 控件
     * @param url
     */
    public static void displayImageNoPlaceholder(ImageView imageView, String url) {
        try {
            // With an empty URL nothing is set, so the view keeps whatever image it already had.
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(UIUtils.getContext())//
                        .load(url)//
                        .into(imageView);
            }
        } catch (OutOfMemoryError e) {
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        } catch (Exception e) {
            Logger.debugWithTag("PicassoUtils", e.getMessage());
        }
    }
}
