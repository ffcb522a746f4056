package com.here.business.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Scales the image to the given width and caps the height at width * ImageLoadHelper.scaleRatio.
 */
class FitImageListener implements ImageLoadingListener {
    private final int width;
    private final ImageView imageView;

    FitImageListener(int width, ImageView imageView) {
        this.width = width;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        int oldWidth = bitmap.getWidth();
        int oldheight = bitmap.getHeight();
        // The cast truncates. For example, width 720 with ratio 1.5 gives 1080.
        int maxHeight = (int) (width * ImageLoadHelper.scaleRatio);
        Log.e("devuser", "  " + oldWidth + "   " + oldheight + "   " + width);
        // When no branch matches, the original width is kept with the capped height. The branches
        // below cover every size, including oldWidth equal to width and oldheight equal to maxHeight.
        int w = oldWidth;
        // 未进入下面任何分支时高度取界限高
        int h = maxHeight;

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // 原图片小于给定宽 原图片高小于给定的高
        /* 图片可以放下 */
        if (oldWidth < width && oldheight < maxHeight) {
            w = width;
            // Float division avoids integer truncation of the ratio. With width 720, a 360x200
            // image gives 720/360*200 = 400.
            h = (int) ((float) width / oldWidth * oldheight);
            if (h > maxHeight) {
                h = maxHeight;
            }
            /* 按宽度进行显示 全部显示出来 */
        } else if (oldWidth >= width) {
            // 原图片的宽大于给定的宽,让原图按比率缩小 w = width;h = oldHeight *
            // (新宽度/原图片宽度)

            // 用原图片比率 计算现在高的比率,按照新宽度调整 高
            // maxHeight 理想高度 通过这个比率去调整高
            w = width;
            h = (int) ((float) width / oldWidth * oldheight);
            if (h > maxHeight) {
                h = maxHeight;
            }

            // 原图片高超过 整个
        } else if (oldWidth < width && oldheight >= maxHeight) {
            w = width;
            h = (int) ((float) width / oldWidth * oldheight);
            if (h > maxHeight) {
                h = maxHeight;
            }
        }

        // Bitmap and layout params get the same w and h, so the view matches the scaled bitmap.
        Bitmap newBitmap = BitmapUtils2.resize(bitmap, w, h);
        lp.width = w;
        lp.height = h;
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(newBitmap);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }
}
