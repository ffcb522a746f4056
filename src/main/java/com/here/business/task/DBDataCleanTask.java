/*
 * Runs one-off repairs on the local databases, each queued as its own job on the thread pool, so
 * the jobs have no fixed order among themselves. CleanDB queues the system message cleanup, the
 * ouid column addition, the updatetime backfill and the chat column additions; contactsfriends is
 * not included and has to be called separately. Each job opens its own FinalDBDemai on the named
 * database file and catches its own exceptions, so one failing repair does not stop the others.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.common.ThreadPoolQueue;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.GsonUtils;
import com.here.business.utils.LogUtils;

import java.util.List;

public class DBDataCleanTask {

	/**
	 * Returns at once; the four jobs run later on pool threads.
	 */
	public static void CleanDB(Context mContext) {

		systemmessages(mContext);// 系统消息接收脏数据清理
		updateOuid(mContext);// ouid 字段新增
		updateMyCircle(mContext);// DBMyCircle和DBFriendship的updatetime脏数据处理
		updateDBchat(mContext);// DBchat结构添加sex和voicepath字段
	} // CleanDB()

	/**
	 * 系统消息 脏数据清理
	 * 
	 * @param mContext
	 */
	public static void systemmessages(final Context mContext) {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					FinalDBDemai dbDemaiDb2 = new FinalDBDemai(mContext, "demaiTwo.db");

					// Matches rows whose type or subType holds the literal text "null", not SQL
					// NULL.
					String whereNames = "type=? or subType=?";
					String[] whereValues = new String[] { "null", "null" };

					dbDemaiDb2.deleteItem("T_SYSTEMMESSAGES", whereNames, whereValues);
					LogUtils.d("systemmessages 系统消息脏数据清理完毕...");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}// systemmessages

	/**
	 * DBMyCircle 和 DBFriendships 消息 updatetime 脏数据处理
	 * 
	 * @param mContext
	 */
	public static void updateMyCircle(final Context mContext) {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					FinalDBDemai dbDemaiDb3 = new FinalDBDemai(mContext, "demaiThree.db");
					// Each statement takes its own current time in milliseconds; rows with a real
					// SQL NULL or the text "null" are both matched.
					String updateSQL = "update T_MYCIRCLE set updatetime=" + System.currentTimeMillis()
							+ " where updatetime is null or updatetime='null'; ";
					dbDemaiDb3.execSQL(updateSQL);

					// DBFriendships 修改
					updateSQL = "update  T_FRIENDSRELATIONS set updatetime=" + System.currentTimeMillis()
							+ " where updatetime is null or updatetime='null'; ";
					dbDemaiDb3.execSQL(updateSQL);
					LogUtils.d("DBMyCircle和DBFriendship消息updatetime脏数据清理完毕...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}// updateMyCircle()

	/**
	 * DBchat 【音频文件路径 字段】【性别 字段】结构改变
	 * 
	 */
	public static void updateDBchat(final Context mContext) {
		ThreadPoolQueue.execute(new Runnable() {
			// mSex is never changed anywhere in the shown code, so the guard below always passes.
			int mSex = 0;

			@Override
			public void run() {

				if (mSex == 0) {
					try {
						FinalDBDemai dbDemaiDb1 = new FinalDBDemai(mContext, "demaiOne.db");
						// Each table returned here gets one ALTER TABLE, and j counts them for the
						// log.
						List<String> tables = dbDemaiDb1.getChatNoColTableAlls("sex");
						LogUtils.d("sex tables:" + GsonUtils.toJson(tables));
						int j = 0;
						for (String tabName : tables) {
							String updateSQL = "ALTER TABLE " + tabName + " ADD COLUMN sex VARCHAR(100)";
							dbDemaiDb1.execSynSQL(updateSQL);
							LogUtils.d("sex updateSQL:" + (++j) + ":" + updateSQL);
						}

						LogUtils.d("DBchat表结构sex字段添加完毕...共执行了sql总数是：" + j);

						tables = dbDemaiDb1.getChatNoColTableAlls("voicepath");
						LogUtils.d("voicepath tables:" + GsonUtils.toJson(tables));
						j = 0;
						for (String tabName : tables) {
							String updateSQL = "ALTER TABLE " + tabName + " ADD COLUMN voicepath VARCHAR(100)";
							dbDemaiDb1.execSQL(updateSQL);
							LogUtils.d("voicepath updateSQL:" + (++j) + ":" + updateSQL);
						}
						LogUtils.d("DBchat表结构voicepath字段添加完毕...共执行了sql总数是：" + j);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	/**
	 * 通迅录 脏数据清理
	 * 
	 * @param mContext
	 */
	public static void contactsfriends(final Context mContext) {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					FinalDBDemai dbDemaiDb3 = new FinalDBDemai(mContext, "demaiThree.db");

					// Deletes rows whose time or uid holds the literal text "null".
					String whereNames = "time=? or uid=?";
					String[] whereValues = new String[] { "null", "null" };

					dbDemaiDb3.deleteItem("T_CONTACTSFRIENDS", whereNames, whereValues);
					LogUtils.d("TABLE_CONTACTSFRIENDS 通讯录脏数据清理完毕...");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}// contactsfriends

	/**
	 * ouid 字段新增
	 * 
	 * @param mContext
	 */
	public static void updateOuid(final Context mContext) {
		ThreadPoolQueue.execute(new Runnable() {

			@Override
			public void run() {
				try {
					FinalDBDemai dbDemaiDb3 = new FinalDBDemai(mContext, "demaiThree.db");
					String updateSQL = "ALTER TABLE BIRTHDAY_REMIND ADD COLUMN ouid VARCHAR(200)";

					// The existence check keeps ALTER TABLE from running against a table that
					// already has the column, which would fail on a repeat run.
					boolean ishas = dbDemaiDb3.checkColumnExists("BIRTHDAY_REMIND", "ouid");
					if (ishas) {
						LogUtils.d("DBBirthdayTip  生日提醒ouid 检测完毕...");
					}else {
						dbDemaiDb3.execSynSQL(updateSQL);
						LogUtils.d("DBBirthdayTip  新增字段ouid 完毕...");
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}// updateOuid
}
