/*
 * Shows the account and security screen, filling each row from a cached card-info file and
 * starting the bind flows for phone, email, WeChat and Weibo. initView sets the layout and, when
 * the launching intent carries an "access_reskey" extra, sends that WeChat auth result to the
 * server. initData finds the rows, and initListener, which onRestart runs again, reloads the cache
 * and marks bound items from bits of cardInfo.flag. Sub-screens report back through
 * onActivityResult under request codes 50, 51 and 52, which update cardInfo and the labels in
 * memory.
 */
package com.here.business.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.common.Navigator;
import com.here.business.config.StoragePaths;
import com.here.business.service.PhotoUploadService;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.share.LoginCallback;
import com.here.business.ui.share.WeiboHelper;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.ui.supercard.edit.PhoneBindActivity;
import com.here.business.utils.FileUtils;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与安全设置
 */
public class MineCountManageActivity extends BaseActivity implements View.OnClickListener, LoginCallback
{

    /**
     * Created on the first unbind prompt and reused afterwards; done_btn and cancel_btn in onClick
     * dismiss it.
     */
    private Dialog unbindDialog;//解绑对话框
    private InfoMethod infoHelper=new InfoMethod();
    private TextView mobileText;  //手机号码
    private TextView emailText;  //邮箱
    private TextView statusText; //密码
    private IWXAPI wxApi;
    TextView wechatText; //微信
    TextView weiboText;
    private boolean loginFlag=false;
    /**
     * Parsed from the cached file in initListener; onClick skips the phone flow while it is null.
     */
    private SuperCardFirstResult cardInfo;
    /**
     * Set from bit 2 of cardInfo.flag; chooses between the unbind prompt and a new WeChat
     * authorization when the WeChat row is tapped.
     */
    boolean wechatBound=false;
	@Override
	protected void initView() {
		setContentView(R.layout.mine_count_activity);
		Intent intent=getIntent();
		// The extra holds the JSON that loginWithWechat parses for openid, access_token and
		// expires_in.
		if(intent.hasExtra("access_reskey"))
		    loginWithWechat(intent.getStringExtra("access_reskey"));
	}

	@Override
	protected void initData() {
		findViewById(R.id.iv_title_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		TextView tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		tv_title_text.setText(getString(R.string.countsafemanager));
		mobileText=(TextView)findViewById(R.id.mine_cm_mobile);
		emailText=(TextView) findViewById(R.id.mine_cm_email);
		statusText=(TextView)findViewById(R.id.mine_cm_status);
		wechatText=(TextView)findViewById(R.id.mine_cm_weixin);
		weiboText=(TextView)findViewById(R.id.mine_cm_weibo);
		findViewById(R.id.mine_cm_mobile_bind).setOnClickListener(this);
		findViewById(R.id.mine_cm_status_flag).setOnClickListener(this);
		findViewById(R.id.mine_cm_email_bind).setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// The app is registered right after the API is created so that sendWechatAuth's request
		// can reach the WeChat app.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Reads "cardinfo.data" from the directory that StoragePaths.getUrlDir returns and maps
        // its JSON onto SuperCardFirstResult.
        cardInfo=JsonUtils.fromJson(FileUtils.readFile(this, StoragePaths.getUrlDir(this)+"/"+"cardinfo"+".data"),SuperCardFirstResult.class);
        if(cardInfo!=null)
        {
            // Bit 0 of flag together with a non-empty mobile marks the phone as set; for example
            // flag 2053 (2048 + 4 + 1) has bits 0, 2 and 11 set.
            if(cardInfo.flag%2==1&&InfoMethod.isValidText(cardInfo.mobile))//设定了手机号
            {
               mobileText.setText(getString(R.string.setting));
               mobileText.setTextColor(getResources().getColor(R.color.mine_sjh));
            }
            findViewById(R.id.mine_cm_mobile_bind).setOnClickListener(this);
            if(InfoMethod.isValidText(cardInfo.email))//设置了邮箱
            {
               emailText.setText(cardInfo.email);
               emailText.setTextColor(getResources().getColor(R.color.mine_sjh));
            }
            if(cardInfo.status==1)//设置了密码
            {
                statusText.setText(getString(R.string.setting));
                statusText.setTextColor(getResources().getColor(R.color.mine_sjh));
                
            }
            //微信绑定
            if((cardInfo.flag>>2)%2==1)
            {
                wechatText.setText(getString(R.string.setting));
                wechatText.setTextColor(getResources().getColor(R.color.mine_sjh));
                wechatBound=true;
            }
            else
            {
                wechatBound=false;
            }
            findViewById(R.id.mine_cm_weixin_set).setOnClickListener(this);
            //微博绑定
            if((cardInfo.flag>>11)%2==1)
            {
                weiboText.setText(getString(R.string.setting));
                weiboText.setTextColor(getResources().getColor(R.color.mine_sjh));
                findViewById(R.id.mine_cm_weibo_set).setClickable(false);
            }
            else
            {
               findViewById(R.id.mine_cm_weibo_set).setClickable(true);
               findViewById(R.id.mine_cm_weibo_set).setOnClickListener(this);
            }
            
        }
	}
    /**
     * 处理微博授权、拍照及绑定手机号、邮箱的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent)
    {
        
        Logger.infoWithTag("sina", "weibo onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        
        // The Weibo request code goes to WeiboHelper before the result-code check, so the helper
        // also sees results that are not RESULT_OK.
        if (requestCode == 32973)
        {
            // 微博SSO授权回调
            WeiboHelper.onActivityResult(this, requestCode, resultCode, intent);
        }
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 50:
                {
                    // Reads back the camera URI that InfoMethod stored when openCamera was called
                    // with request code 50.
                    Uri cameraUri = InfoMethod.getSavedCameraUri((Context) this);
                    String str = cameraUri == null ? null : cameraUri.toString();
                    if (InfoMethod.isValidText(str))
                    {
                        // 上传拍摄的图片
                        Intent upload = new Intent();
                        upload.setClass(this, PhotoUploadService.class);
                        upload.putExtra("up", true);
                        upload.putExtra("type", 4);
                        upload.putExtra("uri", str);
                        startService(upload);
                        
                        Intent face = new Intent();
                        face.setClass(this, PhotoUploadService.class);
                        face.putExtra("type", 4);
                        startService(face);
                    }
                    break;
                }
                case 51:
                {
                    // The phone screen returns the number under "mobile"; without a valid one, the
                    // cached number decides whether the row reads as set.
                    if (InfoMethod.isValidText(intent.getStringExtra("mobile")))
                    {
                        cardInfo.mobile = intent.getStringExtra("mobile");
                    }
                    if (InfoMethod.isValidText(cardInfo.mobile))
                    {
                        mobileText.setText(getString(R.string.setting));
                        mobileText.setTextColor(getResources().getColor(R.color.mine_sjh));
                    }
                    break;
                }
                case 52:
                {
                    // The email screen also returns its value under the "mobile" key, which is
                    // copied into cardInfo.email and shown as the label text.
                    if (InfoMethod.isValidText(intent.getStringExtra("mobile")))
                    {
                        if (cardInfo != null)
                            cardInfo.email = intent.getStringExtra("mobile");
                        emailText.setText(intent.getStringExtra("mobile"));
                    }
                    break;
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
	   switch (v.getId())
        {
            case R. id.iv_title_back:
            {
                finish();
                break;
            }
            case R.id.mine_cm_mobile_bind:
            {
                if (cardInfo == null)
                {
                    break;
                }
                // The current number is passed in so PhoneBindActivity can start from it; the
                // reply arrives as request code 51.
                startActivityForResult(new Intent(this,PhoneBindActivity.class).putExtra("mobile", cardInfo.mobile), 51);
                break;
            }
        case R.id.mine_cm_email_bind:
        {
            // The same activity is opened with "phone" set to 1 for email binding, and its reply
            // arrives as request code 52.
            startActivityForResult(new Intent(this,PhoneBindActivity.class).putExtra("phone", 1), 52);
            break;
        }
        case R.id.mine_cm_status_flag:
        {
            try
            {
                // Any exception while opening the camera is only printed, and the screen stays as
                // it was.
                infoHelper.openCamera(this,50);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        
        break;
        }
    
        
        case R.id.mine_cm_weibo_set:
        {
            // Passes this activity as the LoginCallback, so a successful Weibo login ends in
            // onSuccess.
            WeiboHelper.login(this, this);
            break;
        }
        case R.id.mine_cm_weixin_set:
        {
            if (wechatBound)
            {
                showUnbindDialog();//展示解绑提示框
            }
            else if(!wxApi.isWXAppInstalled())
            {
                Navigator.showToast(context, getString(R.string.pwa_no_wechat));
            }
            else
            {
                sendWechatAuth();
            }
            break;
        }
        // done_btn and cancel_btn belong to the dialog view, whose listeners showUnbindDialog
        // points at this activity.
        case R.id.done_btn:
        {
            cancelOpenPlat();
            // The unbind request is asynchronous, so the dialog closes before WxUnbindCallback
            // receives the reply.
            unbindDialog.dismiss();
            break;
        }
        case R.id.cancel_btn:
        {
            unbindDialog.dismiss();
            break;
        }
        default:
            break;
        }


	}
	   /**
     * 微信授权
     */
    private void sendWechatAuth()
    {
        // The snsapi_userinfo scope asks for user-info access, and WeChat returns the state string
        // unchanged in its response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demai_wxlogin_bind";
        wxApi.sendReq(req);
    }
    
    
    /**
     * LoginCallback hook for Weibo login; it runs SinaBindTask with two string resources to bind
     * the Weibo account.
     */
    @Override
    public void onSuccess()
    {
        new SinaBindTask(this, this, R.string.weibo_authorizing, R.string.weibo_willlogin).execute("");
    }
	/**
     * 微信绑定或登录
     */
    private void loginWithWechat(String result)
    {
        // Missing keys default to empty strings, so only malformed JSON reaches the catch, which
        // shows the parser's message in a toast.
        try
        {
            JSONObject object = new JSONObject(result);
            String id = JSONUtils.getJsonString(object, "openid", "");
            String token = JSONUtils.getJsonString(object, "access_token", "");
            String expire = JSONUtils.getJsonString(object, "expires_in", "");
            RequestVo requestVo = new RequestVo();
            // context is a static field, set on the class rather than on this request object.
            RequestVo.context = context;
            requestVo.url = "https://api.service.example/loginopenplat";
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("otherid", id);
            params.put("access_token", token);
            params.put("openplat", "wechat");
            params.put("expires_in", expire);
            params.put("client_info", RequestVo.getClientInfo());
            params.put("uid", StringUtils.getUid(this));
            params.put("apptoken", StringUtils.getAppToken(this));
            requestVo.params = params;
            // Sends the WeChat openid, access token and expiry along with uid and apptoken;
            // WxBindCallback handles the reply.
            requestAsync(requestVo, new WxBindCallback(this));
        }
        catch (JSONException e)
        {
            Navigator.showToast(context, "错误：" + e.getMessage());
            Logger.errorMessage("WXLoginCallback:" + e);
        }
    }
    /**
     * Rerunning initListener reloads the cached file and repaints the rows after the user returns
     * from another activity.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        initListener();
    }
    /**
     * 显示解绑提示框
     */
    private void showUnbindDialog()
    {
        // A fresh view is inflated and wired on every call, but it becomes the dialog's content
        // only when the dialog is first created.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        textView.setText(getString(R.string.unbind_weixin));
        view.findViewById(R.id.done_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        if (unbindDialog == null)
        {
            unbindDialog = new Dialog(this, R.style.FullHeightDialog);
            unbindDialog.setContentView(view);
        }
        unbindDialog.show();
    }
    
    /**
     * Sends type 3 with uid and apptoken to the cancel endpoint; WxUnbindCallback handles the
     * reply.
     */
    private void cancelOpenPlat()
    {
        RequestVo vo = new RequestVo();
        RequestVo.context = context;
        vo.url = "https://api.service.example/cancelopenplat";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", 3);
        params.put("client_info", RequestVo.getClientInfo());
        params.put("uid", StringUtils.getUid(this));
        params.put("apptoken", StringUtils.getAppToken(this));
        vo.params = params;
        requestAsync(vo, new WxUnbindCallback(this));
    }
}
