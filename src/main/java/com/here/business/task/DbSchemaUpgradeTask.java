/*
 * Adds a sex column to each table that db.listTablesNotLike("sex") lists, then a voicepath column
 * to each table listed for "voicepath", logging every ALTER TABLE and a count for each pass. Both
 * passes share one try block, so an exception in the first pass skips the second and is only
 * printed.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.db.afinal.FinalDb;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;

import java.util.List;

class DbSchemaUpgradeTask implements Runnable {
    private final Context context;

    DbSchemaUpgradeTask(Context context) {
        this.context = context;
    }

    public void run() {
        try {
            FinalDb db = new FinalDb(this.context, "demaiOne.db");
            List<String> tableList = db.listTablesNotLike("sex");
            Logger.debug("sex tables:" + JsonUtils.toJson(tableList));
            int count = 0;

            for (String table : tableList) {
                // Each statement adds one VARCHAR(100) column, so three listed tables give three
                // statements and a logged total of 3.
                String sql = "ALTER TABLE " + table + " ADD COLUMN sex VARCHAR(100)";
                db.execSqlLocked(sql);
                count++;
                Logger.debug("sex updateSQL:" + count + ":" + sql);
            }
            Logger.debug("DBchat表结构sex字段添加完毕...共执行了sql总数是：" + count);

            List<String> chatTableList = db.listTablesNotLike("voicepath");
            Logger.debug("voicepath tables:" + JsonUtils.toJson(chatTableList));
            // Reset so the second total counts only the voicepath statements.
            count = 0;
            for (String table : chatTableList) {
                String sql = "ALTER TABLE " + table + " ADD COLUMN voicepath VARCHAR(100)";
                db.execSql(sql);
                count++;
                Logger.debug("voicepath updateSQL:" + count + ":" + sql);
            }

            Logger.debug("DBchat表结构voicepath字段添加完毕...共执行了sql总数是：" + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
