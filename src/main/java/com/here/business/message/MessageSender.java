/*
 * Sends a chat message to the server, then records the result locally. send posts the message and
 * sets the chat's send flag to 0 on success or 2 on failure. Its finally block then saves the chat
 * row, removes or adds a failure mark, updates the conversation list entry, notifies the resender,
 * calls the callback and sends a broadcast. The helpers share the FinalDb passed in and use the
 * current user id as owner.
 */
package com.here.business.message;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.FirstRequest.ErrorInfo;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.db.afinal.FinalDb;
import com.here.business.db.publish.FailedMessageResender;
import com.here.business.ui.messages.ChatLoadCallback;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageSender {

	public static void  saveChat(Context context,DBChat chat,FinalDb finalDb,PublishMessage publishMessage){
		Logger.debugWithTag("ZsxActivity", "----入库的dbChat: "+chat);
		int isInsertSuccess = chat.getSendFlag();
			// Only updates the row whose msgId matches in the message's table and never inserts,
			// so the chat row must already exist for anything to be stored.
			if (finalDb.updateObject(publishMessage.tableName, "msgId=?", new String[] { chat.getMsgId() }, chat)>0) {
				Logger.debugWithTag("ZsxActivity", "入库成功");
			} 
	}
	/**
	 * 删除失败标记
	 */
	public static void deleteMessage(FinalDb finalDb,String msgId){
		// 发送成功，移除失败标记
		String delstr = " ownerId=? and chatid =?";
		// Matches the mark by the current user id and the message id, which saveFailMark stores in
		// the chatid column.
		finalDb.delete("T_MESSAGEFAILMARK", delstr, new String[] { UIUtils.getUserId(), msgId });
	}
	/**
	 * 消息发送消息失败 ， 保存失败标记
	 */
	public static void saveFailMark(PublishMessage message, DBChat chat, FinalDb finalDb){
		DBMsgFailMark failm = new DBMsgFailMark();
		failm.setOwnerId(UIUtils.getUserId());// 拥有者
		failm.setJsonDBchat(JsonUtils.toJson(chat)); // chat的json
		// Point messages store ruid as the target and circle messages store gid; any other type
		// returns here, so no mark is written.
		if(MessageParser.POINT.equals(message.type)){
			PublishPointMessage pm = (PublishPointMessage) message;
			failm.setJsonPublishMsg(pm.ruid);
		}else if(MessageParser.CIRCLEMSG.equals(message.type)){
			PublishCircleMessage cm = (PublishCircleMessage) message;
			failm.setJsonPublishMsg(cm.gid);
		}else {
			return;
		}
		failm.setTablename(message.tableName);// 所属表的表名
		failm.setChatid(chat.getMsgId());// 消息的id
		// State 2 is the same value send uses as the failure send flag.
		failm.setState(2);// 失败
		failm.setTime(ChatUtils.getCurrentTimeTicks());// 消息的发送时间
		failm.setType(message.type);// 私聊 圈圈
		failm.subtype = message.data_type;// 子类型
		finalDb.insert(failm, "T_MESSAGEFAILMARK");
	}
	/**
	 * 更新消息列表
	 */
	public static void updateMessageList(PublishMessage message, FinalDb finalDb, boolean isTop){
		String targetid ;
		if(message instanceof PublishCircleMessage){
			targetid = ((PublishCircleMessage)message).gid;
		}else if(message instanceof PublishPointMessage){
			targetid = ((PublishPointMessage)message).ruid;
		}else {
			return ;
		}
		if(TextUtils.isEmpty(targetid)){
			return ;
		}
		// Both ids are escaped with sqlEscapeString, so they enter the query as quoted string
		// literals.
		List<DBMessageList> dbMessageLists = finalDb.findAllByQuery(DBMessageList.class,
				"select * from T_MESSAGELIST where ownerId="+DatabaseUtils.sqlEscapeString(String.valueOf(message.uid))
						+" and uid="+DatabaseUtils.sqlEscapeString(targetid), "T_MESSAGELIST");
		DBMessageList dbMsgList;
		// With no existing entry, a new one is built and typed from message.type; an unknown type
		// returns without saving anything.
		if(null==dbMessageLists||dbMessageLists.size()<=0){
			dbMsgList = ChatUtils.createPointMessage(String.valueOf(targetid),"");
			if(MessageParser.CIRCLEMSG.equals(message.type)){
				dbMsgList.setType(MessageParser.CIRCLEMSG);
			}else if(MessageParser.POINT.equals(message.type)){
				dbMsgList.setType(MessageParser.POINT);
			}else {
				return ;
			}
		}else{
			dbMsgList = dbMessageLists.get(0);
		}
		// Every occurrence of the key name is removed first, so repeated calls never stack the
		// prefix; replaceAll treats the key name as a regular expression.
		String summary = dbMsgList.getText().replaceAll(ChatShareHelper.getInstance().getKeyName(), "");
		dbMsgList.setText(isTop ? ChatShareHelper.getInstance().getKeyName()+summary : summary);
		MessageListManager.getInstance(finalDb).saveOrUpdateList(dbMsgList);
		
	}
	
	/**
	 * The method is synchronized and static, so only one send runs at a time, and it always
	 * returns true; the outcome is carried by the chat's send flag, the callback and the
	 * broadcast.
	 */
	public synchronized static boolean send(Context context, PublishMessage message, FinalDb finalDb , boolean isResend, int p, DBChat chat, ChatLoadCallback callback) {
		
		// Local ticks are the fallback; a parsable server return_time replaces them, and the value
		// is written to the chat in finally.
		long time = ChatUtils.getCurrentTimeTicks();
		message.sendtime = time; // 设置消息的发送时间
		ErrorInfo error = null;
		try {
			RequestVo requestVo = new RequestVo();
			RequestVo.context = context;
			requestVo.url = "https://api.app.example/pub";
			RequestStringFactory requestStringFactory = new RequestStringFactory();
			Map<String, Object> paraMap = new HashMap<String, Object>();
			message.client_info = RequestVo.getClientInfo();
			message.apptoken = AppContext.getInstance().getLoginUser().getToken();
			
			paraMap.put("publish", message);
			
			requestStringFactory.setParaMap(paraMap);
			requestVo.stringFactory = requestStringFactory;
			String responseResult = (String) HttpUtil.postWithParam(requestVo, "publish");
			// An empty response counts as a failure with an ErrorInfo whose message is null, which
			// later allows a fail mark.
			if (TextUtils.isEmpty(responseResult)) {// 返回结果为空
				chat.setSendFlag(2);
				error = new ErrorInfo();
				error.message = null;
			} else {
				JSONObject jObj = new JSONObject(responseResult);
				// getInt and getString throw when a key is missing; the outer catch then treats
				// the send as failed.
				int success = jObj.getInt("success");
				String return_time = jObj.getString("return_time");
				if (!TextUtils.isEmpty(return_time)) {
					try {
						time = StringUtils.parseTime(return_time);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (success == 1) {
					chat.setSendFlag(0);
				} else {// 出现错误
					chat.setSendFlag(2);
					String errorStr = jObj.getString("error");
					// When the parsed error has a non-empty message, no fail mark is saved and the
					// text goes into the broadcast instead.
					error = JsonUtils.fromJson(errorStr, ErrorInfo.class);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			chat.setSendFlag(2);
			error = new ErrorInfo();
			error.message = null;
		} finally {
			// This block runs on every path, so the chat is saved before its failure mark is added
			// or removed.
			chat.setTime(time);
			saveChat(context, chat, finalDb, message);
			// A successful resend clears its existing mark.
			if(chat.getSendFlag() == 0 && isResend){
				deleteMessage(finalDb, chat.getMsgId());
			}
			// A mark is added only on a first send whose error has no message: an empty response,
			// an exception or a server error without text.
			if(chat.getSendFlag()==2 && !isResend
					&& error!=null && TextUtils.isEmpty(error.message)){
				saveFailMark(message, chat, finalDb);
			}
			FailedMessageResender.getInstance().notifyFailMarkChanged();
			try {
				// The entry is updated on failure, where the prefix is added, or on any resend,
				// where success removes it; exceptions are caught so the callback and broadcast
				// still run.
				if(chat.getSendFlag() == 2 || isResend){
					updateMessageList(message, finalDb, chat.getSendFlag() == 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(callback!=null){
				callback.onChatLoaded(isResend, p, chat);
			}
			Intent intent = new Intent();
			if(error!=null&&!TextUtils.isEmpty(error.message)){
				intent.putExtra("msg", error.message);
			}
			intent.setAction("com.jiyu.message.publish");
			context.sendBroadcast(intent);
		}
		return true;
	}
	
	
}
