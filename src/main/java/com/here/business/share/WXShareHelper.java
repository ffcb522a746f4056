/*
 * Builds a WeChat webpage share with a URL, a title, a description capped at 512 characters and a
 * 96x96 PNG thumbnail. It sends the share through one lazily created, process-wide IWXAPI, either
 * to a chat or to the timeline. Any exception makes shareWebpage return false.
 */
package com.here.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.here.business.R;
import com.here.business.utils.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareHelper {
	public static IWXAPI api;

	/**
	 * Synchronized so that concurrent first calls create and register the API only once; later
	 * calls return the same instance.
	 */
	public synchronized static IWXAPI getApi(Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		return api;
	}

	public static boolean shareWebpage(Context context,
			boolean shareToTimeLine, String url, String title, String desc,
			Bitmap image, String transaction) {
		boolean result = false;
		try {
			getApi(context);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			// A null desc throws here and is caught below, so the method returns false; a
			// 600-character desc is cut to its first 512.
			if (desc.length() > 512) {
				msg.description = desc.substring(0, 512);
			} else {
				msg.description = desc;
			}

			Bitmap thumb = image;
			if (thumb == null) {
				thumb = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.share_icon_wechat_mini);
			}

			if (thumb != null) {
				// Always scaled to 96x96 whatever the source shape, so a 400x300 photo is
				// stretched into a square.
				thumb = Bitmap.createScaledBitmap(thumb, 96, 96, true);
			}

			if (thumb != null) {
				msg.thumbData = BitmapUtils.toPngBytes(thumb, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Without a caller-supplied transaction, the current time in milliseconds serves as
			// the request id.
			req.transaction = transaction != null ? transaction : String
					.valueOf(System.currentTimeMillis());

			req.message = msg;
			req.scene = !shareToTimeLine ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			result = api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(e.getMessage());
		}
		return result;
	}

}
