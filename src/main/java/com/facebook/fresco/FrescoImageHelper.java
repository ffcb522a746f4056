/*
 * Wraps Fresco's image pipeline for three uses: showing a picture in a SimpleDraweeView, handing a
 * decoded image to a callback, and reading or evicting cached copies. Every path builds its
 * ImageRequest through FrescoConfigConstants.getImageRequest. It passes the view when there is one
 * and null otherwise. No state is kept between calls, so each method stands alone.
 */
package com.facebook.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads pictures through Fresco, set up by FrescoConfigConstants.initialize.
 */
public class FrescoImageHelper {

	/** Gets the decoded picture; bitmap is null for a picture that is no still bitmap. */
	public interface CloseableImageCallback {
		void callback(CloseableImage closeableImage, Bitmap bitmap);
	}

	/**
	 * The view starts from the hierarchy FrescoConfigConstants provides, so its placeholder,
	 * failure image and scale type come from there until getImage changes them.
	 */
	public static SimpleDraweeView createView(Context context) {
		return new SimpleDraweeView(context, FrescoConfigConstants.getGenericDraweeHierarchy(context));
	}

	/** Shows the picture in the view; listener (may be null) hears when it is set. */
	public static void getImage(FrescoParam param, SimpleDraweeView view, BaseControllerListener listener) {
		GenericDraweeHierarchy hierarchy = view.getHierarchy();
		// A zero defaultImage, or a null scaleType or focusPoint, leaves what the hierarchy
		// already had, so a reused view can keep settings from an earlier call.
		if (param.defaultImage != 0) {
			hierarchy.setPlaceholderImage(param.defaultImage);
			hierarchy.setFailureImage(param.defaultImage);
		}
		if (param.scaleType != null) {
			hierarchy.setActualImageScaleType(param.scaleType);
		}
		if (param.focusPoint != null) {
			hierarchy.setActualImageFocusPoint(param.focusPoint);
		}
		ImageRequest request = FrescoConfigConstants.getImageRequest(view, param.url);
		view.setController(listener == null ? FrescoConfigConstants.getDraweeController(request, view)
				: FrescoConfigConstants.getDraweeController(request, view, listener));
	}

	/** Shows the picture and gives the view the picture's own aspect ratio. */
	public static void getImage_ChangeRatio(FrescoParam param, SimpleDraweeView view) {
		getImage(param, view, new FrescoConfigConstants.ActualRatioControllerListener(view));
	}

	/** Fetches and decodes the picture; callback runs on the main thread when onUiThread. */
	public static void getImage(FrescoParam param, final CloseableImageCallback callback, boolean onUiThread) {
		// The request is built with no view. The subscriber gets each result the source delivers,
		// and with onUiThread false it runs on whichever thread delivers it.
		DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
				.fetchDecodedImage(FrescoConfigConstants.getImageRequest(null, param.url), null);
		source.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
			@Override
			protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				CloseableReference<CloseableImage> ref = dataSource.getResult();
				// A null result triggers no callback at all; only a failure reports null, null.
				if (ref != null) {
					try {
						CloseableImage image = ref.get();
						callback.callback(image,
								image instanceof CloseableBitmap ? ((CloseableBitmap) image).getUnderlyingBitmap() : null);
					} finally {
						// The reference is closed as soon as the callback returns, so the callback
						// must not keep the image or bitmap; anything kept past the call must be
						// copied first, as getMemoryCachedImage does.
						CloseableReference.closeSafely(ref);
					}
				}
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				callback.callback(null, null);
			}
		}, onUiThread ? UiThreadImmediateExecutorService.getInstance() : CallerThreadExecutor.getInstance());
	}

	/** The picture's bitmap when it is in the memory cache, else null. */
	public static Bitmap getMemoryCachedImage(FrescoParam param) {
		DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
				.fetchImageFromBitmapCache(FrescoConfigConstants.getImageRequest(null, param.url), null);
		// This source only looks in the bitmap memory cache, and its result is read straight away
		// without waiting: a miss or a non-bitmap image gives null.
		CloseableReference<CloseableImage> ref = source.getResult();
		try {
			if (ref != null && ref.get() instanceof CloseableBitmap) {
				Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
				// The copy is an immutable bitmap of the same config and does not depend on the
				// cached one, which the finally block releases.
				return bitmap.copy(bitmap.getConfig(), false);
			}
			return null;
		} finally {
			CloseableReference.closeSafely(ref);
			source.close();
		}
	}

	/** Drops the picture from the memory and disk caches, so the next load fetches it anew. */
	public static void evictFromCache(FrescoParam param) {
		Fresco.getImagePipeline().evictFromCache(Uri.parse(param.url));
	}
}
