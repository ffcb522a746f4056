package com.here.business.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.NewVersionItem;
import com.here.business.bean.db.DBBirthdayTip;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;
import com.here.business.message.MessageConnection;
import com.here.business.message.MessageEntityComponent;
import com.here.business.service.NotificationDownloadService;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.ListUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;
import com.here.business.utils.UuidUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @描述： 服务器新推送消息处理逻辑
 * 
 */
public class MessageComponentHandler {
	private static MessageComponentHandler defaultInstance, sharedInstance;
	private FinalDb db, systemMessageDb, birthdayDb, extraDb;

	/**
	 * 
	 * @方法功能描述： Default private ctor
	 * 
	 */
	private MessageComponentHandler() {
	}

	/**
	 * 
	 * @方法功能描述： 指定数据库操作实例的 private ctor
	 * 
	 */
	private MessageComponentHandler(FinalDb db, FinalDb systemMessageDb,
			FinalDb birthdayDb, FinalDb extraDb) {
		super();
		this.db = db;
		this.systemMessageDb = systemMessageDb;
		this.birthdayDb = birthdayDb;
		this.extraDb = extraDb;
	}

	/**
	 * 
	 * @方法功能描述： 获取 MessageComponentHandler 的默认单例对象
	 * 
	 */
	public static MessageComponentHandler getInstance() {
		if (defaultInstance == null)
			defaultInstance = new MessageComponentHandler();

		return defaultInstance;
	}

	/**
	 * 
	 * @方法功能描述：（使用指定的数据库操作实例）初始化和获取 MessageComponentHandler 单例对象
	 * 
	 */
	public static MessageComponentHandler initInstance(FinalDb db,
			FinalDb systemMessageDb, FinalDb birthdayDb, FinalDb extraDb) {
		if (sharedInstance == null)
			sharedInstance = new MessageComponentHandler(db, systemMessageDb,
					birthdayDb, extraDb);

		return sharedInstance;
	}

	/**
	 * 
	 * @方法功能描述：处理关注消息
	 * 
	 */
	public MessageEntityComponent.ComAttention handleAttention(
			MessageEntityComponent.ComAttention comAttention, String uid,
			String[] ticketsRet) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			ticketsRet[0] = context.getString(R.string.advice_reminding);
			DBMessageList messageList = comAttention.transformDBMessageList(
					comAttention.data.get(0), uid, context);
			if (messageList != null)
				MessageListManager.getInstance(db).increaseUnread(messageList,
						1);

			if (messageList != null)
				ticketsRet[1] = messageList.getText();
			for (MessageEntityComponent.AttentionTip mAttentionTip : comAttention.data) {
				DBSystemMessage systemMessage = comAttention.transformSysMsg(
						mAttentionTip, uid, context);
				if (systemMessage != null)
					PointChatService.getInstance(db, birthdayDb, extraDb)
							.saveSystemMessage(uid, systemMessage);
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disComAttentionExe:" + e.getMessage());
		}
		return comAttention;
	}

	/**
	 * 
	 * @方法功能描述：处理蜂巢邀请消息，以 uid 为前缀缓存其 JSON
	 * 
	 */
	public MessageEntityComponent.ComBeehiveInvite handleBeehiveInvite(
			MessageEntityComponent.ComBeehiveInvite comBeehiveInvite,
			String uid, String[] ticketsRet) {
		try {
			MessageConnection.getInstance().appHelper.putString(uid + "kv_beehive_invite",
					JsonUtils.toJson(comBeehiveInvite));
			Logger.debugWithTag("MessageEComService",
					"jsonComBeehiveInviteExe:"
							+ JsonUtils.toJson(comBeehiveInvite));
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disBeehiveInviteExe:" + e.getMessage());
		}
		return comBeehiveInvite;
	}

	/**
	 * 
	 * @方法功能描述：保存新关注数目
	 * 
	 */
	public MessageEntityComponent.ComNewFocusNum handleNewFocusNum(
			MessageEntityComponent.ComNewFocusNum newFocusNum, String uid,
			String[] ticketsRet) {
		try {
			MessageConnection.getInstance().appHelper.putInt("new_focus_num",
					newFocusNum.data.get(0).num);
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disNewFocusNumExe:" + e.getMessage());
		}
		return newFocusNum;
	}

	/**
	 * 
	 * @方法功能描述：处理通知栏消息（open_method 为 3 时下载安装包）
	 * 
	 */
	public MessageEntityComponent.ComNoticeBarMsgs handleNoticeBarMsgs(
			MessageEntityComponent.ComNoticeBarMsgs comNoticeBarMsg,
			String uid, String[] ticketsRet) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			ticketsRet[0] = context.getString(R.string.notice_reminding);
			ticketsRet[1] = comNoticeBarMsg.text;
			if (comNoticeBarMsg != null
					&& comNoticeBarMsg.open_method.intValue() == 3) {
				Logger.debug("mComNoticeBarMsgs:"
						+ JsonUtils.toJson(comNoticeBarMsg));
				NewVersionItem mNewVersionItem = new NewVersionItem();
				mNewVersionItem.setVersionName("setVersionName");
				mNewVersionItem.setVersionCode(4.6);
				mNewVersionItem.setDownloadUrl(comNoticeBarMsg.url);
				String newName = "sampleapp" + UuidUtils.randomId() + ".apk";
				mNewVersionItem.setPath(StringUtils.getSaveDir() + "/" + newName);
				mNewVersionItem.setUpdateLog(comNoticeBarMsg.text);

				Intent intent = new Intent(context,
						NotificationDownloadService.class);
				intent.putExtra("NOTIFICATION_ENTITY", mNewVersionItem);
				context.startService(intent);
			}
			if (comNoticeBarMsg != null
					&& comNoticeBarMsg.just_bar.intValue() == 2) {
				int otherTotal = ((Integer) PreferenceHelper.getValue(context,
						"MineOtherSysMsgNumber" + StringUtils.getUid(context), 0))
						.intValue();
				PreferenceHelper.putValue(context, "MineOtherSysMsgNumber"
						+ StringUtils.getUid(context), Integer.valueOf(otherTotal + 1));
				DBMessageList messageList = comNoticeBarMsg
						.transformDBMessageList(comNoticeBarMsg, uid, context);
				MessageListManager.getInstance(db).increaseUnread(messageList,
						1);
				DBSystemMessage systemMessage = comNoticeBarMsg
						.transformSysMsg(comNoticeBarMsg, uid, context);
				if (systemMessage != null)
					systemMessageDb.insert(systemMessage,
							"T_SYSTEMMESSAGES");
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disComNoticeBarExecute:" + e.getMessage());
		}
		return comNoticeBarMsg;
	}

	/**
	 * 
	 * @方法功能描述：处理文本通知消息，已存在的消息不再保存和计数
	 * 
	 */
	public MessageEntityComponent.ComNoticeTxtMsg handleNoticeTxtMsg(
			MessageEntityComponent.ComNoticeTxtMsg comNoticeBarMsg, String uid,
			String[] ticketsRet) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			ticketsRet[0] = context.getString(R.string.notice_reminding);
			ticketsRet[1] = comNoticeBarMsg.data.get(0).text;
			if (comNoticeBarMsg != null && comNoticeBarMsg.data != null && comNoticeBarMsg.data.size() > 0) {
				int size = comNoticeBarMsg.data.size(), 
						huizhangTotal = size;
				for (int i = 0; i < size; i++) {
					DBSystemMessage dbSystemMessage = comNoticeBarMsg
							.transformSysMsg(
									comNoticeBarMsg.data.get(i), uid, context);
					if (dbSystemMessage != null) {
						List<DBSystemMessage> systemMessage = systemMessageDb
								.findByWhereValues(
										new String[] { "serverId" },
										new String[] { dbSystemMessage
												.getServerId() },
										DBSystemMessage.class,
										"T_SYSTEMMESSAGES", null, null);
						if (systemMessage == null
								|| systemMessage.size() <= 0)
							systemMessageDb.insert(dbSystemMessage,
									"T_SYSTEMMESSAGES");
						else
							--huizhangTotal;
					}
				}
				int jifenTotal = ((Integer) PreferenceHelper
						.getValue(context, "MineJifenSysMsgNumber"
								+ StringUtils.getUid(context), 0)).intValue();
				PreferenceHelper.putValue(context, "MineJifenSysMsgNumber"
						+ StringUtils.getUid(context),
						Integer.valueOf(jifenTotal + huizhangTotal));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorWithTag("MessageEComService",
					"disComNoticeTxtMsgExecute:" + e);
		}
		return comNoticeBarMsg;
	}

	/**
	 * 
	 * @方法功能描述：解析处理 ComUnresolvedMessage
	 * 
	 */
	public MessageEntityComponent.ComUnresolvedMessage parseUnresolvedMessage(String jsonStr) {
		MessageEntityComponent.ComUnresolvedMessage mComUnresolvedMessage = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			mComUnresolvedMessage = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComUnresolvedMessage.class);
			if (mComUnresolvedMessage.uniqueIds == null)
				mComUnresolvedMessage.uniqueIds = ListUtils.newList();

			if (json.has("data")) {
				String castNoDataObj = json.getString("data");
				if (JSONUtils.getJSONType(castNoDataObj).equals(
						JSONUtils.JSON_TYPE.JSON_TYPE_OBJECT)) {
					JSONObject obj = new JSONObject(castNoDataObj);
					String unique_id = obj.getString("unique_id");
					mComUnresolvedMessage.uniqueIds.add(unique_id);
				} else { // Array
					JSONArray array = new JSONArray(castNoDataObj);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						mComUnresolvedMessage.uniqueIds.add(obj
								.getString("unique_id"));
					}
				}
			} else
				mComUnresolvedMessage = null;
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"jsonComUnresolvedMessage:" + e.getMessage());
			return null;
		}
		return mComUnresolvedMessage;
	}

	/**
	 * 
	 * @方法功能描述：解析 生日提醒
	 * 
	 */
	public boolean handleBirthdayTips(MessageEntityComponent.ComBirthdayTips comBirthdayTips,
			String uid, String[] ticketsRet) {
		try {
			if (comBirthdayTips.data != null && comBirthdayTips.data.size() > 0) {
				Context context = MessageConnection.getInstance().getContext();
				ticketsRet[0] = context.getString(R.string.advice_reminding);
				ticketsRet[1] = context
						.getString(R.string.have_a_friend_birthday);

				List<DBBirthdayTip> mBirthdayTips = comBirthdayTips.getListDBBean();
				if (mBirthdayTips != null && mBirthdayTips.size() > 0) {
					birthdayDb.saveList(mBirthdayTips,
							"BIRTHDAY_REMIND");
					DBMessageList messageList = comBirthdayTips
							.transformDBMessageList(
									mBirthdayTips.get(mBirthdayTips.size() - 1),
									uid, context);
					if (messageList != null)
						MessageListManager.getInstance(db).increaseUnread(
								messageList, 1);
				}

				if (mBirthdayTips != null && mBirthdayTips.size() > 0) {
					for (int i = 0; i < mBirthdayTips.size(); i++) {
						DBBirthdayTip mDBBirthdayTip = mBirthdayTips.get(i);
						PointChatService.getInstance(db, birthdayDb, extraDb)
								.saveBirthdayTip(uid, mDBBirthdayTip);
					}
				}
			}

		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disComBirthdayTipExecute:" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @方法功能描述： 解析 一般提醒消息
	 * 
	 */
	public boolean handleFireMsg(MessageEntityComponent.ComFireMsg comFireMsg, String uid,
			String[] ticketsRet) {
		Context context = MessageConnection.getInstance().getContext();
		if (comFireMsg.data != null && comFireMsg.data.size() > 0) {
			int zsxTotal = 0;
			for (MessageEntityComponent.ComFireMsg.FireMsgData fireMsgData : comFireMsg.data)
				if (fireMsgData.from.equals(700000))
					++zsxTotal;

			Object zsxTotalObj = PreferenceHelper.getValue(context,
					"MineHuizhangSysMsgNumber" + StringUtils.getUid(context), 0);
			if (zsxTotalObj != null && zsxTotalObj instanceof Integer)
				zsxTotal = ((Integer) zsxTotalObj).intValue() + zsxTotal;

			PreferenceHelper.putValue(context, "MineHuizhangSysMsgNumber"
					+ StringUtils.getUid(context), Integer.valueOf(zsxTotal));

			DBMessageList messageList = comFireMsg.transformMsgList(context,
					comFireMsg.data.get(comFireMsg.data.size() - 1), uid);
			if (messageList != null)
				if (String.valueOf(700001).equals(
						messageList.getSubType()))
					MessageListManager.getInstance(db).increaseUnread(
							messageList, comFireMsg.data.size());

			ticketsRet[0] = context.getString(R.string.advice_reminding);
			if (messageList != null)
				ticketsRet[1] = messageList.getText();

			for (MessageEntityComponent.ComFireMsg.FireMsgData fireMsgData : comFireMsg.data) {
				DBSystemMessage systemMessage = comFireMsg.transformSysMsg(
						context, fireMsgData, uid);
				if (systemMessage != null
						&& !TextUtils.isEmpty(systemMessage.getSubType())) {
					if (String.valueOf(700001)
							.equalsIgnoreCase(systemMessage.getSubType()))

						PointChatService
								.getInstance(db, birthdayDb, extraDb)
								.saveSystemMessage(uid, systemMessage);
					else
						SystemMessageStore.getInstance(systemMessageDb)
								.saveMessage(systemMessage);
				}
			}
		}

		return true;
	}

	/**
	 * 
	 * @方法功能描述：保存 see/jiyou/trends 数目提醒
	 * 
	 */
	public boolean handleNumberTips(MessageEntityComponent.ComNumberTips comNumberTips) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			for (MessageEntityComponent.ComNumberTips.MsgNumberTips mMsgNumberTips : comNumberTips.data) {
				if (mMsgNumberTips.type.equals("see"))
					PreferenceHelper.putValue(context, "MineLook"
							+ StringUtils.getUid(context), mMsgNumberTips.number);

				if (mMsgNumberTips.type.equals("jiyou"))
					PreferenceHelper.putValue(context, "NewJiyou"
							+ StringUtils.getUid(context), mMsgNumberTips.number);

				if (mMsgNumberTips.type.equals("trends"))
					PreferenceHelper.putValue(context, "NewDynamic"
							+ StringUtils.getUid(context), mMsgNumberTips.number);
			}

		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disNumberTipsExecute:" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @方法功能描述：解析 推荐提醒
	 * 
	 */
	public boolean handleRecommendedTip(MessageEntityComponent.ComRecommendedTip comRecommendedTip,
			String uid, String[] ticketsRet) {
		try {
			Context context = MessageConnection.getInstance().getContext();
			if (comRecommendedTip.data != null && comRecommendedTip.data.size() > 0) {
				DBMessageList messageList = comRecommendedTip.transformMsgList(
						context,
						comRecommendedTip.data.get(comRecommendedTip.data
								.size() - 1), uid);
				if (messageList != null)
					MessageListManager.getInstance(db).increaseUnread(
							messageList, comRecommendedTip.data.size());

				ticketsRet[0] = context.getString(R.string.advice_reminding);
				if (messageList != null)
					ticketsRet[1] = messageList.getText();

				DBSystemMessage systemMessage;
				for (MessageEntityComponent.ComRecommendedTip.ComRecTipData mComRecTipData : comRecommendedTip.data) {
					systemMessage = comRecommendedTip.transformSysMsg(
							mComRecTipData, uid);

					PointChatService.getInstance(db, birthdayDb, extraDb)
							.saveSystemMessage(uid, systemMessage);
				}
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"disRecommendedTipExecute:" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @方法功能描述：解析数目提醒
	 * 
	 */
	public MessageEntityComponent.ComNumberTips parseNumberTips(String jsonStr) {
		MessageEntityComponent.ComNumberTips mComNumberTips = null;
		try {
			mComNumberTips = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComNumberTips.class);
			for (MessageEntityComponent.ComNumberTips.MsgNumberTips msgNumberTips : mComNumberTips
					.getData()) {
				if (mComNumberTips.uniqueIds == null)
					mComNumberTips.uniqueIds = ListUtils.newList();

				mComNumberTips.uniqueIds.add(msgNumberTips.unique_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debugWithTag("MessageEComService", "jsonNumberTipsExecute:" + e.getMessage());
		}
		return mComNumberTips;
	}

	/**
	 * 
	 * @方法功能描述：解析推荐提醒
	 * 
	 */
	public MessageEntityComponent.ComRecommendedTip parseRecommendedTip(String jsonStr) {
		MessageEntityComponent.ComRecommendedTip mComRecommendedTip = null;
		try {
			mComRecommendedTip = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComRecommendedTip.class);
			for (MessageEntityComponent.ComRecommendedTip.ComRecTipData mComRecTipData : mComRecommendedTip.data) {
				if (mComRecommendedTip.uniqueIds == null)
					mComRecommendedTip.uniqueIds = ListUtils.newList();

				mComRecommendedTip.uniqueIds.add(mComRecTipData.unique_id);
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService", "MessageEComService:" + e.getMessage());
		}
		return mComRecommendedTip;
	}

	/**
	 * 
	 * @方法功能描述：解析一般提醒消息
	 * 
	 */
	public MessageEntityComponent.ComFireMsg parseFireMsg(String jsonStr) {
		MessageEntityComponent.ComFireMsg comFireMsg = new MessageEntityComponent.ComFireMsg();
		MessageConnection.getInstance().getContext();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			comFireMsg.action = JSONUtils.getString(jsonObj, "action", "");
			comFireMsg.id = JSONUtils.getString(jsonObj, "id", "");
			{
				comFireMsg.uid = JSONUtils.getString(jsonObj, "uid", "");
				comFireMsg.success = JSONUtils.getString(jsonObj, "success", "");
				comFireMsg.data_type = JSONUtils.getString(jsonObj, "data_type", "");
			}

			JSONArray jsonArray = new JSONArray(JSONUtils.getString(jsonObj, "data", ""));
			int arrayLen = jsonArray.length();
			for (int i = 0; i < arrayLen; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				MessageEntityComponent.ComFireMsg.FireMsgData mFireMsgData = new MessageEntityComponent.ComFireMsg.FireMsgData();
				mFireMsgData.unique_id = JSONUtils.getString(obj, "unique_id", "");
				mFireMsgData.addtime = JSONUtils.getString(obj, "addtime", "");
				Logger.debugWithTag("ZsxActivity",
						"----开始GsonUtils转化之前   mFireMsgData.addtime："
								+ mFireMsgData.addtime);
				mFireMsgData.from = Integer.valueOf(JSONUtils.getString(obj, "from", ""));
				String bodyStr = JSONUtils.getString(obj, "body", "");

				Logger.debugWithTag("ZsxActivity", "jsonStr：" + jsonStr);
				{
					Logger.debugWithTag("ZsxActivity", "----开始GsonUtils转化了");
					// body 的类型由 from 决定
					switch (mFireMsgData.from) {
					case 700000:
						mFireMsgData.bodyObj = JsonUtils
								.fromJson(bodyStr,
										MessageEntityComponent.ComFireMsg.FireMsgBadgeOneBody.class);
						break;
					case 700001:
						mFireMsgData.bodyObj = JsonUtils
								.fromJson(bodyStr,
										MessageEntityComponent.ComFireMsg.FireMsgInviteBody.class);
						break;
					case 700002:
						mFireMsgData.bodyObj = JsonUtils
								.fromJson(bodyStr,
										MessageEntityComponent.ComFireMsg.FireMsgInvite2Body.class);
						break;
					case 2100000:
						mFireMsgData.bodyObj = JsonUtils
								.fromJson(bodyStr,
										MessageEntityComponent.ComFireMsg.FireMsgZanBody.class);
					default:
						break;
					}
				}

				Logger.debugWithTag("ZsxActivity",
						"----开始GsonUtils转化之后   mFireMsgData.addtime："
								+ mFireMsgData.addtime);
				comFireMsg.uniqueIds.add(mFireMsgData.unique_id);
				comFireMsg.data.add(mFireMsgData);
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"jsonComFireMsgExecute:" + e.getMessage());
		}
		return comFireMsg;
	}

	/**
	 * 
	 * @方法功能描述：解析生日提醒
	 * 
	 */
	public MessageEntityComponent.ComBirthdayTips parseBirthdayTips(String jsonStr) {
		MessageEntityComponent.ComBirthdayTips mComBirthdayTips = null;
		try {
			mComBirthdayTips = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComBirthdayTips.class);
			for (MessageEntityComponent.ComBirthdayTips.BirthdayTip mBirthdayTip : mComBirthdayTips.data) {
				if (mComBirthdayTips.uniqueIds == null)
					mComBirthdayTips.uniqueIds = ListUtils.newList();

				mComBirthdayTips.uniqueIds.add(mBirthdayTip.unique_id);
			}
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"jsonComFireMsgExecute:" + e.getMessage());
		}
		return mComBirthdayTips;
	}

	/**
	 * 
	 * @方法功能描述：解析通知消息
	 * 
	 */
	public MessageEntityComponent.ComNoticeBarMsgs parseNoticeBarMsgs(String jsonStr) {
		MessageEntityComponent.ComNoticeBarMsgs mComNoticeBarMsgs = null;
		try {
			mComNoticeBarMsgs = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComNoticeBarMsgs.class);
			if (mComNoticeBarMsgs.uniqueIds == null)
				mComNoticeBarMsgs.uniqueIds = ListUtils.newList();
			mComNoticeBarMsgs.uniqueIds.add(mComNoticeBarMsgs.unique_id);

		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"jsonComNoticeBarMsgExecute:" + e.getMessage());
		}
		return mComNoticeBarMsgs;
	}

	/**
	 * 
	 * @方法功能描述：解析关注消息
	 * 
	 */
	public MessageEntityComponent.ComAttention parseAttention(String jsonStr) {
		MessageEntityComponent.ComAttention mComAttention = null;
		try {
			mComAttention = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComAttention.class);
			if (mComAttention.uniqueIds == null)
				mComAttention.uniqueIds = ListUtils.newList();

			for (MessageEntityComponent.AttentionTip mAttentionTip : mComAttention.data)
				mComAttention.uniqueIds.add(mAttentionTip.unique_id);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorWithTag("MessageEComService",
					"jsonComAttentionExecute:" + e + ",jsonStr:" + jsonStr);
		}
		return mComAttention;
	}

	/**
	 * 
	 * @方法功能描述：解析新关注数目通知
	 * 
	 */
	public MessageEntityComponent.ComNewFocusNum parseNewFocusNum(String jsonStr) {
		MessageEntityComponent.ComNewFocusNum mComNewFocusNum = null;
		try {
			mComNewFocusNum = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComNewFocusNum.class);
			if (mComNewFocusNum.uniqueIds == null)
				mComNewFocusNum.uniqueIds = ListUtils.newList();

			mComNewFocusNum.uniqueIds
					.add(mComNewFocusNum.data.get(0).unique_id);
		} catch (Exception e) {
			Logger.errorWithTag("MessageEComService",
					"jsonComNewFocusNumExe:" + e.getMessage());
		}
		return mComNewFocusNum;
	}

	/**
	 * 
	 * @方法功能描述：解析蜂巢邀请信息
	 * 
	 */
	public MessageEntityComponent.ComBeehiveInvite parseBeehiveInvite(String jsonStr) {
		MessageEntityComponent.ComBeehiveInvite mComBeehiveInvite = null;
		try {
			mComBeehiveInvite = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComBeehiveInvite.class);
			if (mComBeehiveInvite.uniqueIds == null)
				mComBeehiveInvite.uniqueIds = ListUtils.newList();

			mComBeehiveInvite.uniqueIds
					.add(mComBeehiveInvite.data.get(0).unique_id);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorWithTag("MessageEComService",
					"jsonComBeehiveInviteExe:" + e + ",jsonStr:" + jsonStr);
		}
		return mComBeehiveInvite;
	}

	/**
	 * 
	 * @方法功能描述：解析通知信息
	 * 
	 */
	public MessageEntityComponent.ComNoticeTxtMsg parseNoticeTxtMsg(String jsonStr) {
		MessageEntityComponent.ComNoticeTxtMsg comNoticeTxtMsg = null;

		try {
			comNoticeTxtMsg = JsonUtils.fromJson(jsonStr,
					MessageEntityComponent.ComNoticeTxtMsg.class);
			if (comNoticeTxtMsg.uniqueIds == null)
				comNoticeTxtMsg.uniqueIds = ListUtils.newList();

			if (comNoticeTxtMsg != null && comNoticeTxtMsg.data != null && comNoticeTxtMsg.data.size() > 0)
				comNoticeTxtMsg.uniqueIds.add(comNoticeTxtMsg.data.get(0).unique_id);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.errorWithTag("MessageEComService", "jsonStr:" + jsonStr + "jsonComNoticeTxtMsgExe:" + e);
		}
		return comNoticeTxtMsg;
	}
}
