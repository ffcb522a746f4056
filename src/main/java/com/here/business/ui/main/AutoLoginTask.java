/*
 * Decides where the splash screen goes next without blocking the UI thread. doInBackground turns
 * the params into Strings and calls checkLocalLogin. That method either accepts a saved card file
 * or posts the remembered account and hashed password to the login endpoint. onPostExecute then
 * hands the resulting String to handleLoginResult on the UI thread, which opens MainActivity or
 * LoginCollectInfoActivity. The only state passed between the two phases is that String: "have", a
 * server JSON reply, or anything else.
 */
package com.here.business.ui.main;

import android.content.Intent;
import android.os.AsyncTask;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;
import com.here.business.config.StoragePaths;
import com.here.business.parser.UserParser;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;

import java.util.Arrays;
import java.util.HashMap;

/**自动登录任务*/
class AutoLoginTask extends AsyncTask {
	/**
	 * Screen that supplies the context, the storage directory and the preferences, and that starts
	 * whichever screen comes next.
	 */
	final EngineStartSplashActivity activity;
	
	AutoLoginTask(EngineStartSplashActivity activity){
		this.activity = activity;
	}
	
	/**本地自动登录请求*/
	protected String checkLocalLogin(String... params) {
		// Empty by default; handleLoginResult sends anything that is neither "have" nor a success
		// reply to the info-collection screen.
		String result = "";
		String cartpath = StoragePaths
				.getUrlDir(activity) + "/"
				+ "cardinfo" + ".data";//下载过就取本地存储的card信息
		// If the card file exists and is non-empty, no network call is made; the remembered login
		// is used only when there is no card file.
		String cardtemp = FileUtils.readFile(activity, cartpath);
		if (cardtemp != null && !cardtemp.equals("")) {
			SuperCardFirstResult cardresult = JsonUtils
					.fromJson(cardtemp,
							SuperCardFirstResult.class);
			// A card with a name and at least one company_post entry yields "have". A card that
			// fails this check leaves the result empty, so the user is asked to complete their
			// info and no login is sent.
			if (InfoMethod.isValidText(cardresult.name)//如何密码正确名称职位与公司必填才进入首页，否则进入完善信息页面
					&& cardresult.company_post != null
					&& cardresult.company_post.size() > 0)
				result = "have";
		} else {
			RequestVo registerFR = new RequestVo();
			// Static context set on RequestVo before the post, shared by every other request.
			RequestVo.context = activity;
			SharedPrefsHelper SP = new SharedPrefsHelper(
					activity.context);
			// Missing preferences default to empty strings, so the request is still sent with an
			// empty account and password.
			String account = SP.getString(
					"remember.account", "");
			String pwd = SP.getString("remember.pwd",
					"");
			registerFR.requestUrl = "https://api.app.example/login"; // 表示执行的是自动登录
			// 参数
			HashMap<String, Object> loginmap = new HashMap<String, Object>();
			// The password is not sent as typed: a fixed suffix is appended and the combined
			// string is hashed by HashUtils.digest.
			String str = HashUtils.digest(pwd
					+ "PASSWORD_SALT_PLACEHOLDER");
			loginmap.put("pwd", str);
			loginmap.put("account", account);

			loginmap.put("client_info",
					RequestVo
							.getClientInfo());
			registerFR.requestDataMap = loginmap;
			// Blocking network call, which is why it runs here on the background thread.
			result = (String) HttpUtil.post(registerFR);
		}

		return result;
	}
	
	protected void handleLoginResult(String result) {
		super.onPostExecute(result);
		// "have" comes only from the local card check, so the user goes straight to the main
		// screen without anything being parsed.
		if (result != null && result.equals("have")) {
			Intent intent = new Intent(activity,
					MainActivity.class);
			activity.startActivity(intent);
		} else if (result != null && result.contains("\"success\":1")) {
			try {
				User user = new UserParser()
						.parseLoginUser(result);
				// A null user means nothing is saved to preferences or AppContext and no screen is
				// opened.
				if (user != null) {
					// 保存登录用户id和token
					PreferenceHelper.putValue(
							activity, "login_uid",
							user.getUid());
					PreferenceHelper
							.putValue(
									activity,
									"login_token",
									user.getToken());
					PreferenceHelper.putValue(activity,
							"login_count",
							user.getToken());
					PreferenceHelper.putValue(activity,
							"login_pwd",
							user.getToken());
					// 清除之前存在的cookie
					AppContext
							.getInstance()
							.clearCookie();
					// 保存登录用的User对象
					AppContext.getInstance()
							.saveLoginUser(user);

					// If any of name, company, post or face is missing, the user goes to
					// LoginCollectInfoActivity with the current values as extras so the form can
					// be prefilled. Only a complete profile reaches MainActivity.
					if (!InfoMethod
							.isValidText(user
									.getName())
							|| !InfoMethod
									.isValidText(user
											.getCompany())
							|| !InfoMethod
									.isValidText(user
											.getPost())
							|| !InfoMethod
									.isValidText(user
											.getFace())) {
						Intent intent = new Intent(
								activity,
								LoginCollectInfoActivity.class);
						intent.putExtra("main", true);
						intent.putExtra("face", user.getFace());
						intent.putExtra("name",
								user.getName());
						intent.putExtra("com",
								user.getCompany());
						intent.putExtra("post",
								user.getPost());
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(
								activity,
								MainActivity.class);
						activity.startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null, empty or failed reply opens the info-collection screen with only the "main"
			// extra and no prefilled values.
			Intent intent = new Intent(
					activity,
					LoginCollectInfoActivity.class);
			intent.putExtra("main", true);
			activity.startActivity(intent);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// AsyncTask hands over an Object array; copying it into a String array keeps
		// checkLocalLogin's String varargs, and a non-String param makes the copy throw
		// ArrayStoreException.
		return checkLocalLogin(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground only ever returns checkLocalLogin's String.
		handleLoginResult((String) result);
	}
}
