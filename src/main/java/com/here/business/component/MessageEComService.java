/*
 * Turns incoming push-message JSON of several kinds into MessageEntityComponent objects, then
 * applies each to local state: per-user SharedPreferences counters, message-list rows,
 * system-message tables, secretary chat rows and, for one notice type, an APK download service.
 * Methods come in pairs: a json... parser builds the object and gathers each item's unique_id into
 * uniqueIds, and the matching dis... method writes it out and fills title[0] and title[1] for the
 * caller. The four FinalDBDemai handles given to the four-argument getInance are shared by every
 * dis... method: Db1 goes to MessageListService, Db2 holds system messages, Db3 holds birthday
 * rows, and Db1, Db3 and Db4 together go to MessagePointService. Context and preferences come from
 * MessageConnection, so it must be set up before any dis... call. Almost every method catches all
 * exceptions, logs them and returns null, a partly filled object, or false.
 */
package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.message.MessageConnection;
import com.here.business.message.MessageEntityComponent.AttentionTip;
import com.here.business.message.MessageEntityComponent.ComAttention;
import com.here.business.message.MessageEntityComponent.ComBeehiveInvite;
import com.here.business.message.MessageEntityComponent.ComBirthdayTips;
import com.here.business.message.MessageEntityComponent.ComBirthdayTips.BirthdayTip;
import com.here.business.message.MessageEntityComponent.ComFireMsg;
import com.here.business.message.MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody;
import com.here.business.message.MessageEntityComponent.ComFireMsg.FireMsgData;
import com.here.business.message.MessageEntityComponent.ComFireMsg.FireMsgInvite2Body;
import com.here.business.message.MessageEntityComponent.ComFireMsg.FireMsgInviteBody;
import com.here.business.message.MessageEntityComponent.ComFireMsg.FireMsgZanBody;
import com.here.business.message.MessageEntityComponent.ComNewFocusNum;
import com.here.business.message.MessageEntityComponent.ComNoticeBarMsgs;
import com.here.business.message.MessageEntityComponent.ComNoticeTxtMsg;
import com.here.business.message.MessageEntityComponent.ComNumberTips;
import com.here.business.message.MessageEntityComponent.ComNumberTips.MsgNumberTips;
import com.here.business.message.MessageEntityComponent.ComRecommendedTip;
import com.here.business.message.MessageEntityComponent.ComRecommendedTip.ComRecTipData;
import com.here.business.message.MessageEntityComponent.ComUnresolvedMessage;
import com.here.business.service.NotificationDownloadService;
import com.here.business.utils.FileUtils;
import com.here.business.utils.FileUtils.SharePrefrenceUtil;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.Identities;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JSONUtils.JSON_TYPE;
import com.here.business.utils.ListUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.SharedPreferencesUtil;
import com.here.business.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageEComService {
	private static final String TAG="MessageEComService";

	/**
	 * Holds the instance built with database handles; it is created once and then reused.
	 */
	private static MessageEComService mMessageEComService;

	private FinalDBDemai dbDemaiDb1;

	private FinalDBDemai dbDemaiDb2;

	private FinalDBDemai dbDemaiDb3;

	private FinalDBDemai dbDemaiDb4;

	private MessageEComService(FinalDBDemai dbDemaiDb1,
			FinalDBDemai dbDemaiDb2, FinalDBDemai dbDemaiDb3,
			FinalDBDemai dbDemaiDb4) {
		this.dbDemaiDb1 = dbDemaiDb1;
		this.dbDemaiDb2 = dbDemaiDb2;
		this.dbDemaiDb3 = dbDemaiDb3;
		this.dbDemaiDb4 = dbDemaiDb4;
	}

	/**
	 * Lazily creates the handle-backed instance without synchronization; only the first call's
	 * handles are kept, and the arguments of later calls are ignored.
	 */
	public static MessageEComService getInance(FinalDBDemai dbDemaiDb1,
			FinalDBDemai dbDemaiDb2, FinalDBDemai dbDemaiDb3,
			FinalDBDemai dbDemaiDb4) {
		if (mMessageEComService == null) {
			mMessageEComService = new MessageEComService(dbDemaiDb1, dbDemaiDb2,
					dbDemaiDb3, dbDemaiDb4);
		}
		return mMessageEComService;
	}
	
	
	/**
	 * A second, separate singleton whose four database fields are never assigned, so it is only
	 * suitable for methods that touch no handle.
	 */
	private static MessageEComService mNDBMessageEComService;
	private MessageEComService(){}
	public static MessageEComService getInance() {
		if (mNDBMessageEComService == null) {
			mNDBMessageEComService = new MessageEComService();
		}
		return mNDBMessageEComService;
	}
	
	
	/**
	 * Parses the message twice: Gson fills the ordinary fields, then org.json reads unique_id from
	 * "data", which may be a single object or an array. For data {"unique_id":"a"} uniqueIds
	 * becomes ["a"]; for [{"unique_id":"a"},{"unique_id":"b"}] it becomes ["a","b"]. A message
	 * without "data", or any parse error, yields null.
	 */
	public ComUnresolvedMessage jsonComUnresolvedMessage(final String jsonStr) {
		ComUnresolvedMessage mIMessage = null;
		try {
			final JSONObject jsonObject = new JSONObject(jsonStr);

			mIMessage = GsonUtils.fromJson(
					jsonStr, ComUnresolvedMessage.class);
			// Gson leaves the list null when the JSON has no such field, so it is created before
			// ids are appended.
			if(mIMessage.uniqueIds==null){
				mIMessage.uniqueIds = ListUtils
						.newArrayList();
			}
			if (jsonObject.has("data")) {
				String dataJson = jsonObject.getString("data");
				// Anything that is not a JSON object is read as an array; text that is neither
				// throws and the method returns null.
				if(JSONUtils.getJSONType(dataJson).equals(JSON_TYPE.JSON_TYPE_OBJECT)){
					JSONObject obj = new JSONObject(dataJson);
					String unique_id = obj.getString("unique_id");
					mIMessage.uniqueIds.add(unique_id);
				}else{
					JSONArray jArray = new JSONArray(dataJson);		
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						mIMessage.uniqueIds.add(item.getString("unique_id"));
					}
				}
				
			}else{
				mIMessage = null;
			}
		} catch (Exception e) {
			LogUtils.e("MessageEComService", "jsonComUnresolvedMessage:"+e.getMessage());
			return null;
		}

		return mIMessage;
	}
	

	/**
	 * uniqueIds is created inside the loop, so an empty data list leaves it null. On an exception
	 * the partly filled object is still returned, or null if Gson itself failed.
	 */
	public ComNumberTips jsonNumberTipsExecute(final String jsonStr) {

		ComNumberTips mComNumberTips = null;

		try {
			mComNumberTips = GsonUtils.fromJson(
					jsonStr, ComNumberTips.class);

			for (MsgNumberTips mMsgNumberTips : mComNumberTips.getData()) {
				if(mComNumberTips.uniqueIds==null){
					mComNumberTips.uniqueIds = ListUtils.newArrayList();
				}
				mComNumberTips.uniqueIds.add(mMsgNumberTips.unique_id);
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "jsonNumberTipsExecute:"+e.getMessage());
		}
		return mComNumberTips;
	}
	/**
	 * 设置计数显示在"我的"界面上
	 */
	public boolean disNumberTipsExecute(ComNumberTips mComNumberTips) {
		// Each count goes under a key made of a fixed prefix plus the current uid, so counters are
		// kept per user. Types "praise", "comment" and "see" map to MinePriase, MineReview and
		// MineLook. Other types are ignored. The stored value is replaced, not added to. A failure
		// returns false but keeps the writes made before it.
		boolean result = true;

		try {
			Context context = MessageConnection.getInstance().getContext();
			for (MsgNumberTips mMsgNumberTips : mComNumberTips.data) {
				if(mMsgNumberTips.type.equals("praise")){
//					MinePriase
					FileUtils.SharePrefrenceUtil.put(context, "MinePriase"+StringUtils.getUid(context),mMsgNumberTips.number);
				}
				if(mMsgNumberTips.type.equals("comment")){
//					MineReview
					FileUtils.SharePrefrenceUtil.put(context, "MineReview"+StringUtils.getUid(context),mMsgNumberTips.number);
				}
				if(mMsgNumberTips.type.equals("see")){
//					MineLook
					FileUtils.SharePrefrenceUtil.put(context, "MineLook"+StringUtils.getUid(context),mMsgNumberTips.number);
				}

			}
		} catch (Exception e) {
			result = false;
			LogUtils.e(TAG, "disNumberTipsExecute:"+e.getMessage());
		}
		return result;
	}
	
	/**
	 * Same gather pattern as the number tips: uniqueIds stays null when data is empty.
	 */
	public ComRecommendedTip jsonRecommendedTipExecute(String jsonStr){

		ComRecommendedTip mComRecommendedTip = null;
		try {
			mComRecommendedTip = GsonUtils.fromJson(
					jsonStr, ComRecommendedTip.class);
			for (ComRecTipData mComRecTipData : mComRecommendedTip.data) {
				if(mComRecommendedTip.uniqueIds==null){
					mComRecommendedTip.uniqueIds = ListUtils.newArrayList();
				}
				mComRecommendedTip.uniqueIds.add(mComRecTipData.unique_id);
			}
		
		} catch (Exception e) {
			LogUtils.e("MessageEComService", "MessageEComService:"+e.getMessage());
		}
		return mComRecommendedTip;
	}

	/**
	 * title is an out-parameter that needs at least two slots. The message-list row is built from
	 * the last tip and given the whole batch size as its count. For example, three tips update the
	 * row from the third tip with count 3. Every tip is then stored as a secretary chat entry.
	 * Null or empty data changes nothing and returns true.
	 */
	public boolean disRecommendedTipExecute(ComRecommendedTip mComRecommendedTip,
			String ownerId,String[] title) {
		boolean result = true;
		try {
			Context context = MessageConnection.getInstance().getContext();
			if(mComRecommendedTip.data!=null&&mComRecommendedTip.data.size()>0){
				DBMessageList msgListBean = mComRecommendedTip.transformMsgList(context, mComRecommendedTip.data.get(mComRecommendedTip.data.size()-1), ownerId);
				if(msgListBean!=null){
					MessageListService.getInance(dbDemaiDb1).updateMessageList(msgListBean, mComRecommendedTip.data.size());
				}
				title[0] = context.getString(R.string.message_secretary);
				if(msgListBean!=null) title[1] = msgListBean.getText();

				for (ComRecTipData mComRecTipData : mComRecommendedTip.data) {
					
					DBSystemMessage sysMsgBean = mComRecommendedTip.transformSysMsg(mComRecTipData, ownerId);

					MessagePointService.getInance(dbDemaiDb1, dbDemaiDb3,
							dbDemaiDb4).insertDBChatForSecretary(ownerId,sysMsgBean);
				}
			}
		} catch (Exception e) {
			result = false;
			LogUtils.e(TAG, "disRecommendedTipExecute:"+e.getMessage());
		}		
		return result ;
	}
	
	/**
	 * Reads the message by hand with org.json, and each data item's "from" code chooses the Gson
	 * class for its body: 700000, 700001, 700002 and 2100000 each have their own type, and other
	 * codes leave bodyObj unset. The result is never null. Items parsed before an exception stay
	 * in data and uniqueIds. The loop appends to uniqueIds and data directly, so the new
	 * ComFireMsg must already hold both lists.
	 */
	public ComFireMsg jsonComFireMsgExecute(String jsonStr) {
		ComFireMsg mComFireMsg = new ComFireMsg();
		Context mContext = MessageConnection.getInstance().getContext();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			mComFireMsg.action = JSONUtils.getString(jsonObject, "action", "");
			mComFireMsg.id = JSONUtils.getString(jsonObject, "id", "");
			mComFireMsg.uid = JSONUtils.getString(jsonObject, "uid", "");
			mComFireMsg.success = JSONUtils.getString(jsonObject, "success", "");
			mComFireMsg.data_type = JSONUtils.getString(jsonObject, "data_type", "");
			
			JSONArray jsonArray;
			jsonArray = new JSONArray(
					JSONUtils.getString(jsonObject, "data", ""));
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject oj = jsonArray.getJSONObject(i);
				FireMsgData mFireMsgData = new FireMsgData();
				mFireMsgData.unique_id = JSONUtils.getString(oj, "unique_id", "");
				mFireMsgData.addtime = JSONUtils.getString(oj, "addtime", "");
				LogUtils.d("ZsxActivity","----开始GsonUtils转化之前   mFireMsgData.addtime："+ mFireMsgData.addtime);
				// A missing "from" gives the empty default, Integer.valueOf throws, and the items
				// after this one are dropped.
				mFireMsgData.from = Integer.valueOf(JSONUtils.getString(oj, "from", ""));
				String bodystr = JSONUtils.getString(oj, "body", "");
				LogUtils.d("ZsxActivity", "jsonStr："+jsonStr);
				LogUtils.d("ZsxActivity","----开始GsonUtils转化了");
				switch (mFireMsgData.from) {
				case 700000:
					FireMsgBadgeOneBody mFireMsgBadgeOneBody = GsonUtils.fromJson(bodystr, FireMsgBadgeOneBody.class);
					mFireMsgData.bodyObj = mFireMsgBadgeOneBody;
					break;
				case 700001:
					FireMsgInviteBody mFireMsgInviteBody = GsonUtils.fromJson(bodystr, FireMsgInviteBody.class);
					mFireMsgData.bodyObj = mFireMsgInviteBody;
					break;
				case 700002:
					FireMsgInvite2Body mFireMsgInvite2Body = GsonUtils.fromJson(bodystr, FireMsgInvite2Body.class);
					mFireMsgData.bodyObj = mFireMsgInvite2Body;
					break;

				case 2100000:
					FireMsgZanBody mFireMsgZanBody = GsonUtils.fromJson(bodystr, FireMsgZanBody.class);
					mFireMsgData.bodyObj = mFireMsgZanBody;
					break;
				default:
					break;
				}
				LogUtils.d("ZsxActivity","----开始GsonUtils转化之后   mFireMsgData.addtime："+ mFireMsgData.addtime);
				mComFireMsg.uniqueIds.add(mFireMsgData.unique_id);
				mComFireMsg.data.add(mFireMsgData);
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "jsonComFireMsgExecute:"+e.getMessage());
		}
		return mComFireMsg;
	}

	/**
	 * There is no try block here, so any exception reaches the caller, and the method otherwise
	 * always returns true. Items from 700000 are counted and added to the stored
	 * MineHuizhangSysMsgNumber counter. For example, a stored 2 plus three such items gives 5.
	 */
	public boolean disComFireMsgExecute(ComFireMsg mComFireMsg,
			String ownerId,String[] title) {
		boolean result = true;
		Context context = MessageConnection.getInstance().getContext();
		if(mComFireMsg.data!=null&&mComFireMsg.data.size()>0){
			int count1 = 0;
			for (FireMsgData mFireMsgData : mComFireMsg.data)
			{
				if(mFireMsgData.from.equals(700000)){
					count1 ++;
				}
			}
			
			Object object = SharePrefrenceUtil.get(context,"MineHuizhangSysMsgNumber"+StringUtils.getUid(context), 0);
			int preValue=0;
			// A missing value, or one stored as another type, counts as 0 instead of failing the
			// cast.
			if (object != null && object instanceof Integer) {
				preValue = (Integer) object;
			}
			SharePrefrenceUtil.put(context,"MineHuizhangSysMsgNumber" + StringUtils.getUid(context),preValue+count1);
			DBMessageList msgListBean = mComFireMsg.transformMsgList(context, mComFireMsg.data.get(mComFireMsg.data.size()-1), ownerId);
			// The message list is updated only when the last item's row has subtype "700001"; its
			// count is the whole batch size.
			if(msgListBean!=null&&String.valueOf(700001).equals(msgListBean.getSubType())){
				MessageListService.getInance(dbDemaiDb1).updateMessageList(msgListBean, mComFireMsg.data.size());
			}
			title[0] = context.getString(R.string.message_secretary);
			if(msgListBean!=null) title[1] = msgListBean.getText();
			for (FireMsgData mFireMsgData : mComFireMsg.data)
			{
			
				DBSystemMessage sysMsgBean = mComFireMsg.transformSysMsg(context, mFireMsgData, ownerId);
				// Routing depends on subtype: "700001" goes to the secretary chat, any other
				// non-empty subtype goes to the system-message table, and a null bean or empty
				// subtype is skipped.
				if(sysMsgBean!=null){
					if(!TextUtils.isEmpty(sysMsgBean.getSubType())){
						if( String.valueOf(700001).equalsIgnoreCase(sysMsgBean.getSubType())){
							MessagePointService.getInance(dbDemaiDb1, dbDemaiDb3,
									dbDemaiDb4).insertDBChatForSecretary(ownerId,sysMsgBean);
						}else {
							SystemMessageService.getInance(dbDemaiDb2).insertSysMessage(sysMsgBean);
						}
					}
					
				}
			
			
			}
		} 
		return result;
	}
	/**
	 * Same gather pattern: uniqueIds stays null when data is empty.
	 */
	public ComBirthdayTips jsonComBirthdayTipExecute(String jsonStr) {
		
		ComBirthdayTips mComBirthdayTips = null;
		
		try {
			mComBirthdayTips = GsonUtils.fromJson(
					jsonStr, ComBirthdayTips.class);
			
			for (BirthdayTip mBirthdayTip : mComBirthdayTips.data) {
				if(mComBirthdayTips.uniqueIds==null){
					mComBirthdayTips.uniqueIds = ListUtils.newArrayList();
				}
				mComBirthdayTips.uniqueIds.add(mBirthdayTip.unique_id);
			}

			
		} catch (Exception e) {
			LogUtils.e(TAG, "jsonComFireMsgExecute:"+e.getMessage());
		}
		return mComBirthdayTips;
	}

	/**
	 * The titles are fixed resource strings, not taken from the message. Birthday rows are written
	 * to the BIRTHDAY_REMIND table in Db3 before the message list is touched.
	 */
	public boolean disComBirthdayTipExecute(ComBirthdayTips mComBirthdayTip,
			String ownerId,String[] title) {
		boolean result = true;
		try {
			if(mComBirthdayTip.data!=null&&mComBirthdayTip.data.size()>0){
				Context context = MessageConnection.getInstance().getContext();
				title[0] = context.getString(R.string.message_secretary);
				title[1]=context.getString(R.string.message_birthday_reminder);

				List<DBBirthdayTip> list = mComBirthdayTip
						.getListDBBean();
				if (list != null && list.size() > 0) {
					dbDemaiDb3.insertOrReplaceBeanList(list,
							"BIRTHDAY_REMIND");
					// The row is built from the last birthday and always counted as 1, however
					// many arrived.
					DBMessageList dbMessage = mComBirthdayTip.transformDBMessageList(list.get(list.size()-1), ownerId,context);
					if(dbMessage!=null){
						MessageListService.getInance(dbDemaiDb1).updateMessageList(dbMessage, 1);
					}
				}
				
				// Each birthday is also added to the secretary chat, after the table and list
				// writes above.
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						DBBirthdayTip blist = list.get(i);
						MessagePointService.getInance(dbDemaiDb1, dbDemaiDb3,
								dbDemaiDb4).insertDBChatForSecretary(ownerId,blist);
					}
				}
		
			}
			
			
			
		} catch (Exception e) {
			result = false;
			LogUtils.e(TAG, "disComBirthdayTipExecute:"+e.getMessage());
		}		
		return result ;
	}

	/**
	 * A notice bar holds a single message, so its top-level unique_id is the only entry in
	 * uniqueIds.
	 */
	public ComNoticeBarMsgs jsonComNoticeBarMsgExecute(String jsonStr) {
		
		ComNoticeBarMsgs mComNoticeBarMsgs = null;
		
		try {
			mComNoticeBarMsgs = GsonUtils.fromJson(
					jsonStr, ComNoticeBarMsgs.class);
			
			if(mComNoticeBarMsgs.uniqueIds==null){
				mComNoticeBarMsgs.uniqueIds = ListUtils.newArrayList();
			}
			mComNoticeBarMsgs.uniqueIds.add(mComNoticeBarMsgs.unique_id);
			
		} catch (Exception e) {
			LogUtils.e(TAG, "jsonComNoticeBarMsgExecute:"+e.getMessage());
		}
		return mComNoticeBarMsgs;
	}

	/**
	 * The two branches below are independent: open_method 3 starts a download, and just_bar 2
	 * records the notice. One message can do both or neither. intValue on an absent field throws
	 * and is caught, and the object is returned in any case.
	 */
	public ComNoticeBarMsgs disComNoticeBarExecute(ComNoticeBarMsgs mComNoticeBarMsgs,
			String ownerId,String[] title) {
		
		try {
			Context mContext = MessageConnection.getInstance().getContext();
			title[0] = mContext.getString(R.string.message_system);
			title[1] = mComNoticeBarMsgs.text;
			
			if(mComNoticeBarMsgs!=null&&mComNoticeBarMsgs.open_method.intValue()==3){ 
				LogUtils.d("mComNoticeBarMsgs:"+GsonUtils.toJson(mComNoticeBarMsgs));
				NewVersionItem version = new NewVersionItem();
				// Fixed name and code. The download itself depends only on the URL, path and log
				// set below.
				version.setVersionName("setVersionName");
				version.setVersionCode(4.6);
				version.setDownloadUrl(mComNoticeBarMsgs.url);
				// A fresh uuid in the file name gives each notice its own APK path under the SD
				// root.
				String apkName = "demai" + Identities.uuid2() + ".apk";
				version.setPath(StringUtils.getSDPath() + "/" + apkName);
				version.setUpdateLog(mComNoticeBarMsgs.text);
				
				// The item goes to NotificationDownloadService as the NOTIFICATION_ENTITY extra,
				// so NewVersionItem must be something an Intent extra can carry.
				Intent intent = new Intent(mContext,NotificationDownloadService.class);
				intent.putExtra("NOTIFICATION_ENTITY", version);
				mContext.startService(intent);
			}
			if(mComNoticeBarMsgs!=null&&mComNoticeBarMsgs.just_bar.intValue()==2){ 
				// Unlike the fire-message counter, this cast has no type check, so a non-Integer
				// stored value throws and the rest of the branch is skipped.
				int preValue = (Integer) SharePrefrenceUtil.get(mContext,
						"MineOtherSysMsgNumber"+ StringUtils.getUid(mContext), 0);
				SharePrefrenceUtil.put(mContext, "MineOtherSysMsgNumber"
						+ StringUtils.getUid(mContext), preValue + 1);
				// Adds one unread to the message list, then stores the notice in T_SYSTEMMESSAGES
				// without a duplicate check.
				DBMessageList msgListBean = mComNoticeBarMsgs.transformDBMessageList(mComNoticeBarMsgs, ownerId,mContext);
				MessageListService.getInance(dbDemaiDb1).updateMessageList(msgListBean, 1);
				DBSystemMessage mDBSystemMessage = mComNoticeBarMsgs.transformSysMsg(mComNoticeBarMsgs, ownerId, mContext);
				
				if(mDBSystemMessage!=null){
					dbDemaiDb2.insertObject(mDBSystemMessage, "T_SYSTEMMESSAGES");
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "disComNoticeBarExecute:"+e.getMessage());
		}
		return mComNoticeBarMsgs;
	}
	

	/**
	 * The list is created before the loop, so empty data gives an empty list rather than null.
	 */
	public ComAttention jsonComAttentionExecute(String jsonStr){
		ComAttention mComAttention = null;
		try {
			mComAttention = GsonUtils.fromJson(
					jsonStr, ComAttention.class);
			
			if (mComAttention.uniqueIds == null) {
				mComAttention.uniqueIds = ListUtils.newArrayList();
			}
			for (AttentionTip mAttentionTip : mComAttention.data) {
				mComAttention.uniqueIds.add(mAttentionTip.unique_id);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "jsonComAttentionExecute:"+e+",jsonStr:"+jsonStr);
		}

		return mComAttention;
	}
	
	/**
	 * The list row comes from the first tip, not the last, and always counts 1. With empty data,
	 * get(0) throws and is caught after title[0] has already been set.
	 */
	public ComAttention disComAttentionExe(ComAttention mComAttention, String ownerId,String[] title){
	
		try {

			Context mContext = MessageConnection.getInstance().getContext();
			title[0] = mContext.getString(R.string.message_secretary);
			DBMessageList msgListBean = mComAttention.transformDBMessageList(mComAttention.data.get(0),ownerId,mContext);
			if(msgListBean!=null){
				MessageListService.getInance(dbDemaiDb1).updateMessageList(msgListBean,1);
			}
			if(msgListBean!=null) title[1] = msgListBean.getText();
			// Every tip, including the first, becomes a secretary chat entry when its transform is
			// non-null.
			for (AttentionTip mAttentionTip : mComAttention.data) {
				DBSystemMessage mDBSystemMessage = mComAttention.transformSysMsg(mAttentionTip, ownerId,mContext);
				if(mDBSystemMessage!=null){
					MessagePointService.getInance(dbDemaiDb1, dbDemaiDb3, dbDemaiDb4).insertDBChatForSecretary(ownerId, mDBSystemMessage);
				}
			}
			
		} catch (Exception e) {
			LogUtils.e(TAG, "disComAttentionExe:" +e.getMessage());
		}
		
		return mComAttention;
	}
	
	
	/**
	 * Only the first data item's unique_id is recorded; an empty or null data list ends in the
	 * catch and may return the object with no id added.
	 */
	public ComNewFocusNum jsonComNewFocusNumExe(String jsonStr) {
		ComNewFocusNum mComNewFocusNum = null;
		try {
			mComNewFocusNum = GsonUtils.fromJson(jsonStr, ComNewFocusNum.class);
			
			if (mComNewFocusNum.uniqueIds == null) {
				mComNewFocusNum.uniqueIds = ListUtils.newArrayList();
			}
			mComNewFocusNum.uniqueIds.add(mComNewFocusNum.data.get(0).unique_id);
		} catch (Exception e) {
			LogUtils.e(TAG, "jsonComNewFocusNumExe:"+e.getMessage());
		}

		return mComNewFocusNum;
	}

	/**
	 * Overwrites new_focus_num with the first item's num and ignores any other items.
	 */
	public ComNewFocusNum disNewFocusNumExe(ComNewFocusNum mComNewFocusNum,
			String ownerId, String[] title) {
		try {
			
			// The returned instance is not used; the call runs before the static preference holder
			// is read on the next line.
			MessageConnection.getInstance();
			final SharedPreferencesUtil mSharedPreUtil = MessageConnection._mSharedPreUtil;
			mSharedPreUtil.setValueInt("new_focus_num", mComNewFocusNum.data.get(0).num);
			
		} catch (Exception e) {
			LogUtils.e(TAG, "disNewFocusNumExe:" +e.getMessage());
		}
		return mComNewFocusNum;
	}

	public ComBeehiveInvite jsonComBeehiveInviteExe(String jsonStr) {
		ComBeehiveInvite mComBeehiveInvite = null;
		try {
			mComBeehiveInvite = GsonUtils.fromJson(jsonStr, ComBeehiveInvite.class);
			
			if (mComBeehiveInvite.uniqueIds == null) {
				mComBeehiveInvite.uniqueIds = ListUtils.newArrayList();
			}
			mComBeehiveInvite.uniqueIds.add(mComBeehiveInvite.data.get(0).unique_id);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "jsonComBeehiveInviteExe:"+e+",jsonStr:"+jsonStr);
		}

		return mComBeehiveInvite;
	}

	/**
	 * Stores the whole invite, serialized back to JSON, under a key prefixed by ownerId, so each
	 * owner keeps only the most recent invite.
	 */
	public ComBeehiveInvite disBeehiveInviteExe(ComBeehiveInvite mComBeehiveInvite, String ownerId,String[] title) {
		try {
			
			MessageConnection.getInstance();
			SharedPreferencesUtil _mSharedPreUtil = MessageConnection._mSharedPreUtil;
			_mSharedPreUtil.setValueStr(ownerId+"kv_beehive_invite", GsonUtils.toJson(mComBeehiveInvite));
			LogUtils.d(TAG, "jsonComBeehiveInviteExe:"+GsonUtils.toJson(mComBeehiveInvite));
		} catch (Exception e) {
			LogUtils.e(TAG, "disBeehiveInviteExe:" +e.getMessage());
		}
		return mComBeehiveInvite;
	}

	/**
	 * The data guard means a message with no items still returns an object with an empty uniqueIds
	 * list.
	 */
	public ComNoticeTxtMsg jsonComNoticeTxtMsgExe(String jsonStr) {
		ComNoticeTxtMsg mComNoticeTxtMsg = null;
		try {
			
			mComNoticeTxtMsg = GsonUtils.fromJson(jsonStr, ComNoticeTxtMsg.class);
			
			if (mComNoticeTxtMsg.uniqueIds == null) {
				mComNoticeTxtMsg.uniqueIds = ListUtils.newArrayList();
			}
			
			if (mComNoticeTxtMsg!=null&&mComNoticeTxtMsg.data!=null&&mComNoticeTxtMsg.data.size()>0) {
				mComNoticeTxtMsg.uniqueIds.add(mComNoticeTxtMsg.data.get(0).unique_id);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "jsonStr:"+jsonStr+"jsonComNoticeTxtMsgExe:"+e);
		}

		return mComNoticeTxtMsg;
		
	}
	
	/**
	 * Duplicates are skipped by looking up each item's serverId in T_SYSTEMMESSAGES, and the
	 * MineJifenSysMsgNumber counter grows only by new items. For example, four items with one
	 * already stored and a counter at 10 gives count 3 and a counter of 13.
	 */
	public ComNoticeTxtMsg disComNoticeTxtMsgExecute(ComNoticeTxtMsg mComNoticeTxtMsg,
			String ownerId,String[] title){
		
		try {
			Context mContext = MessageConnection.getInstance().getContext();
			title[0] = mContext.getString(R.string.message_system);
			// This reads the first item before the size check below, so empty data throws and
			// nothing is stored or counted.
			title[1] = mComNoticeTxtMsg.data.get(0).text;
			if (mComNoticeTxtMsg!=null&&mComNoticeTxtMsg.data!=null&&mComNoticeTxtMsg.data.size()>0) {
				// number of messages not yet stored
				int count =  mComNoticeTxtMsg.data.size();
				for(int i=0;i<mComNoticeTxtMsg.data.size();i++){
					
					DBSystemMessage mDBSystemMessage = mComNoticeTxtMsg.transformSysMsg(mComNoticeTxtMsg.data.get(i), ownerId, mContext);
					// Items whose transform returns null are neither stored nor subtracted, so
					// they still add to the counter.
					if(mDBSystemMessage!=null){

						List<DBSystemMessage> querySize = dbDemaiDb2.findItemByWhereValues(
								new String[] { "serverId" },
								new String[] { mDBSystemMessage.getServerId() },
								DBSystemMessage.class,
								"T_SYSTEMMESSAGES", null, null);
						if(querySize!=null&&querySize.size()>0){
							count--;
							continue;
						}else {
							dbDemaiDb2.insertObject(mDBSystemMessage, "T_SYSTEMMESSAGES");
						}
					}
				}
				// The counter is written once after the loop, so an exception partway through
				// leaves it unchanged even though earlier rows were inserted.
				int preValue = (Integer) SharePrefrenceUtil.get(mContext,"MineJifenSysMsgNumber"+StringUtils.getUid(mContext), 0);
				SharePrefrenceUtil.put(mContext,"MineJifenSysMsgNumber"+StringUtils.getUid(mContext), preValue + count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "disComNoticeTxtMsgExecute:"+e);
		}

		return mComNoticeTxtMsg;
	}
}
