package com.here.business.db.afinal.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;

public class FriendshipHelper extends DemaiMySqliteOpenHelper {
	
	private static FriendshipHelper dbHelper;
	
	public FriendshipHelper(Context context, String path, Object[] pbeansArray,
			String[] psqlarray, String pversion) {
		super(context, path, pbeansArray, psqlarray, pversion);
	}

	/**
	 * This returns one shared instance. After the first call, later arguments are ignored.
	 */
	public synchronized static FriendshipHelper create(Context context, String path, Object[] pobject, String[] pstrings, String pversion){
		if(dbHelper == null){
			dbHelper = new FriendshipHelper(context, path, pobject, pstrings, pversion);
		}
		return dbHelper;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		 super.onUpgrade(database, oldVersion, newVersion);
		 // The checks are cumulative. An upgrade from version 3 runs all three steps in order. Each
		 // statement has its own try block, so one that fails (a table this file never made, which
		 // is made later with every column) skips only itself, and the error is only printed.
		 if(oldVersion < 4){//添加T_FRIENDSRELATIONS pyname字段
			 String pyname_col = "ALTER TABLE T_FRIENDSRELATIONS ADD COLUMN pyname VARCHAR(100)";
			 try { database.execSQL(pyname_col); } catch (Exception e) { e.printStackTrace(); }
		 }
		 if(oldVersion < 6){//添加T_FRIENDSRELATIONS&T_MYCIRCLE时间字段
			 String updatetime_col = "ALTER TABLE T_FRIENDSRELATIONS ADD COLUMN updatetime VARCHAR(100)";
			 try { database.execSQL(updatetime_col); } catch (Exception e) { e.printStackTrace(); }
			 String updatetime_col2 = "ALTER TABLE T_MYCIRCLE ADD COLUMN updatetime VARCHAR(100)";
			 try { database.execSQL(updatetime_col2); } catch (Exception e) { e.printStackTrace(); }
		 }
		 if(oldVersion < 7){//添加BIRTHDAY_REMIND ouid字段
			 String ouid_col = "ALTER TABLE BIRTHDAY_REMIND ADD COLUMN ouid VARCHAR(100)";
			 try { database.execSQL(ouid_col); } catch (Exception e) { e.printStackTrace(); }
			 try { database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_birthday_remind_ouid ON BIRTHDAY_REMIND(ouid)"); } catch (Exception e) { e.printStackTrace(); }
		 }
	}
}
