/*
 * Persists the list of chosen image paths as one string in the ConfigUtil store under
 * C_SELECTED_IMAGES, joined with "@!@", and reads it back by splitting on the same separator.
 * Saving and reading are symmetric; clearing delegates to the store's own clear call.
 */
package com.here.business.widget.imagechooser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.here.business.utils.LogUtils;

import java.util.ArrayList;

public class ChooserUtil {

    private static final String TAG = "ChooserUtil";

    /**
     * 获得存储在SharedPreference中的SelectedImages
     *
     * @param context
     * @return ArrayList<String>
     */
    public static ArrayList<String> getSeletedImages(Context context) {

        ArrayList<String> dates = new ArrayList<String>();
        String selectedImages = ConfigUtil.getInstance(context).get(
                ConfigUtil.C_SELECTED_IMAGES);
        // A missing or empty stored value yields an empty list, never null.
        if (!TextUtils.isEmpty(selectedImages)) {
            // Each saved path is followed by the separator, and String.split drops trailing empty
            // pieces. Empty pieces from doubled separators are skipped below, so "a@!@b@!@" reads
            // back as [a, b].
            String[] data = selectedImages.split("@!@");
            for (String selectedImage : data) {
                if (!TextUtils.isEmpty(selectedImage)) {
                    dates.add(selectedImage);
                }
            }
        }
        return dates;
    }

    /**
     * 保存SeletedImages到SharedPreference
     *
     * @param selectedImags
     * @param context
     */
    public static void saveSelectedImags(Context context,
                                         ArrayList<String> selectedImags) {
        // A null list leaves the stored value untouched. An empty list stores an empty string,
        // which reads back as an empty list.
        if (selectedImags != null) {
            StringBuffer buffer = new StringBuffer("");
            for (String imageName : selectedImags) {
                buffer.append(imageName).append("@!@");
                LogUtils.d(TAG, "item:" + imageName);
            }
            ConfigUtil.getInstance(context).save(ConfigUtil.C_SELECTED_IMAGES,
                    buffer.toString());

        }
    }

    /**
     * 清除SharePreference中的SelectedImages信息
     */
    public static void clearSelectImages(Context context) {
        ConfigUtil.getInstance(context).clear();
    }
}
