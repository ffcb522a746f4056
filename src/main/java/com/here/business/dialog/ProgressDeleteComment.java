/*
 * Posts delCommentBussi to the openapi through BaseLoadingDialog. The caller's params go out
 * unchanged as the request's params array. A reply whose result is true runs okUpdateData;
 * anything else shows failMsg, the same message used when the dialog is cancelled.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Deletes a comment through delCommentBussi behind a loading dialog. The params are the openapi
 * params (version ... uid, comment id); okUpdateData runs once the server has deleted it.
 */
public abstract class ProgressDeleteComment extends BaseLoadingDialog<String, String> {

	/**
	 * A copy of the failMsg passed to the superclass, whose own field is private.
	 */
	private final int failMsg;

	public ProgressDeleteComment(Activity activity, int loadingMsg, int failMsg) {
		super(activity, loadingMsg, failMsg);
		this.failMsg = failMsg;
	}

	@Override
	public String doInBackground(String... params) {
		RequestVo vo = new RequestVo();
		RequestVo.context = mActivity;
		vo.requestUrl = "https://api.app.example/openapi";
		RequestVo.RequestStringFactory factory = new RequestVo.RequestStringFactory();
		Map<String, Object> map = new HashMap<String, Object>();
		// The request id is the hash of a random UUID turned into text, so it can be negative.
		map.put("id", UUID.randomUUID().hashCode() + "");
		map.put("method", "delCommentBussi");
		// The whole varargs array is sent as it is, so the caller fixes its order.
		map.put("params", params);
		factory.setParaMap(map);
		vo.requestStringFactory = factory;
		return (String) HttpUtil.postWithId(vo);
	}

	@Override
	public void doStuffWithResult(String result) {
		// A null reply (no answer) and a result that is not true both end in the failure toast.
		if (result != null && JSONUtils.getBoolean(result, "result", false)) {
			okUpdateData();
		} else {
			Toast.makeText(mActivity, failMsg, Toast.LENGTH_SHORT).show();
		}
	}

	/** Runs after the comment is gone. */
	public abstract void okUpdateData();
}
