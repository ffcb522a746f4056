/*
 * Resends messages whose publish failed earlier, which are recorded in T_MESSAGEFAILMARK. When the
 * observed content changes and the network is up, a single-thread executor reads all of the
 * current user's marks and passes each to sendMsg. sendMsg rebuilds the publish message from
 * stored JSON by type and subtype and posts it. On success it deletes the mark, writes the chat
 * back with send flag 0 and broadcasts so the UI can refresh. Any failure clears the shared list,
 * which ends the pass.
 */
package com.here.business.db.observer;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.message.PublishCircleMessage;
import com.here.business.message.PublishMessage;
import com.here.business.message.PublishPointMessage;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查数据库中的状态信息  看需要用什么接口重新发送该条消息
 */
public class DBObserverMsgFailMark extends ContentObserver {

	private static final String TABLENAME = "T_MESSAGEFAILMARK";

	/**
	 * Created once at class load on the UIUtils handler; getInstance returns it.
	 */
	private static DBObserverMsgFailMark mObserverMsgFailMark = new DBObserverMsgFailMark(UIUtils.getHandler());
	private ExecutorService threadPool;
	private Handler handler = null;

	/**
	 * One worker thread means passes from repeated onChange calls run one after another.
	 */
	public DBObserverMsgFailMark(Handler handler) {
		super(handler);
		this.handler = handler;
		// 固定线程池
		threadPool = Executors.newFixedThreadPool(1);
	}

	public static DBObserverMsgFailMark getInstance() {
		return mObserverMsgFailMark;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (((AppContext) UIUtils.getContext()).isNetworkConnected()) {
			// The task locks on Object.class, a lock shared with any other code that synchronizes
			// on that same class object.
			this.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// 同步操作数据库
					synchronized (Object.class) {
						// 查询该表总条目数的语句
						FinalDBDemai dbDemai1 = new FinalDBDemai(UIUtils.getContext(), "demaiOne.db");
						String sql1 = "SELECT COUNT(*) FROM " + TABLENAME + " WHERE OWNERID=" + UIUtils.getUid();
						// 找出所有没有成功发出的消息
						String sql2 = "select * from T_MESSAGEFAILMARK where ownerId = " + UIUtils.getUid();
						List<DBMsgFailMark> list = dbDemai1.findAllBySqlNoTransfer(DBMsgFailMark.class, sql2, TABLENAME);
						if (list != null && list.size() > 0) {
							// sendMsg may clear the list; the size then drops to 0 and the loop
							// ends, so the first failure stops the remaining resends of this pass.
							for (int i = 0; i < list.size(); i++) {
								sendMsg(dbDemai1, list.get(i), list);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Returns nothing; the result shows up as a deleted mark, an updated chat row and a broadcast,
	 * or as an emptied list.
	 */
	public void sendMsg(FinalDBDemai finalDb1, final DBMsgFailMark dbMsgFailMark, List<DBMsgFailMark> list) {
		long time = BusinessUtil.getSystemTime10();
		PublishMessage pubMsg = null;

		// The type ("point" or "circlemsg") and the subtype (text, pic, audio or recommend) choose
		// the Gson class used to rebuild the stored message.
		if (dbMsgFailMark.getType().equals("point")) {
			if ("text".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishPointMessage.PubPointTextMessage.class);
			}
			if ("pic".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishPointMessage.PubPointPictureMessage.class);
			}
			if ("audio".equals(dbMsgFailMark.subtype)) {
				System.out.println("a:--" + dbMsgFailMark.getJsonPublishMsg());
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishPointMessage.PubPointAudioMessage.class);
			}
			if ("recommend".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishPointMessage.PubPointRecommendMessage.class);
			}
		}
		if (dbMsgFailMark.getType().equals("circlemsg")) {

			if ("text".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishCircleMessage.PubCircleTextMessage.class);
			}
			if ("pic".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishCircleMessage.PubCirclePictureMessage.class);
			}
			if ("audio".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishCircleMessage.PubCircleAudioMessage.class);
			}
			if ("recommend".equals(dbMsgFailMark.subtype)) {
				pubMsg = GsonUtils.fromJson(dbMsgFailMark.getJsonPublishMsg(), PublishCircleMessage.PubCircleRecommendMessage.class);
			}
		}
		// The stored chat row is decoded here and written back after a successful send.
		final DBChat dbChat = GsonUtils.fromJson(dbMsgFailMark.getJsonDBchat(), DBChat.class);
		LogUtils.d("ZsxActivity", "发送的dbchat: " + dbChat);
		final String key = "publish";
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "http://service.app.example/api/pub";
		RequestVo.RequestStringFactory requestJsonFactory = new RequestVo.RequestStringFactory();
		Map<String, Object> bizMap = new HashMap<String, Object>();
		// Client info is attached before the message is sent under the key "publish".
		pubMsg.client_info = RequestVo.getClientInfos();
		bizMap.put(key, pubMsg);
		requestJsonFactory.setParaMap(bizMap);
		// 发送消息
		requestVo.requestStringFactory = requestJsonFactory;
		String result = "";
		try {
			result = (String) HttpUtil.postWithParam(requestVo, key);
			// An empty response counts as failure.
			if (TextUtils.isEmpty(result)) {
				list.clear();
			} else {
				JSONObject jsObject = new JSONObject(result);
				// getInt and getString throw JSONException when a key is missing, and that also
				// clears the list.
				int success = jsObject.getInt("success");
				String time2 = jsObject.getString("time");
				// Only success == 1 counts: sendFlag becomes 0, the mark is deleted by chatid, and
				// the row in the table named by the mark is updated by msgId.
				if (success == 1) {
					dbChat.setSendFlag(0);
					// 删除掉 这个
					finalDb1.deleteItem(TABLENAME, "chatid = ?", new String[] { dbMsgFailMark.getChatid() });
					finalDb1.updateValuesByJavaBean(dbMsgFailMark.getTablename(), "msgId=?", new String[] { dbChat.getMsgId() }, dbChat);
					// 更新UI刷新 发送状态的
					Intent dbMessageIntent = new Intent();
					dbMessageIntent.putExtra("fromMsgFailMark", "1");
					// The broadcast carries fromMsgFailMark=1 so receivers know the update came
					// from a resend.
					dbMessageIntent.setAction("com.here.message.publish");
					UIUtils.getContext().sendBroadcast(dbMessageIntent);
				} else {
					list.clear();
				}
			}
		} catch (JSONException e) {
			// 清除list 不在遍历以免白耗时间
			list.clear();
		}
	}
	
	class Test{
		String data;
	}
}
