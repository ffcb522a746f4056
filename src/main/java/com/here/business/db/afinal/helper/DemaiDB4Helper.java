/*
 * Subclasses DemaiMySqliteOpenHelper and keeps one shared instance made by create. On upgrade it
 * runs the parent's steps first, then adds five VARCHAR(100) columns to T_LOCALSEARCHKEYWORDS when
 * the old version is below 5.
 */
package com.here.business.db.afinal.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;

public class DemaiDB4Helper extends DemaiMySqliteOpenHelper {

	private static DemaiDB4Helper dbHelper;

	public DemaiDB4Helper(Context context, String path, Object[] pbeansArray,
			String[] psqlarray, String pversion) {
		super(context, path, pbeansArray, psqlarray, pversion);
	}

	/**
	 * Builds the instance once under the class lock; later calls return it whatever arguments they
	 * pass.
	 */
	public synchronized static DemaiDB4Helper create(Context context,
			String path, Object[] pobject, String[] pstrings, String pversion) {
		if (dbHelper == null) {
			dbHelper = new DemaiDB4Helper(context, path, pobject, pstrings,
					pversion);
		}
		return dbHelper;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// From version 3 or 4 the block below runs; from 5 upward nothing is added here.
		super.onUpgrade(database, oldVersion, newVersion);
		// 在升级方法中去完成数据库升级操作处理

		if(oldVersion < 5){
			// All five ALTER statements share one try. If one fails, for example because SQLite
			// rejects a column that already exists, the later ones are skipped and the error is
			// only printed.
			try {
				String cid_col = "ALTER TABLE T_LOCALSEARCHKEYWORDS ADD COLUMN cid VARCHAR(100)";
				String cname_col = "ALTER TABLE T_LOCALSEARCHKEYWORDS ADD COLUMN cname VARCHAR(100)";
				String oside_col = "ALTER TABLE T_LOCALSEARCHKEYWORDS ADD COLUMN oside VARCHAR(100)";
				String oname_col = "ALTER TABLE T_LOCALSEARCHKEYWORDS ADD COLUMN oname VARCHAR(100)";
				String pyname_col = "ALTER TABLE T_LOCALSEARCHKEYWORDS ADD COLUMN pyName VARCHAR(100)";
				database.execSQL(cid_col);
				database.execSQL(cname_col);
				database.execSQL(oside_col);
				database.execSQL(oname_col);
				database.execSQL(pyname_col);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
