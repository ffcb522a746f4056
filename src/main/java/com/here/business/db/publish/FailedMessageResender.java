/*
 * Retries chat publishes that failed, driven by content-change notifications. onChange checks the
 * network and the resending flag, then treats the current owner's rows in T_MESSAGEFAILMARK as a
 * small state machine: when no row is in state 2 it only moves every row to state 2, otherwise it
 * hands a ResendTask to a single-thread executor. A pass drops aged marks and moves the rest to
 * state 1. It then rebuilds a typed publish object from each mark's stored DBChat and posts it; on
 * success it rewrites the chat row, deletes the mark and refreshes the conversation list entry.
 * Afterwards the remaining marks go back to state 2, a broadcast goes out and, five seconds later,
 * a change is posted on the fail-mark URI, which can start the next pass if this observer listens
 * there.
 */
package com.here.business.db.publish;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMsgFailMark;
import com.here.business.component.ChatShareHelper;
import com.here.business.component.MessageListManager;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.PublishCircleMessage.PubCircleAudioMessage;
import com.here.business.message.PublishCircleMessage.PubCircleLocationMessage;
import com.here.business.message.PublishCircleMessage.PubCirclePictureMessage;
import com.here.business.message.PublishCircleMessage.PubCircleRecommendMessage;
import com.here.business.message.PublishCircleMessage.PubCircleTextMessage;
import com.here.business.message.PublishMessage;
import com.here.business.message.PublishPointMessage.PubPointAudioMessage;
import com.here.business.message.PublishPointMessage.PubPointLocationMessage;
import com.here.business.message.PublishPointMessage.PubPointPictureMessage;
import com.here.business.message.PublishPointMessage.PubPointRecommendMessage;
import com.here.business.message.PublishPointMessage.PubPointTextMessage;
import com.here.business.utils.ChatUtils;
import com.here.business.utils.FileUtils;
import com.here.business.utils.HashUtils;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class FailedMessageResender extends ContentObserver {
	/**
	 * True while resendFailedMessages runs. onChange returns early while it is set, so a
	 * notification arriving mid-pass starts no second pass. The finally block resets it even when
	 * a step throws.
	 */
	private boolean resending=false;
	/**
	 * One worker thread, so passes submitted through submitResend run one after another, never in
	 * parallel.
	 */
	private ExecutorService executor=Executors.newFixedThreadPool(1);
	public FailedMessageResender(Handler handler) {
		super(handler);
	}
	/**
	 * Eagerly created shared instance; as a ContentObserver its onChange callbacks are delivered
	 * through the handler from UIUtils.getHandler().
	 */
	private static  FailedMessageResender instance=new FailedMessageResender(UIUtils.getHandler());
	public static FailedMessageResender getInstance(){
		return instance;
	}
	
	/**
	 * Work leaves the calling thread here; the same FinalDb opened in onChange is handed to the
	 * task.
	 */
	private void submitResend(final FinalDb db){
		executor.execute(new ResendTask(this, db));
	}

	/**
	 * One retry pass. Order matters: expired marks are deleted first, then every survivor is
	 * flagged state 1 so the select returns this pass's batch, and only after every send attempt
	 * are all remaining marks set to state 2.
	 */
	final void resendFailedMessages(final FinalDb db){
		resending=true;
		List<DBMsgFailMark> list = null;
		try {
			long currentTime = ChatUtils.getCurrentTimeTicks();
			// Age limit in the units of ChatUtils.getCurrentTimeTicks. With a current value of
			// 10,000,000 the cutoff tagTime is 7,000,000, and marks whose time is smaller are
			// dropped and never retried.
			long expireInterval=3000000;
			long tagTime=currentTime - expireInterval;
			// 清除发送时间早于过期间隔的失败标记
			db.delete("T_MESSAGEFAILMARK", " ownerId = ? AND time < ? ", new String[] {UIUtils.getUserId(),String.valueOf(tagTime) });

			ContentValues values = new ContentValues();
			values.put("state", 1);
			// Every remaining mark of the current owner becomes state 1, whatever its previous
			// state was.
			db.updateWithValues("T_MESSAGEFAILMARK", " ownerId = ? ", new String[] {UIUtils.getUserId()}, values);
			
			// Oldest marks come first, so messages are retried in the order they were marked. The
			// owner id is quoted with sqlEscapeString because it is concatenated into the SQL
			// text.
			String sql = "SELECT * FROM T_MESSAGEFAILMARK WHERE state=1 and ownerId="+DatabaseUtils.sqlEscapeString(String.valueOf(UIUtils.getUserId()))+" ORDER BY time ASC ";
			list = db.findAllByQuery(DBMsgFailMark.class, sql,"T_MESSAGEFAILMARK");
			// An empty result ends the pass without the state-2 update, broadcast or follow-up
			// notification, so the notify-and-retry cycle stops once no marks remain.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					DBMsgFailMark msgMark = list.get(i);
					// Null entries are skipped so one bad row does not end the loop.
					if (msgMark == null || msgMark.getState().intValue() == 2) {
						continue;
					}
					// Send and reply-parsing errors are caught inside resendMessage and do not
					// stop the loop; a successful send deletes the mark from the table but not
					// from this list.
					resendMessage(db, msgMark);
				}
				// Marks still present failed this pass; state 2 is what onChange counts before it
				// submits another pass.
				ContentValues newValues = new ContentValues();
				newValues.put("state", 2);
				db.updateWithValues("T_MESSAGEFAILMARK", " ownerId = ? ", new String[] {UIUtils.getUserId()}, newValues);
				//广播发送状态改变
				Intent intent = new Intent();
				// Receivers of this action can tell from the fromMsgFailMark extra that the
				// broadcast came from a retry pass.
				intent.putExtra("fromMsgFailMark", "1");
				intent.setAction("com.jiyu.message.publish");
				UIUtils.getContext().sendBroadcast(intent);
				try{
					// Holds the single worker for five seconds before re-notifying, which delays
					// the next notification-driven pass; resending is still true during the wait
					// and at the moment the change is posted.
					Thread.sleep(5000);
					notifyFailMarkChanged();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}finally{
			resending=false;
		}

	}
	/**
	 * Posts a change on the fail-mark URI without naming an observer; any observer registered for
	 * that URI gets onChange, which is how a finished pass can lead to the next one.
	 */
	public void notifyFailMarkChanged(){
		ContentResolver resolver = UIUtils.getContext().getContentResolver();
		resolver.notifyChange( Uri.parse("content://com.demai.dbmsgfailmark"), null );
	}
	/**
	 * Retries one mark. It returns quietly, leaving the mark in the table, when the type or
	 * subtype is unknown, the builder rejects the stored data, or the reply is empty or not
	 * success 1. now and returnTime both start at the current ticks; returnTime is the chat time
	 * used when the server sends no parsable return_time.
	 */
	public void resendMessage(FinalDb db,DBMsgFailMark msgMark){
		long returnTime;
		long now=ChatUtils.getCurrentTimeTicks();
		returnTime=ChatUtils.getCurrentTimeTicks();
		// The mark carries the whole chat row as JSON; the builders read the message id, the
		// content or file path, and the audio length from it.
		DBChat dbChat = JsonUtils.fromJson(msgMark.getJsonDBchat(), DBChat.class);//解析DBChat
		PublishMessage sendObj=null;
		// Two-level dispatch: type point or circlemsg, then subtype text, pic, audio, recommend or
		// location. Each of the ten builders returns null on unusable data, which ends this retry.
		if("point".equals(msgMark.getType())){
			if("text".equals(msgMark.subtype)){
				PubPointTextMessage textMsg=buildPointTextMessage(msgMark, dbChat);
				if(textMsg==null){
					return;
				}
				sendObj=textMsg;
			}else if("pic".equals(msgMark.subtype)){
				PubPointPictureMessage picMsg=buildPointPictureMessage(msgMark, dbChat);
				if(picMsg==null){
					return;
				}
				sendObj=picMsg;
			}else if("audio".equals(msgMark.subtype)){
				PubPointAudioMessage audioMsg=buildPointAudioMessage(msgMark, dbChat);
				if(audioMsg==null){
					return;
				}
				sendObj=audioMsg;
			}else if("recommend".equals(msgMark.subtype)){
				PubPointRecommendMessage recommendMsg=buildPointRecommendMessage(msgMark, dbChat);
				if(recommendMsg==null){
					return;
				}
				sendObj=recommendMsg;
			}else if("location".equals(msgMark.subtype)){
				PubPointLocationMessage locationMsg=buildPointLocationMessage(msgMark, dbChat);
				if(locationMsg==null){
					return;
				}
				sendObj=locationMsg;
			}else{
				return;
			}
		}else if("circlemsg".equals(msgMark.getType())){
			if("text".equals(msgMark.subtype)){
				PubCircleTextMessage textMsg=buildCircleTextMessage(msgMark, dbChat);
				if(textMsg==null){
					return;
				}
				sendObj=textMsg;
			}else if("pic".equals(msgMark.subtype)){
				PubCirclePictureMessage picMsg=buildCirclePictureMessage(msgMark, dbChat);
				if(picMsg==null){
					return;
				}
				sendObj=picMsg;
			}else if("audio".equals(msgMark.subtype)){
				PubCircleAudioMessage audioMsg=buildCircleAudioMessage(msgMark, dbChat);
				if(audioMsg==null){
					return;
				}
				sendObj=audioMsg;
			}else if("recommend".equals(msgMark.subtype)){
				PubCircleRecommendMessage recommendMsg=buildCircleRecommendMessage(msgMark, dbChat);
				if(recommendMsg==null){
					return;
				}
				sendObj=recommendMsg;
			}else if("location".equals(msgMark.subtype)){
				PubCircleLocationMessage locationMsg=buildCircleLocationMessage(msgMark, dbChat);
				if(locationMsg==null){
					return;
				}
				sendObj=locationMsg;
			}else{
				return;
			}
		}else{
			return;
		}
		// Reaching here means sendObj is non-null. sendtime is the moment of this retry, not of
		// the first attempt.
		sendObj.sendtime=now;
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.client_info = RequestVo.getClientInfo();
		// 构造请求体
		RequestVo requestVo = new RequestVo();
		// The publish object travels in the parameter map under the key publish, the same name
		// handed to postWithParam.
		requestVo.url = "https://api.publisher.example/pub";
		RequestVo.RequestStringFactory factory = new RequestVo.RequestStringFactory();
		HashMap<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("publish", sendObj);
		factory.setParaMap(paraMap);
		requestVo.factory = factory;
		// 发送消息
		try {
			String result = (String) HttpUtil.postWithParam(requestVo, "publish");
			// An empty reply leaves the mark in place for the next pass.
			if(TextUtils.isEmpty(result)){
				return;
			}
			JSONObject resultObj=new JSONObject(result);
			// getInt throws JSONException when success is missing, and the catch below turns that
			// into a skipped retry.
			int success = resultObj.getInt("success");
			if (success == 1) {
				dbChat.setSendFlag(0);
				// getString also throws when return_time is absent, so the whole success branch is
				// skipped and the mark stays. When return_time is present, the parsed server time
				// is used; if parsing fails, the local time taken at method start is kept.
				String timeStr = resultObj.getString("return_time");
				if (!TextUtils.isEmpty(timeStr)) {
					try {
						returnTime = StringUtils.parseTime(timeStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dbChat.setTime(returnTime);
				// Writes the chat object back into the table named by the mark, with sendFlag 0
				// and the new time, matching the current user as uid and the mark's chatid as
				// msgId.
				db.updateObject(msgMark.getTablename(), " uid = ? AND msgId = ? ", new String[]{UIUtils.getUserId(),msgMark.getChatid()},  dbChat);
				// Removing the mark here keeps it out of the state-2 update and out of later
				// passes.
				db.delete("T_MESSAGEFAILMARK", "  ownerId = ? AND chatid = ? ", new String[]{UIUtils.getUserId(), msgMark.getChatid()});
				// Refreshes the conversation preview for the receiver or group of this message.
				updateMessageList(db, msgMark, dbChat);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the preview text shown in the conversation list for a sent message: the message text
	 * for text, a localized label for pic, audio and location, and a ChatShareHelper label for
	 * recommend. Types or subtypes other than these leave the list untouched.
	 */
	private void updateMessageList(FinalDb db,DBMsgFailMark msgMark,DBChat dbChat){
		if("point".equals(msgMark.getType())){
			if("text".equals(msgMark.subtype)){
				// getJsonPublishMsg serves as the conversation uid, the same value the point
				// builders send as ruid.
				DBMessageList messageList=findOrCreateMessageList(db, "point",msgMark.getJsonPublishMsg());
				messageList.setSubType("text");
				messageList.setText(dbChat.getData());
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("pic".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "point",msgMark.getJsonPublishMsg());
				messageList.setSubType("pic");
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_picture));
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("audio".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "point",msgMark.getJsonPublishMsg());
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_audio));
				messageList.setSubType("audio");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("recommend".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "point",msgMark.getJsonPublishMsg());
				// 构建本地获取点和圈消息的label
				messageList.setText(ChatShareHelper.getInstance().getChatTypeLabel(dbChat.getData()));
				messageList.setSubType("recommend");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("location".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "point",msgMark.getJsonPublishMsg());
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_location));
				messageList.setSubType("location");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}
		}else if("circlemsg".equals(msgMark.getType())){
			if("text".equals(msgMark.subtype)){
				// For circle messages the same value is the group id the builders send as gid.
				DBMessageList messageList=findOrCreateMessageList(db, "circlemsg",msgMark.getJsonPublishMsg());
				messageList.setSubType("text");
				messageList.setText(dbChat.getData());
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("pic".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "circlemsg",msgMark.getJsonPublishMsg());
				messageList.setSubType("pic");
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_picture));
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("audio".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "circlemsg",msgMark.getJsonPublishMsg());
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_audio));
				messageList.setSubType("audio");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("recommend".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "circlemsg",msgMark.getJsonPublishMsg());
				// 构建本地获取点和圈消息的label
				messageList.setText(ChatShareHelper.getInstance().getChatTypeLabel(dbChat.getData()));
				messageList.setSubType("recommend");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}else if("location".equals(msgMark.subtype)){
				DBMessageList messageList=findOrCreateMessageList(db, "circlemsg",msgMark.getJsonPublishMsg());
				messageList.setText(AppContext.getInstance().getResources().getString(R.string.msg_location));
				messageList.setSubType("location");
				MessageListManager.getInstance(db).refreshListInfo(messageList);
			}
		}
	}
	
	/**
	 * Looks up the current owner's list row whose uid equals the given id and returns the first
	 * match. With no match, a new row is made by ChatUtils.createPointMessage with an empty second
	 * argument and given the requested type; an existing row keeps its stored type.
	 */
	private DBMessageList findOrCreateMessageList(FinalDb db,String type,String uid){
		DBMessageList messageList=null;
		String sql="select * from T_MESSAGELIST where ownerId="+DatabaseUtils.sqlEscapeString(String.valueOf(UIUtils.getUserId()))+" and uid="+DatabaseUtils.sqlEscapeString(String.valueOf(uid));
		List<DBMessageList> resultList=db.findAllByQuery(DBMessageList.class, sql,"T_MESSAGELIST");
		if(resultList!=null && resultList.size()>0){
			messageList=resultList.get(0);
		}else{
			// Nothing is written here; the caller passes the row on to
			// MessageListManager.refreshListInfo.
			messageList=ChatUtils.createPointMessage(String.valueOf(uid), "");
			messageList.setType(type);
		}
		return messageList;
	}
	
	/**
	 * Text content is sent as stored and hashed for verifystr. Each build method returns null for
	 * a null mark, a null chat or empty data.
	 */
	public PubPointTextMessage buildPointTextMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		PubPointTextMessage sendObj=new PubPointTextMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.data=dbChat.getData();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.ruid=msgMark.getJsonPublishMsg();
		sendObj.verifystr = HashUtils.hash(dbChat.getData());
		sendObj.type="point";
		sendObj.data_type="text";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * The stored data is a local image path. Decoding it first confirms the file is a readable
	 * image; if not, null is returned and the mark stays. The decoded bitmap itself is not sent.
	 */
	public PubPointPictureMessage buildPointPictureMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		Bitmap bmap = BitmapFactory.decodeFile(dbChat.getData());
		if(bmap==null){
			return null;
		}
		
		PubPointPictureMessage sendObj=new PubPointPictureMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.ruid=msgMark.getJsonPublishMsg();
		sendObj.tableName=msgMark.getTablename();
		sendObj.type="point";
		sendObj.data_type="pic";
		// The file bytes are read again for the payload, and verifystr is hashed from those bytes
		// rather than from the path.
		sendObj.data = FileUtils.readImageData(dbChat.getData());
		sendObj.localImgPath = dbChat.getData();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		return sendObj;
		
	}
	
	/**
	 * Unlike the picture builders there is no decode check: the audio bytes are read from the
	 * stored path and hashed, and length comes from the chat row.
	 */
	public PubPointAudioMessage buildPointAudioMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		
		PubPointAudioMessage sendObj=new PubPointAudioMessage();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.audioPath = dbChat.getData();
		sendObj.data = FileUtils.readAudioData(dbChat.getData());
		sendObj.uuid=dbChat.getMsgId();
		sendObj.length=dbChat.getLength();
		sendObj.verifystr=HashUtils.hash(sendObj.data);
		sendObj.type="point";
		sendObj.uid=UIUtils.getUserId();
		sendObj.ruid=msgMark.getJsonPublishMsg();
		sendObj.data_type="audio";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
		
	}
	
	/**
	 * Recommend data is sent as stored text, as for text messages, and hashed the same way.
	 */
	public PubPointRecommendMessage buildPointRecommendMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		
		PubPointRecommendMessage sendObj=new PubPointRecommendMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.data=dbChat.getData();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.ruid=msgMark.getJsonPublishMsg();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		sendObj.type="point";
		sendObj.data_type="recommend";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * Location data is sent as stored text; the list preview later shows the location label
	 * instead.
	 */
	public PubPointLocationMessage buildPointLocationMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		
		PubPointLocationMessage sendObj=new PubPointLocationMessage();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.ruid=msgMark.getJsonPublishMsg();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.data = dbChat.getData();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		sendObj.type="point";
		sendObj.data_type="location";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * Same fields as the point text message, except that the target goes into gid instead of ruid.
	 */
	public PubCircleTextMessage buildCircleTextMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		PubCircleTextMessage sendObj=new PubCircleTextMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.gid=msgMark.getJsonPublishMsg();
		sendObj.data=dbChat.getData();
		sendObj.verifystr = HashUtils.hash(dbChat.getData());
		sendObj.type="circlemsg";
		sendObj.data_type="text";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * Besides the checks of the point version, the decoded bitmap supplies img_width and
	 * img_height.
	 */
	public PubCirclePictureMessage buildCirclePictureMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		Bitmap bmap = BitmapFactory.decodeFile(dbChat.getData());
		if(bmap==null){
			return null;
		}
		PubCirclePictureMessage sendObj=new PubCirclePictureMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.gid=msgMark.getJsonPublishMsg();
		// The format field is fixed to jpg here.
		sendObj.img_format = "jpg";
		sendObj.img_height = bmap.getHeight();
		sendObj.img_width = bmap.getWidth();
		sendObj.tableName=msgMark.getTablename();
		sendObj.type="circlemsg";
		sendObj.data_type="pic";
		sendObj.data = FileUtils.readImageData(dbChat.getData());
		sendObj.localImgPath=dbChat.getData();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		return sendObj;
		
	}
	
	/**
	 * Circle counterpart of the point audio builder, sending the target as gid.
	 */
	public PubCircleAudioMessage buildCircleAudioMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		
		PubCircleAudioMessage sendObj=new PubCircleAudioMessage();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();

		sendObj.audioPath=dbChat.getData();
		sendObj.data=FileUtils.readAudioData(dbChat.getData());
		sendObj.uuid=dbChat.getMsgId();
		sendObj.length=dbChat.getLength();
		sendObj.verifystr=HashUtils.hash(sendObj.data);
		sendObj.type="circlemsg";
		sendObj.uid=UIUtils.getUserId();
		sendObj.gid=msgMark.getJsonPublishMsg();
		sendObj.data_type="audio";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
		
	}
	
	/**
	 * Circle counterpart of buildPointRecommendMessage, with the target in gid.
	 */
	public PubCircleRecommendMessage buildCircleRecommendMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		PubCircleRecommendMessage sendObj=new PubCircleRecommendMessage();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.data=dbChat.getData();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.gid=msgMark.getJsonPublishMsg();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		sendObj.type="circlemsg";
		sendObj.data_type="recommend";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * Circle counterpart of buildPointLocationMessage, with the target in gid.
	 */
	public PubCircleLocationMessage buildCircleLocationMessage(DBMsgFailMark msgMark,DBChat dbChat){
		if(msgMark==null || dbChat==null || TextUtils.isEmpty(dbChat.getData())){
			return null;
		}
		
		PubCircleLocationMessage sendObj=new PubCircleLocationMessage();
		sendObj.apptoken=AppContext.getInstance().getLoginUser().getToken();
		sendObj.uid=UIUtils.getUserId();
		sendObj.gid=msgMark.getJsonPublishMsg();
		sendObj.uuid=dbChat.getMsgId();
		sendObj.data = dbChat.getData();
		sendObj.verifystr = HashUtils.hash(sendObj.data);
		sendObj.type="circlemsg";
		sendObj.data_type="location";
		sendObj.tableName=msgMark.getTablename();
		return sendObj;
	}
	
	/**
	 * Called through the handler given at construction for each change on a URI this observer is
	 * registered for.
	 */
	@Override
	public void onChange(boolean selfChange) {
		// Without a network nothing changes; marks keep their state until a later notification.
		if(!AppContext.getInstance().isNetworkAvailable()){
			return;
		}
		// A pass in progress sets the states and notifies again itself, so no second pass is
		// started.
		if(resending){
			return;
		}
		// 没有已处理的标记时将全部标记置为已处理，否则重新发送
		FinalDb db=new FinalDb(UIUtils.getContext(),"demaiOne.db");
		// Counts the owner's marks in state 2, the state a finished pass leaves behind.
		String sql  = "SELECT COUNT(*) FROM T_MESSAGEFAILMARK WHERE state = 2 and ownerId = " + DatabaseUtils.sqlEscapeString(String.valueOf(UIUtils.getUserId()));
		long result = db.queryInt(sql,"T_MESSAGEFAILMARK");
		// Example: if the owner's marks are all in state 0 or 1, the count is 0, every mark is set
		// to state 2 and nothing is sent; the next notification then finds a count above 0 and
		// submits a pass.
		if(result <= 0){
			ContentValues values = new ContentValues();
			values.put("state", 2);
			db.updateWithValues("T_MESSAGEFAILMARK", " ownerId = ? ", new String[] {UIUtils.getUserId()}, values);
			return;
		}
		// The FinalDb opened above is passed to the worker and used there for the whole pass.
		submitResend(db);
	}

}
