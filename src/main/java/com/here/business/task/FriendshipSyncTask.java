/*
 * Fetches one page of the logged-in user's relation list from the server and stores it in two
 * local databases, one for relations and one for search keywords, both opened by the constructor.
 * Each received entry is stamped with the owner uid, a combined key and a pinyin name. Entries
 * flagged "-1" are deleted from the relations table and left out of the save. Counting new
 * contacts must happen before the save, because it checks which rows are not yet stored. startSync
 * passes this task to TaskExecutor inside a runnable.
 */
package com.here.business.task;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBLocalSearchKeywords;
import com.here.business.common.TaskExecutor;
import com.here.business.component.ContactCounter;
import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;
import com.here.business.utils.PreferenceHelper;
import com.here.business.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FriendshipSyncTask {
    AppContext appContext;
    private FinalDb threeDb;
    private FinalDb fourDb;

    public FriendshipSyncTask(AppContext appContext) {
        this.appContext = appContext;
        this.threeDb = new FinalDb(appContext, "demaiThree.db");
        this.fourDb = new FinalDb(appContext, "demaiFour.db");
    }

    /**
     * Returns how many entries were kept and saved from this page; returns 0 on an empty response
     * or on any exception, including parse or database errors.
     */
    final int fetchRelationPage(String time, int limit) {
        try {
            User user = appContext.getLoginUser();
            RequestVo rv = new RequestVo();
            rv.url = "http://api.server.example/getrelationlist";
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("apptoken", user.getToken());
            params.put("uid", user.getUid());
            params.put("limit", limit);
            params.put("time", time);
            params.put("client_info", RequestVo.getClientInfo());
            rv.params = params;
            String result = (String) HttpUtil.post(rv);
            if ((result != null) && (!result.equals(""))) {
                JSONObject json = new JSONObject(result);
                String additionalValue = appContext.getLoginUser().getUid();
                String listJson = JSONUtils.getString(json, "list", "");
                List<DBFriendship> userList = JsonUtils.fromJson(listJson, new FriendshipListType(this));
                Logger.debugWithTag(FriendshipSyncTask.class.getCanonicalName(), "userList.size()=" + userList.size());
                List<DBFriendship> deleteFFlist = new ArrayList<DBFriendship>();
                long maxTime = 0L;
                for (DBFriendship friendship : userList) {
                    friendship.setOwnerId(additionalValue);
                    // The combined key joins owner and friend with "A", e.g. owner "10" and uid
                    // "7" give "10A7".
                    friendship.setOuid(additionalValue + "A" + friendship.getUid());
                    friendship.setPyname(StringUtils.toPinyin(friendship.getName()));
                    // Each entry's time must parse as a long; a non-numeric value throws, so the
                    // whole page is skipped and 0 is returned.
                    long tempTime = Long.parseLong(friendship.getTime());
                    if (tempTime > maxTime) {
                        maxTime = tempTime;
                    }
                    // A flag of "-1" marks a removed relation, so its stored row for this owner
                    // and uid is deleted right away.
                    if ((friendship.getFlag() != null) && (friendship.getFlag().equals("-1"))) {
                        deleteFFlist.add(friendship);
                        this.threeDb.delete("T_FRIENDSRELATIONS", "ownerId=? and uid=?",
                                new String[] { additionalValue, friendship.getUid() });
                    }
                }

                // The largest entry time, deleted entries included, is stored under uid +
                // "RelationListTime". It is written only when the page had entries, so an empty
                // page leaves the previous value in place.
                if ((userList != null) && (userList.size() > 0)) {
                    PreferenceHelper.putValue(appContext, user.getUid() + "RelationListTime",
                            maxTime + "");
                }
                // Dropping the deleted entries keeps them out of the new-contact count and out of
                // both saves below.
                userList.removeAll(deleteFFlist);

                // Must run before saveList, because it counts only entries whose owner and uid are
                // not yet in the table.
                saveNewFriendships(userList);
                this.threeDb.saveList(userList, "T_FRIENDSRELATIONS");
                this.fourDb.saveList(
                        DBLocalSearchKeywords.getFriendshipToConLSK(userList),
                        "T_LOCALSEARCHKEYWORDS");


                // Counts only the entries that survived the removal of "-1" flags.
                return userList.size();

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugWithTag("ContactSyncTask", "入库报错：" + e);
        }
        return 0;
    }

    /**
     * Adds 1 to the contact counter for each entry that has no stored row for its owner and uid,
     * unless its attention is "-1" or "-2".
     */
    private void saveNewFriendships(List<DBFriendship> userList) {
        if (userList != null) {
            for (DBFriendship friendship : userList) {
                String sql = "SELECT COUNT(uid) FROM " + "T_FRIENDSRELATIONS"
                        + " WHERE ownerid = " + toSqlLiteral(friendship.getOwnerId()) + " and uid = "
                        + toSqlLiteral(friendship.getUid());
                long count = this.threeDb.queryInt(sql, "T_FRIENDSRELATIONS");
                if (count <= 0L) {
                    if (friendship != null) {
                        if (!"-2".equalsIgnoreCase(friendship.getAttention())) {
                            if (!"-1".equalsIgnoreCase(friendship.getAttention())) {
                                ContactCounter.addContactCount(1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Quotes a value for inline SQL by doubling single quotes, e.g. O'Neil becomes 'O''Neil'; null
     * becomes the unquoted NULL keyword.
     */
    private static String toSqlLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Returns at once; fetching and saving happen on whatever thread TaskExecutor provides.
     */
    public void startSync() {
        TaskExecutor.execute(new FriendshipSyncRunnable(this));
    }
}
