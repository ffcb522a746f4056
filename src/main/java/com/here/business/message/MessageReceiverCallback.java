/*
 * Receives messages through the GalmeZaCallback interface, acknowledges them to a server endpoint
 * and only then hands them to MessageDispatcherTask. getInstance lazily creates the single
 * instance together with a UserService and four FinalDBDemai databases held in static fields,
 * which onDataMsgArrived passes on to dispatch.
 */
package com.here.business.message;

import com.here.business.bean.RequestVo;
import com.here.business.component.UserService;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galmeza.GalmeZaCallback;
import org.galmeza.msg.GalmeZaMessage;

/**
 * 服务器回调 单例设计模式
 * 
 */
public class MessageReceiverCallback implements GalmeZaCallback {

	private static final String TAG = "MessageReceiverCallback";// 日志标识

	public static UserService mUserService;
	public static FinalDBDemai dbDemaiDb1;
	public static FinalDBDemai dbDemaiDb2;
	public static FinalDBDemai dbDemaiDb3;
	public static FinalDBDemai dbDemaiDb4;
	/**
	 * Shared request object whose URL is set once in the static block and used by every
	 * acknowledgement post.
	 */
	public static RequestVo rv = new RequestVo();

	static {
		rv.requestUrl = "http://callback.example/api/chatcallback";// 服务器回调接口
	}

	public static MessageReceiverCallback _mSelf;

	private MessageReceiverCallback() {

	}

	/**
	 * 获取消息回调
	 * 
	 * @return
	 */
	public synchronized static MessageReceiverCallback getInstance() {
		// Synchronized so concurrent first calls create only one instance and one set of
		// databases.
		if (null == _mSelf) {
			_mSelf = new MessageReceiverCallback();
			MessageConnection connection = MessageConnection.getInstance();
			mUserService = new UserService(connection.getContext());
			dbDemaiDb1 = new FinalDBDemai(connection.getContext(),
					"demaiOne.db");
			dbDemaiDb2 = new FinalDBDemai(connection.getContext(),
					"demaiTwo.db");
			dbDemaiDb3 = new FinalDBDemai(connection.getContext(),
					"demaiThree.db");
			dbDemaiDb4 = new FinalDBDemai(connection.getContext(),
					"demaiFour.db");
		}
		return _mSelf;
	}

	@Override
	public void onDataMsgArrived(IMessage msg) {
		if (msg != null) {

			// Dispatch depends on the acknowledgement: a message with no unique ids, or whose post
			// returns text failing StringUtils.StrTxt, is dropped.
			boolean resnull = callback(msg.getData_type(), msg.uniqueIds);
			if (resnull) {
				MessageDispatcherTask.dispatch(msg, dbDemaiDb1, dbDemaiDb2,
						dbDemaiDb3, dbDemaiDb4);
			}
		}
	}

	@Override
	public void onMsgArrived(GalmeZaMessage msg) {
	}

	@Override
	public void onErrorMsgArrived(GalmeZaMessage msg) {
		LogUtils.d("error message arrived with type: " + msg.type);
	}

	/**
	 * 服务器申请回溯
	 * @param msgType
	 * @param uniqueIds
	 * @return
	 */
	private boolean callback(String msgType, List<String> uniqueIds) {
		if (null != uniqueIds && uniqueIds.size() > 0) {
			MessageConnection connection = MessageConnection.getInstance();
			MessageConfig mConfig = connection.getMessageConfig();
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("uid", mConfig.getUid());
			fields.put("apptoken", mConfig.getAppToken());
			fields.put("data_type", msgType);
			// The ids are sent as an array and, with the other fields, serialized into one JSON
			// body by GsonUtils.
			fields.put("unique_ids", uniqueIds.toArray());
			fields.put("id", "0");
			Object client_info = RequestVo.getClientInfos();
			fields.put("client_info", client_info);
			String result = HttpUtil.postRawString(rv, GsonUtils.toJson(fields));
			if (StringUtils.StrTxt(result)) {
				return true;
			}
		}
		return false;
	}
}
