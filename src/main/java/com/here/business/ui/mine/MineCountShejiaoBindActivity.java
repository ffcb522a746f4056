/*
 * Shows and manages whether a Sina Weibo and a WeChat account are bound to the current user. Setup
 * sets the layout and per-user cache file names, binds the views and handles any WeChat login
 * reply passed in the intent. processLogic then fills each row from the cached profile file or
 * from that platform's own cache file, and makes a row clickable only when neither gives a name. A
 * click starts Weibo or WeChat authorization; the token is sent to the LoginOpenplat server
 * method, and a successful result is written to the platform's cache by WXwriteLocalTask, which
 * reads it back and updates the row.
 */
package com.here.business.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.WXBindInfo;
import com.here.business.bean.WxBindResult;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.signinwith.AccessTokenKeeper;
import com.here.business.ui.signinwith.SinaWeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.ThreadUtils;
import com.here.business.utils.UIUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的设置，绑定社交账户（新浪微博、微信）
 */
public class MineCountShejiaoBindActivity extends BaseActivity implements
		View.OnClickListener ,SinaWeiboHelper.WeiboSinaAuthCallBackLisener
{
	private IWXAPI _mWxapi;
	private TextView weiboinfo,wxinfo,weiboicon,wxicon;
	private String statu;
	private int id;
	/**
	 * Its isNull check decides every branch below on whether cached text or a cached field is
	 * used.
	 */
	private InfoMethod method = new InfoMethod();
	/**
	 * Profile parsed from the shared SuperCard cache file; its sina and wechat fields hold
	 * already-bound account names.
	 */
	private SuperCardFirstResult third;
	private BufferedWriter bufferedWriter;
	private boolean hasWXBind = false;
	private String wxLocalFileName = null ;
	private String weiboLocalFileName = null ; 
	/**
	 * Tags passed to WXwriteLocalTask so its onPostExecute knows which row to update.
	 */
	private int wx=0;
	private int weibo=1;
	
	@Override
	protected void loadViewLayout()
	{
		// UID is part of each name so every user has separate caches, e.g. UID 42 gives
		// "SuperCard4_bindwx_url42.data".
		wxLocalFileName = "SuperCard4_bindwx_url"+UID+".data";
		weiboLocalFileName = "SuperCard4_bindweibo_url"+UID+".data";
		setContentView(R.layout.activity_mineshejiaobind);
		if(getIntent() !=null){
			// Defaults to 0 when the intent has no "flag" extra.
			id = getIntent().getIntExtra("flag",0);
			statu = getIntent().getStringExtra("status");
		}
	}

	@Override
	protected void processLogic()
	{
		String approve = getString(R.string.super_card_person_approve);
		String unapprove = getString(R.string.super_card_person_unapprove);
		String fileName = "SuperCard" + UID + ".data";
		// read returns an empty string, never null, when the file is missing or unreadable.
		String result = read(fileName);
		// Each row tries the profile field first, then that platform's own bind cache, and only
		// when both fail attaches the click listener that starts binding.
		if (method.isNull(result)) {
			third = GsonUtils.fromJson(result, SuperCardFirstResult.class);
				if(method.isNull(third.sina)){
					setLeftDraw(R.drawable.icon_sinaweibo, weiboicon);
					weiboinfo.setText(third.sina);
				}else{
					String resultStr = read(weiboLocalFileName);
					if (method.isNull(resultStr)){
						WXBindInfo info = GsonUtils.fromJson(resultStr, WXBindInfo.class);
						setLeftDraw(R.drawable.icon_sinaweibo, weiboicon);
						weiboinfo.setText(info.src_name);
					}else{
						// This is the only place the Weibo row becomes clickable, so a row that
						// already shows a name cannot start a new bind from this call.
						findViewById(R.id.count_sina_layout).setOnClickListener(this);
					}
				}
				if(method.isNull(third.wechat)){
					setLeftDraw(R.drawable.icon_weixin, wxicon);
					wxinfo.setText(third.wechat);
				}else{
					String resultStr = read(wxLocalFileName);
					if (method.isNull(resultStr)){
						WXBindInfo info = GsonUtils.fromJson(resultStr, WXBindInfo.class);
						setLeftDraw(R.drawable.icon_weixin, wxicon);
						wxinfo.setText(info.src_name);
					}else{
						findViewById(R.id.count_weixin_layout).setOnClickListener(this);
					}
				}
		}else{
			// Without a usable profile cache both rows fall back straight to the per-platform bind
			// caches.
			String resultStr = read(weiboLocalFileName);
			if (method.isNull(resultStr)){
				WXBindInfo info = GsonUtils.fromJson(resultStr, WXBindInfo.class);
				setLeftDraw(R.drawable.icon_sinaweibo, weiboicon);
				weiboinfo.setText(info.src_name);
			}else{
				findViewById(R.id.count_sina_layout).setOnClickListener(this);
			}
			String wxResultStr = read(wxLocalFileName);
			if (method.isNull(wxResultStr)){
				WXBindInfo info = GsonUtils.fromJson(wxResultStr, WXBindInfo.class);
				setLeftDraw(R.drawable.icon_weixin, wxicon);
				wxinfo.setText(info.src_name);
			}else{
				findViewById(R.id.count_weixin_layout).setOnClickListener(this);
			}
		}
	}
	
	private void processExtraData()
    {
        Intent extraIntent = getIntent();
        // The "access_reskey" extra carries a WeChat login JSON string, which is handed to
        // WXLoginCallback for binding.
        if (extraIntent.hasExtra("access_reskey"))
        {
        	String info = extraIntent.getStringExtra("access_reskey");
        	WXLoginCallback(info);
        }
    }

	@Override
	protected void findViewById()
	{
		// The WeChat API object must exist before WXLogin runs, since that method only calls
		// sendReq on it.
		_mWxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
	    _mWxapi.registerApp("YOUR_WECHAT_APP_ID");
		findViewById(R.id.super_btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.super_btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.main_head_title_text)).setText(getString(R.string.mine_setting_account_bind_shejiao));
		weiboinfo = (TextView) findViewById(R.id.count_sina_text);
		weiboicon = (TextView) findViewById(R.id.count_sina_icon);
		wxinfo = (TextView) findViewById(R.id.count_weixin_text);
		wxicon = (TextView) findViewById(R.id.count_weixin_icon);
		// Runs after the text views are found, because a successful WeChat bind ends in
		// WXwriteLocalTask updating wxinfo and wxicon.
		processExtraData();
	}
	
	/**
	 * setCompoundDrawables draws nothing useful unless the drawable has bounds, so they are set
	 * from its minimum size first.
	 */
	private void setLeftDraw(int id,TextView view){
		Drawable img = getResources().getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		view.setCompoundDrawables(img, null, null, null);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.count_sina_layout:
				SinaWeiboHelper.showAuth(this, this);
				break;
			case R.id.count_weixin_layout:
				WXLogin();
				break;
			case R.id.super_btn_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	private void WXLoginCallback(String json){
		try
        {
            JSONObject loginInfo = new JSONObject(json);

            // Missing keys become empty strings, and the server request is still sent with them.
            String platId = JSONUtils.getString(loginInfo, "openid", "");
          
            String platToken = JSONUtils.getString(loginInfo, "access_token","");
            String platExpiresIn = JSONUtils.getString(loginInfo, "expires_in","");
            RequestVo vo = new RequestVo();
        	RequestVo.context = context;
    		vo.requestUrl = "https://api.bizapp.example/openapi";
    		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
    		factory.setMethod("LoginOpenplat");
    		// Ten positional parameters; the IMEI appears twice and "wechat" names the platform,
    		// with the expiry last.
    		Object[] params = {"5.2",Constants.APP,getDeviceInfo().mIMEI,"android", UID,platId, platToken,
    				"wechat",getDeviceInfo().mIMEI,platExpiresIn};
    		factory.setParams(params);
    		vo.requestJsonFactory = factory;
			getDataFromServer(vo, new DataCallback<String>(){
				@Override
				public void processData(String result,boolean isSuccess) 
				{
					if(!TextUtils.isEmpty(result))
					{
						WxBindResult firstRequest = GsonUtils.fromJson(result,WxBindResult.class);
						if (firstRequest.error!=null)
						{
							UIHelper.ToastMessage(context, firstRequest.error.message);
						}else{
							// Only the result part is re-serialized and cached, which is what
							// WXBindInfo is later parsed from.
							new WXwriteLocalTask(wxLocalFileName,wx).execute(GsonUtils.toJson(firstRequest.result));
						}
					}
				}});
        } catch (JSONException e)
        {
        	// Only a malformed login JSON string reaches here; server errors are reported in
        	// processData above.
        	UIHelper.ToastMessage(context, "错误：" + e.getMessage());
            LogUtils.e("WXLoginCallback:" + e);
        }
	}
	private void WXLogin()
    {
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope, and the state string tags the reply as coming from this bind
        // flow.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demai_wxlogin_bind";
        _mWxapi.sendReq(req);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		LogUtils.d("ZsxActivity","---onActivityResult");
		LogUtils.i("sina", "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		//sina登录回调
		if(requestCode == 32973) 
		{
			SinaWeiboHelper.authorizeCallBack(this,requestCode, resultCode, data);
		}
		// Runs for every activity result, re-reading all caches so the rows reflect any bind
		// finished meanwhile.
		processLogic();
	}

	@Override
	public void onSinaWeiboAuthComplete()
	{
		// The token is read back from storage and then stored again keyed by its Weibo uid.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
        LogUtils.i("sina", "onSinaWeiboAuthComplete platid:"+accessToken.getUid());
        AccessTokenKeeper.keepAccessToken(this, accessToken, accessToken.getUid());
        try
        {	RequestVo vo = new RequestVo();
    		RequestVo.context = context;
    		vo.requestUrl = "https://api.bizapp.example/openapi";
    		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
    		factory.setMethod("LoginOpenplat");
    		Object[] params = {"5.2",Constants.APP,getDeviceInfo().mIMEI,"android", UID,accessToken.getUid(), accessToken.getToken(),
    				"sina",accessToken.getExpiresTime()};
    		factory.setParams(params);
    		vo.requestJsonFactory = factory;
			super.getDataFromServer(vo, new DataCallback<String>(){
				@Override
				public void processData(String result,boolean isSuccess) 
				{
					if(!TextUtils.isEmpty(result))
					{
						WxBindResult firstRequest = GsonUtils.fromJson(result,WxBindResult.class);
						if (firstRequest.error!=null)
						{
							UIUtils.showToastSafe(firstRequest.error.message);
						}else{
							new WXwriteLocalTask(weiboLocalFileName,weibo).execute(GsonUtils.toJson(firstRequest.result));
						}
					}
				}});
		}catch (Exception e)
        {
            // Any failure while building or sending the request is only logged, so the user sees
            // no message.
            LogUtils.d("sina",e.getMessage());
        }
	}
	
	/**
	 * Lines are joined without separators, e.g. a file holding "{\"a\":" and "1}" on two lines
	 * returns "{\"a\":1}"; failures leave whatever was read so far.
	 */
	public String read(String name) {
		StringBuilder result = new StringBuilder("");

		try {
			FileInputStream inputStream = openFileInput(name);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			String string = "";

			while ((string = bufferedReader.readLine()) != null) {
				result.append(string);
			}

			inputStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	/**
	 * MODE_PRIVATE replaces any earlier content, so each bind overwrites that platform's cache.
	 */
	public void write(String fileName,String content) {
		StringBuilder stringBuilder_2 = new StringBuilder("");
		try {
			FileOutputStream outputStream_2 = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			// The writer is kept in a field so the finally block can close it after a successful
			// open.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(
					outputStream_2));

			bufferedWriter.write(content);
			bufferedWriter.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Writes the bind result off the UI thread, then on the UI thread reads the file back and
	 * shows the bound name.
	 */
	public class WXwriteLocalTask extends AsyncTask<String, Void, Integer>
	{
		private String fileName;
        private int type;
        public WXwriteLocalTask(String name, int type)
        {
        	fileName = name;
        	this.type = type;
        }
        
		@Override
		protected Integer doInBackground(String... params)
		{
			write(fileName,params[0]);
			// Returns the tag, but onPostExecute decides the row from the type field.
			return type;
		}
		
		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			// The row is filled from what was actually written to disk, not from the string passed
			// to execute.
			String resultStr = read(fileName);
			if (resultStr != null)
			{
				WXBindInfo info = GsonUtils.fromJson(resultStr, WXBindInfo.class);
				UIHelper.ToastMessage(context, R.string.msg_bind_success);
				// Compared with the activity's wx and weibo fields, 0 and 1, given to the
				// constructor.
				if (type == wx)
				{
					setLeftDraw(R.drawable.icon_weixin, wxicon);
					wxinfo.setText(info.src_name);
				}
				if (type == weibo)
				{
					setLeftDraw(R.drawable.icon_sinaweibo, weiboicon);
					weiboinfo.setText(info.src_name);
				}
			}
		}
	}
	/**
	 * Loading dialog that waits one second in the background and then reports bind success; it
	 * performs no binding itself.
	 */
	public class WXDialog extends BaseLoadingDialog<String, String>
	{

		public WXDialog(Activity activity, int message, int info)
		{
			super(activity, message, info);
		}
		@Override
		public String doInBackground(String... args)
		{
			ThreadUtils.sleep(1000);
			
			return "succ";
		}

		@Override
		public void doStuffWithResult(String result)
		{
			UIHelper.ToastMessage(mActivity, R.string.msg_bind_success);
		}
	}

}
