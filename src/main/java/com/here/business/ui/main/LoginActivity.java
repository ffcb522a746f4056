/*
 * Drives account sign-in and sign-up on one screen. An integer mode from the launching intent
 * decides which title, hints and links updateViewForMode shows, and the main button either sends a
 * registration code or opens the password screen. Third-party sign-in goes through Weibo
 * (WeiboHelper, then onSuccess) or WeChat: an auth request whose JSON result comes back in an
 * intent extra and is sent to the server by handleWechatCallback. handleOpenLogin stores the
 * parsed user, starts the card, photo and general-info requests, then onLoginSuccess routes onward
 * and closes this screen. The account string and mode are shared state that onNewIntent can
 * replace.
 */
package com.here.business.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult.PhotoInfo;
import com.here.business.bean.User;
import com.here.business.common.Navigator;
import com.here.business.parser.UserParser;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.EmailValidator;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;
import com.here.business.widget.WebViewActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, LoginCallback {
    EditText accountInput;
    private Button loginButton;
    Dialog pickerDialog;
    private IWXAPI wxApi;
    private TextView agreementView;
    /**
     * Defaults to 1 when the intent has no "islogin" extra. updateViewForMode gives 0, 1, 2 and 3
     * their own layouts; any other value only gets the shared fallbacks.
     */
    int loginMode = 1;
    private TextView registerView;
    private InputMethodManager inputManager;
    /**
     * Set from the "main" extra in initView. onNewIntent leaves it unchanged, so it keeps its
     * first value for the life of the activity.
     */
    private boolean fromMain = false;

    /**
     * Trimmed, so an input of only spaces yields "" and the login click treats it as empty.
     */
    private String textOf(final EditText p_View) {
        return p_View.getText().toString().trim();
    }

    /**
     * Only clickability, text colour and background change. The click listener stays attached, so
     * a non-clickable button simply ignores taps.
     */
    void setLoginButtonEnabled(final boolean p_IsVisible) {
        loginButton.setClickable(p_IsVisible);

        if (p_IsVisible) {
            loginButton.setTextColor(getResources()
                    .getColor(R.color.user_white));
            loginButton.setBackgroundResource(R.drawable.btn_orange_selector);
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_orange_disable);
            loginButton.setTextColor(getResources().getColor(R.color.btnTxt));
        }
    }

    /**
     * Login state is set up before navigating. Name, company and post must all pass
     * InfoMethod.isValidText to reach MainActivity. If any fails, the profile-collection screen
     * opens with the current mode and main=false. finish() takes this screen off the back stack
     * either way.
     */
    @SuppressWarnings("deprecation")
    private void onLoginSuccess(final User user) {
        String login_uid = new StringBuilder(String.valueOf(appContext.getUserId())).toString();
        appContext.initLoginState();

        if (InfoMethod.isValidText(user.getName())
                && InfoMethod.isValidText(user.getCompany())
                && InfoMethod.isValidText(user.getPost())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginCollectInfoActivity.class)
                    .putExtra("islogin", this.loginMode).putExtra("main",
                            false));
        }
        finish();
    }

    /**
     * The mode checks below are separate ifs, not one chain, so several can apply and later ones
     * overwrite earlier settings. For mode 2: the step text becomes "getverify" from the first
     * else, the title "login", the skip button shows, and the hint becomes enter_account at the
     * end.
     */
    @SuppressWarnings({"deprecation", "unused"})
    final void updateViewForMode() {
        if (this.loginMode == 1) {
            ((TextView) this.findViewById(R.id.login_title))
                    .setText(getString(R.string.login));
            findViewById(R.id.forget_pwd_view).setVisibility(View.INVISIBLE);
            agreementView.setVisibility(View.GONE);
            // In mode 1 the remembered account from shared preferences replaces any account passed
            // in the intent, even an empty remembered value.
            account = new SharedPrefsHelper(context).getString("remember.account", "");
            accountInput.setText(account);
            ((TextView) this.findViewById(R.id.login_step_text))
                    .setText(getString(R.string.next));
            accountInput.setHint(getString(R.string.account1));
        } else {
            ((TextView) this.findViewById(R.id.login_step_text))
                    .setText(getString(R.string.getverify));
        }
        if (this.loginMode == 0) {
            ((TextView) this.findViewById(R.id.login_title))
                    .setText(getString(R.string.register));
            findViewById(R.id.forget_pwd_view).setVisibility(View.VISIBLE);
            agreementView.setVisibility(View.VISIBLE);
            String _txt = getString(R.string.register_agreement);
            Spannable _span = new SpannableStringBuilder(_txt);
            // The agreement string must contain 《. The highlight and the clickable link both run
            // from that mark to the end of the text.
            final int _markStart = _txt.indexOf("《");
            _span.setSpan(
                    new BackgroundColorSpan(getResources().getColor(
                            R.color.graybg)), _markStart, _txt.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // getUnderlying reports a transparent background. Clicks open the agreement web page
            // in WebViewActivity. updateDrawState applies the link colour with no underline.
            _span.setSpan(new URLSpan("") {
                @Override
                public CharacterStyle getUnderlying() {
                    return new BackgroundColorSpan(0);
                }

                @Override
                public void onClick(final View p_V) {
                    WebViewActivity.start(LoginActivity.this,
                            "http://www.app.example/about/active");
                }

                @Override
                public void updateDrawState(final TextPaint p_Ds) {
                    super.updateDrawState(p_Ds);
                    p_Ds.setColor(getResources().getColor(R.color.user_link));
                    p_Ds.setUnderlineText(false);
                }
            }, _markStart, _txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass touches to the URLSpan, and
            // the link would not respond.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(_span);
            registerView.setText(getString(R.string.back_to_login));
        } else {
            registerView.setText(getString(R.string.register_now));
        }
        // Mode 2 is the only branch that makes the skip button visible. Mode 3 hides it again.
        // Modes 0 and 1 leave the layout default as it is.
        if (this.loginMode == 2) {
            ((TextView) this.findViewById(R.id.login_title))
                    .setText(getString(R.string.login));
            ((TextView) this.findViewById(R.id.btnLogin2))
                    .setText(getString(R.string.skip_now));
            findViewById(R.id.btnLogin2).setVisibility(View.VISIBLE);
            findViewById(R.id.forget_pwd_view).setVisibility(View.INVISIBLE);
            agreementView.setVisibility(View.GONE);
        }

        // Mode 3 hides the step label. Every other mode forces it back to visible, which matters
        // when onNewIntent switches modes.
        if (this.loginMode == 3) {
            accountInput.setHint(getString(R.string.your_phone));
            findViewById(R.id.login_step_text).setVisibility(View.INVISIBLE);
            ((TextView) this.findViewById(R.id.login_title))
                    .setText(getString(R.string.set_password));
            findViewById(R.id.btnLogin2).setVisibility(View.GONE);
            findViewById(R.id.forget_pwd_view).setVisibility(View.INVISIBLE);
            agreementView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.login_step_text).setVisibility(View.VISIBLE);
        }
        // Runs after the mode 1 and mode 3 hints, so modes 0 and 2 always end with the
        // enter_account hint.
        if (this.loginMode == 0 || this.loginMode == 2) {
            accountInput.setHint(getString(R.string.enter_account));
        }
        // When both the stored account and the current field text are non-blank, the field is
        // reset to the stored account.
        if (InfoMethod.isValidText(account)
                && InfoMethod.isValidText(accountInput.getText().toString()
                .trim()))
            accountInput.setText(account);
    }

    /**
     * Shared between the login click (which fills it from the field), sendVerifyCode (which sends
     * it), and updateViewForMode and onNewIntent (which restore it).
     */
    String account;

    @Override
    public void onSuccess() {
        // Called by WeiboHelper once Weibo authorisation succeeds. SinaLoginTask2 then carries on
        // the sign-in with the progress and loading strings.
        new SinaLoginTask2(this, this, R.string.logingrogess, R.string.getData)
                .execute("");
    }

    /**
     * Serializable holder for a photo list plus an integer success flag.
     */
    public class DataBean implements Serializable {
        public List<PhotoInfo> photos;
        public int success;
    }

    /**
     * Sends whatever is in the account field, so the caller must set it first; the register click
     * does this just before calling with type 1. The result is handled by LoginResultCallback.
     */
    public void sendVerifyCode(int type) {
        final RequestVo _request = new RequestVo();
        RequestVo.context = this;
        _request.url = "http://api.app.example/verifymobile";
        final HashMap<String, Object> _params = new HashMap<String, Object>();
        _params.put("mobile", account);
        _params.put("type", type);
        _params.put("client_info", RequestVo.getClientInfo());
        _request.params = _params;
        requestAsync(_request, new LoginResultCallback(this));
    }

    /**
     * A new content view with fresh listeners is inflated on every call, but the dialog is built
     * only once. Later calls show the first view and its listeners again.
     */
    public void showPickerDialog(final Context cntx) {
        final View _contentView = LayoutInflater.from(cntx).inflate(
                R.layout.dialog_picker_sex, null);
        _contentView.findViewById(R.id.leftButton).setOnClickListener(
                new DismissClickListener(this));
        _contentView.findViewById(R.id.rightButton).setOnClickListener(
                new ConfirmClickListener(this));
        if (pickerDialog == null) {
            pickerDialog = new Dialog(cntx, R.style.DialogStyle);
            pickerDialog.setContentView(_contentView);
        }
        pickerDialog.show();
    }

    /**
     * Starts two async requests, card info and user photos, one after the other without waiting
     * for the first. The static RequestVo.context is set again before each because it is shared by
     * every request.
     */
    public void loadUserInfo(User loginUser) {
        final RequestVo _request = new RequestVo();
        RequestVo.context = this;
        _request.url = "http://api.app.example/cardinfo";
        final HashMap<String, Object> _params = new HashMap<String, Object>();
        _params.put("apptoken", loginUser.getToken());
        _params.put("uid", loginUser.getUid());
        _params.put("client_info", RequestVo.getClientInfo());
        _request.params = _params;
        requestAsync(_request, new LoginCardCallback(this));

        final RequestVo _request2 = new RequestVo();
        RequestVo.context = context;
        _request2.url = "http://api.app.example/userphotos";
        final HashMap<String, Object> _params2 = new HashMap<String, Object>();
        _params2.put("apptoken", loginUser.getToken());
        _params2.put("uid", loginUser.getUid());
        _params2.put("otherId", loginUser.getUid());
        _params2.put("client_info", RequestVo.getClientInfo());
        _request2.params = _params2;
        requestAsync(_request2, new LoginUserPhotosCallback(this, loginUser));
    }

    /**
     * Runs the request through the given activity, and that activity becomes the request context.
     * Token and uid come from StringUtils rather than from a User object.
     */
    public void fetchGeneralInfo(final BaseActivity p_General) {
        final RequestVo _request = new RequestVo();
        RequestVo.context = p_General;
        _request.url = "http://api.app.example/generalget";
        final HashMap<String, Object> _params = new HashMap<String, Object>();
        _params.put("apptoken", StringUtils.getAppToken(this));
        _params.put("uid", StringUtils.getUid(this));
        _params.put("client_info", RequestVo.getClientInfo());
        _request.params = _params;
        p_General.requestAsync(_request,
                new PrivacyStatusCallback(this, p_General));
    }

    /**
     * Sends a fixed scope and state. The reply does not arrive here; it comes back as the
     * "access_reskey" extra that initListener checks.
     */
    public void sendWechatAuth(IWXAPI iwxapi) {
        final SendAuth.Req _req = new SendAuth.Req();
        _req.scope = "snsapi_userinfo";
        _req.state = "wechat_sdk_sample_wxlogin";
        iwxapi.sendReq(_req);
    }

    /**
     * 用微信返回的openid和access_token登录
     */
    public void handleWechatCallback(final String json) {
        // Missing keys become empty strings and are still sent. Only malformed JSON stops the
        // call: it shows a toast and logs the error, and no request is sent.
        try {
            final JSONObject json2 = new JSONObject(json);
            final String otherId = JSONUtils.getString(json2, "openid", "");
            final String access_token = JSONUtils.getString(json2,
                    "access_token", "");
            final String expires_in = JSONUtils.getString(json2, "expires_in",
                    "");
            final RequestVo _request = new RequestVo();
            RequestVo.context = context;
            _request.url = "https://api.app.example/loginopenplat";
            final HashMap<String, Object> _params = new HashMap<String, Object>();
            _params.put("otherid", otherId);
            _params.put("access_token", access_token);
            _params.put("openplat", "wechat");
            _params.put("expires_in", expires_in);
            _params.put("client_info", RequestVo.getClientInfo());
            _request.params = _params;
            requestAsync(_request, new WechatLoginCallback2(this, otherId, access_token, expires_in));
        } catch (final JSONException es) {
            Navigator.showToast(context, "错误：" + es.getMessage());
            Logger.errorMessage("WXLoginCallback:" + es);
        }
    }

    /**
     * Runs only when the parser returns a non-null user. Any exception, including one from the
     * parser, is logged under the DISANFANG tag and swallowed, so onLoginSuccess is never reached
     * in that case.
     */
    public boolean handleOpenLogin(String json, String openType, String otherId, String access_token, String expires_in) {
        final UserParser _parser = new UserParser();
        try {
            final User loginUser = _parser.parseLoginUser(json);
            if (loginUser != null) {
                // 新注册用户
                if (String.valueOf(loginUser.getLogin()).equals("0")) {
                    if (openType.equals("sina")) {
                        StatService.onEvent(context, "register_weibo", "pass", 1);
                    } else if (openType.equals("qq")) {
                        StatService.onEvent(context, "register_qq", "pass", 1);
                    } else if (openType.equals("wechat")) {
                        StatService.onEvent(context, "register_wx", "pass", 1);
                    }
                }
                // 老用户登录
                if (String.valueOf(loginUser.getLogin()).equals("1")) {

                }
                // 记录第三方
                final Map<String, String> openplat = new HashMap<String, String>();
                openplat.put("platId", otherId);
                openplat.put("platToken", access_token);
                openplat.put("platExpiresIn", expires_in);
                // Only Sina and WeChat keep the id, token and expiry as JSON on the user. A "qq"
                // login records nothing here.
                if (openType.equals("sina")) {
                    loginUser.setSinaJson(JsonUtils.toJson(openplat));
                } else if (openType.equals("wechat")) {
                    loginUser.setWxJson(JsonUtils.toJson(openplat));
                }
                if (TextUtils.isEmpty(loginUser.getMobile())) {
                    StatService.onEvent(context, "loginopen", "pass", 1);
                }

                // The uid and token are written to preferences before cookies are cleared and the
                // user is saved.
                PreferenceHelper.putValue(LoginActivity.this, "login_uid",
                        loginUser.getUid());
                PreferenceHelper.putValue(LoginActivity.this, "login_token",
                        loginUser.getToken());
                AppContext.getInstance().clearCookie();
                AppContext.getInstance().saveLoginUser(loginUser);
                // Both request methods only start async calls. onLoginSuccess then finishes this
                // activity, so their callbacks may run after the screen has closed.
                loadUserInfo(loginUser);
                fetchGeneralInfo(this);
                this.onLoginSuccess(loginUser);
            }
        } catch (final Exception e) {
            Logger.debugWithTag("DISANFANG", e.getMessage());
        }
        return true;
    }

    /**
     * A missing "account" extra leaves account null. Mode 1 then replaces it with the remembered
     * value in updateViewForMode.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        if (intent != null) {
            loginMode = intent.getIntExtra("islogin", 1);
            account = intent.getStringExtra("account");
            fromMain = getIntent().getBooleanExtra("main", false);
        }
    }

    /**
     * The login button starts non-clickable. Listeners are attached before updateViewForMode,
     * which needs agreementView and registerView already assigned.
     */
    @Override
    protected void initData() {
        this.findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
        this.findViewById(R.id.btnCancel).setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.account_input);
        loginButton = (Button) findViewById(R.id.btnLogin);
        accountInput.addTextChangedListener(new PhoneInputWatcher(this));
        agreementView = (TextView) findViewById(R.id.agreement_view);
        loginButton.setOnClickListener(this);
        loginButton.setClickable(false);
        this.findViewById(R.id.btnLogin2).setOnClickListener(this);
        this.findViewById(R.id.btnWechat).setOnClickListener(this);
        this.findViewById(R.id.btnSina).setOnClickListener(this);

        registerView = (TextView) findViewById(R.id.register_now);
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerView.setOnClickListener(this);

        updateViewForMode();
    }

    @Override
    protected void initListener() {
        // Both are created here because the click handlers use them: the keyboard manager for
        // register_now and the WeChat API for btnWechat.
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 委托activity处理wechat回调
        Intent intent = this.getIntent();
        // The "access_reskey" extra carries the WeChat auth result JSON. DelayedLoginTask starts
        // first, then the JSON is sent to the server for login.
        if (intent.hasExtra("access_reskey")) {
            new DelayedLoginTask(this, this, R.string.delayed_login,
                    R.string.getData).execute("");
            this.handleWechatCallback(intent.getStringExtra("access_reskey"));
        }
    }

    @Override
    protected void onActivityResult(int p_Request, int p_Result, Intent p_Data) {
        super.onActivityResult(p_Request, p_Result, p_Data);
        Logger.infoWithTag("sina login", "weibo onActivityResult requestCode:"
                + p_Request + " resultCode:" + p_Result);
        // 微博SSO授权的请求码
        if (p_Request == 32973)
            WeiboHelper.onActivityResult(this, p_Request, p_Result, p_Data);
        // Request code 11 is the password screen started by the login click. When it returns
        // RESULT_OK, this screen closes too.
        if (p_Result == RESULT_OK && p_Request == 11)
            finish();
    }

    @Override
    public void onClick(final View p_V) {
        switch (p_V.getId()) {
            case R.id.btnCancel:
                // Only a launch marked "main" goes back to the guide screen before closing.
                // Otherwise the screen just closes.
                if (fromMain) {
                    startActivity(new Intent(this, GuideLeadActivity.class));
                }
                finish();
                break;
            case R.id.btnLogin:
                // A blank field does nothing, with no message shown.
                account = textOf(accountInput);
                if (TextUtils.isEmpty(account)) {
                    break;
                }
                // && binds tighter than ||, so mode 1 accepts any non-blank input. Every other
                // mode needs an 11-character account that isValidMobile accepts. For example, mode
                // 0 with a 10-digit number fails this test and drops to the email check.
                if (EmailValidator.isValidMobile(account)
                        && account.length() == 11 && loginMode != 1 || loginMode == 1) {
                    // 注册模式, 向account发送注册验证码
                    if (loginMode == 0) {
                        sendVerifyCode(1);
                        break;
                    }
                    // Modes 1, 2 and 3 open the password screen with request code 11, passing the
                    // mode and account along.
                    startActivityForResult(
                            new Intent(this, LoginInputPwdActivity.class)
                                    .putExtra("islogin", this.loginMode)
                                    .putExtra("account", account), 11);
                    // 验证邮箱是否合法
                } else if (!EmailValidator.isValidEmail(account)) {
                    UIUtils.showToast(R.string.invalid_input);
                }
                break;
            case R.id.btnSina:
                WeiboHelper.login(LoginActivity.this, LoginActivity.this);
                break;
            // The keyboard is hidden first so the password input that appears is not covered. The
            // link then hides itself.
            case R.id.register_now:
                // 显示密码操作
                inputManager.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
                findViewById(R.id.pass_input).setVisibility(View.VISIBLE);
                findViewById(R.id.register_now).setVisibility(View.INVISIBLE);
                break;
            // Skipping goes straight to MainActivity without saving any login and closes this
            // screen.
            case R.id.btnLogin2:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.btnWechat:
                sendWechatAuth(wxApi);
                break;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        loginMode = intent.getIntExtra("islogin", 1);
        account = intent.getStringExtra("account");
        updateViewForMode();
    }
}
