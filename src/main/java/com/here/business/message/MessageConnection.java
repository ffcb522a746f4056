/*
 * Owns the app's single push-message connection; init creates one instance whose constructor
 * stores context and config in static fields that ChannelProvider, CometCallback and handshake
 * read. When a user is logged in, connect either re-prepares a running comet session with fresh
 * parameters, or starts the handshake thread and then prepares and connects a new one.
 * reconnectConfig performs only the re-prepare branch, and disconnect stops the long-poll.
 * buildCometConfig assembles the parameters each prepare call uses.
 */
package com.here.business.message;

import android.content.Context;

import com.here.business.AppContext;
import com.here.business.bean.HandShakeBean;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.component.UserService;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.SharedPrefsHelper;

import org.galmeza.CometParams;
import org.galmeza.GalmeZaClient;

import java.util.HashMap;

/**
 * 消息连接.
 */
public class MessageConnection {
	
	private static MessageConnection instance;

	/** 消息连接配置 */
	public static MessageConfig config;

	/**
	 * Set by connect or reconnectConfig; until then it is null and disconnect does nothing.
	 */
	static GalmeZaClient cometClient;
	
	static Context context;
	
    private static  UserService userService;
    
    public static SharedPrefsHelper appHelper;

	/**
	 * Every construction overwrites the static context, config and helpers, replacing the state
	 * all collaborators read.
	 */
	public MessageConnection(Context context_, MessageConfig config_) {
		MessageConnection.context = context_;
		config = config_;
		userService = new UserService(context);
		appHelper = new SharedPrefsHelper(context);
	}

	public static MessageConnection getInstance() {
		return instance;
	}

	/**
	 * Builds the instance only on the first call with non-null arguments; later calls return it
	 * and ignore their arguments, and null arguments before that return null.
	 */
	public static synchronized MessageConnection init(Context context_,
			MessageConfig config_) {
		if(instance==null){
			if (config_ == null||context_==null)
				return null;
			else {
				MessageConnection messageConnectionVar = new MessageConnection(
						context_, config_);
				instance = messageConnectionVar;
			}
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public MessageConfig getConfig() {
		return config;
	}

	public synchronized void connect() {
		Logger.debugWithTag("MessageConnection", "开启连接connect....."+userService.isLogin());
		if (userService.isLogin()) {
			cometClient = GalmeZaClient.getInstance();
			Logger.debugWithTag("MessageConnection", "判断是否连接....."+cometClient.isComet());
			// A session that is already running is reused with new parameters rather than
			// reconnected.
			if(cometClient.isComet()){
				cometClient.reprepare(buildCometConfig());
				Logger.debugWithTag("MessageConnection", "使用上次连接.....");
			}else{
				// The handshake thread starts before prepare and connect, so the handshake post
				// and comet setup run at the same time with no ordering between them.
				new ConnectThread(this).start();
				cometClient.prepare(buildCometConfig());
				cometClient.connect();
			}
		}
	}
	
	/**
	 * Posts the user's token, uid and client info; a null response or one that fails to parse as
	 * HandShakeBean leaves the stored "handshake" preference unchanged.
	 */
	public void handshake(){
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl="https://api.messaging.example/handshake";//URL
		RequestVo.context = AppContext.getInstance();
		User user=new UserService(context).getLoginInfo(context);
		HashMap<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("apptoken",user.getToken());
		paramsMap.put("uid", user.getUid());
		paramsMap.put("client_info", RequestVo.getClientInfo());
		requestVo.requestDataMap = paramsMap; 
		Object objectData= HttpUtil.post(requestVo);
		System.out.println(objectData+"  handdd");
		// 解析json
		if (objectData != null) {
			// The response is re-serialized to JSON before parsing, and that same JSON string is
			// what gets stored.
			HandShakeBean handShakeBean=JsonUtils.fromJson(JsonUtils.toJson(objectData),
					HandShakeBean.class);
			if (handShakeBean != null) {
				PreferenceHelper.putValue(AppContext.getInstance(),"handshake",JsonUtils.toJson(objectData));
			}
		}

	}

	/**
	 * Unlike connect, this never opens a new connection; without a running session it only
	 * refreshes cometClient.
	 */
	public void reconnectConfig(){
		if (userService.isLogin()) {
			cometClient = GalmeZaClient.getInstance();
			Logger.debugWithTag("MessageConnection", "判断是否连接setCometConf ....."+cometClient.isComet());
			if(cometClient.isComet()){
				cometClient.reprepare(buildCometConfig());
				Logger.debugWithTag("MessageConnection", "使用上次连接setCometConf.....");
			}
		}
	}
	
	/**
	 * Each call makes new callback and channel-provider objects; the listener is the shared
	 * PushMessageListener.
	 */
	public CometParams buildCometConfig() {
		CometParams params = new CometParams();
		// this.config resolves to the static field, so the host comes from the last constructed
		// config.
		params.host = this.config.getHost();
		params.path = "/longPolling";
		params.callback = new CometCallback();
		params.listener = PushMessageListener.getInstance();
		params.channelProvider = new ChannelProvider();
		return params;
	}

	
	public void disconnect() {
		Logger.debugWithTag("MessageConnection", "disconnect");
		if (cometClient != null) {
			cometClient.stopComet();
		}
	}
	
	

}
