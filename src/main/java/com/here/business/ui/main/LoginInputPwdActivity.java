/*
 * Runs a phone-number screen whose behaviour depends on an integer mode taken from the launching
 * intent. Mode 0 registers with a mobile number and SMS code, 1 logs in with a password, 2 sends a
 * new password with a code, and 3 logs in with an SMS code alone. initView reads the mode,
 * initData wires the views and may ask for a code at once, and onResume shows or hides views per
 * mode. onClick checks the input before requestLogin posts it. WeChat and Weibo sign-in lead to
 * handleWechatLogin and handleThirdPartyLogin, which store the user, fetch the profile and
 * navigate.
 */
package com.here.business.ui.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.parser.UserParser;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.SmsReceiver;
import com.here.business.utils.HashUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.LogUtil;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInputPwdActivity extends BaseActivity implements
		View.OnClickListener , LoginCallback {
	// 0 为注册 1 为登录 3 为输入验证码
	public int loginType ;
	/**
	 * In onClick the text of accountInput becomes password and the text of passwordInput becomes
	 * verifyCode, so these fields feed requestLogin in that order.
	 */
	EditText accountInput, passwordInput;
	private TextView forgotView;
	TextView toggleView ;
	private TextView  titleView, hintView ;
	private Button loginButton;
	Dialog popupDialog;
	private Dialog dialog;
	private InputMethodManager inputManager;
	String account, password ;
	private String verifyCode ;
	/**
	 * Length of the SMS code: initData caps passwordInput at this many characters, and onClick
	 * sends a code only when it has exactly this length.
	 */
	int maxPwdLength = 4 ;

	/**
	 * The same handler is given to smsReceiver, so SMS events come back to this activity through
	 * it.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Registered in initListener and unregistered in onDestroy.
	 */
	public BroadcastReceiver smsReceiver = new SmsReceiver(handler);
	private android.widget.CheckBox rememberBox;
	private IWXAPI wxApi;

	/**
	 * Trims both ends, so "  123456 " counts as 6 characters in the length checks of onClick.
	 */
	String readText(EditText v) {
		String text = v.getText().toString().trim();

		return text == null ? "" : text;
	}

	public static String filterInvalidChars(String strValue) {

		int length = strValue.length();

		for (int i = 0; i < length; i++) {
			char c = strValue.charAt(i);

			if (isValidXmlChar(c))
				continue;

			strValue = strValue.replace(c + "", "");
			i--;
			length = strValue.length();
		}

		return strValue;
	}

	/**
	 * Enables or disables the login button and restyles it: blue text on the blue background when
	 * clickable, gray text on the gray background otherwise.
	 */
	void updateLoginButton(boolean flag) {
		this.loginButton.setClickable(flag);
		if (flag) {
			this.loginButton.setTextColor(this.getResources().getColor(
					R.color.bg_blue));
			this.loginButton.setBackgroundResource(R.drawable.btn_blue_bg);
		} else {
			this.loginButton.setBackgroundResource(R.drawable.btn_gray_bg);
			this.loginButton.setTextColor(this.getResources().getColor(
					R.color.color_gray));
		}
	}

	// 过滤无效字符
	private static boolean isValidXmlChar(char c) {
		// Accepts 0x0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Anything else, including other
		// control characters and the surrogate range 0xD800–0xDFFF, is rejected and so stripped by
		// filterInvalidChars.
		return (c == 0x0) || // #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] |
				// [#x10000-#x10FFFF] ANY Unicode character, excluding the
				// surrogate blocks, FFFE, and FFFF.
				(c == 0x9) || (c == 0xA) || (c == 0xD)
				|| ((c >= 0x20) && (c <= 0xD7FF))
				|| ((c >= 0xE000) && (c <= 0xFFFD))
				|| ((c >= 0x10000) && (c <= 0x10FFFF));
	}

	/**
	 * Builds and posts the request for the current mode. Mode 0 posts to register, mode 2 to
	 * changemobile, and every other mode, 1 and 3, to login. The result goes to a RegisterCallback
	 * built with this activity.
	 */
	private void requestLogin() {
		showProgressDialog();
		RequestVo requestVo = new RequestVo();
		// activity is a static field shared by every RequestVo, so each request builder in this
		// class sets it again just before calling requestAsync.
		RequestVo.activity = LoginInputPwdActivity.this;

		if(loginType == 0)
			requestVo.url = "https://api.backend.example/register";
		else if(loginType == 2)
			requestVo.url = "https://api.backend.example/changemobile";
		else 
			requestVo.url = "https://api.backend.example/login";
		
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Mode 3 sends the SMS code as pwd with pwdtype 2, and mode 2 sends password under newpwd.
		// Modes 0 and 1 send the hash of password joined with a fixed suffix.
		if(loginType == 3){
			params.put("pwdtype", 2);
			params.put("pwd", verifyCode);
		}else if(loginType == 2){
			params.put("newpwd", password);
		}else{
			params.put("pwd", HashUtils.hash(password + "PASSWORD_SALT_PLACEHOLDER"));
		}
		
		// Modes 0 and 2 identify the user by mobile plus the code; modes 1 and 3 send account
		// alone.
		if(loginType == 0 || loginType == 2){
			params.put("code", verifyCode);
			params.put("mobile", account);
		}else{
			params.put("account", account);
		}
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;

		showProgressDialog();
		requestAsync(requestVo, new RegisterCallback(LoginInputPwdActivity.this));
	}

	/**
	 * Parses the login response into a User and records its session in preferences and AppContext,
	 * returning the parsed user.
	 */
	public User parseAndSaveUser(String responseData, final String account,
			final String password) {
		UserParser userParser = new UserParser();
		User user = userParser.parseLoginUser(responseData);
		// The key is per user, e.g. uid 42 gives "firstuse42". The default 0 means no first-use
		// time was stored, so the current time is written only once per uid.
		Long firstUseTime = (Long) PreferenceHelper.getValue(
				LoginInputPwdActivity.this, "firstuse" + user.getUid(),
				Long.valueOf(0L));
		if (firstUseTime == 0L) {
			PreferenceHelper.putValue(LoginInputPwdActivity.this, "firstuse"
					+ user.getUid(), System.currentTimeMillis());
		}
		PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_uid", user.getUid());
		PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_token", user.getToken());
		PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_count", user.getToken());
		PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_pwd", user.getToken());
		AppContext.getInstance().clearCookie();
		AppContext.getInstance().saveLoginUser(user);
		return user;
	}
	
	/**
	 * LoginCallback hook: starts SinaLoginTask with this activity as both context and owner, plus
	 * progress strings for loading user info.
	 */
	@Override
	public void onSuccess() {	
		new SinaLoginTask(LoginInputPwdActivity.this, 
				LoginInputPwdActivity.this, R.string.getuserinfo, R.string.loadingtw).execute("");
	}
	
	final void showErrorToast(){
		Toast.makeText(this, getString(R.string.responseError),Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks the backend to send an SMS code to account. onClick passes type 1 in register mode and
	 * 3 otherwise, and initData passes 3 when the screen opens in mode 3.
	 */
	public void requestVerifyMobile(int typeId) {
		RequestVo requestVo = new RequestVo();
		RequestVo.activity = LoginInputPwdActivity.this;
		requestVo.url = "http://api.backend.example/verifymobile";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", account);
		params.put("type", typeId );
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;

		requestAsync(requestVo, new VerifyMobileCallback(LoginInputPwdActivity.this));

	}

	/**
	 * popupDialog is built on the first call and only shown again on later calls, so its content
	 * stays the view inflated on that first call.
	 */
	public void showOptionsDialog(Context context) {
		View content = LayoutInflater.from(context).inflate(
				R.layout.login_popup, null);

		content.findViewById(R.id.btn_cancel).setOnClickListener(
				new CancelClickListener(
						LoginInputPwdActivity.this));
		content.findViewById(R.id.btn_pwd_login).setOnClickListener(
				new ChooseLoginClickListener(
						LoginInputPwdActivity.this, context) );
		
		if (popupDialog == null) {
			popupDialog = new Dialog(context, R.style.Popup);
			popupDialog.setContentView(content);
		}
		popupDialog.show();
	}
	
	/**
	 * initLoginState runs before the choice of screen. Users whose name, company, post and face
	 * all pass InfoMethod.isValidText go to MainActivity; the rest go to LoginCollectInfoActivity
	 * with the current mode as islogin and main=false. RESULT_OK is then set and this screen
	 * closes.
	 */
	public void navigateAfterLogin(User user) {
		String uid = String.valueOf(appContext.getUserId());
		appContext.initLoginState();
		if ( InfoMethod.isValidText(user.getName())
				&& InfoMethod.isValidText(user.getCompany())
				&& InfoMethod.isValidText(user.getPost())
				&& InfoMethod.isValidText(user.getFace())) {
			// 有名片
			startActivity(new Intent(LoginInputPwdActivity.this,
					MainActivity.class));
		} else {
			// 没有名片
			startActivity(new Intent(LoginInputPwdActivity.this,
					LoginCollectInfoActivity.class).putExtra("islogin", loginType ).putExtra("main", false ));
		}
		setResult(RESULT_OK);
		finish();
	}

	// 微信登录
	public void sendWechatAuth(IWXAPI wxApi) {
		// send oauth request
		final SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks WeChat for the scope covering the user's profile. The state string
		// is returned with the authorization response, so that response can be matched to this
		// request.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_app_wxlogin";
		wxApi.sendReq(req);
	}
	
	/**
	 * Stores the pair under the keys that initData reads back in mode 1.
	 */
	public void rememberAccount(String account, String password ){
		Map<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("remember.account", account);
		requestValues.put("remember.pwd", password);
		SharedPrefsHelper prefsHelper = new SharedPrefsHelper(this.context);
		prefsHelper.putAll(requestValues);
	}

	/**
	 * With no islogin extra the mode defaults to 1, a password login.
	 */
	@Override
	protected void initView() {
		this.setContentView(R.layout.activity_login_pwd);
		if( this.getIntent() != null ){
			this.loginType = this.getIntent().getIntExtra("islogin", 1);
			this.account = this.getIntent().getStringExtra("account");
		}
	}

	@Override
	protected void initData() {
		this.titleView = (TextView) this.findViewById(R.id.title);
		this.inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		hintView = (TextView) this.findViewById(R.id.tishi);
		toggleView = (TextView) this.findViewById(R.id.notice);
		toggleView.setOnClickListener(this);
		accountInput = (EditText) this.findViewById(R.id.account_input);
		passwordInput = (EditText) this.findViewById(R.id.password_input);
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxPwdLength) });

		accountInput.addTextChangedListener( new LoginPwdTextWatcher(this, 0, accountInput ) );
		// The account field is capped at 16 characters, the same upper bound onClick checks for
		// the password it reads from this field.
		accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		
		passwordInput.addTextChangedListener(new LoginPwdTextWatcher(this, 1, passwordInput ) );
		forgotView = (TextView) this.findViewById(R.id.forgot_password);
		forgotView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		forgotView.setOnClickListener(this);
		this.findViewById(R.id.login_container).setOnClickListener(this);
		this.findViewById(R.id.login_wechat).setOnClickListener(this);
		this.findViewById(R.id.login_sina).setOnClickListener(this);
		
		this.rememberBox = (android.widget.CheckBox) this.findViewById(R.id.rem_pwd);
		rememberBox.setOnCheckedChangeListener(new PasswordVisibilityListener( this ));
		TextView noaccountView = (TextView) this.findViewById(R.id.no_account);
		String str = getString(R.string.noAccount);
		// Everything after the full-width question mark is coloured and made a link. If the string
		// has no such mark, indexOf returns -1, so the span starts at 0 and covers the whole text.
		SpannableString sp = new SpannableString(str);
		sp.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.blue_normal) ),
				str.indexOf("？")+1, str.length(), 0 );
		sp.setSpan(new URLSpan(str.substring(str.indexOf("？")+1)) {
			public void onClick( View widget) {
				super.onClick(widget);
			}

			// Resets the colour after URLSpan's own drawing, so the link is drawn in blue_normal
			// rather than the default link colour.
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(LoginInputPwdActivity.this.getResources().getColor(R.color.blue_normal ));
			}

		}, str.indexOf("？")+1, str.length(), 33);
		noaccountView.setText(sp);
		// A tap anywhere on this view is handled by the no_account case of onClick.
		noaccountView.setOnClickListener(this);
		loginButton = (Button) this.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		loginButton.setClickable(false);

		// In code-login mode the SMS code is requested as soon as the views are ready, with type
		// 3.
		if(loginType == 3){
			requestVerifyMobile(3);
		}
		
		// In password mode, a remembered password is loaded only when the remembered account
		// equals the account from the intent. A null intent account never matches. The password
		// goes into accountInput, the field onClick reads as the password.
		if(loginType == 1 ){
			SharedPrefsHelper prefsHelper = new SharedPrefsHelper( this.context);
			String accountMem = prefsHelper.getString("remember.account", "");
			if( accountMem.equals(this.account)){
				this.password = prefsHelper.getString("remember.pwd", "");
				this.accountInput.setText(password);
			}
		}
	}

	/**
	 * Reads openid, access_token and expires_in from the WeChat result JSON, with "" as the
	 * fallback for each. It posts them to the open-platform login with openplat set to wechat, and
	 * the callback keeps the three values. If the JSON cannot be parsed, a toast and a log entry
	 * are the only effect and nothing is sent.
	 */
	public void handleWechatLogin(String reskey ){
		JSONObject jsonObj = null;
        String access_token = "";
        String openid = "";
        String expires_in = "";
		try {
			jsonObj = new JSONObject(reskey);
            openid = JSONUtils.getString( jsonObj, "openid", "");
            access_token = JSONUtils.getString( jsonObj, "access_token", "" );
            expires_in = JSONUtils.getString( jsonObj, "expires_in", "");
			RequestVo requestVo = new RequestVo();
			
			RequestVo.activity = this.context;
			requestVo.url = "https://api.backend.example/loginopenplat";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("otherid", openid);
			params.put("access_token", access_token);
			params.put("openplat", "wechat");
			params.put("expires_in", expires_in);
			params.put("client_info", RequestVo.getClientInfo());
			requestVo.params = params;
			
			requestAsync(requestVo, new OpenPlatLoginCallback(this, openid, access_token, expires_in));
			
		} catch (JSONException e) {
			Navigator.showToast(context, "错误：" + e.getMessage() );
			LogUtil.errorMessage("WXLoginCallback:" + e );
		}
	}

	/**
	 * Sends two independent requests with the user's token and uid: card info and the user's own
	 * photos, where otherId is the same uid. Each has its own callback, and nothing here orders
	 * their replies.
	 */
	public void requestUserProfile(User user) {
		RequestVo requestVo = new RequestVo();
		RequestVo.activity = this;
		requestVo.url = "http://api.backend.example/cardinfo";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", user.getToken());
		params.put("uid", user.getUid());
		params.put("client_info", RequestVo.getClientInfo());
		requestVo.params = params;
		requestAsync(requestVo, new LoginCardCallback(LoginInputPwdActivity.this));
		
		RequestVo photoRequestVo = new RequestVo();
		RequestVo.activity = this.context;
		photoRequestVo.url = "http://api.backend.example/userphotos";
		Map<String, Object> photoParams = new HashMap<String, Object>();
		photoParams.put("apptoken", user.getToken());
		photoParams.put("uid", user.getUid());
		photoParams.put("otherId", user.getUid());
		photoParams.put("client_info", RequestVo.getClientInfo());
		photoRequestVo.params = photoParams;
		requestAsync(photoRequestVo, new LoginUserPhotosCallback( LoginInputPwdActivity.this, user ));
	}

	/**
	 * Creates the WeChat API handle and registers the SMS receiver at high priority. When the
	 * intent carries access_reskey, a WeChat authorization result is being delivered, so a
	 * progress task starts and the result is processed right away.
	 */
	@Override
	protected void initListener() {
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(1000);
		registerReceiver(smsReceiver, filter);
		Intent aIntent = this.getIntent();
		if( aIntent.hasExtra("access_reskey")){
			new LoginSuccessToastTask(LoginInputPwdActivity.this, 
					LoginInputPwdActivity.this, R.string.getweixinuserinfo, R.string.loadingtw).execute("");
			String reskey = aIntent.getStringExtra("access_reskey");
			handleWechatLogin(reskey);
		}
	}

	/**
	 * Results with that request code are forwarded to WeiboHelper. A successful result for request
	 * 11 also closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtil.infoWithTag("sina login", "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode );
		if (requestCode == 32973) {
			WeiboHelper.onActivityResult(this, requestCode, resultCode, intent);
		}
		if( resultCode == RESULT_OK && requestCode == 11 ){
			finish();
		}
	}
        
	/**
	 * Handles a third-party login response. The mode is set to 2 first, so navigateAfterLogin
	 * passes islogin 2. A login value of "0" logs a registration event for the platform. Platform
	 * id, token and expiry are saved on the user as JSON for sina or wechat only. The session is
	 * then stored, the profile is requested, and navigation happens. Any exception is only logged,
	 * a null user does nothing, and the method returns true in every case.
	 */
	public boolean handleThirdPartyLogin( String reskey, String type , String uid, String token, String expires ) {
		this.loginType = 2 ;
		UserParser userParser = new UserParser();
		try{
			User user = userParser.parseLoginUser(reskey);
			if( null != user ){
				if(String.valueOf(user.getLogin()).equals("0")){
					if( type.equals("sina") ){
						StatService.onEvent(context, "register_weibo", "pass", 1);
					}else if( type.equals("qq") ){
						StatService.onEvent(context, "register_qq", "pass", 1);
					}else if( type.equals("wechat") ){
						StatService.onEvent(context, "register_wx", "pass", 1);
					}
				}
				
				if ( String.valueOf(user.getLogin()).equals("1")) {

				}
				Map<String, Object> thirdJson = new HashMap<String, Object>();
				thirdJson.put("platId", uid );
				thirdJson.put("platToken", token );
				thirdJson.put("platExpiresIn", expires);
				if( type.equals("sina") ){
					user.setSinaJson(JsonUtils.toJson(thirdJson));
				}else if(type.equals("wechat")){
					user.setWxJson(JsonUtils.toJson(thirdJson));
				}
				if( TextUtils.isEmpty( user.getMobile() )){
					StatService.onEvent(context, "loginopen", "pass", 1);
				}
				
				PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_uid", user.getUid());
				PreferenceHelper.putValue(LoginInputPwdActivity.this, "login_token", user.getToken());
				AppContext.getInstance().clearCookie();
				AppContext.getInstance().saveLoginUser(user);
				requestUserProfile(user);
				navigateAfterLogin(user);
			}
		}catch(Exception e ){
			LogUtil.debugWithTag("DISANFANG", e.getMessage());
		}
		
		return true ;
	}

	/**
	 * Applies mode-specific titles and visibility each time the screen resumes, so a mode changed
	 * by onNewIntent or handleThirdPartyLogin shows up here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(loginType == 0){
			passwordInput.setCursorVisible(true);
			titleView.setText(getString(R.string.rigister));
			hintView.setVisibility(View.GONE);
			this.findViewById(R.id.pwd_textview).setVisibility(View.VISIBLE);
		}else if( loginType == 1){
			hintView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.pwd_textview).setVisibility(View.GONE);
			titleView.setText(getString(R.string.login));
		}else{
			this.findViewById(R.id.pwd_textview).setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.login));
		}
		if( loginType == 1 ){
			accountInput.setText( accountInput.getText().toString() );
			forgotView.setVisibility(View.VISIBLE);
			this.findViewById(R.id.third_plat_login).setVisibility(View.GONE);
			this.findViewById(R.id.no_account).setVisibility(View.VISIBLE);
			this.findViewById(R.id.rem_layout).setVisibility(View.VISIBLE);
			this.findViewById(R.id.rem_pwd_tips_layout).setVisibility(View.GONE);
		}
		
		// Code mode hides the notice view and points toggleView at the re-get view. The code field
		// becomes a large centred input whose hint has four dots, matching maxPwdLength of 4.
		if( loginType == 3){
			passwordInput.setCursorVisible(false);
			titleView.setText(getString(R.string.input_validation));
			hintView.setText(getString(R.string.input_validation_tip2));
			this.findViewById(R.id.rem_pwd_layout).setVisibility(View.GONE);
			this.findViewById(R.id.third_plat_login_title_layout).setVisibility(View.GONE);
			this.findViewById(R.id.no_account).setVisibility(View.GONE);
			this.findViewById(R.id.mylogin_layout).setVisibility(View.VISIBLE);
			this.toggleView.setVisibility(View.GONE);
			this.toggleView = (TextView) this.findViewById(R.id.reget_validation_code);
			
			passwordInput.setTextSize(60);
			passwordInput.setHint("• • • •");
			passwordInput.setTextColor(this.getResources().getColor(R.color.light_gary));
			passwordInput.setGravity(Gravity.CENTER_HORIZONTAL);
		}else{
			this.findViewById(R.id.third_plat_login_title_layout).setVisibility(View.VISIBLE);
			this.findViewById(R.id.mylogin_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.login_sina:
			WeiboHelper.login(this, this );
			break;
		case R.id.login_wechat:
			sendWechatAuth( wxApi );
			break;
		case R.id.no_account:
			startActivity( new Intent(LoginInputPwdActivity.this, LoginActivity.class ).putExtra("islogin", 3));
			this.setResult(RESULT_OK);
			finish();
			break;
		// Requests a fresh SMS code: type 1 in register mode, 3 in every other mode.
		case R.id.notice:
			if(loginType == 0){
				requestVerifyMobile(1);
			}else{
				requestVerifyMobile(3);
			}
			break;
		// The first tap only hides the keyboard and reveals login_container. Tapping that
		// container then opens the forgot-password screen with request code 12.
		case R.id.forgot_password:
			this.inputManager.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
			this.findViewById(R.id.login_container).setVisibility(View.VISIBLE);
			this.findViewById(R.id.forgot_password).setVisibility(View.INVISIBLE);
			break;
		case R.id.login_container:
			// 找回密码
			startActivityForResult(new Intent(this, LoginForgotPasswdActivity.class), 12);
			break;
		case R.id.cancel:
			this.dialog.dismiss();
			break;
		// Mode 3 sends only when the code is exactly maxPwdLength long. Other modes need a
		// password of 6–16 characters; mode 1 sends at once, and modes 0 and 2 also need a
		// full-length code. Example: "abc" shows input_num, "" shows input_no2, and a 3-digit code
		// in mode 0 sends nothing and shows no message.
		case R.id.login_btn:
			if(loginType == 3){
				verifyCode = readText(passwordInput);
					if(verifyCode.length() == maxPwdLength)
						requestLogin();
				break;
			}
			password = readText(accountInput) ;
			if (password.length() <= 16 && password.length() >= 6) {
				
				if( loginType == 1 ) {
					requestLogin();
				}else{
					verifyCode = readText(passwordInput);
					if(verifyCode.length() == maxPwdLength)
						requestLogin();
				}
			} else if (password.length() > 16) {
				Toast.makeText(this, getString(R.string.input_num2),
						Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				if (password.length() == 0) {
					Toast.makeText(this, getString(R.string.input_no2),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.input_num),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Pairs with the registration in initListener.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}

	/**
	 * Only the mode and account are updated here; views refresh in onResume, which runs after
	 * onNewIntent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.loginType = intent.getIntExtra("islogin", 1);
		this.account = intent.getStringExtra("account");
	}
	
}
