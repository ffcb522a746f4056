/*
 * Checks that starting the splash screen leaves four SQLite files, each holding its listed tables.
 * The test creates the splash activity, then checks each file in turn with assertTables.
 * assertTables polls through tables(), which opens the file read-only and lists the names in
 * sqlite_master. It stops as soon as every expected name is present, or after about five seconds.
 * A file that does not exist yet counts as holding no tables, so polling simply goes on.
 */
package com.here.business.ui.main;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The splash screen queues DatabaseInitRunnable, which makes the app's four SQLite files and their tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseInitRunnableTest {

	@Test
	public void splashCreatesTheFourDatabasesWithTheirTables() throws Exception {
		// Only create() is run, not resume. The checks below must poll because the tables are
		// written off the main thread.
		Robolectric.buildActivity(EngineStartSplashActivity.class).create();
		Context context = RuntimeEnvironment.getApplication();
		// Each file is checked for a subset of its tables: containsAll lets extra tables through,
		// so only missing ones fail.
		assertTables(context, "demaiOne.db", "T_CHATVOICEUNLOADMARK", "T_MESSAGEFAILMARK", "T_MESSAGELIST");
		assertTables(context, "demaiTwo.db", "T_SYSTEMMESSAGES");
		assertTables(context, "demaiThree.db", "BIRTHDAY_REMIND", "T_CONTACTSFRIENDS", "T_FRIENDSRELATIONS",
				"T_INVITEPEOPLES", "T_INVITERECORD", "T_MYCIRCLE", "T_NEWFRIENDS", "T_POINTCHATTIPS",
				"T_SINAWEIBOFRIENDS");
		assertTables(context, "demaiFour.db", "T_LOCALSEARCHKEYWORDS");
	}

	/** The runnable works on a pool thread: wait until the file holds every table, for a few seconds at most. */
	private static void assertTables(Context context, String name, String... expected) throws Exception {
		List<String> tables = new ArrayList<String>();
		// tables starts empty, so the first pass always sleeps and reads. 100 passes of 50 ms give
		// roughly five seconds before the assert reports whatever was last found.
		for (int i = 0; i < 100 && !tables.containsAll(Arrays.asList(expected)); i++) {
			Thread.sleep(50);
			tables = tables(context.getDatabasePath(name));
		}
		// The failure message carries the last list read, so a timeout shows which tables did
		// exist.
		assertTrue(name + " holds " + tables, tables.containsAll(Arrays.asList(expected)));
	}

	private static List<String> tables(File file) {
		List<String> names = new ArrayList<String>();
		// A missing file gives an empty list rather than an open error, which keeps the polling
		// loop going.
		if (!file.exists()) {
			return names;
		}
		// A read-only open never creates the file, which is why its existence is checked first.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// sqlite_master can list tables beyond the expected ones; the containsAll check tolerates
		// them.
		Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null);
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		c.close();
		db.close();
		return names;
	}
}
