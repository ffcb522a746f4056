/*
 * Sends chat messages to a server by HTTP POST and records the outcome in the local database.
 * sendMsg handles one message: it posts the payload, reads "success" and "time", sets the send
 * flag to 0 on success or 2 on failure, updates the row by msgId, adds or removes a fail mark, and
 * broadcasts the result. sendQunfaMsg handles a group send: it may insert the group row before
 * posting, and on success writes a copy into each recipient's point-to-point table. Both methods
 * are synchronized static, so calls to them run one at a time on the class, and they return true
 * whenever they return normally.
 */
package com.here.business.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.here.business.bean.FirstRequest.ErrorInfo;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBGroupSendChat;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.BusinessUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息发送逻辑
 * 
 * @ClassName: MessageSenderTask
 * 
 */
public class MessageSenderTask {
	
	/**
	 * 发送消息逻辑
	 * 
	 * @param: pubMsg 发送消息打包
	 * @param: finalDb 数据库操作工具类
	 * @param: resend false:发送 true:重发
	 * @return: boolean
	 */
	public synchronized static boolean sendMsg(Context mContext,
			PublishMessage pubMsg, FinalDBDemai finalDb, boolean resend,
			int flag, DBChat dbChat) {
		// 发送
		ErrorInfo error = null;
		// Local time times ten is the fallback timestamp; for example 1700000000000 ms becomes
		// 17000000000000. A server "time" replaces it only when that value is all digits.
		long mills = System.currentTimeMillis() * 10;
		pubMsg.sendtime = mills;
		try {
			if (!resend) {
					// Unlike sendQunfaMsg, no row is inserted before the request; the finally
					// block only updates the row by msgId.
					if (flag != 2) {
						LogUtils.d("ZsxActivity","----入库前 flag dbChat: "	+ dbChat);
					}
			}
			String commandName = "publish";
			RequestVo requestVo = new RequestVo();
			requestVo.context = mContext;
			requestVo.requestUrl = "https://service.example/api/pub";// 请求url地址
			RequestVo.RequestStringFactory rsf = new RequestVo.RequestStringFactory();// POST方式
			Map<String, Object> paraMap = new HashMap<String, Object>();
			pubMsg.client_info = RequestVo.getClientInfos();// 设置客户端信息

			// The payload goes under the key "publish", the same command string passed to
			// postWithParam.
			paraMap.put(commandName, pubMsg);
			rsf.setParaMap(paraMap);// post 请求参数：其中一个为请求命令字，另一个为请求命令字对应的数据对象
			requestVo.requestStringFactory = rsf;
			// POST执行请求
			LogUtils.d("ZsxActivity", "----HttpUtil.postThree之前 ");
			// A null or empty reply takes the failure branch below; a JSONException from a missing
			// "success" or "time" field lands in the catch and also sets flag 2.
			String jsonStr = (String) HttpUtil.postWithParam(requestVo, commandName);

			LogUtils.d("ZsxActivity", "----HttpUtil.postThree之后 ");
			// 解析发送结果
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				// Only 1 counts as sent; any other value is treated as a failure.
				int publishResult = json.getInt("success");
				LogUtils.d("ZsxActivity", "----发送结果： " + publishResult);
				String timeStr = json.getString("time");
				LogUtils.d("ZsxActivity", "----返回的时间timeStr 1 ： " + timeStr);
				// 更新时间戳
				String regX = "[0-9]+";
				// The regex rejects any non-digit text; for example "1700000000.5" fails, so the
				// local timestamp is kept.
				if (!TextUtils.isEmpty(timeStr) && timeStr.matches(regX)) {
					LogUtils.d("ZsxActivity", "----返回的时间timeStr 2 ： " + timeStr);
					mills = StringUtils.removePointbig10000ToLong(timeStr);
				}
				if (publishResult == 1) {
					// 成功
					dbChat.setSendFlag(0);
				} else {
					// 失败
					LogUtils.d("ZsxActivity", "--------发送失败1----");

					dbChat.setSendFlag(2);
					// If "error" is missing or cannot be parsed, the catch sets flag 2 again and
					// error stays null, so no message is broadcast.
					error = GsonUtils.fromJson(
							json.getString("error"), ErrorInfo.class);
				}
			} else {
				// 失败
				LogUtils.d("ZsxActivity", "--------发送失败2----");

				dbChat.setSendFlag(2);
			}
		} catch (Exception e) {
			LogUtils.e(e + "");
			// 失败
			LogUtils.d("ZsxActivity", "--------发送失败3----");

			dbChat.setSendFlag(2);
		} finally {
			// The finally block runs after success, server failure and exception alike, so the row
			// always gets its final flag and timestamp.
			dbChat.setTime(mills);
			LogUtils.d("ZsxActivity", "---------发送的finally部分");

			updateMsgDataba(mContext, dbChat, finalDb, pubMsg.tableName);
			// 删除失败标志
			if (dbChat.getSendFlag() == 0 && resend) {
					deleteTableMsgFailMark(finalDb, dbChat.getMsgId());
			}
			// 增加失败标志
			if (dbChat.getSendFlag() == 2 && !resend) {
				insertTableMsgFailMark(pubMsg, dbChat, finalDb);
				dealwith();
			}
			// 发送广播，更新界面
			Intent notifyIntent = new Intent();
			// Only server-reported errors add a "msg" extra; network and parse failures broadcast
			// without it.
			if (error != null && !TextUtils.isEmpty(error.message)) {
				notifyIntent.putExtra("msg", error.message);
			}
			notifyIntent.setAction("com.here.message.publish");
			mContext.sendBroadcast(notifyIntent);
		}
		return true;
	}

	/**
	 * 增加一条聊天的失败标志
	 * 
	 * @param: pubMsg
	 * @param: chatMsg
	 * @param: finalDb1
	 * @return: void
	 */
	public static void insertTableMsgFailMark(PublishMessage pubMsg,
			DBChat chatMsg, FinalDBDemai finalDb1) {
		// Both the chat row and the publish payload are stored as JSON, together with the target
		// table name, under the chat's msgId. State 2 matches the failure send flag.
		DBMsgFailMark dbMsgFailMark = new DBMsgFailMark();
		dbMsgFailMark.setOwnerId(chatMsg.getUid());
		dbMsgFailMark.setJsonDBchat(GsonUtils.toJson(chatMsg));
		dbMsgFailMark.setJsonPublishMsg(GsonUtils.toJson(pubMsg));
		dbMsgFailMark.setTablename(pubMsg.tableName);
		dbMsgFailMark.setChatid(chatMsg.getMsgId());
		dbMsgFailMark.setState(2);
		dbMsgFailMark.setTime(System.currentTimeMillis() * 10);
		dbMsgFailMark.setType(pubMsg.type);
		dbMsgFailMark.subtype = pubMsg.data_type;
		long lRet = finalDb1.insertObjectNoTransfer(dbMsgFailMark,
				"T_MESSAGEFAILMARK");
		// The insert result is not acted on.
		if (lRet > 0) {
		}		
	}
	
	/**
	 * Observers of this content URI are told that fail-mark data changed; no row is named.
	 */
	public static void dealwith(){
		// 通知失败标志的观察者
		UIUtils.getContext().getContentResolver().notifyChange(Uri.parse("content://com.demai.dbmsgfailmark"), null);
	}
	
	/**
	 * Deletes every fail mark with this chatid, so duplicate marks for one message are removed
	 * together.
	 */
	public static void deleteTableMsgFailMark(FinalDBDemai finalDb1, String msgId){
		finalDb1.deleteItem("T_MESSAGEFAILMARK", "chatid = ?",  new String[]{msgId});
	}

	/**
	 * 群发消息发送逻辑
	 * 
	 * @param: pubMsg 发送消息打包
	 * @param: finalDb 数据库操作工具类
	 * @param: resend false:发送 true:重发
	 * @param: groupSendInfo
	 * @return: boolean
	 */
	public synchronized static boolean sendQunfaMsg(Context mContext,
			PublishQunfaMessage pubMsg, FinalDBDemai finalDb, boolean resend,
			int flag, String groupSendInfo) {
		// The group row is built from the payload, and lastTimeStamp falls back to BusinessUtil's
		// time until the server supplies a digit-only time.
		DBGroupSendChat dbChat = pubMsg.convertToDBGroupSendChat();
		long lastTimeStamp = BusinessUtil.getSystemTime10();
		ErrorInfo error = null;
		try {

			// The group row is inserted before the request on a first send unless flag is 2, and
			// on a resend only when flag is 1; in other cases the later update needs an existing
			// row.
			if (!resend) {
				if (flag != 2) {
					saveMsgDatabase(dbChat, finalDb, pubMsg.tableName);
				}
			} else {
				if (flag == 1) {
					saveMsgDatabase(dbChat, finalDb, pubMsg.tableName);// 群发表里
				}
			}

			String commandName = "publish";
			RequestVo requestVo = new RequestVo();
			requestVo.context = mContext;
			requestVo.requestUrl = "https://service.example/api/batchpub";// 请求url地址
			RequestVo.RequestStringFactory rsf = new RequestVo.RequestStringFactory();// POST方式
			Map<String, Object> paraMap = new HashMap<String, Object>();
			pubMsg.client_info = RequestVo.getClientInfos();// 设置客户端信息

			paraMap.put(commandName, pubMsg);
			rsf.setParaMap(paraMap);// post 请求参数：其中一个为请求命令字，另一个为请求命令字对应的数据对象
			requestVo.requestStringFactory = rsf;
			// POST执行请求
			String jsonStr = (String) HttpUtil.postWithParam(requestVo, commandName);
			// 对发送返回结果初步解析
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject json = new JSONObject(jsonStr);
				int publishResult = json.getInt("success");
				String timeStr = json.getString("time");
				// 更新时间戳
				String regX = "[0-9]+";
				if (!TextUtils.isEmpty(timeStr) && timeStr.matches(regX)) {
					lastTimeStamp = StringUtils
							.removePointbig10000ToLong(timeStr);
				}

				if (publishResult == 1) {
					// 成功
					dbChat.setSendFlag(0);
					// 群发消息点对点
					for (int j = 0; j < pubMsg.ruids.size(); j++) {

						// A fresh DBChat is built for each recipient and inserted into a table
						// named from the sender uid and that recipient, so three ruids give three
						// inserts. If one insert throws, the earlier inserts stay and the catch
						// marks the group row as failed.
						DBChat p2pDBChat = pubMsg.convertToDBChat();
						String point2pointTable = StringUtils
								.genMd5PointChatTableName(pubMsg.uid,
										pubMsg.ruids.get(j));
						p2pDBChat.setSendFlag(0);

						saveMsgDatabase(p2pDBChat, finalDb, point2pointTable);
					}

				} else {
					// 失败
					dbChat.setSendFlag(2);
					error = GsonUtils.fromJson(
							json.getString("error"), ErrorInfo.class);
				}

			} else {
				// 失败
				dbChat.setSendFlag(2);
			}
		} catch (Exception e) {
			// 失败
			dbChat.setSendFlag(2);

		} finally {
			// Unlike sendMsg, group sends write no fail mark; only the group row's flag and time
			// are updated.
			dbChat.setTime(lastTimeStamp);
			// 在finally块中也调用了更新msg的状态的方法，那么可以把结果放在dbChat的SendFlag属性中，具体发送的结果，

			// 不在意。只是为了保存消息发送状态
			updateGroupMsgDataba(dbChat, finalDb, pubMsg.tableName);

			// 发送广播，更新界面
			Intent notifyIntent = new Intent();
			if (error != null && !TextUtils.isEmpty(error.message)) {
				notifyIntent.putExtra("msg", error.message);
			}
			notifyIntent.setAction("com.here.message.publish");
			mContext.sendBroadcast(notifyIntent);
		}
		return true;
	}

	/**
	 * 往本地数据库入库操作
	 * 
	 * @param: chatMsg
	 * @param: finalDb1
	 * @param: tab 表名
	 * @return: void
	 */
	public static void saveMsgDatabase(Object chatMsg, FinalDBDemai finalDb1,
			String tab) {
		// Plain insert into the named table; no duplicate check happens here.
		finalDb1.insertObject(chatMsg, tab);
	}

	/**
	 * 更新msg数据库
	 * 
	 * @param: dbChat 更新的chatMsg
	 * @param: finalDb1 数据库操作工具类
	 * @param: tab 表名
	 * @return: void
	 */
	public static void updateMsgDataba(Context context, DBChat dbChat,
			FinalDBDemai finalDb1, String tab) {
		LogUtils.d("ZsxActivity", "----入库的dbChat: " + dbChat);

		// Updates the row whose msgId matches; a count above zero is only logged.
		int ret = finalDb1.updateValuesByJavaBean(tab, "msgId=?", new String[] { dbChat
				.getMsgId() }, dbChat);
		if (ret > 0) {// 如果更新成功，则打印日志
			LogUtils.d("ZsxActivity", "入库成功");
		}
	}

	/**
	 * Same update by msgId for the group table; the returned count is ignored.
	 */
	public static void updateGroupMsgDataba(DBGroupSendChat dbChat,
			FinalDBDemai finalDb1, String tablename) {
		finalDb1.updateValuesByJavaBean(tablename, "msgId=?",
				new String[] { dbChat.getMsgId() }, dbChat);
	}

}
