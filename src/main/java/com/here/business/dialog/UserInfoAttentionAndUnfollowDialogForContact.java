/*
 * Sends a follow or unfollow request for one address-book contact in the background, then applies
 * the server's answer to the local records and the list views. doInBackground picks the remote
 * method from the friendship's attention value, posts it, and passes the reply along with the
 * input objects to doStuffWithResult. That method flips the attention on both the friendship and
 * the contact, saves them through updateOrInsertUser, and refreshes whichever adapter the chosen
 * constructor supplied. Both steps catch every exception and only log it.
 */
package com.here.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.here.business.R;
import com.here.business.adapter.HaveveinContactInviteAdapter;
import com.here.business.adapter.MobileContactsAdapter;
import com.here.business.bean.RequestVo;
import com.here.business.bean.User;
import com.here.business.bean.db.DBFriendship;
import com.here.business.bean.db.DBMobileListinfo;
import com.here.business.common.UIHelper;
import com.here.business.component.NewFriendsService;
import com.here.business.config.Constants;
import com.here.business.db.afinal.FinalDBDemai;
import com.here.business.utils.HttpUtil;
import com.here.business.utils.JSONUtils;
import com.here.business.utils.LogUtils;

import org.json.JSONObject;

/**
 * 通讯录联系人关注与取消关注的dialog
 * 
 */
public class UserInfoAttentionAndUnfollowDialogForContact extends
		BaseLoadingDialog<Object[], Object[]> {
	private static final String TAG = "UserInfoAttentionAndUnfollowDialog";
	/**
	 * When true and a MobileContactsAdapter was given, a successful follow also removes the
	 * contact from that adapter.
	 */
	private boolean isDelete = false;
	/**
	 * No constructor sets both adapters, so at least one stays null and is skipped when
	 * refreshing.
	 */
	private MobileContactsAdapter adapter;
	private HaveveinContactInviteAdapter mHaveveinContactInviteAdapter;

	public UserInfoAttentionAndUnfollowDialogForContact(Activity activity,
			int loadingMsg_, int loadingFailMsg) {
		super(activity, loadingMsg_, loadingFailMsg);
	}

	public UserInfoAttentionAndUnfollowDialogForContact(Activity activity,
			int loadingMsg_, int loadingFailMsg, MobileContactsAdapter adapter,
			boolean isDelete) {
		this(activity, loadingMsg_, loadingFailMsg);
		this.adapter = adapter;
		this.isDelete = isDelete;
	}

	public UserInfoAttentionAndUnfollowDialogForContact(Activity activity,
			int loadingMsg_, int loadingFailMsg,
			HaveveinContactInviteAdapter mHaveveinContactInviteAdapter,
			boolean isDelete) {
		this(activity, loadingMsg_, loadingFailMsg);
		this.mHaveveinContactInviteAdapter = mHaveveinContactInviteAdapter;
		this.isDelete = isDelete;
	}

	/**
	 * Lets the caller hide the success toast after a follow; the unfollow toast is shown
	 * regardless.
	 */
	public UserInfoAttentionAndUnfollowDialogForContact(Activity activity,
			int loadingMsg_, int loadingFailMsg, boolean isShow) {
		this(activity, loadingMsg_, loadingFailMsg);
		this.isShow = isShow;
	}

	/**
	 * Defaults to true, so only the constructor taking isShow can turn the follow toast off.
	 */
	private boolean isShow = true;

	@Override
	public Object[] doInBackground(Object[]... params) {
		Object[] objpa = null;
		try {
			mActivity.getMainLooper();
			// The caller must pass one array laid out as User, DBFriendship, ImageView,
			// DBMobileListinfo; a wrong order throws ClassCastException, which is only logged.
			Object[] objects = params[0];
			User user = (User) objects[0];
			DBFriendship entity = (DBFriendship) objects[1];
			ImageView iView = (ImageView) objects[2];
			DBMobileListinfo mMobile = (DBMobileListinfo) objects[3];
			RequestVo vo = new RequestVo();
			RequestVo.context = mActivity;
			vo.requestUrl = "https://api.app.example/openapi";
			RequestVo.RequestJsonFactory jsonFactory = new RequestVo.RequestJsonFactory();
			// Attention 0 or 2 selects the unfollow method, and 1 or -2 the follow method; any
			// other value sets no method, and the reply then matches neither branch in
			// doStuffWithResult.
			if (Integer.parseInt(entity.getAttention()) == 0) {
				jsonFactory.setMethod("delbussifriend");
			} else if (Integer.parseInt(entity.getAttention()) == 1) {
				jsonFactory.setMethod("AddAttentionProcess");
			} else if (Integer.parseInt(entity.getAttention()) == 2) {
				jsonFactory.setMethod("delbussifriend");
			} else if (Integer.parseInt(entity.getAttention()) == -2) {
				jsonFactory.setMethod("AddAttentionProcess");
			}
			// Parameters are positional: fixed client fields, the device IMEI and platform, then
			// the caller's token and uid, and last the target's uid.
			Object[] resParams = new Object[] { "5.2",
					Constants.APP, mDeviceInfo.mIMEI, "android",
					user.getToken(), user.getUid(), entity.getUid() };
			jsonFactory.setParams(resParams);
			vo.requestJsonFactory = jsonFactory;
			String result = (String) HttpUtil.post(vo);

			// The reply is returned together with the inputs so doStuffWithResult can update them;
			// on an exception objpa stays null, indexing it there throws into that method's catch,
			// and nothing changes.
			objpa = new Object[] { result, user, entity, iView, mMobile };
		} catch (Exception e) {
			LogUtils.d(TAG, "请服务器失败 fail:" + e.getMessage());
		}
		return objpa;

	}

	@Override
	public void doStuffWithResult(Object[] object) {
		try {
			String result = (String) object[0];
			DBFriendship entity = (DBFriendship) object[2];
			ImageView view = (ImageView) object[3];
			DBMobileListinfo mMobile = (DBMobileListinfo) object[4];
			String[] obj = new String[1];
			if (Integer.parseInt(entity.getAttention()) == 0
					|| Integer.parseInt(entity.getAttention()) == 2) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject j = new JSONObject(result);
					obj[0] = JSONUtils.getString(j, "result", "");
					// Unfollow counts as successful only when the "result" field is exactly the
					// string true. Example: attention 2 becomes 1 and 0 becomes -2, and the
					// contact type is set to the same value.
					if (obj[0].equals("true")) {

						if (Integer.parseInt(entity.getAttention()) == 2) {
							entity.setAttention("1");
							mMobile.setType("1");
						} else {
							entity.setAttention(String.valueOf("-2"));
							mMobile.setType("-2");
						}

						UIHelper.ToastMessage(mActivity,
								mActivity.getString(R.string.havevein_recommend_concern_unfollow));
						updateOrInsertUser(entity,mMobile);
						if (adapter != null) {

							adapter.notifyDataSetChanged();
						}
						if (mHaveveinContactInviteAdapter != null) {
							mHaveveinContactInviteAdapter.notifyDataSetChanged();
						}

					} else {
						// The "error" field is itself parsed as JSON and its "message" is shown;
						// if it is not JSON, the catch logs the failure and no toast appears.
						String error = JSONUtils.getString(j, "error", "false");
						String[] obj1 = new String[1];
						JSONObject j1 = new JSONObject(error);
						obj1[0] = JSONUtils.getString(j1, "message", "false");
						UIHelper.ToastMessage(mActivity, obj1[0], 3000);

					}
				}

			} else if (Integer.parseInt(entity.getAttention()) == -2
					|| Integer.parseInt(entity.getAttention()) == 1) {
				if (!TextUtils.isEmpty(result)) {
					JSONObject j = new JSONObject(result);
					obj[0] = JSONUtils.getString(j, "result", "");
					// 添加关注
					if (obj[0].contains("userid")) {

						// Removal happens before the state change, but the same mMobile object is
						// still updated and saved below.
						if (adapter != null && isDelete) {
							adapter.delItem(mMobile);
						}

						if (Integer.parseInt(entity.getAttention()) == 1) {
							entity.setAttention("2");
							mMobile.setType("2");
						} else {
							entity.setAttention(String.valueOf("0"));
							mMobile.setType("0");
						}
						if (isShow) {
							UIHelper.ToastMessage(
									mActivity,
									mActivity
											.getString(R.string.havevein_recommend_concern_sucess));
						}

						// Saving happens before notifying, so the adapters redraw with the already
						// changed objects.
						updateOrInsertUser(entity,mMobile);
						if (adapter != null) {

							adapter.notifyDataSetChanged();
						}
						if (mHaveveinContactInviteAdapter != null) {
							mHaveveinContactInviteAdapter.notifyDataSetChanged();
						}

					} else {
						String error = JSONUtils.getString(j, "error", "false");
						String[] obj1 = new String[1];
						JSONObject j1 = new JSONObject(error);
						obj1[0] = JSONUtils.getString(j1, "message", "false");
						UIHelper.ToastMessage(mActivity, obj1[0], 3000);

					}
				}
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "错误：" + e.getMessage());
		}
	}

	/**
	 * 更新好友关系及通讯录联系人的关注状态
	 */
	public void updateOrInsertUser(DBFriendship entity, DBMobileListinfo mMobile) {
		// Opens a new handle on demaiThree.db on each call; the friendship's attention is written
		// first, then the contact.
		FinalDBDemai mFinalDBDemai = new FinalDBDemai(mActivity,
				"demaiThree.db");
		NewFriendsService nfService = new NewFriendsService(mFinalDBDemai);
		nfService.updateFriendshipAttention(entity, "" + entity.getAttention());
		nfService.updateContactFriendAttention(mMobile);
	}
}
