/*
 * Builds the share text for a platform from a template stored in shared preferences, filling in
 * the logged-in user's name, company, post and mobile. Each field is used if present and otherwise
 * replaced with empty text, so a template of "_TNAME at _TCOMPANY" with no user logged in becomes
 * " at ". The sequence placeholder is filled from a cached card file.
 */
package com.here.business.utils;

import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.bean.User;

public class PlatformShareHandleUtil {

	/**
	 * Flags 1 and 2 both read the WeChat template, 3 the Weibo one and 4 the SMS one; any other
	 * flag leaves the text empty, which passes through every replacement unchanged.
	 */
	public static String getPlatformShareInfo(int flag) {

		String info = "";
		
		User user = AppContext.getApplication().getLoginInfo();
		
		SharedPreferencesUtil spUtil = new SharedPreferencesUtil(
				AppContext.getApplication());
		
		if (flag == 1) {
			/**
			 * 微信
			 */
			info = spUtil.get("platform_share_wechat", "");

		} else if (flag == 2) {
			/**
			 * 微信
			 */
			info = spUtil.get("platform_share_wechat", "");

		} else if (flag == 3) {
			/**
			 * 微博
			 */
			info = spUtil.get("platform_share_weibo", "");

		} else if (flag == 4) {
			/**
			 * 短信
			 */
			info = spUtil.get("platform_share_sms", "");

		}

		// String.replace swaps every occurrence literally, so a placeholder that appears twice is
		// filled twice.
		if (info.contains("_TNAME")) {
			info = info.replace("_TNAME", (user != null && user.getName() != null)?user.getName():"");
		}
		
		if (info.contains("_TCOMPANY")) {
			info = info.replace("_TCOMPANY", (user != null && user.getCompany() != null)?user.getCompany():"");
		}
		
		if (info.contains("_TPOST")) {
			info = info.replace("_TPOST", (user != null && user.getPost() != null)?user.getPost():"");
		}
		
		if (info.contains("_TMOBILE")) {
			info = info.replace("_TMOBILE", (user != null && user.getMobile() != null)?user.getMobile():"");
		}
		
		if (info.contains("_TSEQUENCE")) {
			// Unlike the calls above, replaceAll reads its arguments as a regex pattern and
			// replacement, so a backslash or dollar sign in the value is interpreted rather than
			// copied.
			info = info.replaceAll("_TSEQUENCE", getHaveveinID());
		}
		
		return info;

	}
	
	/**
	 * Reads the cached card file for the current uid; when its JSON parses, the sequence field is
	 * returned as text, when parsing yields null the raw file text is returned, and an empty read
	 * is returned as it came.
	 */
	public static String getHaveveinID(){
        String mHaveveinID = FileUtils.read(AppContext.getApplication(),
                "SuperCard"+StringUtils
                        .getUid(AppContext.getApplication()) + ".data", true);
        if(!TextUtils.isEmpty(mHaveveinID)){
            SuperCardFirstResult mHavevein = GsonUtils.fromJson(mHaveveinID, SuperCardFirstResult.class);
            if(mHavevein != null){
                mHaveveinID = String.valueOf(mHavevein.sequence);
            }
        }
        return mHaveveinID;
    }

}
