/*
 * Configures the shared Universal Image Loader once, skipping setup when ImageLoadHelper reports
 * it is already initialized.
 */
package com.here.business.utils;

import android.content.Context;

import com.here.business.config.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderInitializer {

    public static void initImageLoader(Context context) {
        if (!ImageLoadHelper.isLoaderInited()) {
            File cacheDir = new File(StoragePaths.imageLoaderDir);
            // Images are kept in memory through weak references at one size each, stored on disk
            // under MD5 file names in the image loader directory, dropped from disk after 60*60*48
            // = 172800 seconds (48 hours), and loaded newest request first (LIFO).
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(
                            new LimitedAgeDiscCache(cacheDir, null,
                                    new Md5FileNameGenerator(), 60 * 60 * 48))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }
}
