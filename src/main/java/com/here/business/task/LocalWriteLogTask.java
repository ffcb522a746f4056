/*
 * Writes each queued message as one line in a log file. The class extends BlockingConsumer: the
 * constructor opens a single appending writer that lives as long as the object. processMessage
 * casts each message to String and passes it to writeLogtoFile, which appends "|" and the current
 * time. clean closes the writers. Lines wait in the BufferedWriter buffer until it fills or clean
 * closes it, so clean must run for the last entries to reach the file.
 */
package com.here.business.task;

import android.os.Environment;

import com.here.business.config.Constants;
import com.here.business.queue.BlockingConsumer;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LocalWriteLogTask extends BlockingConsumer {
	private static final String TAG = "LocalWriteLogTask";
	private static String Log_Path_SDcard_DIR = Constants.Log.DEFAULT_SAVE_LOG_PATH;
	private static String LogFileName = "demailog.abx";
	private File file = null;
	private FileWriter filerWriter = null;
	private BufferedWriter bufWriter = null;

	/**
	 * If opening fails, the IOException is only logged and bufWriter stays null. Every later write
	 * then throws a NullPointerException, which writeLogtoFile catches and logs.
	 */
	public LocalWriteLogTask() {
		try {

			initCacheDirPath();
			file = new File(Log_Path_SDcard_DIR, LogFileName);

			filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
			bufWriter = new BufferedWriter(filerWriter);

			LogUtils.d(TAG, "日志队列线程初始化...");

		} catch (IOException e1) {
			LogUtils.d(TAG, e1.getMessage());
		}
	}

	private void initCacheDirPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED/* 判断sd卡是否存在 */)) {
			File f = new File(Log_Path_SDcard_DIR);
			if (!f.exists()) {// 如果文件夹不存在
				f.mkdir();// 该方法创建一个文件夹，如果该文件的上级目录不存在的话创建失败，返回false
			}
			LogUtils.d(TAG, "f1 :" + f.getAbsolutePath());

			File f2 = new File(Log_Path_SDcard_DIR + LogFileName);
			if (!f2.exists()) {
				try {
					f2.createNewFile();
				} catch (IOException e) {
					LogUtils.d(TAG, e.getMessage());
				}
			}
			LogUtils.d(TAG, "f2 :" + f2.getAbsolutePath());
		}
	}

	@Override
	public void processMessage(Object message) {
		// A message that is not a String throws ClassCastException here; this method does not
		// catch it.
		String logmsg = (String) message;
		writeLogtoFile(logmsg);
	}

	public void writeLogtoFile(String text) {
		Date nowtime = new Date();
		// The text comes first and the time second. For example, "sync done" is stored as "sync
		// done|" followed by the date text from StringUtils.dateFormater.
		StringBuffer sbmsg = new StringBuffer(text + "|" + StringUtils.dateFormater.get().format(nowtime));
		try {
			LogUtils.d(TAG, "sbmsg：" + sbmsg);

			// Nothing is flushed here, so a written line may sit in memory until the buffer fills
			// or clean runs.
			bufWriter.write(sbmsg.toString());
			bufWriter.newLine();
			LogUtils.d(TAG, "写入日志...");
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage());
		}
	};

	@Override
	public void clean() {
		try {
			// The null checks cover a constructor whose open failed, where one or both writers
			// were never assigned.
			if (bufWriter != null) {
				bufWriter.close();// 关闭写入流，同时会把缓冲区内容写入文件
			}
			if (filerWriter != null) {
				filerWriter.close();// 关闭写入流
			}

			LogUtils.d(TAG, "关闭日志流...");

		} catch (IOException e) {
			LogUtils.d(TAG, e.getMessage());
		}

	}

}
