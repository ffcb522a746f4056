/*
 * Subclasses DemaiMySqliteOpenHelper and hands out one shared instance through create. Its
 * onUpgrade adds no steps of its own and only defers to the parent.
 */
package com.here.business.db.afinal.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;

/**
 * 功能描述：会话查询helper
 */
public class ChatHelper extends DemaiMySqliteOpenHelper {

	private static ChatHelper dbHelper;

	public ChatHelper(Context context, String path, Object[] pbeansArray,
			String[] psqlarray, String pversion) {
		super(context, path, pbeansArray, psqlarray, pversion);
	}

	/**
	 * Synchronized on the class, so concurrent first calls build at most one instance. Later calls
	 * return that instance and ignore all their arguments, even a different path or version.
	 */
	public synchronized static ChatHelper create(Context context, String path,
			Object[] pobject, String[] pstrings, String pversion) {
		if (dbHelper == null) {
			dbHelper = new ChatHelper(context, path, pobject, pstrings,
					pversion);
		}
		return dbHelper;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		super.onUpgrade(database, oldVersion, newVersion);
	}
}
