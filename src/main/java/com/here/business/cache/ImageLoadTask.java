/*
 * Runs one load on a pool thread through ImageLoader2.loadBitmap and sends the result to its
 * handler; in display mode 2 a failed load sends the default image instead.
 */
package com.here.business.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

/**
 * @ClassName: ImageLoadTask
 * @description: 下载图片信息
 */
class ImageLoadTask implements Callable {
	private Looper looper;

	final ImageLoader2 loader;

	private String url;

	private Handler handler;

	public ImageLoadTask(ImageLoader2 loader, Handler handler, String url) {

		this.loader = loader;

		this.url = url;

		this.handler = handler;

	}

	public String loadImage() {
		// 为工作线程准备消息队列（线程池线程会被复用，只创建一次）
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		looper = Looper.myLooper();

		// 定义一个消息
		Message msg = new Message();

		msg.obj = loader.loadBitmap(url);

		System.out.println(handler + "  handler");

		// 通过Handler把结果发回主线程
		if (msg.obj != null) {

			handler.sendMessage(msg);

		} else {

			if (ImageLoader2.displayMode == 2) {

				msg.obj = loader.getDefaultBitmap();

				handler.sendMessage(msg);

			}

		}

		// submitLoad never reads this result.
		return url;

	}

	@Override
	public Object call() {
		return loadImage();
	}
}
