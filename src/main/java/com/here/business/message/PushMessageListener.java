/*
 * Receives parsed push messages, confirms their unique ids to a callback endpoint, and dispatches
 * only the messages whose receipt got a response. The singleton's first getInstance call builds
 * the user service and opens four databases from MessageConnection's context, and onMessage later
 * passes those databases to MessageDispatcher.
 */
package com.here.business.message;

import com.here.business.bean.RequestVo;
import com.here.business.component.UserService;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageListener  implements org.galmeza.MessageListener{
	/**
	 * Private, so getInstance is the only way to get an instance, and it also fills the static
	 * fields.
	 */
	private PushMessageListener() {

	}
	public static UserService userService;
	public static PushMessageListener instance;
	public static FinalDb  dbOne,dbTwo,dbThree,dbFour;
	public static RequestVo requestVo = new RequestVo();

	static {
		requestVo.url = "http://api.app.example/chatcallback";
	}
	/**
	 * 获取单例对象
	 */
	public static synchronized PushMessageListener getInstance() {
		if (instance == null) {
			instance = new PushMessageListener();
			MessageConnection messageConnection = MessageConnection.getInstance();
			userService = new UserService(messageConnection.getContext());
			dbOne = new FinalDb(messageConnection.getContext(), "demaiOne.db");
			dbTwo = new FinalDb(messageConnection.getContext(), "demaiTwo.db");
			dbThree = new FinalDb(messageConnection.getContext(), "demaiThree.db");
			dbFour = new FinalDb(messageConnection.getContext(), "demaiFour.db");
			
		}
		return instance;
	}

	/**
	 * Returns true only when uniqueIds is non-empty and the POST returns a non-empty body; a null
	 * or empty list skips the request. The JSON body carries uid, apptoken, data_type, the ids as
	 * an array, id "0" and client info.
	 */
	private boolean postReceipt(final  String data_type, List<String> uniqueIds){
		
		boolean isFlag = false;
		
		String responseResult = "";
		
		if(uniqueIds!=null&&uniqueIds.size()>0){
			MessageConfig config = MessageConnection.getInstance().getConfig();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", config.getUid());
			map.put("apptoken", config.getAppToken());
			map.put("data_type", data_type);
			map.put("unique_ids", uniqueIds.toArray());
			map.put("id", "0");
			
			map.put("client_info", RequestVo.getClientInfo());
			
			responseResult = HttpUtil.postRawString(requestVo, JsonUtils.toJson(map));
			if(StringUtils.isNotEmpty(responseResult)){
				isFlag = true;
			}
		}else{
			isFlag = false;
		}
		return isFlag;
	}
	
	@Override
	public void onCometMessage(org.galmeza.message.Message2 cometMessage){
		        
		
	}
	@Override
	public void onMessage(IMessage message) {
     
    if(null == message) return;
    
    // Messages with no unique ids, or whose receipt gets an empty response, are never dispatched.
    // The databases are passed in order as finalDb1, finalDbSys, finalDb2 and finalDbCom.
    if(postReceipt(message.getData_type(), message.uniqueIds))
    	MessageDispatcher.dispatchMessage(message, dbOne,dbTwo,dbThree,dbFour);
     
	    }  
}
