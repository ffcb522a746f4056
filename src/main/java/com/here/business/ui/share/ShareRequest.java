/*
 * Posts a share request carrying the logged-in user's token, uid and client info plus fields from
 * the params array, and returns the response string.
 */
package com.here.business.ui.share;

import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.Logger;
import com.here.business.utils.StringUtils;

import java.util.HashMap;

public class ShareRequest {
	
	public static String sendShare(String[] params) {
		String result="";
		try {	
			RequestVo vo = new RequestVo();
			vo.url = "https://api.app.example/sharetoother";	
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("apptoken", StringUtils.getAppToken(RequestVo.userInfo));	
			temp.put("uid", StringUtils.getUid(RequestVo.userInfo));	
			temp.put("client_info", RequestVo.getClientInfo());
			// Indexes used: 1 access token, 2 type, 3 content type, 4 for target, url, tid and gid
			// alike, 5 picture; an array shorter than six throws, is caught below and yields "".
			temp.put("type", params[2]);
			temp.put("content_type", params[3]);
			temp.put("target", params[4]);
			temp.put("url", params[4]);
			temp.put("pic", params[5]);
			temp.put("tid", params[4]);
			temp.put("access_token", params[1]);
			temp.put("gid", params[4]);
			vo.params = temp;
			//返回值		  
			result =(String)HttpUtil.post(vo);
			Logger.debug("result:"+result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
