/*
 * Helpers keyed to the logged-in user's id from UIUtils.getOwnerId: chat table names built by
 * StringUtils, message-list and voice-download rows in FinalDBDemai, event time texts and a share
 * request. Event and chat times come in ticks, which are divided by 10 into milliseconds before
 * formatting, while getSystemTime10 gives seconds. Sharing runs through BaseActivity.requestAsync
 * and calls ReloadData back only when the response text signals success.
 */
package com.here.business.utils;

import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.RequestVo;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.db.publish.FailedMessageResender;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.main.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Chat tables, event times and feed sharing of the logged-in user. */
public class BusinessUtil {

	/** A screen that loads its data again after a change it started (a share ...). */
	public interface ReloadData {
		void reload();
	}

	/** The logged-in user's chat table of a circle. */
	public static String getCicleTableName(String cid) {
		return StringUtils.genMd5CircleChatTableName(UIUtils.getOwnerId(), cid);
	}

	/** The logged-in user's chat table with one person. */
	public static String getPointTableName(String uid) {
		return StringUtils.genMd5PointChatTableName(UIUtils.getOwnerId(), uid);
	}

	/** Now, in the server's whole seconds (10 digits). */
	public static long getSystemTime10() {
		// Integer division drops the milliseconds: 1700000000999 ms gives 1700000000.
		return System.currentTimeMillis() / 1000;
	}

	/** The network is back: failed messages and voices waiting for upload are sent again. */
	public static void notifyObserverBuss() {
		FailedMessageResender.getInstance().notifyFailMarkChanged();
		ChatUtils.notifyVoiceUnloadChanged();
	}

	/** Takes a person or circle off the logged-in user's message list. */
	public static void deleteMsgListPorCItem(FinalDBDemai db, String uid) {
		// Rows are matched on both the owner and uid, so another account's entry for the same uid
		// stays.
		db.deleteItem("T_MESSAGELIST", "ownerId=? and uid=?", new String[] { UIUtils.getOwnerId(), uid });
	}

	/** A voice received into table is marked for download (ChatVoiceUnloadObserver). */
	public static void insertTableChatVoiceUnloadMark(FinalDBDemai db, DBChat chat, String table) {
		// Only rows whose type is exactly "audio" get a mark; other types, and a null type, do
		// nothing.
		if ("audio".equals(chat.getType())) {
			DBChatVoiceUnloadMark mark = new DBChatVoiceUnloadMark();
			mark.setTablename(table);
			mark.setTime(ChatUtils.getCurrentTimeTicks());
			mark.setFromTime(chat.getTime());
			mark.setOwnerId(UIUtils.getOwnerId());
			mark.setUgid(chat.getUid());
			// The id is stored as text by concatenation, so the mark keeps whatever rowId the chat
			// object holds at this moment.
			mark.setChatid(chat.getRowId() + "");
			mark.setType(chat.getType());
			mark.setState("2");
			mark.setDuri(chat.getData());
			mark.setUniqueId(chat.getMsgId());
			// Observers are told only when the insert reports at least one row, so a failed insert
			// triggers no notification.
			if (db.insertObject(mark, "T_CHATVOICEUNLOADMARK") > 0) {
				ChatUtils.notifyVoiceUnloadChanged();
			}
		}
	}

	private static String format(String pattern, long ticks) {
		// Dividing by 10 turns ticks into milliseconds. A new SimpleDateFormat is made on each
		// call, so no instance is shared between threads; it uses the default time zone and
		// locale.
		return new SimpleDateFormat(pattern).format(new Date(ticks / 10));
	}

	/** The days of an event (times in ticks): "3月5日", or "3月5日-3月7日". */
	public static String getHuodongTimeTop(long begin, long end) {
		String first = format("M月d日", begin);
		String last = format("M月d日", end);
		// The two days are compared as text. An end of 0 or less, or an end on the same day, gives
		// just the start day; a begin on the 5th and an end on the 7th of March give 3月5日-3月7日.
		return end <= 0 || first.equals(last) ? first : first + "-" + last;
	}

	/** The hours of an event: "09:00-18:00". */
	public static String getHuodongTimeBottom(long begin, long end) {
		// With no end (0 or less), only the start hour shows, e.g. 09:00.
		return format("HH:mm", begin) + (end > 0 ? "-" + format("HH:mm", end) : "");
	}

	/** The start of an event as a WeChat share shows it. */
	public static String getHuodongWeixinTime(long begin) {
		return "活动时间:" + format("yyyy年M月d日 HH:mm", begin);
	}

	/** Shares an event to the user's own feed (sharetoother, content type 2), then reloads. */
	public static void shareNewHuodongToDemaiFeed(BaseActivity activity, final ReloadData reload, String content,
			String tid, String targetUid) {
		RequestVo vo = new RequestVo();
		// activity is a static field of RequestVo, overwritten before each request, so it holds
		// the last caller's activity.
		RequestVo.activity = activity;
		vo.url = "http://api.network-app.example/sharetoother";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apptoken", StringUtils.getAppToken(activity));
		params.put("uid", StringUtils.getUserId(activity));
		// type is sent as a number, while content_type is sent as the text "2".
		params.put("type", Integer.valueOf(1));
		params.put("content_type", "2");
		params.put("tid", tid);
		params.put("target", targetUid);
		params.put("content", content);
		params.put("client_info", RequestVo.getClientInfo());
		vo.params = params;
		activity.requestAsync(vo, new ResultCallback<String>() {
			@Override
			public void onResult(String result, boolean isSuccess) {
				// Success is read by looking for "success":1 in the raw response text. A null or
				// empty result, or any other body, shows the failure toast and skips reload.
				if (!TextUtils.isEmpty(result) && result.contains("\"success\":1")) {
					UIUtils.showToast(R.string.share_success);
					reload.reload();
				} else {
					UIUtils.showToast(R.string.share_fail);
				}
			}
		});
	}
}
