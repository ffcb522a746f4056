/*
 * Turns one raw server JSON string into an IMessage for the dispatcher. A non-empty error field
 * yields a ComErrorMessage carrying the nested error code. Otherwise only a longPolling action is
 * parsed, and data_type chooses which service's json method builds the object. Any other action
 * gives null.
 */
package com.here.business.message;

import android.annotation.SuppressLint;

import com.here.business.component.CircleInfoService;
import com.here.business.component.MessageCircleService;
import com.here.business.component.MessageEComService;
import com.here.business.component.MessagePointService;
import com.here.business.message.MessageEntityComponent.ComErrorMessage;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import org.json.JSONObject;

/**
 * 消息解析工厂
 * 
 */
@SuppressLint("DefaultLocale")
public class MessageFactory {

	private static final String TAG = "MessageFactory";// 日志标识

	public static IMessage buildMessage(String jsonStr) {
		IMessage messages = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			// The error value must pass StringUtils.StrTxt and is then parsed again as its own
			// JSON object, from which the int code is read.
			if (json.has("error")
					&& StringUtils.StrTxt(json.getString("error"))) {// 错误消息
				JSONObject jsonObject = new JSONObject(json.getString("error"));
				messages = new ComErrorMessage();
				messages.code = jsonObject.getInt("code");
				LogUtils.d("messages.code:" + messages.code);
			} else if (json.has("action")
					&& json.getString("action").toLowerCase()
							.equals("longPolling".toLowerCase())) {// 只处理longPolling方式的action
				// A missing data_type becomes "", which falls through to jsonComUnresolvedMessage
				// like any unknown type.
				String data_type = JSONUtils.getString(json, "data_type", "");
				if (data_type.equals("point")) {
					// The type strings in this chain must match those checked in
					// MessageDispatcherTask.dispatch, or a built message gets no handling there.
					messages = MessagePointService.getInance().jsonExecute(
							jsonStr);
				} else if (data_type.equals("circlemsg")) {// 圈子消息
					messages = MessageCircleService.getInance().jsonExecute(
							jsonStr);
				} else if (data_type.equals("pointtip")) {
					messages = MessagePointService.getInance().jsonTipExecute(
							jsonStr);
				} else if (data_type.equals("circleinfo")) {
					messages = CircleInfoService.getInance()
							.jsonExecute(jsonStr);
				} else if (data_type.equals("number_tips")) {
					messages = MessageEComService.getInance()
							.jsonNumberTipsExecute(jsonStr);
				} else if (data_type.equals("recommendtip")) {
					messages = MessageEComService.getInance()
							.jsonRecommendedTipExecute(jsonStr);
				} else if (data_type.equals("firemsg")) {
					messages = MessageEComService.getInance()
							.jsonComFireMsgExecute(jsonStr);
				} else if (data_type.equals("birthday_tips")) {
					messages = MessageEComService.getInance()
							.jsonComBirthdayTipExecute(jsonStr);
				} else if (data_type.equals("circle_system_msg")) {// 圈子广播
					messages = CircleInfoService.getInance().jsonCSMExecute(
							jsonStr);
				} else if (data_type.equals("notice_bar_msg")) {// 公告
					messages = MessageEComService.getInance()
							.jsonComNoticeBarMsgExecute(jsonStr);
				} else if (data_type.equals("attention_tips")) {
					messages = MessageEComService.getInance()
							.jsonComAttentionExecute(jsonStr);
				} else if (data_type.equals("circlehint")) {
					messages = CircleInfoService.getInance()
							.jsonComCircleHintExe(jsonStr);
				} else if (data_type.equals("circle_invite")) {// 圈子邀请
					messages = CircleInfoService.getInance()
							.jsonCircleInviteExe(jsonStr);
				} else if (data_type.equals("new_focus_num")) {
					messages = MessageEComService.getInance()
							.jsonComNewFocusNumExe(jsonStr);
				} else if (data_type.equals("beehive_invite")) {// 蜂房邀请
					messages = MessageEComService.getInance()
							.jsonComBeehiveInviteExe(jsonStr);
				} else if (data_type.equals("notice_msg")) {
					messages = MessageEComService.getInance()
							.jsonComNoticeTxtMsgExe(jsonStr);
				} else {
					messages = MessageEComService.getInance()
							.jsonComUnresolvedMessage(jsonStr);
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed; if getInt fails after the ComErrorMessage is
			// created, that object is still returned without its code set.
			e.printStackTrace();
		}
		return messages;
	}

}
