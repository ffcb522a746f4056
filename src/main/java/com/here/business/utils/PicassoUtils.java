/*
 * Shows an image in an ImageView without letting failures reach the caller. For most helpers, an
 * empty or null URL sets a local drawable straight away; otherwise Picasso loads the URL with that
 * same drawable as placeholder and error image. Each helper catches OutOfMemoryError and any other
 * exception and only logs them. PicassoScrollListener pauses and resumes Picasso requests by their
 * tag while a list scrolls.
 */
package com.here.business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.here.business.AppContext;
import com.here.business.R;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    private static final String TAG = "PicassoUtils";

    /**
     * Always shows the fixed drawable and makes no network request.
     */
    public static void withSecretary(ImageView mIvPic) {
        try {
            mIvPic.setImageResource(R.drawable.ic_message_bee);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as for an empty string, so both show ownerface at
     * once without a request.
     */
    public static void withFace(ImageView mIvPic, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                mIvPic.setImageResource(R.drawable.ownerface);
            } else {
                // Picasso.with on the application context returns the shared Picasso instance, so
                // requests outlive the calling screen.
                Picasso.with(AppContext.getApplication()).load(url)
                        .placeholder(R.drawable.ownerface)
                        .error(R.drawable.ownerface).into(mIvPic);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as withFace, using ic_image_default for the empty case, the placeholder and the
     * error image.
     */
    public static void withDefault(ImageView mIvPic, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                mIvPic.setImageResource(R.drawable.ic_image_default);
            } else {
                Picasso.with(AppContext.getApplication()).load(url)
                        .placeholder(R.drawable.ic_image_default)
                        .error(R.drawable.ic_image_default).into(mIvPic);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as withFace, using defaulthead for every fallback.
     */
    public static void withDefaulBee(ImageView mIvPic, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                mIvPic.setImageResource(R.drawable.defaulthead);
            } else {
                Picasso.with(AppContext.getApplication()).load(url)
                        .placeholder(R.drawable.defaulthead)
                        .error(R.drawable.defaulthead).into(mIvPic);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Unlike the others, the empty case sets loading_small_anim, while a non-empty URL uses
     * ic_image_default as placeholder and error image.
     */
    public static void withLoadingSmall(ImageView mIvPic, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                mIvPic.setImageResource(R.anim.loading_small_anim);
            } else {
                Picasso.with(AppContext.getApplication()).load(url)
                        .placeholder(R.drawable.ic_image_default)
                        .error(R.drawable.ic_image_default).into(mIvPic);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * With no placeholder and nothing set for an empty URL, the view keeps its current image; in a
     * recycled list row that is the previous row's picture.
     */
    public static void withNothingPlace(ImageView mIvPic, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(AppContext.getApplication()).load(url)
                        .into(mIvPic);
            }
        } catch (OutOfMemoryError e) {
            // Failures here are logged at error level without a stack trace.
            LogUtils.e(TAG, e.getMessage());
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }


    /**
     * It acts only on requests whose tag is this same context object; requests with other tags or
     * none keep running while the list flings.
     */
    public static class PicassoScrollListener implements AbsListView.OnScrollListener {
        private final Context context;

        public PicassoScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Picasso picasso = Picasso.with(context);
            // Idle and touch scroll resume loading; the remaining state, a fling, pauses it until
            // the list settles or is touched again.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                picasso.resumeTag(context);
            } else {
                picasso.pauseTag(context);
            }
        }

        /**
         * Loading depends only on the scroll state, so position changes need no handling.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Do nothing.
        }
    }
}
