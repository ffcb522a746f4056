/*
 * Static helpers for chat and circle features: time in ticks (milliseconds times ten) and how it
 * is shown, badge counts, timeout logging, a publish popup, and database work on message lists,
 * voice re-upload marks and friend suggestions built from contacts. Downloads and timeout logs run
 * on CpuThreadPool, and badge changes are moved onto the main thread. Times written here come from
 * getCurrentTimeTicks, and formatChatTime expects that same unit.
 */
package com.here.business.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.db.DBChat;
import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.bean.db.DBMessageList;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.bean.db.DBNewFriends;
import com.here.business.common.CpuThreadPool;
import com.here.business.component.SuperCardController;
import com.here.business.db.afinal.FinalDb;
import com.here.business.ui.main.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatUtils {
	/**
	 * Formatters use the default locale and time zone; formatChatTime uses the first four.
	 */
	public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
	public static SimpleDateFormat dottedDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat yearOnlyFormat = new SimpleDateFormat("yyyy");
	public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
	public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	public static SimpleDateFormat calendarYearFormat = new SimpleDateFormat("yyyy");
	public static SimpleDateFormat dashedDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateSlashTimeFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm");
	public static SimpleDateFormat dottedDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM.dd HH:mm");

	/*
	 * 当前的毫秒数乘以10
	 */
	public static Long getCurrentTimeTicks3() {
		return getCurrentTimeTicks();
	}

	public static Long getCurrentTimeTicks() {
		// E.g. 1000 ms gives 10000 ticks; formatChatTime divides by ten to undo it.
		return System.currentTimeMillis() * 10;
	}

	/*
	 * 将uid添加到指定前缀,返回字符串形式
	 */
	public static String getUserPref(String pref) {
		// Both key builders combine UIUtils.getOwnerId() with the argument through StringUtils, so
		// keys differ per logged-in user.
		return StringUtils.prefixWithUid(UIUtils.getOwnerId(), pref);
	}

	// 将ownerId自定拼接成另外一个字符串 规则是 ownerId + config
	public static String getUserConfig(String config) {
		return StringUtils.prefixWithOwner(UIUtils.getOwnerId(), config);
	}

	// 设置角标数字
	public static void setBadgeCount(TextView view, int badgeCount) {
		// Views may only change on the main thread, so other threads post a BadgeUpdater that runs
		// the same logic there.
		if (UIUtils.isMainThread()) {
			/* 设置文本 */
			if (badgeCount <= 0) {
				view.setVisibility(View.GONE);
			} else if (badgeCount >= 99) {
				view.setVisibility(View.VISIBLE);
				view.setText("99+");
			} else {
				view.setVisibility(View.VISIBLE);
				view.setText(String.valueOf(badgeCount));
			}

			/* 设置计数 */
			int count = badgeCount > 99 ? 99 : badgeCount;
			// Zero or less hides the badge and 99 or more shows "99+"; BadgeUtils gets the count
			// capped at 99, so 150 passes "99".
			BadgeUtils.setBadgeCount(String.valueOf(count));
		} else {
			UIUtils.runOnUiThread(new BadgeUpdater(badgeCount, view));
		}
	}

	// 创建圈子点消息
	public static DBMessageList createPointMessage(String uid, String title) {
		// Returns an unsaved point entry with number 0, top "0", the title also used as name, and
		// the current tick time.
		DBMessageList dbMessageList = new DBMessageList();
		dbMessageList.setUid(uid);
		dbMessageList.setOwnerId(UIUtils.getOwnerId());
		dbMessageList.setTitle(title);
		dbMessageList.setNumber(0);
		dbMessageList.setName(title);
		dbMessageList.setTop("0");
		dbMessageList.setType("point");
		dbMessageList.setTime(ChatUtils.getCurrentTimeTicks());
		return dbMessageList;
	}

	// 格式化显示时间
	public static String formatChatTime(Long originalTime, Long lastTime) {
		// Ticks become milliseconds, e.g. 123 becomes 12; null arguments throw
		// NullPointerException on unboxing. Both branches below build the string the same way:
		// MM.dd when both years equal the current one, else yyyy.MM.dd, then DateUtils.formatTime.
		originalTime = originalTime / 10;
		lastTime = lastTime / 10;

		String now = DateUtils.format(yearFormat, new Date());

		String originalYear = DateUtils.format(yearFormat, originalTime);

		String lastYear = DateUtils.format(yearFormat, lastTime);

		String nowDays = DateUtils.format(isoDateFormat, new Date());

		String originalDays = DateUtils.format(isoDateFormat, originalTime);

		String lastDays = DateUtils.format(isoDateFormat, lastTime);

		String result = "";
		// 当天
		if (originalDays.equals(lastDays)) {
			if (now.equals(originalYear) && now.equals(lastYear)) {
				result = DateUtils.format(monthDayFormat, originalTime);
			} else {
				result = DateUtils.format(dottedDateFormat, originalTime);
			}
			result += " " + DateUtils.formatTime(originalTime);
		} else {
			if (now.equals(originalYear) && now.equals(lastYear)) {
				result = DateUtils.format(monthDayFormat, originalTime);
			} else {
				result = DateUtils.format(dottedDateFormat, originalTime);
			}
			result += " " + DateUtils.formatTime(originalTime);
		}

		return result;
	}

	public static void reportTimeoutEvent(long currTime, String extra,
			String optionalInfo) {
		// Elapsed milliseconds; zero or negative records nothing.
		long time = System.currentTimeMillis() - currTime;
		// 是否要进行记录
		if (time > 0) {
			// TimeoutLimit is in seconds with default "-1", which any positive time exceeds;
			// non-numeric text makes parseDouble throw NumberFormatException.
			String timeoutLimit = UIUtils.getConfigValue("TimeoutLimit", "-1");
			// 如果满足时间条件
			if (UIUtils.isNotEmpty((Object) timeoutLimit)) {
				Logger.debugWithTag("ZsxActivity", "----------一样before"
						+ timeoutLimit);
				final double limit = Double.parseDouble(timeoutLimit);
				double d = time / 1000.0;
				// E.g. started 2500 ms ago with limit "2": 2.5 > 2, so a TimeoutLogWriter is
				// queued; a currTime of 0 or less never logs.
				if (currTime > 0 && d > limit) {
					CpuThreadPool.getInstance().execute(
							new TimeoutLogWriter(extra, optionalInfo, d));
				}
			}
		}
	}

	public static void showMenuPopup(Context context, View view, int width) {

		// A new popup is built on each call; the publish icon starts the publish screen and closes
		// the popup.
		View mView1 = View.inflate(context, R.layout.popup_publish, null);

		final PopupWindow popupWindow = new PopupWindow(mView1,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// 显示发布
		((TextView) mView1.findViewById(R.id.popup_publish_iconText_s))
				.setText(context.getResources().getString(
						R.string.private_mine_publish_circlemessage));
		// 发布点击监听器
		OnClickListener publishClickListener = new PublishClickListener(
				context, popupWindow);

		mView1.findViewById(R.id.popup_publish_icon_s).setOnClickListener(
				publishClickListener);

		// 设置两个菜单
		((TextView) mView1.findViewById(R.id.popup_publish_myMenu))
				.setText(context.getResources().getString(
						R.string.private_mine_menu_myCircle));
		mView1.findViewById(R.id.popup_publish_myMenu_Layout)
				.setOnClickListener(
						new PopupJumpClickListener(context, popupWindow));

		mView1.setFocusableInTouchMode(true);
		// Focusable in touch mode so the content view receives key events for
		// PopupBackKeyListener.
		mView1.setOnKeyListener(new PopupBackKeyListener(popupWindow));

		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		popupWindow.setAnimationStyle(R.style.AnimationPreview);// 设置动画
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// The x offset scales -202 from a 720-wide design to the given width, e.g. width 1080
		// gives -303.
		popupWindow.showAsDropDown(view, (int) ((-202) * (width / 720f)), 6);

	}

	// 下载图片并缓存到本地
	public static void cacheRemoteImage(String path, String url) {
		// The task takes url before path; this returns at once while CpuThreadPool downloads and
		// saves.
		CpuThreadPool.getInstance().execute(new ImageDownloadTask(url, path));
	}

	// 发送通知
	public static void notifyUriChanged(String uri) {
		// A null observer means no observer of the URI is left out of the notification.
		UIUtils.getContext().getContentResolver()
				.notifyChange(Uri.parse(uri), null);
	}

	// 发送语音
	public static void notifyVoiceUnloadChanged() {
		notifyUriChanged("content://com.demai.dbchatvoiceunloadmark");
	}

	// 存储语音消息需要重新上传记录
	public static void saveVoiceUnloadMark(FinalDb db, DBChat dbChat,
			String tableName) {
		// Only audio messages get a mark.
		if ("audio".equals(dbChat.getType())) {
			DBChatVoiceUnloadMark dbChatVoiceUnloadMark = new DBChatVoiceUnloadMark();
			dbChatVoiceUnloadMark.setTablename(tableName);
			dbChatVoiceUnloadMark.setTime(ChatUtils.getCurrentTimeTicks());
			dbChatVoiceUnloadMark.setFromTime(dbChat.getTime());
			dbChatVoiceUnloadMark.setOwnerId(UIUtils.getOwnerId());
			dbChatVoiceUnloadMark.setUgid(dbChat.getUid());
			dbChatVoiceUnloadMark.setChatid(dbChat.getRowId() + "");
			dbChatVoiceUnloadMark.setType(dbChat.getType());
			dbChatVoiceUnloadMark.setState("2");
			dbChatVoiceUnloadMark.setDuri(dbChat.getData());
			dbChatVoiceUnloadMark.setUniqueId(dbChat.getMsgId());
			// The row keeps the chat row id, message id and data URI with state "2", linking it
			// back to the chat.
			long insert = db.insert(dbChatVoiceUnloadMark,
					"T_CHATVOICEUNLOADMARK");
			// Observers of the mark URI hear only about inserts that returned a positive value.
			if (insert > 0) {
				notifyVoiceUnloadChanged();
			}
		}
	}

	// 获得supercard的首个cardList
	public static SuperCardFirstResult getSuperCardFirstResult(
			BaseActivity activity) {
		return SuperCardController.getInstance().loadCardInfo(activity,
				UIUtils.getOwnerId(), true);
	}

	// 显示所有评论和点赞的和
	public static int getMineCircleSysMsgNumber() {
		String key = "MineCircleSysMsgNumber" + AppContext.getInstance().getUserId();
		// Key is MineCircleSysMsgNumber plus the user id, default 0.
		return (Integer) PreferenceHelper.getValue(UIUtils.getContext(), key, 0);
	}

	/**
	 * 统计指定用户圈子相关消息的数量之和
	 * 
	 * @return 查询结果为空时返回0
	 */
	public static int sumMessageNumbers(String ownerid) {

		// Single quotes in ownerid are doubled to keep the SQL literal closed, and a null ownerid
		// becomes the text "null"; the row with uid secretary_system_msg is excluded.
		List<DBMessageList> mDBMessageList = new FinalDb(UIUtils.getContext(), "acmeOne.db").findAllByQuery(
						DBMessageList.class,
						"SELECT * FROM T_MESSAGELIST WHERE ownerId='"
								+ String.valueOf(ownerid).replace("'", "''") + "'"
								+ " and ( type='point' or type='circlemsg' or type='secretary_system_msg') and uid!='secretary_system_msg' ORDER BY time DESC",
						"T_MESSAGELIST");
		if (mDBMessageList != null) {
			int mNumbers = 0;
			for (int a = 0; a < mDBMessageList.size(); a++) {
				DBMessageList messageList = mDBMessageList.get(a);
				// Rows whose ownerId+pref_mine_privacy_new+uid preference is -1 are skipped, and
				// absent ones default to 1 and count. E.g. numbers 3 and 5 with the second set to
				// -1 sum to 3.
				if ((Integer) PreferenceHelper.getValue(UIUtils.getContext(),
						messageList.getOwnerId() + "pref_mine_privacy_new"
								+ messageList.getUid(), 1) == -1) {
				} else {
					mNumbers += messageList.getNumber();
				}
			}
			return mNumbers;
		} else {
			return 0;
		}
	}

	/* 通过uid删除消息列表 */
	public static int countMessageListByUid(FinalDb db, String uid) {
		// Deletes every T_MESSAGELIST row for uid and returns db.delete's result, or 0 if the
		// table is absent.
		if (db.tableExists("T_MESSAGELIST")) {
			return db.delete("T_MESSAGELIST", "uid = ? ",
					new String[] { uid + "" });
		}
		return 0;
	}

	// 导入手机联系人为好友
	public static int importContactsAsNewFriends() {
		// Up to 100 newest contacts of the current user with type 1 or -2, and name and mobile not
		// the text 'null'.
		FinalDb db = new FinalDb(UIUtils.getContext(), "acmeThree.db");
		List<DBMobileListinfo> dbMobileListinfos = db
				.findAllByQuery(
						DBMobileListinfo.class,
						"SELECT * from T_CONTACTSFRIENDS WHERE ownerId"
						+ "=" + AppContext
								.getInstance().getUserId()
								+ " and (type = 1 or type=-2)"
								+ " and name!='null' and mobile!='null' order by time DESC limit 100",
						"T_CONTACTSFRIENDS");

		if (dbMobileListinfos != null && dbMobileListinfos.size() > 0) {
			List<DBNewFriends> friends = new ArrayList<DBNewFriends>();
			for (int i = 0; i < dbMobileListinfos.size(); i++) {
				DBMobileListinfo mobileListinfo = dbMobileListinfos.get(i);
				DBNewFriends friend = new DBNewFriends();
				// ownerId and uid are parsed as integers, so non-numeric text throws
				// NumberFormatException before saveList runs.
				friend.setOwnerId(Integer.valueOf(mobileListinfo.getOwnerId()));
				friend.setName(mobileListinfo.getName());
				friend.setTime(mobileListinfo.getTime());
				friend.setRelation(-2);
				friend.setUid(Integer.valueOf(mobileListinfo.getUid()));
				friend.setType(3);
				friend.setTips("TA是你的通讯录好友");
				friends.add(friend);
			}
			db.saveList(friends, "T_NEWFRIENDS");
		}
		// Counts the contacts read, 0 when the query returns null.
		return dbMobileListinfos == null ? 0 : dbMobileListinfos.size();
	}
}
