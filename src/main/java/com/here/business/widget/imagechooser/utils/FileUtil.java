package com.here.business.widget.imagechooser.utils;

import android.text.TextUtils;

/**
 * 文件工具类。
 *
 */
public class FileUtil {

    private FileUtil() { }

    /**
     * @param filePath 文件路径
     * @return 文件路径
     */
    public static String getFormatFilePath(String filePath) {

        String file = "";
        if (TextUtils.isEmpty(filePath)) {
            file = "";
        } else if (!filePath.startsWith("file://")) {
            file = "file://" + filePath;
        } else {
            file = filePath;
        }

        return file;
    }
}
