/*
 * Confirms a scanned QR login with a blocking post of the logged-in user's token and uid, the send
 * time, the client info and the scanned value. The outcome goes to the activity's timeoutHandler,
 * where message 3 shows the successful login state and message 4 shows the expired code state. The
 * progress dialog is dismissed as soon as the post returns, whatever the reply.
 */
package com.here.business.ui.mine;

import android.text.TextUtils;

import com.here.business.AppContext;
import com.here.business.bean.RequestVo;
import com.here.business.bean.RequestVo.RequestStringFactory;
import com.here.business.bean.User;
import com.here.business.utils.HttpUtil;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// QRLoginTask to login on scanning QR
class MineScanQRLoginTask implements Runnable
{
	final MineScanQRResultLoginActivity activity;

	MineScanQRLoginTask(MineScanQRResultLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		RequestVo requestVo = new RequestVo();
		// context is a static field of RequestVo, so this assignment applies to every request that
		// reads it afterwards.
		RequestVo.context = activity;
		requestVo.requestUrl = "http://api.service.example/qrcodelogin";

		RequestStringFactory factory = new RequestStringFactory();

		User user = AppContext.getInstance().getLoginUser();

		HashMap<String, Object> para = new HashMap<String, Object>();
		// The token and uid are read without a null check, so getLoginUser must return a user
		// here.
		para.put("apptoken", user.getToken());
		para.put("uid", user.getUid());
		para.put("sendtime", System.currentTimeMillis());
		para.put("client_info", RequestVo.getClientInfo());
		// Each request carries a fresh random UUID as id, while uuid carries the scanned QR text.
		para.put("id", UUID.randomUUID().toString());
		para.put("uuid", activity.scanResult);
		factory.setParaMap(para);
		requestVo.requestFactory = factory;

		String result = (String) HttpUtil.postWithId(requestVo);

		activity.dismissProgressDialog();
		// Every outcome other than success equal to "1" sends 4: an empty reply, a missing success
		// field or malformed JSON.
		if (!TextUtils.isEmpty(result))
		{
			try
			{
				JSONObject json = new JSONObject(result);
				String success = json.getString("success");
				if ("1".equals(success))
				{
					activity.timeoutHandler.sendEmptyMessage(3);
				}
				else
				{
					activity.timeoutHandler.sendEmptyMessage(4);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				activity.timeoutHandler.sendEmptyMessage(4);
			}
		}
		else
		{
			activity.timeoutHandler.sendEmptyMessage(4);
		}
	}
}
