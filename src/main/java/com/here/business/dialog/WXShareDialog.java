/*
 * Shares a web page in the background: it first downloads a thumbnail from picUrl, then hands the
 * link, title, text, thumbnail and key to WXShareHelper.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.here.business.share.WXShareHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WXShareDialog extends BaseLoadingDialog<Void, Boolean> {

	private String picUrl = null;
	private String detailUrl = null;
	private String title = null;
	private String content = null;
	private boolean sendToOne;// 是否直接发送给好友
	private String key = null;

	public WXShareDialog(Activity activity, int loadingMsg_, int loadingFailMsg,
			boolean sendToOne, String detailUrl, String title, String content,
			String picUrl, String key) {
		super(activity, loadingMsg_, loadingFailMsg);
		this.picUrl = picUrl;
		this.sendToOne = sendToOne;
		this.detailUrl = detailUrl;
		this.title = title;
		this.content = content;
		this.key = key;
	}

	protected boolean shareWebpage() {
		Bitmap thumbBmp = null;
		try {
			// A malformed URL or a failed download only prints the stack trace; thumbBmp then
			// stays null and the share is still attempted without a thumbnail.
			URL myFileUrl = new URL(com.here.business.utils.ApiBase.apply(picUrl));
			thumbBmp = BitmapFactory.decodeStream(myFileUrl.openStream());

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return WXShareHelper.shareWebpage(mActivity, sendToOne,
				detailUrl, title, content, thumbBmp, key);
	}

	@Override
	public Boolean doInBackground(Void... params) {
		// The share outcome becomes the task result, but doStuffWithResult ignores it.
		return shareWebpage();
	}

	@Override
	public void doStuffWithResult(Boolean result) {

	}

}
