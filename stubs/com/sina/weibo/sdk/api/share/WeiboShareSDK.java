/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), and for the Weibo
 * app on the device. The run says which Weibo app is installed (setWeiboApp). The Weibo app posts
 * what it is sent, keeps it as sent in received, and answers the screen that sent it: it starts
 * that screen again (single top) with the answer that handleWeiboResponse reads. With no Weibo
 * app, the offer to download one is turned down at once.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeiboShareSDK {
	/** What the Weibo app got, in order. */
	public static final List<BaseRequest> received = new CopyOnWriteArrayList<BaseRequest>();
	private static final String ERR_CODE = "_weibo_resp_errcode";
	private static int supportApi;

	/** The API level of the Weibo app installed, 0 for none. */
	public static void setWeiboApp(int apiLevel) {
		supportApi = apiLevel;
		received.clear();
	}

	/**
	 * appKey is ignored here, though the Weibo SDK uses it to identify the calling app.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboApi(context);
	}

	private static final class WeiboApi implements IWeiboShareAPI {
		private final Context context;

		WeiboApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			return supportApi > 0;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return supportApi;
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
			if (supportApi == 0) {
				throw new WeiboShareException("Weibo is not installed");
			}
			return true;
		}

		@Override
		public boolean registerApp() {
			return supportApi > 0;
		}

		@Override
		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			if (supportApi == 0) {
				listener.onCancel();
			}
		}

		/**
		 * Here the answer is always errCode 0 and sent at once; with the Weibo SDK the Weibo app
		 * answers later with the real outcome.
		 */
		@Override
		public boolean sendRequest(BaseRequest request) {
			if (supportApi == 0) {
				return false;
			}
			received.add(request);
			Intent answer = new Intent(context, context.getClass());
			answer.putExtra(ERR_CODE, 0);
			answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(ERR_CODE, 0);
			handler.onResponse(response);
			return true;
		}
	}
}
