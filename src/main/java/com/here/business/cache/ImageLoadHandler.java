/*
 * Shows a loaded bitmap on the thread that created the handler, but only while the view still
 * wants that url.
 */
package com.here.business.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.here.business.utils.Logger;

class ImageLoadHandler extends Handler {
	final ImageLoader2 loader;

	String url;

	ImageView view;

	public ImageLoadHandler(ImageLoader2 loader, String url, ImageView view) {
		super();
		this.loader= loader;
		this.url = url;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// A view reused for another url carries a different tag, so a late result is dropped.
		if (view.getTag().equals(url)&&msg.obj!=null){
			Bitmap bitmap = (Bitmap) msg.obj;
			loader.showBitmap(view, bitmap, url);
			view.requestLayout();
			Logger.debugWithTag("ImageLoader", "成功添加img--url-" + url);
		}
								
	}
		
}
