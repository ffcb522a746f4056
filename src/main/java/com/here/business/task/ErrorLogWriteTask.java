/*
 * Appends one error entry to the file named by ErrorLogger's logDir and logFileName: a header line
 * with the formatted current time, then the message, each ended by a newline. It calls
 * ErrorLogger.ensureLogFile first so the folder and file exist before writing.
 */
package com.here.business.task;

import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

class ErrorLogWriteTask implements Runnable {

    private final String message;

    ErrorLogWriteTask(String message) {
        this.message = message;
    }

    public void run() {
        try {
            ErrorLogger.ensureLogFile();
            File f = new File(ErrorLogger.logDir, ErrorLogger.logFileName);
            float sizeKb = f.length() / 1024.0f;
            // The true flag opens the file in append mode, so earlier entries stay.
            FileWriter fw = new FileWriter(f, true);
            BufferedWriter writer = new BufferedWriter(fw);
            Long currentT = Long.valueOf(System.currentTimeMillis());
            Date date = new Date(currentT.longValue());
            String descriptn = (new StringBuffer(
                    "==================start error |")
                    .append(StringUtils.dateFormat.get().format(date))
                    .append(
                            "========================")).toString();
            writer.write(descriptn);
            writer.newLine();
            String des = (new StringBuffer(message)).toString();
            writer.write(des);
            writer.newLine();

            Logger.debugWithTag("LWriteErrorLogTask",
                    "错误日志已经写入本地文件...");

            // Closing the BufferedWriter flushes the buffered text; any IOException anywhere in
            // run is swallowed without a log line.
            writer.close();
            fw.close();
            Logger.debugWithTag("LWriteErrorLogTask", "错误日志关闭日志流...");
        } catch (IOException e) {
        }
    }
}
