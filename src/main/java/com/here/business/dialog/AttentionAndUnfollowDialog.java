/*
 * Sends a follow or unfollow request for a recommended person as a loading-dialog background task
 * and applies the server's answer when it completes. doInBackground takes the user, the person
 * entity and an ImageView from its first parameter array, picks the remote method from the
 * entity's type, posts the request, and returns the raw response bundled with those objects.
 * doStuffWithResult reads that bundle, judges success differently for the two request kinds,
 * replaces the entity's type, shows a toast and refreshes the adapter given to the constructor.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.bean.PublicEntityComponent;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.common.UIHelper;
import com.here.business.config.Constants;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import org.json.JSONObject;

/** 关注或取消关注 */
public class AttentionAndUnfollowDialog extends
		BaseLoadingDialog<Object[], Object[]> {

	private static final String TAG = "AttentionAndUnfollowDialog";

	/**
	 * Adapter refreshed after a successful change; it may be null, in which case no refresh
	 * happens.
	 */
	private BaseAdapter mAdapter;

	public AttentionAndUnfollowDialog(Activity mActivity, int loadingMsgId,
			int errorMsgId,BaseAdapter adapter) {
		super(mActivity, loadingMsgId, errorMsgId);
		mAdapter = adapter;
	}

	@Override
	public Object[] doInBackground(Object[]... params) {
		Object[] objpa = null;
		try {
			mActivity.getMainLooper();
			// The caller must pass one array ordered User, FERecommendPeople, ImageView; a shorter
			// array or wrong types throw, get logged below, and make this method return null.
			Object[] objects = params[0];
			User user = (User) objects[0];
			PublicEntityComponent.FERecommendPeople entity = (PublicEntityComponent.FERecommendPeople) objects[1];
			ImageView iView = (ImageView) objects[2];
			RequestVo vo = new RequestVo();
			RequestVo.context = mActivity;
			vo.requestUrl = "https://api.service.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			// Types "0" and "2" map to the unfollow call and "1" and "-2" to the follow call; any
			// other type leaves the method unset.
			if (entity.type.equals("0")) {
				jsonFactory.setMethod("delbussifriend");
			} else if (entity.type.equals("1")) {
				jsonFactory.setMethod("AddAttentionProcess");
			} else if (entity.type.equals("2")) {
				jsonFactory.setMethod("delbussifriend");
			} else if (entity.type.equals("-2")) {
				jsonFactory.setMethod("AddAttentionProcess");
			}
			// The request parameters are positional: the acting user's token and uid come before
			// the target person's uid.
			Object[] resParams = { "5.2", Constants.APP,
					mDeviceInfo.mIMEI, "android", user.getToken(),
					user.getUid(), entity.uid };
			jsonFactory.setParams(resParams);
			vo.requestJsonFactory = jsonFactory;
			String result = (String) HttpUtil.post(vo);
			// Result layout is {response, user, entity, image view}; doStuffWithResult reads
			// indexes 0 and 2.
			objpa = new Object[] { result, user, entity, iView };
		} catch (Exception e) {
			LogUtils.d(TAG, "请服务器失败 fail:" + e.getMessage());
		}
		return objpa;
	}

	@Override
	public void doStuffWithResult(Object[] object) {
		try {
			String result = (String) object[0];
			PublicEntityComponent.FERecommendPeople entity = (PublicEntityComponent.FERecommendPeople) object[2];

			// The branch is chosen from the same type that chose the request method, so each
			// response is judged by the rule for its own request kind.
			if (entity.type.equals("0") || entity.type.equals("2")) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					String[] resultArray = new String[1];
					resultArray[0] = JSONUtils.getString(json, "result", "");
					// An unfollow counts as successful only when the result field is exactly the
					// string true.
					if (resultArray[0].equals("true")) {
						// The new type is getAttentioned applied to the old type parsed as an int,
						// for example "2" becomes 2 before the call.
						entity.type = String
								.valueOf(PublicEntityComponent.FERecommendPeople
										.getAttentioned(Integer
												.parseInt(entity.type)));
						UIHelper.ToastMessage(mActivity,
								mActivity.getString(R.string.havevein_recommend_concern_unfollow));
				
						updateOrInsertUser(entity);
					
						if(mAdapter!=null){
							mAdapter.notifyDataSetChanged();
						}
					}else{
						// On failure the error field is parsed as a JSON object and its message is
						// toasted with the value 3000; if the field cannot be parsed, the outer
						// catch handles it.
						String error = JSONUtils.getString(json, "error", "false");
						JSONObject errorJson = new JSONObject(error);
						String[] messageArray = new String[1];
						messageArray[0] = JSONUtils.getString(errorJson, "message", "false");
						UIHelper.ToastMessage(mActivity, String
								.valueOf(messageArray[0]), 3000);
						
					}
				}
			} else if (entity.type.equals("-2") || entity.type.equals("1")) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					String[] resultArray = new String[1];
					resultArray[0] = JSONUtils.getString(json, "result", "");
					// A follow counts as successful when the result text contains userid, a looser
					// test than the exact match used for unfollow.
					if (resultArray[0].contains("userid")) {
						entity.type = String
								.valueOf(PublicEntityComponent.FERecommendPeople
										.getAttentioned(Integer
												.parseInt(entity.type)));
						UIHelper.ToastMessage(mActivity,
								mActivity.getString(R.string.havevein_recommend_concern_sucess));
			
						updateOrInsertUser(entity);
						
						if(mAdapter!=null){
							mAdapter.notifyDataSetChanged();
						}
					}else{
						String error = JSONUtils.getString(json, "error", "false");
						JSONObject errorJson = new JSONObject(error);
						String[] messageArray = new String[1];
						messageArray[0] = JSONUtils.getString(errorJson, "message", "false");
						UIHelper.ToastMessage(mActivity, String
								.valueOf(messageArray[0]), 3000);
					}
				}
			}
		} catch (Exception e) {
			// Any parse or cast failure, including a null bundle from a failed background call, is
			// only logged and no toast is shown.
			LogUtils.d(TAG, e.getMessage());
		}
	}

	public void updateOrInsertUser(PublicEntityComponent.FERecommendPeople entity) {
		
	}

}
