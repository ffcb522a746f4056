/*
 * Downloads pending chat voice files, each recorded as a row in T_CHATVOICEUNLOADMARK for the
 * current user. When the observed content changes and the network is up, onChange first queues a
 * task for the conversation ugid saved in preferences, then queues a pass over all conversations.
 * Each pass reads up to five marks, downloads each audio file to the audio folder and deletes the
 * mark on success. It repeats while marks remain and stops after a round with no success. All
 * tasks share one instance and one static database handle on demaiOne.db.
 */
package com.here.business.db.observer;

import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.os.Handler;

import com.here.business.AppContext;
import com.here.business.bean.db.DBChatVoiceUnloadMark;
import com.here.business.common.ThreadPoolPriorityQueue;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.runnable.PriorityRunnable;
import com.here.business.utils.FileUtils;
import com.here.business.utils.UIUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DBObserverChatVoiceUnloadMark extends ContentObserver {

	/**
	 * Created once at class load on the UIUtils handler, which receives onChange callbacks.
	 */
	private static DBObserverChatVoiceUnloadMark mVoiceUnload = new DBObserverChatVoiceUnloadMark(UIUtils.getHandler());
	private ExecutorService threadPool;
	private Handler handler = null;
	/**
	 * Built once at class load with the uid of that moment. getsql overwrites this shared field
	 * with a query filtered by ugid; runTask's loop condition builds its own count query.
	 */
	private static String sqlCount = "select count(*) from T_CHATVOICEUNLOADMARK where ownerId = "+UIUtils.getUid();
	/**
	 * Shared by every static method here, including the pool tasks.
	 */
	private static FinalDBDemai dbDemai1 = new FinalDBDemai(UIUtils.getContext(), "demaiOne.db");

	public DBObserverChatVoiceUnloadMark(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	public static DBObserverChatVoiceUnloadMark getInstance() {
		return mVoiceUnload;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Offline changes do nothing; the marks stay until a later change.
		if (((AppContext) UIUtils.getContext()).isNetworkConnected()) {
			//首先处理针对指定会话的语音下载
			String spUgid = UIUtils.get("pref_chat_item_ugid_for_voice", "");
			// An empty string is the preference default and means no conversation has been chosen.
			if(!"".equals(spUgid)){
				long count = dbDemai1.getCountBySql(getsql(spUgid), "T_CHATVOICEUNLOADMARK");
				if(count>0){
					runTaskPrioty(spUgid);
				}
				
			}
			
			//然后再走全面的下载检测
			runTask();
		}
	}

	/**
	 * Queues a pass with priority value 10 over every ugid of the current uid.
	 */
	private static void runTask() {
				ThreadPoolPriorityQueue.execute(new PriorityRunnable(10) {
					
					@Override
					public void run() {
						
						do {
							boolean deleted = false;
							// Each round re-reads the first five rows. Rows that succeed are
							// deleted, so the next round sees new ones, while failed rows stay and
							// are read again.
							String sql2 = "select * from T_CHATVOICEUNLOADMARK where ownerId = "+ UIUtils.getUid()+" limit 0,5";
							List<DBChatVoiceUnloadMark> list = dbDemai1
									.findAllBySql(DBChatVoiceUnloadMark.class, sql2,
											"T_CHATVOICEUNLOADMARK");
							
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									DBChatVoiceUnloadMark voiceUnloadMark = list.get(i);
									String result = download(voiceUnloadMark.getDuri());
									// download returns "" on failure; when the file already exists
									// it returns the path without any network use, so the mark is
									// cleared.
									if (!"".equals(result)) {
										deleteMark(voiceUnloadMark.getUgid(), voiceUnloadMark.getChatid());
										deleted = true;
									}

								}

							}
							// 本轮没有任何下载成功，停止循环以免反复重试
							if (!deleted) {
								// Stops after a round where nothing succeeded; otherwise the loop
								// condition re-counts the uid's remaining rows.
								break;
							}
						} while (dbDemai1.getCount(new String[] { "ownerId" }, new String[] { UIUtils.getUid() },
								"T_CHATVOICEUNLOADMARK") > 0);
					
					}
				});
	

	}

	/**
	 * Ignores a null file.
	 */
	protected static void deleteFile(File file) {
		if (file != null)
			file.delete();
	}
	/**
	 * 如果指定了会话ugid，这里就不在检测其他的会话是否有需要下载的语音消息，直接后台检测，有就下载，没有就不管了。
	 */
	public static void runTaskPrioty(final String ugid) {
		if (((AppContext) UIUtils.getContext()).isNetworkConnected()) {
			// Queues a task with priority value 1 limited to one ugid; its loop condition counts
			// rows through getsql.
			ThreadPoolPriorityQueue.execute(new PriorityRunnable(1) {
				
				@Override
				public void run() {
					
					do {
						boolean deleted = false;
						String sql2 = "select * from T_CHATVOICEUNLOADMARK where ownerId = "+ UIUtils.getUid()+" and ugid = "+DatabaseUtils.sqlEscapeString(ugid)+" limit 0,5";
						List<DBChatVoiceUnloadMark> list = dbDemai1
								.findAllBySql(DBChatVoiceUnloadMark.class, sql2,
										"T_CHATVOICEUNLOADMARK");
						
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								DBChatVoiceUnloadMark voiceUnloadMark = list.get(i);
								String result = download(voiceUnloadMark.getDuri());
								if (!"".equals(result)) {
									deleteMark(voiceUnloadMark.getUgid(), voiceUnloadMark.getChatid());
									deleted = true;
								}

							}

						}
						// 本轮没有任何下载成功，停止循环以免反复重试
						if (!deleted) {
							break;
						}
					} while (dbDemai1.getCountBySql(getsql(ugid),
							"T_CHATVOICEUNLOADMARK") > 0);
				
				
				}
			});
		}
	
	}
	/**
	 * Side effect: overwrites the shared sqlCount. sqlEscapeString turns ugid ab'c into the quoted
	 * literal 'ab''c', and uid is joined in unquoted.
	 */
	public static String getsql(String ugid){
		sqlCount = "select count(*) from T_CHATVOICEUNLOADMARK where ownerId = "+UIUtils.getUid()+" and ugid = "+DatabaseUtils.sqlEscapeString(ugid);
		return sqlCount;
	}
	public static void deleteMark(String ugid, String chatid) {
		// uid, ugid and chatid are passed as bound arguments, so only that one mark is removed.
		dbDemai1.deleteItem("T_CHATVOICEUNLOADMARK",
				"ownerId = ? and ugid = ? and chatid = ? ", new String[] {
						UIUtils.getUid(), ugid ,chatid});

	}

	public static String download(String audio) {
		// The local name comes from FileUtils.getFileName(audio), so the same audio always maps to
		// the same path and a present file skips the download.
		String path = FileUtils.getAudioPath().getAbsolutePath() + File.separator
				+ FileUtils.getFileName(audio);
		File file = new File(path);
		if (!file.exists()) {
			try {
				// ApiBase.apply turns the stored audio value into the request URL.
				URL url = new URL(com.here.business.utils.ApiBase.apply(audio));
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				// A 5000 ms read timeout; a timeout lands in the catch like any other failure.
				conn.setReadTimeout(5000);
				InputStream fis = conn.getInputStream();
				FileUtils.write(path, fis);
			} catch (Exception e) {
				e.printStackTrace();
				// Removes the partly written file so a later call does not find it and count it as
				// downloaded.
				deleteFile(file);
				path = "";
			}
		}
		return path;
	}

}
