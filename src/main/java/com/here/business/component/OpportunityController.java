/*
 * Publishes an opportunity post in three network steps run in order inside one pooled task: upload
 * the cover image, upload each content image, then post the event itself. A local image is scaled
 * so its shorter side is at most 1280 pixels, written as JPEG to a single cache file,
 * Base64-encoded and uploaded. On success the bean's local path is replaced with the returned http
 * URL. sendProfile serializes the bean only after both image steps have rewritten it, so the
 * posted JSON holds remote URLs. Any failing step ends the chain, and results are shown as toasts
 * through the shared static handler.
 */
package com.here.business.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.here.business.AppContext;
import com.here.business.bean.OpportunityPostBean;
import com.here.business.bean.RequestVo;
import com.here.business.common.ThreadPoolManagerOrder;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.square.DemaiCircleDetailActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.ImageTools;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.MD5;
import com.here.business.utils.NetUtil;
import com.here.business.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class OpportunityController {
	/**
	 * Created eagerly; the private constructor makes getInstance the only way to reach it.
	 */
	private static OpportunityController mInstance = new OpportunityController();

	private OpportunityController() {
	}

	public static OpportunityController getInstance() {
		return mInstance;
	}

	/** 接口回调 */
	public interface OpportunityCallback {
		public void callback();
	}

	/** handler */
	public static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(AppContext.getApplication(), "活动发送失败",
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(AppContext.getApplication(), "活动发送成功",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	/** InfoMethod */
	private InfoMethod mMethod = new InfoMethod();

	public InfoMethod getMethod() {
		return mMethod;
	}

	/**
	 * 字符是否为空
	 * 
	 * @param str
	 * @return
	 */
	public boolean isEmpty(String str) {
		// Null, "", whitespace-only text and the word null in any case count as empty; the null
		// test uses the untrimmed string, so "Null" is empty but " null" is not.
		boolean bool = TextUtils.isEmpty(str);
		if (!bool) {
			if (TextUtils.isEmpty(str.trim())) {
				bool = true;
			} else {
				bool = "null".equalsIgnoreCase(str);
			}
		}
		return bool;
	}

	/**
	 * 判断两个字符串是否相等
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean isEquals(String key, String value) {
		// Null-safe equality: two nulls are equal, exactly one null is unequal, otherwise
		// String.equals decides.
		if (key == null && value == null) {
			return true;
		} else if (key == null && value != null) {
			return false;
		} else if (key != null && value == null) {
			return false;
		} else if (key != null && value != null) {
			return key.equals(value);
		} else {
			return false;
		}
	}

	/**
	 * 创建活动发送
	 * 
	 * @param mPostBean
	 * @param tid
	 * @param callback
	 */
	public void sendPublish(final BaseActivity context,
			final OpportunityPostBean mPostBean, final String tid,
			final OpportunityCallback callback) {
		if (NetUtil.getAvailableNetworkInfo(context) == null) {
			UIHelper.ToastMessage(context, "暂无网络");
			return;
		}
		if (context == null) {
			UIHelper.ToastMessage(context, "参数异常");
			return;
		}
		// Each step returns false on any failure, and a later step runs only when the earlier ones
		// succeeded.
		ThreadPoolManagerOrder.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				boolean rv_poster = sendPoster(context, mPostBean);
				if (rv_poster) {
					boolean rv_img = sendImg(context, mPostBean);
					if (rv_img) {
						boolean rv_profile = sendProfile(context, mPostBean,
								tid);
						// 发送成功
						if (rv_profile) {
							// The callback is invoked from inside the pooled task; the success
							// toast was already posted by sendProfile, and the draft stored under
							// the user's UID is deleted afterwards.
							if (callback != null) {
								callback.callback();
							}
							SystemClock.sleep(200);
							FileUtils.deleteFile(File.separator
									+ Constants.GFile.DEFAULT_SAVE_OPPORTUNITY_PATH
									+ context.UID);
						}
						// 发送失败
						else {
							mHandler.sendEmptyMessage(0);
						}
						return;
					}
				}
				// Reached when the cover upload or a content image upload fails.
				mHandler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * 发送封面图
	 * 
	 * @param mPostBean
	 * @return
	 */
	private boolean sendPoster(BaseActivity context,
			OpportunityPostBean mPostBean) {
		// Only non-empty values not beginning with "http:" are uploaded; an empty or already
		// remote cover counts as success.
		if (isEmpty(mPostBean.pics) == false
				&& mPostBean.pics.startsWith("http:") == false) {
			File file = null;
			try {
				file = compressImage(mPostBean.pics);
				if (file == null) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// The MD5 of this same Base64 string is sent as verifystr; the cover upload sends
			// source 8, while content images send 9.
			String imageBase64 = FileUtils.fileToBase64stream(file);
			if (TextUtils.isEmpty(imageBase64)) {
				return false;
			}
			RequestVo request = new RequestVo();
			// context is a static field of RequestVo, so it is assigned on the class rather than
			// on this request.
			RequestVo.context = context;
			request.requestUrl = "http://img.app.example/api/uploadimg";
			HashMap<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("apptoken", StringUtils.getToken(context));
			reqParams.put("uid", StringUtils.getUid(context));
			reqParams.put("sendtime", System.currentTimeMillis());
			reqParams.put("client_info", RequestVo.getClientInfos());
			reqParams.put("data", imageBase64);
			reqParams.put("source", 8);
			reqParams.put("verifystr", MD5.getMD5(imageBase64));

			request.requestDataMap = reqParams;
			String respJson = (String) HttpUtil.post(request);
			// Success is read from the raw text before parsing, and pics is replaced only by a
			// returned file_url that starts with "http:".
			if (isEmpty(respJson) == false
					&& respJson.contains("\"success\":1")) {
				DemaiCircleDetailActivity.FileUrl fileUrl = GsonUtils.fromJson(
						respJson, DemaiCircleDetailActivity.FileUrl.class);
				if (fileUrl != null) {
					String url = fileUrl.file_url;
					if (isEmpty(url) == false && url.startsWith("http:")) {
						mPostBean.pics = url;
						return true;
					}
				}
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 发送子图片
	 * 
	 * @param mPostBean
	 * @return
	 */
	private boolean sendImg(BaseActivity context,
			OpportunityPostBean mPostBean) {
		ArrayList<OpportunityPostBean.KeyValuePair> content = mPostBean.content;
		if (content == null) {
			return true;
		} else {
			// Rebuilt in the original order; on an early return the list is not swapped, but pairs
			// already uploaded keep their rewritten pic, so a retry skips them.
			ArrayList<OpportunityPostBean.KeyValuePair> newContent = new ArrayList<OpportunityPostBean.KeyValuePair>();
			for (int i = 0; i < content.size(); i++) {
				OpportunityPostBean.KeyValuePair keyValuePair = content.get(i);
				if (isEmpty(keyValuePair.pic) == false
						&& keyValuePair.pic.startsWith("http:") == false) {
					File file = null;
					try {
						file = compressImage(keyValuePair.pic);
						if (file == null) {
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}

					String imageBase64 = FileUtils.fileToBase64stream(file);
					if (TextUtils.isEmpty(imageBase64)) {
						return false;
					}

					RequestVo request = new RequestVo();
					RequestVo.context = context;
					request.requestUrl = "http://img.app.example/api/uploadimg";
					HashMap<String, Object> reqParams = new HashMap<String, Object>();
					reqParams.put("apptoken", StringUtils.getToken(context));
					reqParams.put("uid", StringUtils.getUid(context));
					reqParams.put("sendtime", System.currentTimeMillis());
					reqParams.put("client_info", RequestVo.getClientInfos());
					reqParams.put("data", imageBase64);
					reqParams.put("source", 9);
					reqParams.put("verifystr", MD5.getMD5(imageBase64));

					request.requestDataMap = reqParams;
					String respJson = (String) HttpUtil.post(request);
					if (isEmpty(respJson) == false
							&& respJson.contains("\"success\":1")) {
						DemaiCircleDetailActivity.FileUrl fileUrl = GsonUtils
								.fromJson(respJson,
										DemaiCircleDetailActivity.FileUrl.class);
						if (fileUrl == null) {
							return false;
						}
						String url = fileUrl.file_url;
						if (isEmpty(url) == false && url.startsWith("http:")) {
							keyValuePair.pic = url;
							newContent.add(keyValuePair);
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					newContent.add(keyValuePair);
				}
			}
			// Swapped in only after every pair uploaded or needed no upload.
			mPostBean.content = newContent;
		}
		return true;
	}

	/**
	 * 上传活动内容
	 * 
	 * @param mPostBean
	 * @return
	 */
	private boolean sendProfile(BaseActivity context,
			final OpportunityPostBean mPostBean, final String tid) {
		boolean rv = true;
		String deviceId = "";
		// Falls back to "PAD" when there is no device info or no IMEI.
		if (context.getDeviceInfo() != null) {
			deviceId = context.getDeviceInfo().mIMEI;
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "PAD";
		}
		RequestVo requestVo = new RequestVo();
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("postEvent");
		// Positional parameters; the bean is serialized here, after the image steps have replaced
		// its local paths.
		factory.setParams(new Object[] {
				"5.2",
				Constants.APP,
				deviceId,
				"android",
				AppContext.getApplication().getLoginInfo().getToken(),
				AppContext.getApplication().getLoginInfo().getUid(),
				GsonUtils.toJson(mPostBean), tid });
		requestVo.requestJsonFactory = factory;

		String respJson = (String) HttpUtil.post(requestVo);
		// The post counts as successful only when the response has a non-empty "result" field; the
		// success toast is posted from here.
		if (isEmpty(respJson) == false) {
			respJson = JSONUtils.getString(respJson, "result", "");
			if (isEmpty(respJson) == false) {
				Message mes = new Message();
				mes.what = 1;
				mHandler.sendMessage(mes);
			} else {
				rv = false;
			}
		} else {
			rv = false;
		}
		return rv;
	}

	/**
	 * 压缩图片
	 * 
	 * @param url
	 * @return
	 */
	private File compressImage(String url) throws IOException {
		// 去掉file://
		if (isEmpty(url) == false && url.startsWith("file://")) {
			url = url.replace("file://", "");
		}
		int wsise;
		int hsise;

		// Every compression overwrites this one cache file, so each upload must read it before the
		// next image is compressed; the steps run one after another, which keeps this order.
		File file = new File(Constants.GFile.DEFAULT_SAVE_PORTRAIT_PATH
				+ "cache");
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		// 图片处理
		int width1 = bitmap.getWidth();
		int height1 = bitmap.getHeight();
		int multiple = 1280;
		// Example: a 3000x4000 portrait gets width 1280 and height 4000*(1280/3000.0)=1706; a
		// 4000x3000 landscape gets height 1280 and width 1706; an 800x600 image keeps its size.
		if (bitmap.getWidth() <= bitmap.getHeight()) {
			if (bitmap.getWidth() > multiple) {
				wsise = multiple;
			} else {
				wsise = bitmap.getWidth();
			}

			if (wsise == multiple) {
				// 按比例
				hsise = (int) (bitmap.getHeight() * (multiple / (float) bitmap
						.getWidth()));
			} else {
				hsise = bitmap.getHeight();
			}
		} else {
			if (bitmap.getHeight() > multiple) {
				hsise = multiple;
			} else {
				hsise = bitmap.getHeight();
			}

			if (hsise == multiple) {
				// 按比例
				wsise = (int) (bitmap.getWidth() * (multiple / (float) bitmap
						.getHeight()));
			} else {
				wsise = bitmap.getWidth();
			}
		}
		boolean scrll = ImageTools.scrllImg(url);
		Bitmap zoomed = ImageTools.zoomBitmap(bitmap, wsise, hsise, scrll);

		int quality = 75;
		// Opened with append false, so the previous image is replaced; the finally block closes
		// the stream even if compress throws.
		OutputStream outStream = new FileOutputStream(file, false);
		try {
			zoomed.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
		} finally {
			outStream.close();
		}
		bitmap.recycle();
		return file;
	}
}
