/*
 * Keeps the logged-in session in shared preferences: getLoginInfo reads it into a User,
 * cleanLoginInfo blanks it, and getLoginUid and isLogin derive the uid from it. Logout and
 * tokenError hand network work to LogoutTask and TokenFailReportTask on CpuThreadPool and pass
 * this service along. getMessageConfig merges the stored token and uid with per-user notification
 * settings kept in the "ListFrushTime" preferences.
 */
package com.here.business.component;

import android.content.Context;

import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.BroadcastSender;
import com.here.business.common.CpuThreadPool;
import com.here.business.message.MessageConfig;
import com.here.business.message.MessageConnection;
import com.here.business.utils.DeviceInfoUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.Logger;
import com.here.business.utils.MapFactory;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserService implements Serializable {
	private static final String TAG = "UserService";

	/**
	 * Set only by the Context constructor and read by getLoginUid and isLogin, so those two
	 * methods need an instance built with that constructor.
	 */
	public Context _mContext;

	public UserService() {
	}

	public UserService(Context mContext) {
		this._mContext = mContext;
	}

	final void sendLogoutBroadcast(Context context) {
		BroadcastSender.sendAction(context,
				"com.jiyu.message.logout");
	}

	/**
	 * The token is read on the calling thread and handed to LogoutTask; any exception is logged,
	 * not thrown.
	 */
	public void Logout(final Context context) {
		try {
			User user = getLoginInfo(context);
			final String apptoken = user.getToken();
			CpuThreadPool.getInstance().execute(new LogoutTask(this, context, apptoken));
		} catch (Exception e) {
			Logger.errorWithTag(TAG, "Logout:"
					+ e.getMessage());
		}
	}

	public void cleanLoginInfo(Context context) {
		SharedPrefsHelper sp = new SharedPrefsHelper(context);

		// The bind files are emptied before putAll blanks user.uid, because their names need the
		// old uid: uid 42 empties SuperCard4_bindwx_url42.data.
		FileUtils.writeFile(context, "SuperCard4_bindwx_url" + sp.getString("user.uid", "") + ".data", "");
		FileUtils.writeFile(context, "SuperCard4_bindweibo_url" + sp.getString("user.uid", "") + ".data", "");

		Map<String, String> values = new HashMap<String, String>();
		values.put("user.uid", "");
		values.put("user.token", "");
		values.put("user.name", "");
		values.put("user.email", "");
		values.put("user.isRememberMe", "");

		values.put("user.sinaJson", "");
		values.put("user.qqJson", "");
		values.put("user.tqqJson", "");
		values.put("user.renrenJson", "");

		sp.putAll(values);
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, Integer> getCircleSetingMaps(User user, Context context) {
		// The uid-prefixed "pref_mine_privacy_set" value holds comma-separated keys, and each key
		// maps to the int at uid + "pref_mine_privacy_new" + key, default 0. Uid 42 with the set
		// "a,b" reads 42pref_mine_privacy_newa and 42pref_mine_privacy_newb; an empty set gives an
		// empty map.
		SharedPrefsHelper sp  = new SharedPrefsHelper(context, "ListFrushTime", SharedPrefsHelper.DEFAULT_MODE);
		String setting = sp.getString(user.getUid() + "pref_mine_privacy_set", "");
		HashMap<String, Integer> login_privacy_new = MapFactory.newHashMap();
		Logger.debug("mSettingSet= " + setting);
		if (!StringUtils.isNotEmpty(setting)){
			return login_privacy_new;
		}
		String[] sets = setting.split(",");
		for (int i = 0; i < sets.length; i++) {
			Integer login_new = sp.getInt(user.getUid() + "pref_mine_privacy_new"
					+ sets[i], 0);
			login_privacy_new.put(sets[i], login_new);
		}

		// This loop only logs and leaves the map unchanged.
		for (Map.Entry<String, Integer> entry : login_privacy_new.entrySet()) {
			Logger.debug("key= " + entry.getKey()
					+ " and value= " + entry.getValue());
		}
		return login_privacy_new;
	}

	public User getLoginInfo(Context context) {
		// Defaults are uid "0", remember-me true and "" for every other field; a uid that
		// StringUtils.isNotEmpty rejects also becomes "0".
		SharedPrefsHelper sp = new SharedPrefsHelper(context);
		User user = new User();

		String uid = sp.getString("user.uid", "0");
		user.setUid(!StringUtils.isNotEmpty(uid) ? "0"
				: uid);
		user.setToken(sp.getString("user.token", ""));
		user.setName(sp.getString("user.name", ""));
		user.setEmail(sp.getString("user.email", ""));
		// Boolean.valueOf reads only "true", in any case, as true, so the "" written by
		// cleanLoginInfo reads as false.
		user.setRememberMe(Boolean.valueOf(sp.getString(
				"user.isRememberMe", "true")));
		user.setCompany(sp.getString("user.company", ""));
		user.setPost(sp.getString("user.post", ""));
		user.setFace(sp.getString("user.face", ""));
		user.setSinaJson(sp.getString("user.sinaJson", ""));
		user.setQqJson(sp.getString("user.qqJson", ""));
		user.setTqqJson(sp.getString("user.tqqJson", ""));
		user.setRenrenJson(sp.getString("user.renrenJson", ""));
		return user;
	}

	/**
	 * A stored uid of 0 or below, or one that is not a number, reports "0".
	 */
	public String getLoginUid() {
		User user = getLoginInfo(_mContext);
		return StringUtils.toIntOrDefault(user.getUid(), 0) > 0 ? user.getUid()
				: "0";
	}

	@SuppressWarnings("unchecked")
	public MessageConfig getMessageConfig(Context context) {
		User user = getLoginInfo(context);

		HashMap<String, String> circleNotice = MapFactory.newHashMap();
		Map<String, String> shockAndSound = getShockAndSound(context);
		MessageConfig messageConfig = new MessageConfig();

		messageConfig.setHost("https://service.cardapp.example/api");
		messageConfig.setAppToken(user.getToken());
		messageConfig.setOsType("android");
		messageConfig.setUid(user.getUid());
		messageConfig.setProcessName("com.here.business:main");
		messageConfig.setVersion("2.02");
		// The three flags come as strings from getShockAndSound, keyed by the bare setting names.
		messageConfig.setShock(shockAndSound.get("pref_mine_privacy_vibrant"));
		messageConfig.setSound(shockAndSound.get("pref_mine_privacy_voice"));
		messageConfig.setNews(shockAndSound.get("pref_mine_privacy_new"));
		messageConfig.setCircleMaps(getCircleSetingMaps(user, context));
		return messageConfig;

	}

	public Map<String,String> getShockAndSound(Context context){
		// Each flag is an int stored at uid + setting name, default 1, and is returned as a string
		// under the bare name; uid 42 with no stored voice value gives pref_mine_privacy_voice ->
		// "1".
		SharedPrefsHelper sp = new SharedPrefsHelper(context, "ListFrushTime", SharedPrefsHelper.DEFAULT_MODE);
		Map<String,String>shockSetting = new HashMap<String, String>();
		String sound = String.valueOf(sp.getInt(getLoginInfo(context).getUid()+"pref_mine_privacy_voice", 1));
		String shock = String.valueOf(sp.getInt(getLoginInfo(context).getUid()+"pref_mine_privacy_vibrant", 1));
		String news  = String.valueOf(sp.getInt(getLoginInfo(context).getUid()+"pref_mine_privacy_new", 1));
		Logger.debug("getShockAndSound获取shengyin:"+sound + ",zhendong:"+shock+",news:"+news);
		shockSetting.put("pref_mine_privacy_voice", sound);
		shockSetting.put("pref_mine_privacy_vibrant", shock);
		shockSetting.put("pref_mine_privacy_new",news);
		
		return shockSetting;
	}
	public boolean isLogin() {
		// True only for a stored uid above 0, so the default "0" gives false; a non-numeric uid
		// makes Integer.valueOf throw NumberFormatException, where getLoginUid returns "0".
		User user = getLoginInfo(_mContext);
		return Integer.valueOf(user.getUid()).intValue() > 0 ;
	}

	public void tokenError(String code, String action, String receiverUid) {
		// The uid and token come from the live MessageConnection config, not from preferences.
		// With no instance nothing is reported, and exceptions are printed, not thrown.
		try {
			MessageConnection m = MessageConnection.getInstance();
			if(m != null) {
				MessageConfig config = MessageConnection.getInstance().getConfig();
				final String uid = config.getUid();
				final String token = config.getAppToken();
						
				CpuThreadPool.getInstance().execute(
						new TokenFailReportTask(this, uid, token, code, action, receiverUid));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void tokenLog(Context context) {
		Logger.errorMessage("注销日志" + getLoginInfo(context).toString());
	}

	public void userLoginout(Context context, String apptoken) {
		// The uid is read from preferences at call time, while the token is the one passed in;
		// RequestVo.context is static, so setting it here sets it for every RequestVo.
		DeviceInfoUtils.getDeviceInfo(context);
		RequestVo requestVo = new RequestVo();
		RequestVo.context = context;
		requestVo.url = "http://feed.newsapp.example/logout";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getLoginInfo(context).getUid());
		params.put("apptoken", apptoken);
		params.put("client_info", RequestVo.commonParams());
		requestVo.params = params;
		String result = (String) HttpUtil.postAndParse(requestVo);
	}
}
