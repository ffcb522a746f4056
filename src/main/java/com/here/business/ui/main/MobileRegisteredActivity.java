/*
 * Drives the second step of registration by mobile number: the user enters an SMS verification
 * code and submits it along with the registration data passed in through the intent. The intent's
 * "param" array is padded to three entries in processLogic and then feeds both server calls. A
 * 60-second CaptchaCountdown keeps the resend button disabled, and getCaptcha restarts it before
 * asking the server for a new code. An SMS broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, pulls a code from matching messages and hands it to the main-thread
 * handler, which fills the input box. Submitting runs sendVerificationDialog, which on success
 * returns the server reply to LoginActivity.
 */
package com.here.business.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.dialog.BaseLoadingDialog;
import com.here.business.parser.BaseParser;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.ValidUtils;

import org.json.JSONException;

/**
 * 功能：手机号及验证码正确跳转到登录及注册页面
 *
 */
public class MobileRegisteredActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "MobileRegisteredActivity";
	public TextView _mLogin_back,_mBinding_mobile,_mCode_resend;
	public EditText _mBinding_code_et;
	public TextView _mBinding_phone_number_btn;
	public CaptchaCountdown _mCcount;
	/**
	 * Registration values from the intent; indexes 0 to 2 are sent to the server, with index 0
	 * shown as the phone number.
	 */
	public String[] param = null;
	/**
	 * What value marks a captured code in handler messages; the handler's case 1 must stay equal
	 * to this.
	 */
	public int SMSCODE_OK = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Listener setup and initPageData run after this call, because they use the views and
		// param that findViewById and processLogic fill in.
		super.onCreate(savedInstanceState);
		initOnClickListener();
		//开启短信监听
		initReceiverListener();
		//初始化数据
		initPageData();
	}

	// 设置布局
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.mobiler_egistered);
	}

	// 初始化控件
	@Override
	protected void findViewById() {
		_mLogin_back = (TextView) findViewById(R.id.login_back);
		_mBinding_mobile = (TextView) findViewById(R.id.binding_phone_messages_issued);
		_mCode_resend = (TextView) findViewById(R.id.code_resend);
		//输入验证码框
		_mBinding_code_et = (EditText) findViewById(R.id.binding_code_et);
		_mBinding_phone_number_btn = (TextView) findViewById(R.id.binding_phone_number_btn);
	}

	// 初始化数据
	@Override
	protected void processLogic() {		
		param = getIntent().getStringArrayExtra("param");
		// Makes sure index 2 exists for both requests, e.g. {mobile, x} becomes {mobile, x, ""}.
		if(param.length<=2){
			// 补齐第三个参数
			param = java.util.Arrays.copyOf(param, 3);
			param[2] = "";
		}
	}

	// 初始点击事件
	private void initOnClickListener() {
		_mLogin_back.setOnClickListener(this);
		_mCode_resend.setOnClickListener(this);
		_mBinding_phone_number_btn.setOnClickListener(this);
	}

	private void initPageData() {
		//显示手机号
		if(param!= null && param.length>0){
			_mBinding_mobile.setText(getString(R.string.havevein_v_m_msg_mob)+param[0]);
		}
		//开启验证码倒计时
		_mCcount = new CaptchaCountdown(60000, 1000);
		_mCcount.start();
	}

	/**
	 * 短信监听
	 */
	private void initReceiverListener() {
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// High priority so this receiver is among the first to get the SMS broadcast.
		intentFilter.setPriority(1000);
		context.registerReceiver(realTimeMonitoringSMS, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//注册按钮点击
		case R.id.binding_phone_number_btn:
			sendVerificationDialog sdialog=new sendVerificationDialog(this,R.string.operating_report_process,R.string.msg_register_fail);
			sdialog.execute("");
			break;
			
		//返回按钮对应登陆页面
		case R.id.login_back:
			Intent intent = new Intent(context,LoginActivity.class);
			// Type "2" with an empty result tells the caller the user backed out; a successful
			// verification sends type "1" instead.
			intent.putExtra("result", "");
			intent.putExtra("type", "2");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
			
	    //重新获取验证码
		case R.id.code_resend:  
			getCaptcha();
			break;
		default:
			break;
		}
	}
	
	//=======================验证码倒计时 ===========================
	public class CaptchaCountdown extends CountDownTimer{

		public CaptchaCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		//倒计时结束
		@Override
		public void onFinish() {
			_mCode_resend.setText(getString(R.string.login_resend));
			_mCode_resend.setEnabled(true);
			_mCode_resend.setBackgroundResource(R.drawable.blue_btn_selector);
		}

		//倒计时进行中
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, e.g. 59500 ms gives 59 followed by the countdown text.
			_mCode_resend.setText( (millisUntilFinished / 1000)+getString(R.string.havevein_v_m_captcha_countdown));
			_mCode_resend.setBackgroundColor(getResources().getColor(R.color.mobile_reg));
			_mCode_resend.setEnabled(false);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver was registered on the same context in onCreate, so it must be unregistered
		// here to avoid leaking it.
		if(realTimeMonitoringSMS!=null){
			context.unregisterReceiver(realTimeMonitoringSMS);
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	public void getCaptcha() {
		if (!appContext.isNetworkConnected()) {
			UIHelper.ToastMessage(this, R.string.network_not_connected);
			return;
		}

		String mstr = _mBinding_mobile.getText().toString();
		// Takes everything after the first colon in the displayed label, e.g. "label:13800000000"
		// gives "13800000000"; with no colon, indexOf returns -1 and the whole text is used.
		String number =mstr.substring(mstr.indexOf(":")+1, mstr.length());
		if (StringUtils.isEmpty(number)) {
			UIHelper.ToastMessage(context, getString(R.string.havevein_v_m_enter_your_phone_number_null));
			return;
		}
		if (!ValidUtils.isValidMobiNumber(number)) {
			UIHelper.ToastMessage(context, getString(R.string.havevein_v_m_enter_your_phone_number_format));
			return;
		}
		// Cancels any running countdown first, so two timers never update the same button.
		if(_mCcount!=null){
			_mCcount.cancel();
		}
		_mCcount = new CaptchaCountdown(60000, 1000);
		_mCcount.start();

		RequestVo requestVo = new RequestVo();
		requestVo.context = context;
		requestVo.requestUrl = "https://api.app.example/openapi";
		RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
		factory.setMethod("registerBusiness");
		Object[] params = { "5.2", Constants.APP,
				getDeviceInfo().mIMEI, "android",
				param[0], param[1],param[2] };
		factory.setParams(params);
		requestVo.requestJsonFactory = factory;
		super.getDataFromServer(requestVo, new DataCallback<String>() {

			@Override
			public void processData(String result, boolean isSuccess) {
				try {
					if (BaseParser.checkRresult(result)) {
						JSONUtils.getBoolean(result,"result", Boolean.valueOf(false));
					} else {
						String error = JSONUtils.getString(result, "error", "");
						String message = JSONUtils.getString(error,"message", "");
						UIHelper.ToastMessage(context, message);
						// On a server error the countdown stops, and onFinish is called by hand so
						// the resend button comes back at once.
						_mCcount.cancel();
						_mCcount.onFinish();
					}
				} catch (JSONException e) {
					LogUtils.d(TAG, e.getMessage());
				}
			}
		});
	}
	/**
	 * 进行注册	
	 * 提交验证码及注册相关的信息到服务器进行验证
	 */
	public class sendVerificationDialog extends BaseLoadingDialog<String, String> {
		public sendVerificationDialog(Activity activityRegistered,
				int loadingMessage, int failMsg) {
			super(activityRegistered, loadingMessage, failMsg);
		}
		@Override
		public String doInBackground(String... params) {
			// Stays empty when there is no network or the request throws, so doStuffWithResult
			// goes to the error-parsing branch.
			String result = "";
			try {
				if (appContext.isNetworkConnected()) {
					String code = _mBinding_code_et.getText().toString();
					if (StringUtils.isEmpty(code)) {
						// "0" is a sentinel for an empty code, which doStuffWithResult turns into
						// a prompt without sending anything.
						return "0";
					}
					RequestVo requestVo = new RequestVo();
					requestVo.context = MobileRegisteredActivity.this.context;
					requestVo.requestUrl = "https://api.app.example/openapi";
					RequestVo.RequestJsonFactory factory = new RequestVo.RequestJsonFactory();
					factory.setMethod("verifyMobileCode");
					Object[] objs = { "5.2" , Constants.APP,
							getDeviceInfo().mIMEI, "android", code,
							param[0], param[1],param[2] };
					factory.setParams(objs);
					requestVo.requestJsonFactory = factory;
					result = (String) HttpUtil.post(requestVo);
				}
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
			return result;
		}
		@Override
		public void doStuffWithResult(String result){
			LogUtils.d(TAG, "result:"+result);
			if(result.equals("0")){
				UIHelper.ToastMessage(MobileRegisteredActivity.this.context, getString(R.string.havevein_v_m_verification_code));
			}else{
				try {
					if (BaseParser.checkRresult(result)) {
						//验证成功返回登陆界面
						Intent intent = new Intent(MobileRegisteredActivity.this.context,LoginActivity.class);
						intent.putExtra("result", result);
						intent.putExtra("type", "1");
						MobileRegisteredActivity.this.setResult(Activity.RESULT_OK, intent);
						MobileRegisteredActivity.this.finish();
					} else {
						String temp= JSONUtils.getString(result, "error",	"");
						// Falls back to the generic registration-failure text when the error has
						// no message.
						String message = JSONUtils.getString(temp, "message",getString(R.string.msg_register_fail));
						UIHelper.ToastMessage(MobileRegisteredActivity.this.context, message);
					}
				} catch (JSONException e) {
					LogUtils.d(TAG, e.getMessage());
				}
			}
		}
	}
	
	public BroadcastReceiver realTimeMonitoringSMS = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Also guards against other actions, although the filter only lets SMS_RECEIVED
				// through.
				if (intent.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {
					LogUtils.v(TAG, ">>>>>>>onReceive start");
					// 短信主体
					StringBuilder bodyText = new StringBuilder();
					StringBuilder number = new StringBuilder();
					// 读取PUD(protocol data units)协议数据单元;
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Object[] pdus = (Object[]) extras.get("pdus");
						// A long SMS arrives as several PDUs; each one becomes its own SmsMessage,
						// and their bodies are joined in order below.
						SmsMessage[] msg = new SmsMessage[pdus.length];
						for (int i = 0; i < pdus.length; i++) {
							// 基于PDU生成一条短消息对象
							msg[i] = SmsMessage
									.createFromPdu((byte[]) pdus[i]);
						}
						for (SmsMessage curMsg : msg) {
							bodyText.append(curMsg.getDisplayMessageBody());
							String temp = number.toString();
							// Appends the sender unless the text collected so far equals it, so
							// parts from one sender add it only once.
							if (!temp.equals(curMsg.getDisplayOriginatingAddress())) {
								number.append(curMsg.getDisplayOriginatingAddress());
							}
						}
						String smsText = bodyText.toString();						
						// Only messages containing this marker text are treated as verification
						// SMS.
						int pindex=smsText.indexOf("(得脉验证码)");
						if(pindex!=-1){
							String captcha=StringUtils.getStringNum(smsText);
							Message msg1 = new Message();
							msg1.what = SMSCODE_OK;
							msg1.obj = captcha;
							// The code is passed through the handler so the EditText is updated on
							// the thread that owns the handler.
							handler.sendMessage(msg1);
						}
						
					}
					LogUtils.d(TAG, ">>>>>>>onReceive end");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	  private Handler handler = new Handler()
	  {
	    @Override
	    public void handleMessage(Message msg)
	    {
	      switch (msg.what)
	      {
		      case 1:
		    	 String code = (String)msg.obj;
		    	 LogUtils.d("截取到短信验证码： "+code);
		    	 // Ignores null or empty results so a failed extraction never clears what the user
		    	 // typed.
		    	 if(code!=null && !code.equals(""))
		    		 _mBinding_code_et.setText(code);
		    	 break;
	      }
	    }
	  };
}
