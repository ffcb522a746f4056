/*
 * Builds share text for a chosen platform from templates kept in SharedPrefsHelper. buildShareText
 * picks a template by platform code, then fills placeholders from the logged-in user's fields and
 * the card sequence. getCardSequence reads that sequence from a per-user file.
 */
package com.here.business.utils;

import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;

public class ShareUtils {
    public static String getCardSequence() {
        // The file name includes the current uid, so each user reads their own "cardinfo" file.
        String TextResultInfo = FileUtils.readTextFile(AppContext.getInstance(), "cardinfo" + StringUtils.getUid(AppContext.getInstance()) + ".data", true);
        if (!TextUtils.isEmpty(TextResultInfo)) {
            SuperCardFirstResult scf = JsonUtils.fromJson(TextResultInfo, SuperCardFirstResult.class);
            // When the text does not parse into a result, the raw file text is returned unchanged;
            // an empty result is returned as is.
            if (scf != null) {
                TextResultInfo = scf.sequence + "";
            }
        }
        return TextResultInfo;
    }

    public static String buildShareText(int sharePlatform) {
        User user = AppContext.getInstance().getLoginUser();
        SharedPrefsHelper configPreferences = new SharedPrefsHelper(AppContext.getInstance());
        String shareText = "";
        // Codes 1 and 2 both use the wechat template, 3 the weibo one, 4 the SMS one; any other
        // code leaves "" and the result is "".
        if (sharePlatform == 1) {
            shareText = configPreferences.getString("platform_share_wechat", "");
        } else if (sharePlatform == 2) {
            shareText = configPreferences.getString("platform_share_wechat", "");
        } else if (sharePlatform == 3) {
            shareText = configPreferences.getString("platform_share_weibo", "");
        } else if (sharePlatform == 4) {
            shareText = configPreferences.getString("platform_share_sms", "");
        }
        if (shareText.contains("_TNAME")) {
            // A missing user or field becomes "": "_TPOST at _TCOMPANY" with post "Manager" and a
            // null company gives "Manager at ".
            shareText = shareText.replace("_TNAME", user != null && user.getName() != null ? user.getName() : "");
        }
        if (shareText.contains("_TCOMPANY")) {
            shareText = shareText.replace("_TCOMPANY", user != null && user.getCompany() != null ? user.getCompany() : "");
        }
        if (shareText.contains("_TPOST")) {
            shareText = shareText.replace("_TPOST", user != null && user.getPost() != null ? user.getPost() : "");
        }
        if (shareText.contains("_TMOBILE")) {
            shareText = shareText.replace("_TMOBILE", user != null && user.getMobile() != null ? user.getMobile() : "");
        }
        if (shareText.contains("_TSEQUENCE")) {
            // The card file is read only when the template holds this placeholder; replaceAll
            // replaces every occurrence.
            shareText = shareText.replaceAll("_TSEQUENCE", getCardSequence());
        }
        return shareText;
    }
}
