/*
 * Lazily created singleton that inserts system messages into the T_SYSTEMMESSAGES table through
 * FinalDb.
 */
package com.here.business.component;

import com.here.business.bean.db.DBSystemMessage;
import com.here.business.db.afinal.FinalDb;

/**
 * 系统消息功能类
 *
 */
public class SystemMessageStore {

    private FinalDb database;

    private static SystemMessageStore instance;

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static SystemMessageStore getInstance(final FinalDb database) {
        // Only the first call's database is kept; later calls return the same instance whatever
        // database they pass.
        if (instance == null) {
            instance = new SystemMessageStore(database);
        }
        return instance;
    }

    private SystemMessageStore(final FinalDb database) {
        this.database = database;
    }

    /**
     * 保存系统消息
     */
    public void saveMessage(final DBSystemMessage dbSystemMessage) {
        database.insert(dbSystemMessage, "T_SYSTEMMESSAGES");
    }
}
