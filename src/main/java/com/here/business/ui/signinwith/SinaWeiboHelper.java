/*
 * Wraps the Weibo SDK for authorization, client sharing and reading the device location. Its state
 * is static and shared. existsSinaWeiboClient creates the share API that sendweibo later uses.
 * showAuth keeps the SsoHandler that authorizeCallBack feeds with the activity result.
 * SinaAuthListener keeps a valid token through AccessTokenKeeper and then notifies the caller's
 * WeiboSinaAuthCallBackLisener.
 */
package com.here.business.ui.signinwith;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.here.business.R;
import com.here.business.common.UIHelper;
import com.here.business.utils.ImageUtils;
import com.here.business.utils.LogUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboShareException;

import java.net.URL;

public class SinaWeiboHelper {
	// 新浪微博
	public static final String API_SERVER = "https://api.weibo.com/2";
	private static final String SERVER_URL_PRIX = API_SERVER + "/statuses";

	/**
	 * Null until existsSinaWeiboClient runs; sendweibo dereferences it without creating it.
	 */
	public static IWeiboShareAPI mWeiboShareAPI = null;
	private static WeiboAuth mWeibo;
	/**
	 * Set only when showAuth takes the client path. It is kept so that authorizeCallBack can use
	 * it once the activity result arrives.
	 */
	private static SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;

	private static URL aURL;
	private static final String TAG = "SinaWeiboHelper";

	public static boolean existsSinaWeiboClient(Activity activity) {
		// Builds a new API object on every call and replaces the previous one.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,
				"YOUR_WEIBO_APP_KEY");
		return mWeiboShareAPI.isWeiboAppInstalled();
	}

	public static void showAuth(Activity activity,
			WeiboSinaAuthCallBackLisener weiboCallBackLisener) {
		// 弹窗授权获取新浪的token
		AccessTokenKeeper.clear(activity);
		mWeibo = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY",
				"http://www.app.example/sinaapp/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// This check also replaces mWeiboShareAPI. With the client installed, SSO runs and its
		// result must come back through authorizeCallBack. Otherwise the web flow reports straight
		// to the listener.
		if (SinaWeiboHelper.existsSinaWeiboClient(activity)) {
			// 有新浪微博客户端
			LogUtils.i(TAG, "begin loginSina.....");
			mSsoHandler = new SsoHandler(activity, mWeibo);
			mSsoHandler.authorize(new SinaAuthListener(activity,
					weiboCallBackLisener));
		} else {
			// 没有新浪微博客户端
			mWeibo.anthorize(new SinaAuthListener(activity,
					weiboCallBackLisener));
		}
	}

	public static void authorizeCallBack(Activity context, int requestCode,
			int resultCode, Intent data) {
		// Does nothing when showAuth has never taken the client path, because mSsoHandler is then
		// null.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 新浪微博授权回调
	 * 
	 */
	public static class SinaAuthListener implements WeiboAuthListener {
		private Activity mActivity;
		private WeiboSinaAuthCallBackLisener wacbl;

		SinaAuthListener(Activity activity,
				WeiboSinaAuthCallBackLisener wacbl) {
			mActivity = activity;
			this.wacbl = wacbl;
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtils.i(TAG, "SinaAuthListener onWeiboException " + e.getMessage());
		}

		@Override
		public void onComplete(Bundle values) {
            // The uid is read from the bundle separately and kept alongside the parsed token.
            String uid = values.getString("uid");
			String expires_in = values.getString("expires_in");
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// Only a valid token is kept and reported. Otherwise the caller is never notified, and
			// only the returned code is logged.
			if (mAccessToken.isSessionValid()) {

				LogUtils.i(TAG, "SinaAuthListener onComplete");
				// 保存新浪的token和uid
				   AccessTokenKeeper.keepAccessToken(mActivity, mAccessToken,uid);
				LogUtils.i(			TAG, "认证成功: \r\n"
						+ "expires_in: " + expires_in);
				// The listener may be null; the token is kept either way.
				if (null != wacbl) {
					wacbl.onSinaWeiboAuthComplete();
				}
			} else {
				// 会话无效，记录返回的 code
				String code = values.getString("code");
				LogUtils.i(TAG, "SinaAuthListener onComplete code " + code);
			}
		}

		@Override
		public void onCancel() {
			LogUtils.i(TAG, "SinaAuthListener onCancel");
		}
	}

	public static Oauth2AccessToken getAccessToken(Activity activity) {
		return AccessTokenKeeper.readAccessToken(activity);
	}

	// 调用sdk接口
	public static boolean sendweibo(final Activity activity, String content, String filepath, boolean showGPS,
			boolean needCompress) {
		boolean sent = false;
		try {
			// A registration failure is only logged, and sending continues.
			if (mWeiboShareAPI.checkEnvironment(true)) {
				mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
			}
		} catch (WeiboShareException e) {
			LogUtils.i(TAG, "WeiboShareException " + e.getMessage());
		}

		// Without the client, a download listener is registered whose cancel shows an install
		// hint, and false is returned.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {

				@Override
				public void onCancel() {
					UIHelper.ToastMessage(activity, activity.getString(R.string.havevein_sina_please_install_client), 0);

				}
			});
			sent = false;
		} else {

			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			LogUtils.i(TAG, "sendweibo supportApi " + supportApi);
			// Clients at or above this support level get a multi message with an optional image.
			// Older clients get text only, and filepath is not used for them.
			if (supportApi >= 10351) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
				TextObject textObject = new TextObject();
				textObject.text = content;
				weiboMessage.textObject = textObject;

				// A null path sends text only.
				if (null != filepath) {
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(ImageUtils
							.getBitmapByPath(filepath));
					weiboMessage.imageObject = imageObject;
				}

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();// 初始化微博的分享消息
				// 用transaction唯一标识一个请求
				request.transaction = String.valueOf(System
						.currentTimeMillis());
				request.multiMessage = weiboMessage;

				// 发送请求消息到微博，唤起微博分享界面
				sent = mWeiboShareAPI.sendRequest(request);
			} else {

				WeiboMessage weiboMessage = new WeiboMessage();// 初始化微博的分享消息
				TextObject textObject = new TextObject();
				textObject.text = content;
				weiboMessage.mediaObject = textObject;
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();// 初始化微博的分享消息
				// 用transaction唯一标识一个请求
				request.transaction = String.valueOf(System
						.currentTimeMillis());
				request.message = weiboMessage;
				sent = mWeiboShareAPI.sendRequest(request);
			}
		}
		return sent;
	}

	// 上传图文
	public static void uploadForPP(Activity activity, String content, String filepath, boolean showGPS,
			boolean needCompress) {
	}

	// 生成参数
	private static void upload(String source, String file, String lat,
			String lon, String access_token) {

	}

	// 参数不带图片 新浪微博接口调用
	public static void uploadUrlText(Activity activity, String status, String imageUrl, boolean showGPS) {

	}

	// 获取地理位置.
	public static Location getLocation(Context context) {
		// Returns the last known fix from the best enabled provider under coarse, cost-allowed,
		// high-power criteria. It returns null when there is no fix, and also when any exception
		// occurs, for example when no provider is available.
		Location currentLocation = null;

		try {
			LocationManager locationManager = null;
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			Criteria criteria = new Criteria();
			// 粗略精度
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			// 不要求海拔
			criteria.setAltitudeRequired(false);
			// 不要求方位
			criteria.setBearingRequired(false);
			// 允许有花费
			criteria.setCostAllowed(true);
			// 允许高功耗
			criteria.setPowerRequirement(Criteria.POWER_HIGH);
			// 不要求速度
			criteria.setSpeedRequired(false);

			// 获得当前的位置提供者
			String currentProvider = locationManager.getBestProvider(criteria,
					true);

			Log.d("Location", "currentProvider: " + currentProvider);
			// 获得当前的位置
			currentLocation = locationManager
					.getLastKnownLocation(currentProvider);

		} catch (Exception e) {

		}
		return currentLocation;
	}

	public static double[] getGPSValus(Location mLocation) {
		// A null location gives {0, 0}; otherwise the array holds latitude, then longitude.
		double d[] = { 0, 0 };
		if (null != mLocation) {
			d[0] = mLocation.getLatitude();// 纬度
			d[1] = mLocation.getLongitude();// 经度
		}
		return d;
	}

	/**
	 * 清空缓存的认证信息
	 */
	public static void clearCache(Activity activity) {
		// Drops the token kept by AccessTokenKeeper.
		AccessTokenKeeper token = new AccessTokenKeeper();
		if (null != token) {
			AccessTokenKeeper.clear(activity);
		}
	}

	public interface SinaWBShareCallBackLisener {
		public Intent getNewIntent(Intent intent);

		public IWeiboHandler.Response getResponse(Intent intent);
	}

	/**
	 * Called by SinaAuthListener only after a valid token has been kept.
	 */
	public interface WeiboSinaAuthCallBackLisener {
		public void onSinaWeiboAuthComplete();
	}
}
