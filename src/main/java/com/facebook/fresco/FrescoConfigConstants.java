/*
 * Configures Fresco and supplies static helpers for image loading. initialize builds the pipeline
 * config once and caches it in sImagePipelineConfig. That config has a bitmap memory cache of a
 * quarter of the maximum heap and two disk caches under an external-storage directory. The request
 * and controller helpers resize images to the view's layout size, auto-play animations, enable
 * tap-to-retry and reuse the view's current controller. getImageDiskCacheFile rebuilds the on-disk
 * path of a cached encoded image from its URL: URL, cache key, SHA-1 id, bucket directory, then a
 * ".cnt" file. It depends on initialize having run first. ActualRatioControllerListener sets a
 * view's aspect ratio from the loaded image's size.
 */
package com.facebook.fresco;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.SecureHashUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.here.business.utils.Logger;

import java.io.File;

public class FrescoConfigConstants {
	/**
	 * The cast narrows the long from maxMemory to int. With a 256 MiB heap this gives 268435456,
	 * so the memory cache gets 64 MiB.
	 */
	private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
	public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
	private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
	private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_small_cache";
	public static final String APP_DISK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "here" + File.separator; // sdcard/here/
	public static final String DISK_CACHE_DIR = APP_DISK_DIR + IMAGE_PIPELINE_CACHE_DIR + File.separator; // sdcard/here/imagepipeline_cache/
	/**
	 * Disk caps in bytes: 50 MiB normal, 30 MiB on low disk and 10 MiB on very low disk for the
	 * main cache. The small-image caps follow: 20, 10 and 5 MiB.
	 */
	public static final int MAX_DISK_CACHE_SIZE = 52428800;
	public static final int MAX_DISK_CACHE_LOW_SIZE = 31457280;
	public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10485760;
	public static final int MAX_SMALL_DISK_CACHE_SIZE = 20971520;
	public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10485760;
	public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5242880;
	private static ImagePipelineConfig sImagePipelineConfig;

	private FrescoConfigConstants() {
	}

	@SuppressWarnings("deprecation")
	public static void init(Resources mResource) {
	}

	private static ImagePipelineConfig configureCaches(Context context) {
		final int MAX_MEM_CACHE_SIZE = MAX_MEMORY_CACHE_SIZE;
		// Entry counts are unbounded, so only the byte sizes limit the bitmap memory cache.
		final int MAX_MEM_CACHE_ENTRIES = Integer.MAX_VALUE;
		final int MAX_ENCODED_MEM_CACHE_SIZE = MAX_MEMORY_CACHE_SIZE;
		final int MAX_ENCODED_MEM_CACHE_ENTRIES = Integer.MAX_VALUE;

		// Both disk caches share this base directory and differ only in their directory name. The
		// main cache therefore lands at DISK_CACHE_DIR, which getImageDiskCacheSubDir depends on.
		File imagePipelineCacheDir = new File(APP_DISK_DIR);
		final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(MAX_MEM_CACHE_SIZE, MAX_MEM_CACHE_ENTRIES,
				MAX_ENCODED_MEM_CACHE_SIZE, MAX_ENCODED_MEM_CACHE_ENTRIES, Integer.MAX_VALUE);
		// Returns the same instance on every call, so the memory limits stay fixed for the life of
		// the process.
		Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
			public MemoryCacheParams get() {
				return bitmapCacheParams;
			}
		};
		DiskCacheConfig mSmallCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(imagePipelineCacheDir)
				.setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR).setMaxCacheSize(MAX_DISK_CACHE_SIZE)
				.setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
				.setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE).build();
		DiskCacheConfig mCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(imagePipelineCacheDir)
				.setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR).setMaxCacheSize(MAX_DISK_CACHE_SIZE)
				.setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
				.setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE).build();

		ImagePipelineConfig mConfig = ImagePipelineConfig.newBuilder(context)
				.setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier).setMainDiskCacheConfig(mCacheConfig)
				.setSmallImageDiskCacheConfig(mSmallCacheConfig).build();

		return mConfig;
	}

	public static DraweeController getDraweeController(ImageRequest mImageRequest, SimpleDraweeView mSimpleDraweeView) {
		PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
		controllerBuilder.setAutoPlayAnimations(true);
		controllerBuilder.setImageRequest(mImageRequest);
		controllerBuilder.setOldController(mSimpleDraweeView.getController());
		controllerBuilder.setTapToRetryEnabled(true);
		DraweeController mController = controllerBuilder.build();
		return mController;
	}

	/**
	 * Same as the two-argument overload, but it also attaches the listener, for example an
	 * ActualRatioControllerListener.
	 */
	public static DraweeController getDraweeController(ImageRequest mImageRequest, SimpleDraweeView mSimpleDraweeView,
			BaseControllerListener mBaseControllerListener) {
		PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
		controllerBuilder.setAutoPlayAnimations(true);
		controllerBuilder.setControllerListener(mBaseControllerListener);
		controllerBuilder.setImageRequest(mImageRequest);
		controllerBuilder.setOldController(mSimpleDraweeView.getController());
		controllerBuilder.setTapToRetryEnabled(true);
		DraweeController mController = controllerBuilder.build();
		return mController;
	}

	public static ImageRequest getImageRequest(SimpleDraweeView mSimpleDraweeView, String imageUrl) {
		Log.d("cccmax", "getImageRequest uri=" + imageUrl);
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl));
		// FULL_FETCH as the lowest permitted level lets the request go to the network, not just
		// the caches.
		builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
		// The view may be null. Resizing applies only when both layout sizes are positive, so
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) request the full image.
		if (mSimpleDraweeView != null && mSimpleDraweeView.getLayoutParams().width > 0
				&& mSimpleDraweeView.getLayoutParams().height > 0) {
			builder.setResizeOptions(new ResizeOptions(mSimpleDraweeView.getLayoutParams().width,
					mSimpleDraweeView.getLayoutParams().height));
		}
		ImageRequest mImageRequest = builder.build();
		return mImageRequest;
	}

	public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(
			SimpleDraweeControllerBuilder mSimpleDraweeControllerBuilder, Uri imgUri, Object extra,
			DraweeController mController) {
		return mSimpleDraweeControllerBuilder.setUri(imgUri).setCallerContext(extra).setOldController(mController);
	}

	public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context mContext) {
		// The zero radius from getRoundingParams gives corners with no visible curve.
		return new GenericDraweeHierarchyBuilder(mContext.getResources()).setRoundingParams(getRoundingParams()).build();
	}

	public static RoundingParams getRoundingParams() {
		return RoundingParams.fromCornersRadius(0);
	}

	@SuppressWarnings("deprecation")
	public static void initialize(Context mContext) {
		Fresco.initialize(mContext, getImagePipelineConfig(mContext));
	}

	private static ImagePipelineConfig getImagePipelineConfig(Context mContext) {
		// Built lazily on the first call. Later calls reuse the first config even if they pass a
		// different context.
		if (sImagePipelineConfig == null) {
			sImagePipelineConfig = configureCaches(mContext);
		}
		return sImagePipelineConfig;
	}

	public static File getImageDiskCacheFile(String imageUrl) {
		File mFile = null;
		try {
			CacheKey mCacheKey = getCacheKey_encoded(imageUrl);
			String resourceId = getResourceId(mCacheKey);
			String mDir = getImageDiskCacheSubDir(resourceId);
			// An exception anywhere above, such as a missing config or a null id, is swallowed.
			// The method then returns null, as it also does when the file does not exist.
			mFile = new File(mDir, resourceId + ".cnt");
			if (null != mFile && mFile.exists()) {
				return mFile;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getImageDiskCacheSubDir(String resourceId) {
		// With a null locale this yields the fixed name "v2.ols100.1".
		String formatStr = String.format(null, "%s.ols%d.%d",
				new Object[] { "v2", Integer.valueOf(100), Integer.valueOf(1) });
		// The remainder lies in -99..99, so abs gives a bucket in 0..99. For example, a hashCode
		// of -1234 gives -34, then bucket 34, and the path DISK_CACHE_DIR + "v2.ols100.1/34/".
		int i = Math.abs(resourceId.hashCode() % 100);
		String subdir = String.valueOf(i);
		return DISK_CACHE_DIR + formatStr + File.separator + subdir + File.separator;
	}

	public static String getResourceId(CacheKey mCacheKey) {
		String resource = null;
		try {
			// Hashes the UTF-8 bytes of the key's string form and returns the Base64 digest. Any
			// failure leaves the result null.
			resource = SecureHashUtil.makeSHA1HashBase64(mCacheKey.toString().getBytes("UTF-8"));
		} catch (Exception e) {
		}
		return resource;
	}

	public static CacheKey getCacheKey_encoded(String imageUrl) {
		// Passing a null view means no resize options are set, whatever size the image is shown at
		// elsewhere.
		ImageRequest mImageRequest = getImageRequest(null, imageUrl);
		// Needs initialize to have run first; otherwise sImagePipelineConfig is null and this line
		// throws NullPointerException.
		CacheKey mCacheKey = sImagePipelineConfig.getCacheKeyFactory().getEncodedCacheKey(mImageRequest, null);
		return mCacheKey;
	}

	public static ImageDecodeOptions getImageDecodeOptions() {
		return ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
	}

	public static class ActualRatioControllerListener extends BaseControllerListener<Object> {
		/**
		 * Public fields hold the size, animation flag and ratio of the latest final image so
		 * callers can read them after load.
		 */
		public SimpleDraweeView draweeview;
		public int width = 0;
		public int height = 0;
		public boolean isGif = false;
		public float ratio = 1f;

		public ActualRatioControllerListener(SimpleDraweeView draweeview) {
			super();
			this.draweeview = draweeview;
		}

		@Override
		public void onFailure(String id, Throwable throwable) {
			Logger.infoWithTag("cccmax", "onFailure");
		}

		@Override
		public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
			Logger.infoWithTag("cccmax", "onFinalImageSet");
			if (imageInfo == null || !(imageInfo instanceof ImageInfo)) {
				return;
			}
			try {
				// Any CloseableAnimatedImage sets the flag, whatever its format.
				isGif = CloseableAnimatedImage.class.isInstance(imageInfo) ? true : false;
				ImageInfo qualityInfo = (ImageInfo) imageInfo;
				width = qualityInfo.getWidth();
				height = qualityInfo.getHeight();
				// Width over height. A 400x200 image gives 2.0. A height of 0 divides by the width
				// instead, so 300x0 gives 1.0, while 0x0 gives NaN.
				ratio = 1.0f * width / (height == 0 ? width : height);

				Logger.infoWithTag("fresco", "ActualRatioControllerListener onFinalImageSet " + " w="
						+ qualityInfo.getWidth() + " h=" + qualityInfo.getHeight() + " isGif=" + isGif + " ratio="
						+ ratio + "\nview=" + draweeview);

				if (draweeview != null) {
					// A match_parent view not yet laid out takes its parent's width before the ratio applies
					if (draweeview.getLayoutParams().width == LayoutParams.MATCH_PARENT
							&& draweeview.getWidth() <= 1) {
						LayoutParams lp = draweeview.getLayoutParams();
						View pv = (View) draweeview.getParent();
						// If the parent has no width yet either, the layout params stay as they
						// are and only the ratio is applied.
						if (pv.getWidth() > 1) {
							lp.width = pv.getWidth();
							draweeview.setLayoutParams(lp);
						}
					}
					// Also reached for views that are not MATCH_PARENT. A parent that is not a
					// View, or a null parent, throws above, and the catch below logs it.
					draweeview.setAspectRatio(ratio);
				}
			} catch (Exception e) {
				Logger.errorWithTag("cccmax", e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onIntermediateImageFailed(String id, Throwable throwable) {
			Logger.infoWithTag("cccmax", "onIntermediateImageFailed");
		}

		@Override
		public void onIntermediateImageSet(String id, Object imageInfo) {
			// The intermediate and lifecycle callbacks only log; only the final image changes the
			// view.
			Logger.infoWithTag("cccmax", "onIntermediateImageSet");
		}

		@Override
		public void onRelease(String id) {
			Logger.infoWithTag("cccmax", "onRelease");
		}

		@Override
		public void onSubmit(String id, Object callerContext) {
			Logger.infoWithTag("cccmax", "onSubmit");
		}
	}
}
