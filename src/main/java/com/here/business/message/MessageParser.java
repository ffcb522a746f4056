/*
 * Turns a raw JSON string from the push channel into a typed message object. An "error" field in
 * the payload takes priority and yields an error message that carries only its code. Otherwise
 * only long-polling payloads are parsed, with a service-specific parser chosen by data_type and
 * unknown types sent to a generic parser. Each type parser receives the original string, not the
 * parsed JSONObject. Any exception is printed, and the method then returns whatever had been
 * assigned, normally null.
 */
package com.here.business.message;

import android.annotation.SuppressLint;

import com.here.business.component.CircleInfoService;
import com.here.business.component.MessageCircleService;
import com.here.business.component.MessageComponentHandler;
import com.here.business.component.PointChatService;
import com.here.business.message.MessageEntityComponent.ComErrorMessage;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONObject;

/**
 * 长轮询消息解析器,负责解析来自推送通道的消息
 */
@SuppressLint("DefaultLocale") 
public class MessageParser {

	/**
	 * The extra key under which the message travels in both the broadcast and the notification
	 * intents.
	 */
	public static final String MESSAGE = "message";
	
	/**
	 * The prefix of every remind broadcast; the dispatcher appends "." and the remind type.
	 */
	public static final String ACTION = "com.jiyu.message.onRemind";

	/**
	 * Each data type value is checked both here and in MessageDispatcher.dispatchMessage; a type
	 * that is parsed here but not routed there is only broadcast, with an empty remind type.
	 */
	public static final String ATTENTIONTIPS = "attention_tips";//关注人数

	public static final String CIRCLE_SYSTEM_MSG = "circle_system_msg";//圈圈系统消息

	public static final String CIRCLEHINT = "circlehint";//圈圈提示消息

	public static final String CIRCLEINFO = "circleinfo";//圈圈消息

	public static final String CIRCLEINVITE = "circle_invite";//圈圈邀请消息

	public static final String CIRCLEMSG = "circlemsg";//圈圈聊天消息

	public static final String FIREMSG = "firemsg";//弹弹流消息

	public static final String NUMBERTIPS = "number_tips";//数字小红点

	public static final String NEWFOCUSNUM = "new_focus_num";// 添加关注的人数

	public static final String NOTICEBARMSG = "notice_bar_msg";//公告栏消息

	public static final String POINT = "point";//气泡聊天消息

	public static final String POINTTIP = "pointtip";//修改气泡聊天消息

	public static final String RECOMMENDEDTIP = "recommendtip";//推荐用户消息
	
	public static final String BEEHIEVEINVITE = "beehive_invite";//开密友趴邀请
	
	public static final String NOTICMSG = "notice_msg";//圈圈公告消息
	
	public static final String BIRTHDAYTIPS = "birthday_tips";//生日消息提醒
	/**
	 * Compared case-insensitively on both sides, so any casing of the action matches.
	 */
	public static final String LONG_POLLING="longPolling";

	/**
	 * Example: {"action":"longPolling","data_type":"point"} goes to parsePointChat, while
	 * {"action":"other"} returns null.
	 */
	public static IMessage parseMessage(String message) {

		IMessage entityMessage = null;

		try {
			JSONObject c = new JSONObject(message);

			// A non-empty "error" value wins over any action; the value is itself parsed as a JSON
			// object and must contain "code", otherwise the exception path returns null.
			if (c.has("error") && StringUtils.isNotEmpty(c.getString("error"))) {
				JSONObject err = new JSONObject(c.getString("error"));

				ComErrorMessage e = new ComErrorMessage();
				e.code = err.getString("code");

				entityMessage = e;
			}else {
				// Payloads with no action, or with a different action, leave entityMessage null.
				if (c.has("action")) {
					if (c.getString("action").toLowerCase().equals(LONG_POLLING.toLowerCase())) {
						// A missing data_type reads as "" and ends up in the generic
						// unresolved-message parser.
						String data_type = JSONUtils.getString(c, "data_type",
								"");
						if (data_type.equals(POINT)) {// 气泡聊天
							entityMessage = PointChatService.getInstance().parsePointChat(message);
						}

						else if (data_type.equals(CIRCLEMSG)) {// 圈圈聊天
							entityMessage = MessageCircleService.getInance()
									.jsonExecute(message);

						}

						else if (data_type.equals(POINTTIP)) {// 修改气泡
							entityMessage = PointChatService.getInstance()
									.parseTipChat(message);
						}

						else if (data_type.equals(CIRCLEINFO)) {// 圈圈消息
							entityMessage = CircleInfoService.getInstance()
									.parseCircleInfo(message);
						}
						
						else if (data_type.equals(NUMBERTIPS)) {// 右上角小红点
							entityMessage = MessageComponentHandler.getInstance()
									.parseNumberTips(message);
						}
						else if (data_type.equals(RECOMMENDEDTIP)) {// 推荐用户
							entityMessage = MessageComponentHandler.getInstance()
									.parseRecommendedTip(message);
						}
						
						else if (data_type.equals(FIREMSG)) {// 弹弹流消息
							entityMessage = MessageComponentHandler.getInstance()
									.parseFireMsg(message);
						}
						
						else if (data_type.equals(BIRTHDAYTIPS)) {// 生日消息提醒
							entityMessage = MessageComponentHandler.getInstance()
									.parseBirthdayTips(message);
						}
						
						else if (data_type.equals(CIRCLE_SYSTEM_MSG)) { // 圈圈系统消息
							entityMessage = CircleInfoService.getInstance()
									.parseCircleSystemMsg(message);
							
						}
						
						else if (data_type.equals(NOTICEBARMSG)) {// 公告栏消息
							entityMessage = MessageComponentHandler.getInstance()
									.parseNoticeBarMsgs(message);
						}
						
						else if (data_type.equals(ATTENTIONTIPS)) {// 关注人数
							entityMessage = MessageComponentHandler.getInstance()
									.parseAttention(message);
						}
						
						else if (data_type.equals(CIRCLEHINT)) {// 圈圈提示消息
							entityMessage = CircleInfoService.getInstance()
									.parseCircleHintMsg(message);
						}
						
						else if (data_type.equals(CIRCLEINVITE)) {// 圈圈邀请
							entityMessage = CircleInfoService.getInstance()
									.parseCircleInviteTip(message);
						}
						
						else if (data_type.equals(NEWFOCUSNUM)) {// 添加关注的人数
							entityMessage = MessageComponentHandler.getInstance()
									.parseNewFocusNum(message);
						}
						
						else if (data_type.equals(BEEHIEVEINVITE)) {// 圈圈开密友趴邀请
							entityMessage = MessageComponentHandler.getInstance()
									.parseBeehiveInvite(message);
						}
						
						else if (data_type.equals(NOTICMSG)) {// 圈圈公告消息
							entityMessage = MessageComponentHandler.getInstance()
									.parseNoticeTxtMsg(message);
						}
						else { // 其他类型按未知消息解析
							entityMessage = MessageComponentHandler
									.getInstance().parseUnresolvedMessage(
											message);
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures in JSON parsing or in any type parser are swallowed here after printing.
			e.printStackTrace();
		}
		return entityMessage;
	}
	
}
