/*
 * Downloads chat voice files that still have a pending mark row in T_CHATVOICEUNLOADMARK. When the
 * observed content changes and the network is up, onChange counts the marks for the group id
 * stored in preferences and queues an UnloadByGroupTask if there are any, then queues an
 * UnloadAllTask. Those tasks call downloadVoice for each mark and call deleteMarks once its file
 * is on disk. The static database, countSql and the current user id are shared by all of these
 * steps.
 */
package com.here.business.db.publish;

import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.os.Handler;

import com.here.business.AppContext;
import com.here.business.common.PriorityTaskExecutor;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.FileUtils;
import com.here.business.utils.UIUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChatVoiceUnloadObserver extends ContentObserver {

    private Handler handler = null;
    
    /**
     * Shared instance built at class load with the UI handler, so its onChange calls are delivered
     * on that handler's thread.
     */
    private static ChatVoiceUnloadObserver instance = new ChatVoiceUnloadObserver(UIUtils.getHandler());
    
    /**
     * Built once, with the user id current at class load. buildCountSql overwrites it.
     */
    static String countSql = "select count(*) from T_CHATVOICEUNLOADMARK where ownerId = " + UIUtils.getUserId();
    
    /**
     * One FinalDb over demaiOne.db, opened at class load and shared by both unload tasks in this
     * package.
     */
    static FinalDb database = new FinalDb(UIUtils.getContext(), "demaiOne.db");

    /**
     * Creates a content observer.
     * 
     * @param handler
     *            The handler to run {@link #onChange} on, or null if none.
     */
    public ChatVoiceUnloadObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }
    
    public static ChatVoiceUnloadObserver getInstance() {
        return instance;
    }
    
    protected static void deleteFile(File file) {
        if(file != null)
            file.delete();
    }
    
    /**
     * Queues nothing while the network is down. The per-group task is given priority 1, and the
     * all-marks task priority 10.
     */
    public static void startUnloadTask(String ugid) {
        if(((AppContext)(UIUtils.getContext())).isNetworkAvailable())
            PriorityTaskExecutor.execute(new UnloadByGroupTask(1, ugid));
    }
    
    /**
     * Removes every mark of the current user that matches both the group and the chat id, so
     * duplicate marks for one chat are removed together.
     */
    public static void deleteMarks(String ugid, String chatid) {
        database.delete("T_CHATVOICEUNLOADMARK",
                "ownerId = ? and ugid = ? and chatid = ? ",
                new String[]{UIUtils.getUserId(), ugid, chatid});
    }
    
    /**
     * Rebuilds countSql for the current user and group and stores it. The group id is quoted by
     * sqlEscapeString, so ugid 42 gives "... and ugid = '42'", and a null ugid becomes the quoted
     * text 'null'.
     */
    public static String buildCountSql(String ugid) {
        countSql = "select count(*) from T_CHATVOICEUNLOADMARK where ownerId = " + UIUtils.getUserId() + " and ugid = " + DatabaseUtils.sqlEscapeString(String.valueOf(ugid));
        return countSql;
    }
    
    /**
     * Returns the local path of the voice file named after the URI, downloading it first only if
     * that file is absent. On any failure the partial file is deleted and an empty string is
     * returned, which both tasks read as a sign to keep the mark.
     */
    public static String downloadVoice(String duri) {
        String filePath = new StringBuilder().
                append(FileUtils.getVoiceDir().getAbsolutePath()).
                append(File.separator).
                append(FileUtils.getFileName(duri)).toString();
        File imgFile = new File(filePath);
        if(!imgFile.exists()) {
            try {
                URL imageUrl = new URL(com.here.business.utils.ApiBase.apply(duri));
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setRequestMethod("GET");
                // Reads time out after 5000 ms, and the timeout falls into the catch below.
                conn.setReadTimeout(5000);
                FileUtils.writeFile(filePath, conn.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
                deleteFile(imgFile);
                filePath = "";
            }
        }
        return filePath;
    }
    
    private static void scheduleUnloadAll() {
        PriorityTaskExecutor.execute(new UnloadAllTask(10));
    }

    @Override
    public void onChange(boolean selfChange) {
        // Offline changes do nothing, and pending marks wait for a later change.
        if(((AppContext)(UIUtils.getContext())).isNetworkAvailable()) {
            String ugid = UIUtils.getPrefString("pref_chat_item_ugid_for_voice", "");
            // An empty stored group id skips only the per-group pass, not the all-marks pass.
            if(!"".equals(ugid)) {
                if (database.queryInt(buildCountSql(ugid), "T_CHATVOICEUNLOADMARK") > 0L)
                    startUnloadTask(ugid);
            }
            scheduleUnloadAll();
        }
    }
}
