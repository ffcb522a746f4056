/*
 * Reports whether external storage is mounted; a read-only mount has a different state and counts
 * as unavailable.
 */
package com.here.business.widget.imagechooser.utils;

import android.os.Environment;

public class SDcardUtil {

    /**
     * 检测SDCard是否可用
     */
    public static boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }
}
