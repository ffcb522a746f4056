/*
 * Sends requests described by a RequestVo over Apache HttpClient, creating a new client for each
 * call, and returns the response body as text or as the object built by the request's parser. Each
 * method calls vo.resolve() and passes its URL through ApiBase.apply before building the request.
 * The methods differ in where the body comes from (vo.body, the factory's parameter map, or caller
 * text), in timeouts, in whether the shared defaultHeaders are attached, and in whether a failure
 * yields null or an empty string. Response bodies go through handleTokenError or handleErrorCode,
 * which log the account out and open a screen when they find certain codes. saveFile and readFile
 * build the same path under StoragePaths.httpDir from a file name.
 */
package com.here.business.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.FirstRequest;
import com.here.business.bean.FirstRequest.ErrorInfo;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.component.UserService;
import com.here.business.config.StoragePaths;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.GuideLeadActivity;
import com.here.business.ui.main.LoginActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * Filled once by the static block and attached by most request methods; the same header
	 * objects are shared by every request, and postJson attaches none of them.
	 */
	private static BasicHeader[] defaultHeaders = new BasicHeader[10];
	/**
	 * Set to -100024 by the static block; the methods here test for that value through their own
	 * string and number literals, not through this field.
	 */
	public static String errorCode;
	static {

		defaultHeaders[0] = new BasicHeader("Appkey", "");
		defaultHeaders[1] = new BasicHeader("Udid", "");
		defaultHeaders[2] = new BasicHeader("Os", "");
		defaultHeaders[3] = new BasicHeader("Osversion", "");
		defaultHeaders[4] = new BasicHeader("Appversion", "");
		defaultHeaders[5] = new BasicHeader("Sourceid", "");
		defaultHeaders[6] = new BasicHeader("Ver", "");
		defaultHeaders[7] = new BasicHeader("Userid", "");
		defaultHeaders[8] = new BasicHeader("Usersession", "");
		defaultHeaders[9] = new BasicHeader("Unique", "");
		errorCode="-100024";
	}

	/**
	 * Delegates to postJson with flag 0, so the result is the screened body or null.
	 */
	public static Object post(RequestVo vo){
		return postJson(vo, 0);
	}
	/**
	 * Sends only the parameter-map entry stored under key, serialized on its own, not the whole
	 * map. With a null vo.factory nothing is sent and null is returned.
	 */
	public static Object postWithParam(RequestVo vo,String key) {
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		HttpResponse response = null;
		String result = null;
		long currentTime = System.currentTimeMillis();
		httpClient = new DefaultHttpClient();
		Logger.verbose("send post url = " + vo.url);
		httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
		httpPost.setHeaders(defaultHeaders);
		// 设置连接超时30秒钟
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		// 设置等待数据超时时间30秒钟
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);

		if (vo.factory != null) {
			StringEntity req = null;
			try {
				req = new StringEntity(JsonUtils.toJson(vo.factory.getParaMap().get(key)),
						HTTP.UTF_8);
			} catch (UnsupportedCharsetException e) {
				Logger.debugWithTag("ZsxActivity", ""+e.toString());
				e.printStackTrace();
			}
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.setEntity(req);
			// send post
			try {
				response = httpClient.execute(httpPost);
				// The timeout event is reported after every attempt, successful or not, with the
				// time measured from before the client was created.
				ChatUtils.reportTimeoutEvent(currentTime, vo.url,
						JsonUtils.toJson(vo.factory));
			} catch (ClientProtocolException e) {
				ChatUtils.reportTimeoutEvent(currentTime, vo.url,
						JsonUtils.toJson(vo.factory));
				Logger.debugWithTag("HttpUtil", e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				ChatUtils.reportTimeoutEvent(currentTime, vo.url,
						JsonUtils.toJson(vo.factory));
				if (e instanceof ConnectTimeoutException) {
					UIUtils.showToast(R.string.network_unavailable_notice);
				}
				Logger.debugWithTag("HttpUtil", e.toString());
				e.printStackTrace();
			}
			// response is still null here when execute threw, and result then stays null.
			if (response != null) {
				try {
					// A non-200 status returns null at once, so handleTokenError is skipped for
					// it.
					if (response.getStatusLine().getStatusCode() != 200) {
						Logger.debug("response.getStatusLine().getStatusCode():"
								+ response.getStatusLine().getStatusCode());
						return result;
					}
					result = StringUtils.normalizeResponse(
							EntityUtils.toString(response.getEntity(), HTTP.UTF_8));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Logger.info("postThree end 返回:"+result);
				// A null result reaches handleTokenError when reading the entity failed; its
				// contains call then throws, the catch there swallows it, and null comes back.
				result = handleTokenError(result,vo);
			}
		}

		return result;
	}
	/**
	 * Reads from the same directory that saveFile writes to; null when nothing was saved under
	 * that name, as the request runnables read it.
	 */
	public static String readFile(Context context, String fileName) {
		String text = FileUtils.readFile(context, StoragePaths.httpDir + fileName);
		// An empty file is treated the same as a missing one.
		return TextUtils.isEmpty(text) ? null : text;
	}
	/**
	 * Both values of flag lead to 50-second connect and read limits; post passes 0.
	 */
	public static String postJson(RequestVo vo,int flag){
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		HttpResponse response = null;
		long currentTime = System.currentTimeMillis();
		httpClient = new DefaultHttpClient();
		httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
		// Only Content-Type is set here, without the shared defaultHeaders.
		httpPost.setHeader("Content-Type", "application/json");
		if(flag > 0){
			// 设置连接超时50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
			// 设置等待数据超时时间50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 50000);
		}else{
			// 设置连接超时50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
			// 设置等待数据超时时间50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 50000);
		}
		try {
			// A null body sends a POST with no entity instead of failing.
			if(null != vo.body){
			String req = JsonUtils.toJson(vo.body);
			Logger.debugWithTag("HttpPost", "request:" + vo.url +"    " + req);
			httpPost.setEntity(new StringEntity(req, HTTP.UTF_8));
			}
		// send post
		response = httpClient.execute(httpPost);
		// A 200 body is screened by handleErrorCode (codes -1999 and "1005"), not by
		// handleTokenError. Any other status is only logged, and the method falls through to
		// return null.
		if (response.getStatusLine().getStatusCode() == 200) {
			/***** 读取返回内容 *****/
			String result = StringUtils.normalizeResponse(EntityUtils.toString(
					response.getEntity(), HTTP.UTF_8));
			Logger.debugWithTag("HttpPost", "result:"+ result);
			return handleErrorCode(result,vo);
		}else{
			Logger.debugWithTag("ZsxActivity", "-------code:"+response.getStatusLine().getStatusCode());
		}
	    }catch (ClientProtocolException e) {
	    	// Only a protocol error reports the timeout event here; an I/O error shows the network
	    	// toast when the connect attempt timed out.
	    	ChatUtils.reportTimeoutEvent(currentTime, vo.url,
					JsonUtils.toJson(vo.body));
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (IOException e) {
			if (e instanceof ConnectTimeoutException) {
				UIUtils.showToast(R.string.network_unavailable_notice);
			}
			Logger.debugWithTag("HttpUtil", e.toString());
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		}
		return null;
	}
	
	/**
	 * Returns the screened body only for a 200 response. A null factory, a non-200 status or any
	 * caught exception returns null.
	 */
	public static Object postWithId(RequestVo vo) {
		long currentTime = System.currentTimeMillis();
		HttpClient httpClient = new DefaultHttpClient();
		Logger.verbose("send post url = " + vo.url);
		HttpPost httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
		httpPost.setHeaders(defaultHeaders);

		// send post
		HttpResponse response = null;
		RequestStringFactory factory = vo.factory;
		try {
			if (factory != null) {
				// 加入了id属性
				vo.factory.getParaMap().put("id", UuidUtils.generateId());
				Logger.debug("postTwo request body"+ JsonUtils.toJson(vo.factory.getParaMap()).toString());
				Logger.info("postTwo start 请求:"+JsonUtils.toJson(vo.factory.getParaMap()).toString());
				StringEntity req = new StringEntity(JsonUtils
						.toJson(vo.factory.getParaMap()), HTTP.UTF_8);
				httpPost.addHeader("Content-Type", "application/json");
				httpPost.setEntity(req);
				try {
					response = httpClient.execute(httpPost);
					ChatUtils.reportTimeoutEvent(currentTime, vo.url,
							JsonUtils.toJson(vo.factory));
					// A non-200 status drops out of both try blocks to the final return null.
					if (response.getStatusLine().getStatusCode() == 200) {
						/***** 读取返回内容 *****/
						String s = StringUtils
								.normalizeResponse(EntityUtils.toString(
										response.getEntity(), HTTP.UTF_8));
						Logger.debug("postTwo result body" + s);
						Logger.info("postTwo end 返回:" + s);
						return handleTokenError(s, vo);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					if (e instanceof ConnectTimeoutException) {
						UIUtils.showToast(R.string.network_unavailable_notice);
					}
					Logger.debugWithTag("HttpUtil", e.toString());
					e.printStackTrace();
				}
			}
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Posts the given text as JSON to the request's URL with the default
	 * headers. A token error (code 1999 or -100024) logs the account out.
	 * 
	 * @param vo
	 *            Request holding the URL.
	 * @param postText
	 *            Post content String data.
	 * @return Response String data, null on a non-200 status or a token
	 *         error, an empty String on an exception.
	 */
	public static String postRawString(RequestVo vo, String postText) {
		HttpClient httpClient = null;
		HttpPost httpPost = null;
		HttpResponse response = null;
		String sResult = null;
		httpClient = new DefaultHttpClient();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		format.format(new Date());
		httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
		// 设置连接超时50秒钟
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
		// 设置等待数据超时时间50秒钟
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 50000);
		httpPost.setHeaders(defaultHeaders);
		// Catching every Exception makes any failure return "", while a non-200 status or a token
		// error returns null, so callers can tell the two apart.
		try {
			StringEntity req = new StringEntity(postText, HTTP.UTF_8);
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.setEntity(req);
			// send post
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				/***** 读取返回内容 *****/
				String s = StringUtils.normalizeResponse(EntityUtils.toString(
						response.getEntity(), HTTP.UTF_8));
				format.format(new Date());
				sResult = handleTokenError(s, vo);

			}

		} catch (Exception e) {
			if (e instanceof ConnectTimeoutException) {
				UIUtils.showToast(R.string.network_unavailable_notice);
			}
			Logger.debugWithTag("HttpUtil", e.toString());
			e.printStackTrace();
			Logger.debugWithTag("HttpUtil", "postString:" + e.getMessage());
			sResult = "";
		}

		return sResult;
	}

	/**
	 * Posts the given text as JSON to the request's URL with the default
	 * headers. It checks whether the "code" equals -1999 or 1005, then
	 * removes the current account.
	 * 
	 * @param vo
	 *            Request holding the URL.
	 * @param postText
	 *            Post content String data.
	 * @return Response String data, null on a non-200 status or such an
	 *         error code, an empty String on an exception.
	 */
	public static String postLongPolling(RequestVo vo, String postText) {
		String sResult = null;
		try {
			HttpClient httpClient = null;
			HttpPost httpPost = null;
			HttpResponse response = null;

			httpClient = new DefaultHttpClient();
			// Inside this block the local name R obscures the imported resource class, so an
			// R.string reference written here would not compile.
			SimpleDateFormat R = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String time = R.format(new Date());
			Logger.debugWithTag("HttpUtil", "postString vo post url=" + vo.url);
			Logger.debugWithTag("HttpUtil",
					time + ",开始postLongPolling postText:" + postText);

			httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
			// 设置连接超时50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
			// 设置等待数据超时时间50秒钟
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 50000);
			httpPost.setHeaders(defaultHeaders);

			StringEntity req = new StringEntity(postText, HTTP.UTF_8);
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.setEntity(req);

			// send post
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				/***** 读取返回内容 *****/
				String s = StringUtils.normalizeResponse(EntityUtils.toString(
						response.getEntity(), HTTP.UTF_8));
				Logger.debugWithTag("HttpUtil", "结果postLongPolling result:" + s);
				// Screened by handleErrorCode, so a 1999 or -100024 body is passed back unchanged,
				// unlike postRawString.
				sResult = handleErrorCode(s, vo);

			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debugWithTag("HttpUtil",
					"Exception postLongPolling:" + e.getMessage());
			sResult = "";
		}
		return sResult;
	}
	
	/**
	 * Sets no timeouts, does not check the status code and applies no token screening. The
	 * parser's result is returned when vo.parser is set, and the raw text otherwise.
	 */
	public static Object getJson(RequestVo vo) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(ApiBase.apply(vo.resolve().url));
		Logger.verboseWithTag("HttpUtil", "send get url--" + vo.url);
		httpGet.setHeaders(defaultHeaders);
		// send get
		String result = "";
		try {
			// 对http get进行请求
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity resEntity = response.getEntity();
			// The reader uses the platform default charset, unlike the POST methods, which decode
			// as UTF-8.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					resEntity.getContent()));
			String line = "";
			// Lines are joined without separators, so a body sent as "{" and "\"a\":1}" on two
			// lines becomes {"a":1}. After an I/O error, result keeps whatever lines were read
			// before it failed.
			while ((line = reader.readLine()) != null) {
				result += line;
			}
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Logger.debugWithTag("JsonGetFromHttp", "GET --> " + result);
		if (vo.parser != null) {
			try {
				return vo.parser.parse(result);
			} catch (JSONException e) {
				Logger.errorWithTag(BaseActivity.class.getSimpleName(),
						e.getLocalizedMessage());
				return null;
			}
		}
		// 没有解析器时直接返回原始文本
		return result;
	}

	/**
	 * Returns null without sending anything when vo.body is null. A non-200 status, a parse
	 * failure or a caught exception also ends in null.
	 */
	public static Object postAndParse(RequestVo vo) {
		long currentTime = System.currentTimeMillis();
		HttpClient httpClient = new DefaultHttpClient();
		Logger.verboseWithTag("HttpUtil", "send post url=" + vo.url);
		HttpPost httpPost = new HttpPost(ApiBase.apply(vo.resolve().url));
		httpPost.setHeaders(defaultHeaders);

		// send post
		HttpResponse response = null;
		if (vo.body != null) {
			try {
				StringEntity req = null;

				Logger.debug("request body"
						+ JsonUtils.toJson(vo.body).toString());

				Logger.info("post start 请求:"
						+ (JsonUtils.toJson(vo.body)).toString());
				req = new StringEntity(JsonUtils.toJson(vo.body),
						HTTP.UTF_8);
				httpPost.addHeader("Content-Type", "application/json");
				httpPost.setEntity(req);
				try {
					response = httpClient.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == 200) {
						/***** 读取返回内容 *****/
						String s = StringUtils
								.normalizeResponse(EntityUtils.toString(response.getEntity(),
										HTTP.UTF_8));

						Logger.debug("result body" + s);
						Logger.info("post end 返回:"+s);
						// With a parser, its result is returned; a JSONException is logged and
						// control falls through to the final null.
						if (vo.parser != null) {

							Object ob = null;
							try {
								ob = vo.parser.parse(s);
								return ob;
							} catch (JSONException e) {
								e.printStackTrace();
								Logger.errorWithTag(BaseActivity.class
										.getSimpleName(), e.getLocalizedMessage());
							}

						} else {
							// 如果vo.parser==null，则要看返回结果，如果有Error，则需要进行处理token错误信息
							if (s.contains("\"error\":")
									|| s.contains("\"id\":")) {
								FirstRequest entity = JsonUtils.fromJson(s,FirstRequest.class);
								if(null != entity && null != entity.error){
									ErrorInfo errorInfo = JsonUtils.fromJson(JsonUtils.toJson(entity.error), com.here.business.bean.FirstRequest.ErrorInfo.class);
									// A numeric code is deserialized as a Double, so -100024
									// compares as -100024.0; the same code sent as a quoted string
									// does not match this test.
									if(null != errorInfo.code && errorInfo.code instanceof Double && (Double)errorInfo.code == -100024){
										// handleTokenError already logs out when the body holds
										// "code":-100024, so a matching body reaches logout twice.
										// Its return value is discarded, and s is returned even in
										// that case.
										handleTokenError(s,vo);
										// 清除账户信息
										AppContext.getInstance().logout();
									}
								}
							}	
							return s;
						}

					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					return null;
				}catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					if (e instanceof ConnectTimeoutException) {
						UIUtils.showToast(R.string.network_unavailable_notice);

					}
					Logger.debugWithTag("HttpUtil", e.toString());
					e.printStackTrace();
				}
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// This runs on every path through the block, including the early returns and the
				// OutOfMemoryError returns. The event key is the URL plus "/" plus the request
				// method of an openapi call.
				ChatUtils.reportTimeoutEvent(currentTime, vo.url + (vo.jsonRequest != null ? "/" + vo.jsonRequest.getMethod() : ""),
						JsonUtils.toJson(vo.body));
			}
		}
		return null;
	}

	/**
	 * 签名内容：请求地址加上去掉经纬度和网络信息后的请求体
	 * 
	 * @param vo
	 * @return
	 */
	public static String signRequest(RequestVo vo) {
		// A null vo yields a null token.
		String token = null;

		if (vo != null) {
			String url = vo.resolve().url;
			JSONObject jobj = new JSONObject();

			try {
				// If the body cannot be parsed as JSON, jobj stays the empty object from above, so
				// the hash covers the URL followed by {}.
				jobj = new JSONObject(JsonUtils.toJson(vo.body));
				// 去掉经纬度

				jobj.remove("lat");
				jobj.remove("lng");
				jobj.remove("latlng");

				if (jobj.has("client_info")) {

					JSONObject jTracking = jobj
							.optJSONObject("client_info");

					jTracking.remove("network");
					jTracking.remove("ip");
					jTracking.remove("ssid");

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The hash input is the resolved URL followed directly by the trimmed JSON text, with
			// no separator.
			token = HashUtils.hash((url + jobj.toString()));
		}
		return token;

	}

	/**
	 * Returns the response unchanged unless it contains the exact text "code":-1999 (a number) or
	 * "code":"1005" (a string). Either match reports the token error, logs out, opens
	 * GuideLeadActivity and returns null. A null response throws inside the try block and also
	 * gives null.
	 */
	public static String handleErrorCode(String responseString, RequestVo vo) {
		String sRet = null;
		try {
			if (responseString.contains("\"code\":-1999")) {
				Logger.debugWithTag("ZsxActivity", "----有错误发生----");
				Logger.debug("ResLogic:" + responseString+",url:"+vo.url);
				UserService userServuce = new UserService();
				userServuce.tokenError("-1999",vo.url,responseString);
				// 清除账户信息
				AppContext.getInstance().logout();
				if (RequestVo.currentActivity != null) {
					Intent intent = new Intent(RequestVo.currentActivity,GuideLeadActivity.class);
					// The flag is needed because the activity is started from code that may be
					// running outside the caller's task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					RequestVo.currentActivity.startActivity(intent);
				}
			} else if (responseString.contains("\"code\":\"1005\"")) {
				Logger.debugWithTag("ZsxActivity", "----有错误发生----");
				Logger.debug("ResLogic:" + responseString+",url:"+vo.url);
				UserService userServuce = new UserService();
				userServuce.tokenError("1005",vo.url,responseString);
				// 清除账户信息
				AppContext.getInstance().logout();
				if (RequestVo.currentActivity != null) {
					Intent intent = new Intent(RequestVo.currentActivity,GuideLeadActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					RequestVo.currentActivity.startActivity(intent);
				}
			} else {
				sRet = responseString;
			}
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		return sRet;

	}

	/**
	 * Treats an unquoted code of 1999 or -100024 as a token error. Both cases are reported to
	 * UserService as "1999"; the account is logged out, LoginActivity is opened when an activity
	 * is recorded, and null is returned. Any other body is returned unchanged, and a null body
	 * gives null through the caught exception.
	 */
	public static String handleTokenError(String responseString, RequestVo vo) {
		String sRet = null;
		try {

			if (responseString.contains("\"code\":1999") || responseString.contains("\"code\":-100024")) {
				Logger.debugWithTag("ZsxActivity", "----有错误发生----");
				Logger.debug("ResLogic:" + responseString+",url:"+vo.url);

				UserService userServuce = new UserService();
				userServuce.tokenError("1999",vo.url,responseString);

				// 清除账户信息
				AppContext.getInstance().logout();
				if (RequestVo.currentActivity != null) {
					Intent intent = new Intent(RequestVo.currentActivity,LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					RequestVo.currentActivity.startActivity(intent);
				}

			} else {
				sRet = responseString;
			}
		} catch (Exception ie) {
			ie.printStackTrace();
		}
		return sRet;

	}

	/**
	 * Builds the path the same way readFile does, so a name saved here can be read back there. The
	 * directory is created first when it is missing.
	 */
	public static void saveFile(String fileName, String content) {
		String path = StoragePaths.httpDir + fileName;
		File file = new File(StoragePaths.httpDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		FileUtils.writeFile(path, content, false);
	}

}
