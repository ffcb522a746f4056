/*
 * Static entry points that hand the schema upgrade and the contacts cleanup to TaskExecutor rather
 * than running them on the caller's thread.
 */
package com.here.business.task;

import android.content.Context;

import com.here.business.common.TaskExecutor;

public class DatabaseMaintenance {
	public static void prepareDatabases(Context context) {
	}
	
    public static void scheduleSchemaUpgrade(Context context) {
        TaskExecutor.execute(new DbSchemaUpgradeTask(context));
    }

    public static void scheduleContactsCleanup(Context context) {
        TaskExecutor.execute(new ContactsCleanupTask(context));
    }


}
