/*
 * Appends error text to a log file on external storage without blocking the caller.
 * WriteErrorLogFile hands a Runnable to ThreadPoolQueue. The Runnable calls initCacheDirPath to
 * make sure the directory and file exist while storage is mounted. It then opens the file in
 * append mode and writes a dated header line followed by the text. Each call opens and closes its
 * own writers, so calls share no stream.
 */
package com.here.business.task;

import android.os.Environment;

import com.here.business.common.ThreadPoolQueue;
import com.here.business.config.Constants;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LWriteErrorLogTask {
	private static final String TAG = "LWriteErrorLogTask";
	private static String ELog_Path_SDcard_DIR = Constants.Log.DEFAULT_SAVE_ELOG_PATH;
	private static String ELogFileName = "Elog.log";

	/**
	 * Only acts while external storage reports MEDIA_MOUNTED; otherwise nothing is created and
	 * opening the FileWriter later can throw, which the Runnable's catch absorbs. mkdir creates a
	 * single level, so the parent of the directory must already exist.
	 */
	private static void initCacheDirPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED/* 判断sd卡是否存在 */)) {
			File f = new File(ELog_Path_SDcard_DIR);
			if (!f.exists()) {// 如果文件夹不存在
				f.mkdir();// 该方法创建一个文件夹，如果该文件的上级目录不存在的话创建失败，返回false
			}
			LogUtils.d(TAG, "f1 :" + f.getAbsolutePath());

			File f2 = new File(ELog_Path_SDcard_DIR + ELogFileName);
			if (!f2.exists()) {
				try {
					f2.createNewFile();
				} catch (IOException e) {
				}
			}
			LogUtils.d(TAG, "f2 :" + f2.getAbsolutePath());
		}
	}

	public static void WriteErrorLogFile(final String text) {
		ThreadPoolQueue.execute(new Runnable() {
			@Override
			public void run() {
				try {

					initCacheDirPath();
					File mFile = new File(ELog_Path_SDcard_DIR, ELogFileName);
					long size = mFile.length();
					float f = (float) size / 1024;

					// The true argument opens the file for appending, so entries from earlier
					// calls stay in place.
					FileWriter filerWriter = new FileWriter(mFile, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
					BufferedWriter bufWriter = new BufferedWriter(filerWriter);

					Date nowtime = new Date();
					StringBuffer sbmsg = new StringBuffer(
							"==================start error |" + StringUtils.dateFormater.get().format(nowtime) + "========================");

					bufWriter.write(sbmsg.toString());
					bufWriter.newLine();

					StringBuffer emsg = new StringBuffer(text);
					bufWriter.write(emsg.toString());
					bufWriter.newLine();

					LogUtils.d(TAG, "错误日志已经写入本地文件...");

					// Closing the BufferedWriter flushes its buffer; if this line is skipped, the
					// header and text may never reach the file.
					bufWriter.close();// 关闭写入流，同时会把缓冲区内容写入文件
					filerWriter.close();// 关闭写入流

					LogUtils.d(TAG, "错误日志关闭日志流...");

				} catch (IOException e1) {
				}
			}
		});
	}

}
