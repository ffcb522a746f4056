/*
 * Subclasses DemaiMySqliteOpenHelper and keeps one shared instance made by create. On upgrade it
 * runs the parent's steps, then adds VARCHAR(255) columns to T_SYSTEMMESSAGES in two cumulative
 * version steps.
 */
package com.here.business.db.afinal.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;

/**
 * 功能描述：  消息 系统消息
 */
public class SystemMessageHelper extends DemaiMySqliteOpenHelper {
	
	private static SystemMessageHelper dbHelper;
	
	public SystemMessageHelper(Context context, String path, Object[] pbeansArray,
			String[] psqlarray, String pversion) {
		super(context, path, pbeansArray, psqlarray, pversion);
	}

	/**
	 * Lazily builds the instance once under the class lock; later calls return it and ignore their
	 * arguments.
	 */
	public synchronized static SystemMessageHelper create(Context context, String path, Object[] pobject, String[] pstrings, String pversion){
		if(dbHelper == null){
			dbHelper = new SystemMessageHelper(context, path, pobject, pstrings, pversion);
		}
		return dbHelper;
	}
	@Override
	public void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		 // The parent's upgrade runs before the column additions below.
		 super.onUpgrade(database, oldVersion, newVersion);

        // A single try wraps both steps. If any ALTER throws, every statement after it is skipped,
        // including the whole second step, and the error is only printed.
        try {
        	  //数据库升级，T_SYSTEMMESSAGES表字段的添加
            if(oldVersion < 2) {
                String updateSystemMessage1 = "ALTER TABLE T_SYSTEMMESSAGES ADD COLUMN reason VARCHAR(255)";
                String updateSystemMessage2 = "ALTER TABLE T_SYSTEMMESSAGES ADD COLUMN serverId VARCHAR(255)";

				database.execSQL(updateSystemMessage1);
				database.execSQL(updateSystemMessage2);
            }
            // The checks are cumulative. From version 1 both steps run, adding reason, serverId,
            // attention and result in that order. From version 2 only attention and result are
            // added, and from 3 upward nothing is.
            if(oldVersion < 3) {
                String updateSystemMessage1 = "ALTER TABLE T_SYSTEMMESSAGES ADD COLUMN attention VARCHAR(255)";
                String updateSystemMessage2 = "ALTER TABLE T_SYSTEMMESSAGES ADD COLUMN result VARCHAR(255)";

				database.execSQL(updateSystemMessage1);
				database.execSQL(updateSystemMessage2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
