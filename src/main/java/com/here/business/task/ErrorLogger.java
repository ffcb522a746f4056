/*
 * Holds the error log location and queues an ErrorLogWriteTask through TaskExecutor for each
 * message; that task calls ensureLogFile to create the folder and file before appending.
 */
package com.here.business.task;

import android.os.Environment;

import com.here.business.common.TaskExecutor;
import com.here.business.config.DogxPaths;
import com.here.business.utils.Logger;

import java.io.File;
import java.io.IOException;

public class ErrorLogger {
	static String logDir = DogxPaths.crashLogDir;
	static String logFileName = "Elog.log";

	public static void writeErrorLog(String message) {
		TaskExecutor
				.execute(new ErrorLogWriteTask(message));
	}

	static void ensureLogFile() {
		// Nothing is created unless external storage reports the "mounted" state, and mkdir makes
		// only the last folder level.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File f0 = new File(logDir);
			if (!f0.exists()) {
				f0.mkdir();
			}

			Logger.debugWithTag("LWriteErrorLogTask", "f1 :"
					+ f0.getAbsolutePath());
			File fi = new File(logDir + logFileName);
			if (!fi.exists())
				try {
					fi.createNewFile();
				} catch (IOException e) {
				}
			Logger.debugWithTag("LWriteErrorLogTask", "f2 :"
					+ fi.getAbsolutePath());
		}
	}

}
